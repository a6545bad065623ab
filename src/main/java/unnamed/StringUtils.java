package unnamed;

import java.util.Locale;

/**
 * String checks used across the app and the map SDK.
 */
public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /**
     * True when the text is non-empty and starts the candidate, ignoring case: "bei" matches
     * "Beijing".
     */
    public static boolean matches(String text, String candidate) {
        return !isEmpty(text) && candidate != null
                && candidate.toLowerCase(Locale.ROOT).startsWith(text.toLowerCase(Locale.ROOT));
    }
}
