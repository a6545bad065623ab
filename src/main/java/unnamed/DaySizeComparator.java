/*
 * Sorts String keys descending by compareTo, which keeps daySizes in the same order as
 * ordersByDate so title and order positions line up.
 */
package unnamed;

import java.util.Comparator;

class DaySizeComparator implements Comparator {
    final OrderRecordAdapter adapter;

    DaySizeComparator(OrderRecordAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareDescending((String)lhs, (String)rhs);
    }
    public int compareDescending(String lhsDate, String rhsDate) {
        return rhsDate.compareTo(lhsDate);
    }
}
