package unnamed;

/**
 * Angles of the car marker's rotation, in degrees.
 */
public final class AngleUtils {

    private AngleUtils() {
    }

    /** The same turn as angle, between -180 (exclusive) and 180 degrees: 350 gives -10. */
    public static float normalizeAngle(float angle) {
        float a = angle % 360f;
        if (a > 180f) {
            a -= 360f;
        } else if (a <= -180f) {
            a += 360f;
        }
        return a;
    }
}
