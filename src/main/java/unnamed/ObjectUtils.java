/*
 * Null-tolerant equality: two nulls are equal, and otherwise a non-null left value's equals
 * decides.
 */
package unnamed;

public class ObjectUtils {

	public static boolean equal(Object l, Object r) {
		return (l == null && r == null) || (l != null && l.equals(r));
	}
}
