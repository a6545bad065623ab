/*
 * Orders String keys in reverse natural order, so a TreeMap built with it iterates from the
 * greatest key to the smallest, e.g. "b" before "a".
 */
package unnamed;

import java.util.Comparator;

class DateKeyComparator implements Comparator {
    final OrderRecordAdapter adapter;

    DateKeyComparator(OrderRecordAdapter adapter) {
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
