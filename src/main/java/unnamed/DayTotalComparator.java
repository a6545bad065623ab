/*
 * Reverses String compareTo so dayTotals iterates the largest key first; a non-String argument
 * fails the cast with ClassCastException.
 */
package unnamed;

import java.util.Comparator;

class DayTotalComparator implements Comparator {
    final OrderRecordAdapter adapter;

    DayTotalComparator(OrderRecordAdapter adapter) {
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
