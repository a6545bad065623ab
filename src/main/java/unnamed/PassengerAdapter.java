/*
 * Feeds the check-ticket grid with one cell per passenger, plus the shared select-all view as a
 * trailing item when there are at least two passengers. Cells show the phone, an optional head
 * count and the checked state. Clicks go to PassengerItemClickListener, which reads the passenger
 * and holder back from view tags and reports to passengerListener. The passengers list is held by
 * reference and set after construction through setPassengers.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.didichuxing.sofa.R;

import java.util.List;

class PassengerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Tag key under which each cell stores its holder; the plain tag holds the passenger.
     */
    private final int viewTagKey = R.id.sofa_tag_check_ticket_passenger_item_view;
    private final int passengerViewType = 1, selectAllViewType = 2;
    private Context context;
    private List<OrderSegment> passengers;

    static TaggedLogger LOG = LoggerFactory2.getLogger(PassengerAdapter.class.getSimpleName());

    private View selectAllView;
    private LayoutInflater inflater;
    CheckTicketListener passengerListener;

    private View.OnClickListener itemClickListener = new PassengerItemClickListener(this);

    private PassengerAdapter(Context context, List<OrderSegment> passengers, View selectAllView) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.passengers = passengers;
        this.selectAllView = selectAllView;
    }

    PassengerAdapter(Context context, View selectAllView) {
        this(context, null, selectAllView);
    }

    /**
     * Select-all sits at the last position only when the count exceeds one. For example, 3
     * passengers give 4 items with select-all at position 3, while 1 passenger gives 1 item and no
     * select-all.
     */
    boolean isSelectAllPosition(int position) {
        int count = getItemCount();
        return count > 1 && position == count - 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LOG.debug("onCreateViewHolder viewType: %d", viewType);
        RecyclerView.ViewHolder holder = null;
        if (viewType == passengerViewType) {
            View view = inflater.inflate(R.layout.sofa_trip_check_ticket_list_item_passenger, parent, false);
            holder = new PassengerViewHolder(view);
        } else {
            // Every non-passenger type wraps the one pre-inflated select-all view passed in from
            // CheckTicketView.
            holder = new SelectAllViewHolder(selectAllView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LOG.debug("onBindViewHolder position: %d", position);

        // The select-all holder needs no binding, because its box is driven by
        // CheckTicketView.updateSelectAllState.
        if (holder instanceof PassengerViewHolder) {
            OrderSegment passenger = passengers.get(position);
            ((PassengerViewHolder) holder).bindData(passenger);
        }
    }

    @Override
    public int getItemCount() {
        int count = passengers.size();
        // Adds one item for the select-all row only when two or more passengers are present; 0 or
        // 1 passengers give 0 or 1 items.
        return count > 1 ? count + 1 : count;
    }

    @Override
    public int getItemViewType(int position) {
        return isSelectAllPosition(position) ? selectAllViewType : passengerViewType;
    }

    void setPassengerListener(CheckTicketListener passengerListener) {
        this.passengerListener = passengerListener;
    }

    void setPassengers(List<OrderSegment> passengers) {
        this.passengers = passengers;
    }

    class PassengerViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        AppCompatCheckBox checkBox;
        TextView phoneView, countView;
        View phoneLabel;

        PassengerViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            checkBox = (AppCompatCheckBox) itemView.findViewById(R.id.sofa_trip_check_ticket_passenger_item_check_box);
            countView = (TextView) itemView.findViewById(R.id.sofa_trip_check_ticket_passenger_item_count);
            phoneView = (TextView) itemView.findViewById(R.id.sofa_trip_check_ticket_passenger_item_phone_number);
            phoneView.setTypeface(FontLoader.loadDinFont(context));
            phoneLabel = itemView.findViewById(R.id.sofa_trip_check_ticket_passenger_item_phone_label);
        }

        private void bindData(OrderSegment passenger) {
            int count = passenger.getCount();
            // Head counts above one show as the number plus a unit character, the number at 10 dip
            // and the unit at 9 dip. For example, count 12 spans characters 0 to 2 and 2 to 3.
            if (count > 1) {
                SpannableString span = new SpannableString(count + "人");
                int length = String.valueOf(count).length();
                span.setSpan(new AbsoluteSizeSpan(10, true), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                span.setSpan(new AbsoluteSizeSpan(9, true), length, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                countView.setText(span);
                countView.setVisibility(View.VISIBLE);
            } else {
                countView.setVisibility(View.GONE);
            }
            LOG.debug("-bindData phoneNumberTextView: " + phoneView);
            LOG.debug("-bindData phoneNumberTextView phone: %s", passenger.getPhone());
            phoneView.setText(passenger.getPhone());
            boolean checked = passenger.isChecked();
            // The checkbox, phone and label selection all mirror the passenger's flag, so recycled
            // cells show the right state.
            checkBox.setChecked(checked);
            phoneView.setSelected(checked);
            phoneLabel.setSelected(checked);
            // Both tags are rewritten on every bind, so a recycled cell's click reaches the
            // passenger it now shows.
            itemView.setTag(passenger);
            itemView.setTag(viewTagKey, this);
            itemView.setOnClickListener(itemClickListener);
            itemView.setSoundEffectsEnabled(false);
        }
    }

    class SelectAllViewHolder extends RecyclerView.ViewHolder {
        SelectAllViewHolder(View selectAllView) {
            super(selectAllView);
        }
    }
}
