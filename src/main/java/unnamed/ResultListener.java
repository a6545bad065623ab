package unnamed;

/**
 * Receives a delivered result.
 */
interface ResultListener {
    void onResult(DeliveryResult result);
}
