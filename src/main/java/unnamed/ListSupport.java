package unnamed;

import java.util.List;

/**
 * List roles shared by the app's list types.
 */
final class ListSupport {
    private ListSupport() {
    }

    /**
     * A list that can be locked against change.
     */
    interface Lockable<E> extends List<E> {
        boolean isMutable();

        void lock();
    }
}
