/*
 * Adapts an AnimationDataSource to its RangeSource interface: getRange(start) asks the source for
 * the range from start to start + 1, and getItem passes straight through.
 */
package unnamed;

import java.util.List;

class PointSourceAdapter implements AnimationDataSource.RangeSource{
    final AnimationDataSource source;
    PointSourceAdapter(AnimationDataSource source) {
        this.source = source;
    }
    @Override
    public List getRange(int start) {
        List result = source.getRange(start, start + 1);
        return result;
    }

    @Override
    public DataItem getItem(Object point) {
        DataItem dataItem = source.getItem(point);
        return dataItem;
    }
}
