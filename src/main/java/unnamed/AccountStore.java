package unnamed;

import android.os.Bundle;

/**
 * Host service for plug-ins: the signed-in account as a Bundle ("uid", "token", "phone", "role").
 */
public interface AccountStore {
    Bundle getBundle();
}
