/*
 * Keeps the set of passengers whose tickets are checked, persisted as JSON in CheckTicketStore.
 * setPassengers refills the shown list and reconciles it with that set. Item toggles and
 * select-all change the set, which is then saved and reported to LatePassengersListener
 * subscribers as the passengers still unchecked. The passengers list object is shared with the
 * view's adapter, so it is only cleared and refilled, never reassigned.
 */
package unnamed;

import android.content.Context;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CheckTicketPresenter extends BasePresenter<CheckTicketView> implements CheckTicketListener, CheckTicketView.SelectAllListener {

    private final List<LatePassengersListener> listeners = new ArrayList<>();
    private List<OrderSegment> passengers = new ArrayList<>();

    private static TaggedLogger LOG = LoggerFactory2.getLogger(CheckTicketPresenter.class.getSimpleName());
    /**
     * Never null after construction. contains and remove on it rely on OrderSegment.equals to
     * match stored entries with current passengers.
     */
    private List<OrderSegment> cachedCheckedPassengers;

    public CheckTicketPresenter(Context context) {
        super(context);

        initCheckedPassengers();
    }

    private void initCheckedPassengers() {
        cachedCheckedPassengers = readCachedPassengers();
        // fromJson returns null for a null stored string, so an empty set is used instead.
        if (cachedCheckedPassengers == null) {
            cachedCheckedPassengers = new ArrayList<>();
        }
    }

    private List<OrderSegment> readCachedPassengers() {
        String str = CheckTicketStore.getInstance().getCheckedPassengers();
        LOG.debug("getCachedCheckedPassengers %s", str);
        Gson gson = new Gson();
        return gson.fromJson(str, new PassengerListTypeToken(this).getType());
    }

    private void updatePassengerList() {
        if (passengers != null && passengers.size() > 0) {

            boolean changed = false;
            // Drop checked entries whose passenger is no longer present; for example, a cache of
            // [A, B] against passengers [B, C] leaves [B]. Only then is the store rewritten.
            Iterator<OrderSegment> iterator = cachedCheckedPassengers.iterator();
            while (iterator.hasNext()) {
                OrderSegment orderSegment = iterator.next();
                if (!passengers.contains(orderSegment)) {
                    iterator.remove();
                    changed = true;
                }
            }
            LOG.debug("updatePassengerList changed: " + changed);
            if (changed) {
                saveCheckedPassengers();
            }
            notifyListeners();

            // This only ever sets flags to true, so persisted checks reappear on the entries
            // setPassengers just added for the adapter to draw.
            for (OrderSegment orderSegment : passengers) {
                if (cachedCheckedPassengers.contains(orderSegment)) {
                    orderSegment.setChecked(true);
                }
            }
            getPassengerView().showPassengers(isAllPassengersChecked());
        } else {
            // With no passengers the list is hidden and the checked set is emptied, persisted and
            // reported, so listeners get an empty late list.
            getPassengerView().hide();
            cachedCheckedPassengers.clear();
            refreshState();
        }
    }

    private void refreshState() {
        notifyListeners();
        saveCheckedPassengers();
    }

    private void notifyListeners() {
        for (LatePassengersListener listener : listeners) {
            // Late passengers are the current ones minus the checked set: passengers [A, B, C]
            // with [B] checked gives [A, C]. Each listener gets its own new list.
            List<OrderSegment> lateList = new ArrayList<>(passengers);
            if (cachedCheckedPassengers != null && cachedCheckedPassengers.size() > 0) {
                lateList.removeAll(cachedCheckedPassengers);
            }
            listener.onLatePassengersChanged(lateList);
        }
    }

    private void saveCheckedPassengers() {
        Gson gson = new Gson();
        String str = gson.toJson(cachedCheckedPassengers);
        LOG.debug("saveCheckedPassengers %s", str);
        CheckTicketStore.getInstance().setCheckedPassengers(str);
    }

    private CheckTicketView getPassengerView() {
        return view;
    }

    private boolean isAllPassengersChecked() {
        boolean isAllChecked = false;
        // An empty or null list counts as not all checked. Null entries are skipped in the count
        // but still included in the size, so they keep the result false.
        List<OrderSegment> passengers = this.passengers;
        if (passengers != null && passengers.size() > 0) {
            int checkedCount = 0;
            for (OrderSegment passenger : passengers) {
                if (passenger != null && passenger.isChecked()) {
                    checkedCount++;
                }
            }
            LOG.debug("isAllPassengersChecked checkedCount: %d", checkedCount);
            if (checkedCount == passengers.size()) {
                isAllChecked = true;
            }
        }
        return isAllChecked;
    }

    @Override
    public void onOrderCheckChanged(boolean isChecked, OrderSegment orderSegment) {
        LOG.debug("onCheckStateChanged checked: " + isChecked + " passenger: " + orderSegment);
        if (orderSegment != null) {
            if (isChecked) {
                cachedCheckedPassengers.add(orderSegment);
            } else {
                cachedCheckedPassengers.remove(orderSegment);
            }
            refreshState();

            // The select-all box is synced through updateSelectAllState, which mutes its own
            // listener so this does not loop back into onSelectAllChanged.
            getPassengerView().updateSelectAllState(isAllPassengersChecked());
        }
    }

    public void setPassengers(List<OrderSegment> passengers) {
        LOG.debug("setPassengers: " + passengers);
        this.passengers.clear();
        if (passengers != null) {
            for (OrderSegment passenger : passengers) {
                // Each incoming passenger is replaced by its copy() with lastFour derived from the
                // phone. These entries are what the adapter shows and toggles.
                OrderSegment orderSegment = passenger.copy();
                orderSegment.setLastFour(DayUtils.lastFour(passenger.getPhone()));
                this.passengers.add(orderSegment);
                LOG.debug("setPassengers original: " + passenger.getPhone() + " clone: " + orderSegment.getPhone());
            }
        }
        updatePassengerList();
    }

    public List<OrderSegment> getPassengers() {
        return passengers;
    }

    public void addListener(LatePassengersListener listener) {
        listeners.add(listener);
    }

    public void removeListener(LatePassengersListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onSelectAllChanged(boolean isChecked) {
        for (OrderSegment passenger : passengers) {
            passenger.setChecked(isChecked);
        }
        // The checked set is rebuilt from scratch: every passenger on select, none on deselect. It
        // is then persisted and reported before the list is redrawn to match the new flags.
        cachedCheckedPassengers.clear();
        if (isChecked) {
            cachedCheckedPassengers.addAll(passengers);
        }
        refreshState();

        getPassengerView().refreshList();
    }

}
