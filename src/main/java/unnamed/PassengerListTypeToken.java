/*
 * Subclassing TypeToken keeps List<OrderSegment> at runtime, letting Gson rebuild stored JSON into
 * typed passenger segments.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class PassengerListTypeToken extends TypeToken<List<OrderSegment>> {
    final CheckTicketPresenter presenter;

    PassengerListTypeToken(CheckTicketPresenter presenter) {
        this.presenter = presenter;
    }
}
