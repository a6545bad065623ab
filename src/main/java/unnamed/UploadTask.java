/*
 * Posts one pre-encoded request through TrackUploader.post on a background thread, skipping a null
 * payload and discarding the reply and any exception.
 */
package unnamed;

import android.os.AsyncTask;

class UploadTask extends AsyncTask<byte[], Void, Void> {
	final TrackUploader tracker;
	
	UploadTask(TrackUploader tracker) {
		this.tracker = tracker;
	}
	
	@Override
	protected Void doInBackground(byte[]... params) {
		if (params[0] == null) {
			return null;
		}
		
		try {
			tracker.post("http://track.example/index.wup", params[0]);
		} catch (Exception e) {
		}
		
		return null;
	}
}
