/*
 * Streams an HTTP response body into a file on a background thread and reports it to one listener
 * on the main thread. doInBackground returns true only when the whole body was written. With that
 * result, onPostExecute reports done, or deletes the file and reports failure. A cancelled task
 * goes to onCancelled instead, which deletes the file and reports -2. As an AsyncTask, each
 * instance can be executed once.
 */
package com.mirotix.android.thirdparty.agent_webview;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one file of a web page to a local file. The states go to the listener on the main
 * thread: 3 progress (0-100), 2 done, -1 failed, -2 cancelled. cancel(true) stops the download
 * and deletes the partial file.
 */
public class FileDownLoader extends AsyncTask<Void, Integer, Boolean> {

    public interface DownLoadListener {
        void onDownLoadStateChange(int state, int progress, File downLoadFile);
    }

    private final String url;
    private final File file;
    private final DownLoadListener listener;

    public FileDownLoader(String url, File file, DownLoadListener listener) {
        this.url = url;
        this.file = file;
        this.listener = listener;
    }

    public File getFile() {
        return file;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        HttpURLConnection connection = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            // Any status outside 200-299 fails, e.g. 404 / 100 = 4, before the file is opened.
            if (connection.getResponseCode() / 100 != 2) {
                return false;
            }
            // This is -1 when the server gives no length; then no progress is published, only the
            // final state.
            long total = connection.getContentLength();
            in = connection.getInputStream();
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            long loaded = 0;
            int lastProgress = -1;
            int len;
            while ((len = in.read(buffer)) != -1) {
                // The check runs before each write. After cancel(true), AsyncTask calls
                // onCancelled rather than onPostExecute, so this false only ends the loop.
                if (isCancelled()) {
                    return false;
                }
                out.write(buffer, 0, len);
                loaded += len;
                if (total > 0) {
                    // For example, 4,096 of 10,000 bytes gives 409,600 / 10,000 = 40. It is
                    // published only when the whole percentage changes. Long arithmetic keeps
                    // loaded * 100 from overflowing for large files.
                    int progress = (int) (loaded * 100 / total);
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        publishProgress(progress);
                    }
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // Close failures are only logged and do not change the returned result.
            try {
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        listener.onDownLoadStateChange(3, values[0], file);
    }

    @Override
    protected void onPostExecute(Boolean ok) {
        if (ok) {
            listener.onDownLoadStateChange(2, 100, file);
        } else {
            // Also removes a partly written file, so a failed download leaves nothing behind.
            file.delete();
            listener.onDownLoadStateChange(-1, 0, file);
        }
    }

    @Override
    protected void onCancelled() {
        file.delete();
        listener.onDownLoadStateChange(-2, 0, file);
    }
}
