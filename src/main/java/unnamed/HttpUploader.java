/*
 * Posts a file's raw bytes to a URL with caller-given headers and returns the response body as
 * text. It returns an empty string when the file is null, missing or empty, when the status is not
 * 200, or when any step throws; failures are only printed, never rethrown.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class HttpUploader {

    public static String upload(String url, File uploadFile, Map<String, String> headers) {
        String res = "";
        InputStream is = null;
        OutputStream os = null;
        FileInputStream fis = null;
        HttpURLConnection conn = null;
        StringBuilder builder = null;
        BufferedReader bufferedReader = null;
        try {
            if(uploadFile == null || !uploadFile.exists() || uploadFile.length() <= 0) {
                return res;
            }
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Chunked streaming sends the file in 1024-byte chunks without a Content-Length, so
            // the connection does not buffer the whole file first.
            conn.setChunkedStreamingMode(1024);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            // Ten-second limits for connecting and for each read.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            if(headers != null) {
                for(String key : headers.keySet()){
                    String value = headers.get(key);
                    // Headers whose value is null are skipped.
                    if(value != null) {
                        conn.setRequestProperty(key, value);
                    }
                }
            }
            os = conn.getOutputStream();
            fis = new FileInputStream(uploadFile);
            int len;
            byte[] buffer = new byte[1024];
            while ((len = fis.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
            os.flush();
            // getResponseCode completes the request; any non-200 status leaves res empty.
            if (HttpURLConnection.HTTP_OK == conn.getResponseCode()) {
                builder = new StringBuilder();
                is = conn.getInputStream();
                bufferedReader = new BufferedReader(new InputStreamReader(is, ParamKeys2.CHARSET_UTF8));
                String s = null;
                while ((s = bufferedReader.readLine()) != null) {
                    // Every line gets a newline appended, so a body of ok comes back as ok
                    // followed by a newline.
                    builder.append(s).append("\n");
                }
                res = builder.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The connection is disconnected before the streams are closed, and each close has its
            // own catch so one failure does not skip the rest.
            if(conn != null) {
                conn.disconnect();
            }
            if(os != null) {
                try {
                    os.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if(fis != null) {
                try {
                    fis.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if(is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if(bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return res;
    }

}
