/*
 * Reacts to select-all box changes by setting its label to the checked or normal string and
 * forwarding the new state to the view's selectAllListener, which CheckTicketComponent sets to the
 * presenter. Programmatic changes bypass this because updateSelectAllState detaches it.
 */
package unnamed;

import android.widget.CompoundButton;

import com.didichuxing.sofa.R;

class SelectAllCheckListener implements CompoundButton.OnCheckedChangeListener {
    final CheckTicketView view;

    SelectAllCheckListener(CheckTicketView checkTicketView) {
        this.view = checkTicketView;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
        buttonView.setText(checked ? view.context.getString(R.string.sofa_check_ticket_select_all_text_checked) : view.context.getString(R.string.sofa_check_ticket_select_all_text_normal));
        if (view.selectAllListener != null) {
            view.selectAllListener.onSelectAllChanged(checked);
        }
    }
}
