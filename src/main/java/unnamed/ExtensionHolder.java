package unnamed;

/**
 * Marker interface that adds no members to ExtensionBase.Holder.
 */
public abstract interface ExtensionHolder extends ExtensionBase.Holder {
}
