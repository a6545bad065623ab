/*
 * Assembles the ticket-check list. It builds a CheckTicketView and a CheckTicketPresenter and
 * wires the presenter as the view's select-all and item-check listener. Callers can reload
 * passengers from CheckTicketManager or subscribe to late-passenger updates.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.didichuxing.sun.view.BaseComponent;

public class CheckTicketComponent extends BaseComponent<CheckTicketView, CheckTicketPresenter> {

    public CheckTicketComponent(Context context, ViewGroup viewGroup) {
        super(context, viewGroup);

        // The view's adapter receives the presenter's own list object. Later setPassengers calls
        // refill that list in place, so the adapter sees them without being handed the list again.
        getView().setPassengers(getPresenter().getPassengers());
    }

    @Override
    public void bindView(CheckTicketView view, CheckTicketPresenter presenter) {
        view.setSelectAllButtonListener(presenter);
        view.setOnPassengerItemCheckStateChangedListener(presenter);
    }

    @Override
    public CheckTicketView createView(Context context, ViewGroup viewGroup) {
        return new CheckTicketView(context, null);
    }

    @Override
    public CheckTicketPresenter createPresenter(Context context) {
        return new CheckTicketPresenter(context);
    }

    public void refreshPassengers() {
        getPresenter().setPassengers(CheckTicketManager.getInstance().getOrderPassengers());
    }

    public void addListener(LatePassengersListener listener) {
        getPresenter().addListener(listener);
    }

    public void removeListener(LatePassengersListener listener) {
        getPresenter().removeListener(listener);
    }

}
