package unnamed;

/**
 * Supplies a string on demand.
 */
interface StringProvider {
    String provide();
}
