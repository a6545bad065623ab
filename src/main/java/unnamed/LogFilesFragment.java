/*
 * Lists the files in the device log directory and passes the tapped file's path to LogUploader2.
 * onCreate checks the read-storage permission and the directory, showing a toast on each failure.
 * It then sorts the names with LogFileNameComparator and fills the list with prefixed labels.
 * mLogFiles keeps the sorted names in the same order as the labels, so a list position maps
 * straight to its file in onListItemClick.
 */
package unnamed;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ListFragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;
import java.util.Arrays;

public class LogFilesFragment extends ListFragment {
  static final TaggedLogger LOG = LoggerFactory2.getLogger(LogFilesFragment.class.getSimpleName());


  private final String logDirPath;
  private String[] mLogFiles = new String[0];
  private File logDir;

  public LogFilesFragment() {
    // The directory path is read once, when the fragment is built.
    this.logDirPath = DeviceLogger.getInstance().getLogDirectory();
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The runtime permission check only runs on API 16 and above; older versions go straight to
    // listing.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
            && ContextCompat.checkSelfPermission(
            getActivity().getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE)
            != PackageManager.PERMISSION_GRANTED) {
      showToast("\u6743\u9650\u5f02\u5e38\uff01");
    } else {
      LOG.debug("dir path: " + logDirPath);
      if (TextUtils.isEmpty(logDirPath)) {
        showToast("\u65e5\u5fd7\u8def\u5f84\u6709\u8bef\uff01");
      } else {
        logDir = new File(logDirPath);
        LOG.debug("dir: " + logDir + " exist: " + logDir.exists() + " isDirectory: " + logDir.isDirectory());
        if (logDir == null || !logDir.exists() || !logDir.isDirectory()) {
          showToast("\u65e5\u5fd7\u8def\u5f84\u5f02\u5e38\uff01");
        } else {
          // File.list() returns null on an I/O error, which the next check treats like an empty
          // directory.
          mLogFiles = logDir.list();
          if (mLogFiles != null && mLogFiles.length > 0) {
            LOG.debug("mLogFiles: " + mLogFiles[0]);
            Arrays.sort(mLogFiles, new LogFileNameComparator(this));
            String[] displayItems = new String[mLogFiles.length];
            for (int i = 0; i < displayItems.length; i++) {
              displayItems[i] = "\u884c\u7a0b\u521b\u5efa\u65f6\u95f4\uff1a" + mLogFiles[i];
            }
            setListAdapter(new ArrayAdapter<String>(getActivity(),
                    android.R.layout.simple_list_item_1, displayItems));
          } else {
            showToast("\u6ca1\u6709\u65e5\u5fd7\u6587\u4ef6\uff01");
          }
        }
      }
    }
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    getActivity().setTitle("\u884c\u7a0b\u65e5\u5fd7");
  }

  @Override
  public void onListItemClick(ListView l, View v, int position, long id) {
    super.onListItemClick(l, v, position, id);
    // This is only reachable after an adapter was set, which happens only once logDir and
    // mLogFiles have been filled.
    LogUploader2.uploadLogFile(logDir.getAbsolutePath() + File.separator + mLogFiles[position]);
  }

  private void showToast(String content) {
    // The fragment may be detached, in which case no toast is shown.
    if (getActivity() != null) {
      Toast.makeText(getActivity().getApplicationContext(), content, Toast.LENGTH_SHORT).show();
    }
  }
}
