/*
 * Handles the answer to the unranged size request. It checks free space against the body's content
 * length, then splits the download into segments and starts the progress checker and the
 * completion waiter. Errors and unsuccessful status codes go to onFailure.
 */
package unnamed;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

class ProbeCallback implements HttpRequest.ResponseListener {
    final FileDownloader downloader;
    final DownloadListener3 listener;

    ProbeCallback(FileDownloader downloader, DownloadListener3 listener) {
        this.downloader = downloader;
        this.listener = listener;
    }

    @Override
    public void onError(Call call, IOException e) {
        if(this.listener != null) {
            this.listener.onFailure();
        }
    }

    @Override
    public void onSuccess(Call call, Response response) throws IOException {
        if (response.isSuccessful()) {
            ResponseBody body = response.body();
            // Only the header length is used; OkHttp reports -1 when the length is unknown, which
            // is below any free space and so passes the check.
            long fileLength = body.contentLength();
            if (!downloader.hasEnoughSpace(fileLength)) {
                // Running out of space unregisters every downloader's key, not only this one's.
                FileDownloader.activeKeys.clear();
                if (listener != null) {
                    listener.onNoSpace();
                }
                return;
            }
            downloader.splitIntoSegments(fileLength);
            downloader.startProgressCheck(listener,fileLength);
            downloader.awaitCompletion(fileLength, listener);
        } else if (listener != null) {
            listener.onFailure();
        }
    }
}
