package unnamed;

/**
 * A result handed to a ResultListener by DeliverRunnable.
 */
class DeliveryResult {
    final Object value;
    final Throwable error;

    DeliveryResult(Object value, Throwable error) {
        this.value = value;
        this.error = error;
    }
}
