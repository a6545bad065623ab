/*
 * Holds the abstract FileChooserHandler used by the chooser classes, plus static helpers for the
 * chooser flow. Each handler creates an empty, timestamp-named capture file when it is
 * constructed, and capture intents write into it through getFileUri. resolveUris returns that file
 * when it holds data; otherwise it reads the activity result through parseResult. parseResult
 * accepts a Uri in the result Intent, or a Bitmap in the "data" extra, which it saves to a JPEG
 * temp file.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class FileChooserUtils {
    /**
     * The private constructor blocks instantiation, so only the static members are used.
     */
    private FileChooserUtils() {
    }

    public static Intent createIntent(FileChooserHandler handler, CharSequence title) {
        // the title is not applied
        return handler.createIntent();
    }

    public abstract static class FileChooserHandler {
        /**
         * Timestamps have one-second resolution. Two handlers built within the same second get the
         * same ".bin" name, and the later one deletes and recreates the file.
         */
        private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");

        private final Context context;
        private final File file;

        public FileChooserHandler(Context context) {
            // Holds the application context rather than the caller's context, so the handler keeps
            // no reference to an Activity.
            this.context = context.getApplicationContext();

            String filename = dateFormat.format(new Date()) + ".bin";

            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                // 优先使用外部SD卡
                this.file = new File(Environment.getExternalStorageDirectory(), filename);
            } else {
                // 尝试使用应用外部缓存空间
                File parentDir = this.context.getExternalCacheDir();
                // The external cache directory is null when that storage is unavailable; in that
                // case, or when it is not writable, the internal cache is used.
                if (parentDir == null || !parentDir.canWrite()) {
                    parentDir = this.context.getCacheDir();
                }
                this.file = new File(parentDir, filename);
            }

            // Any earlier file with the same name is removed so the new one starts empty. This
            // matters because resolveUris treats a non-empty file as a capture result.
            this.file.getParentFile().mkdirs();
            if (this.file.exists()) {
                this.file.delete();
            }
            try {
                // A failed create is only logged. The file field stays set, so getFileUri still
                // returns a Uri.
                this.file.createNewFile();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }

        protected Uri getFileUri() {
            return file == null ? null : Uri.fromFile(file);
        }

        public Uri[] resolveUris(int resultCode, Intent data) {
            // A non-empty capture file takes precedence over the result Intent. The size check
            // separates a real capture from the empty file made in the constructor.
            if (file != null && file.exists() && file.length() > 0) {
                return new Uri[]{
                        Uri.fromFile(file)
                };
            }

            return parseResult(resultCode, data);
        }

        public static Uri[] parseResult(int resultCode, Intent data) {
            Uri[] uris = null;

            // Only RESULT_OK continues; a cancelled or any other result code returns null.
            if (resultCode != Activity.RESULT_CANCELED && resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    // A picked document arrives as the Intent's data Uri, and only that single Uri
                    // is read here.
                    Uri item = data.getData();
                    if (item != null) {
                        uris = new Uri[]{
                                item
                        };
                    } else if (data.hasExtra("data")) {
                        // A capture app that was given no output Uri may return a Bitmap in the
                        // "data" extra instead.
                        Bitmap extra = (Bitmap) data.getExtras().get("data");
                        if (extra != null) {
                            File file;
                            FileOutputStream outputStream = null;
                            try {
                                // The bitmap is written as a JPEG at quality 100 into a new file
                                // in the default temp directory. On IOException, uris stays null.
                                file = File.createTempFile(dateFormat.format(new Date()), ".jpg");
                                outputStream = new FileOutputStream(file);
                                extra.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                                uris = new Uri[]{
                                        Uri.fromFile(file)
                                };
                            } catch (IOException ex) {
                                ex.printStackTrace();
                            } finally {
                                // The stream is closed in the finally block whether or not writing
                                // succeeded, and a close failure is only logged.
                                if (outputStream != null) {
                                    try {
                                        outputStream.close();
                                    } catch (IOException ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                }
            }

            return uris;
        }

        public abstract int getMode();

        public abstract boolean isCaptureEnabled();

        public abstract String[] getAcceptTypes();

        public abstract CharSequence getTitle();

        public abstract String getFilenameHint();

        /**
         * Builds the intent that the launcher starts. Implementations may call getFileUri to send
         * capture output into the prepared file.
         */
        public abstract Intent createIntent();
    }
}
