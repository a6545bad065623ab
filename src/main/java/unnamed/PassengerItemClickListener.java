/*
 * Handles taps on passenger cells. It plays the click sound, toggles the cell's checkbox and
 * copies the new state onto the OrderSegment stored as the view tag. It then reports the change to
 * the adapter's passengerListener and updates the phone and label selection to match. Views
 * lacking the holder tag are ignored.
 */
package unnamed;

import android.view.View;

import com.didichuxing.sofa.R;

class PassengerItemClickListener implements View.OnClickListener {
    final PassengerAdapter adapter;

    PassengerItemClickListener(PassengerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        PassengerAdapter.LOG.debug("onClick v: " + v + " v.getTag(TAG_VIEW_HOLDER): " + v.getTag(R.id.sofa_tag_check_ticket_passenger_item_view));
        if (v.getTag(R.id.sofa_tag_check_ticket_passenger_item_view) instanceof PassengerAdapter.PassengerViewHolder) {
            ClickSoundHelper.playClickSound();
            PassengerAdapter.PassengerViewHolder holder = (PassengerAdapter.PassengerViewHolder) v.getTag(R.id.sofa_tag_check_ticket_passenger_item_view);
            // Toggling the box directly makes the whole cell the tap target; the passenger's flag
            // follows the box rather than being flipped separately.
            holder.checkBox.toggle();
            boolean checked = holder.checkBox.isChecked();
            if (v.getTag() instanceof OrderSegment) {
                OrderSegment orderSegment = (OrderSegment) v.getTag();
                orderSegment.setChecked(checked);
                if (adapter.passengerListener != null) {
                    adapter.passengerListener.onOrderCheckChanged(checked, orderSegment);
                }
            }
            holder.phoneView.setSelected(checked);
            holder.phoneLabel.setSelected(checked);
        }
    }
}
