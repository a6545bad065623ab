package unnamed;

import android.text.TextUtils;

/**
 * Shows a phone number in groups of 3-4-4 ("138 0000 0000"); other lengths stay as they are.
 */
public final class PhoneNumberFormatter {
    private PhoneNumberFormatter() {
    }

    public static String format(String phone) {
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            return phone;
        }
        return phone.substring(0, 3) + " " + phone.substring(3, 7) + " " + phone.substring(7);
    }
}
