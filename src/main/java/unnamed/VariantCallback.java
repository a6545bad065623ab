/*
 * Receives the ToggleAssignment that fetchToggle produces.
 */
package unnamed;

public interface VariantCallback {
    void onVariant(ToggleAssignment assignment);
}
