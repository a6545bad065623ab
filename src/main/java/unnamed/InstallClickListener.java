/*
 * Install button handler for an already-downloaded update: it dismisses the dialog, checks the
 * file's MD5 against the value in the owner's update info, and hands the file to the installer
 * only on a match. A mismatch deletes the file instead.
 */
package unnamed;

import android.app.Application;
import android.view.View;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

class InstallClickListener implements View.OnClickListener {
    final WeakUpgradeUpdater owner;
    final File file;

    InstallClickListener(WeakUpgradeUpdater weakUpgradeUpdater, File file) {
        this.owner = weakUpgradeUpdater;
        this.file = file;
    }

    @Override
    public void onClick(View v) {
        if (owner.dialog != null) {
            owner.dialog.dismiss();
        }
        // Any false result, including a blank expected hash or a read error, deletes the file and
        // skips installation.
        if (!matchesMd5(file, owner.upgradeInfo.getMd5())) {
            if (file.exists()) {
                file.delete();
            }
            return;
        }
        ActivityUtils.installApk(file.getAbsolutePath(), ContextProvider.get(Application.class));
    }

    private static boolean matchesMd5(File target, String expected) {
        if (expected == null || expected.trim().length() == 0) {
            return false;
        }
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(target);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                // Each byte becomes two lowercase hex digits, e.g. -1 masks to 255 and appends ff,
                // giving 32 characters for MD5's 16 bytes.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString().equalsIgnoreCase(expected.trim());
        } catch (Exception e) {
            return false;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
