/*
 * Concrete Analytics subclass that adds nothing but a public no-argument constructor.
 */
package unnamed;

public class BaseTrackerImpl extends Analytics
{

	public BaseTrackerImpl() {
	}
}
