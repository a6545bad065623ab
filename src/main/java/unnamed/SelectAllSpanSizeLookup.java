/*
 * Gives the select-all row every grid column and each passenger cell one column, so with two
 * columns select-all fills a row of its own.
 */
package unnamed;

import android.support.v7.widget.GridLayoutManager;

class SelectAllSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final CheckTicketView view;

    SelectAllSpanSizeLookup(CheckTicketView checkTicketView) {
        this.view = checkTicketView;
    }

    @Override
    public int getSpanSize(int position) {
        return view.adapter.isSelectAllPosition(position) ? view.layoutManager.getSpanCount(): 1;
    }
}
