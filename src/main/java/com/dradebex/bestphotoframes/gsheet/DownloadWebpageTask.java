package com.dradebex.bestphotoframes.gsheet;

import android.os.AsyncTask;
import android.util.Log;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * Downloads the text at a URL off the main thread and hands it to the callback as a JSONObject.
 * A failed download or a body that is not JSON is logged and not handed on.
 */
public class DownloadWebpageTask extends AsyncTask<String, Void, JSONObject> {
    private final AsyncResult callback;

    public DownloadWebpageTask(AsyncResult callback) {
        this.callback = callback;
    }

    @Override
    protected JSONObject doInBackground(String... urls) {
        try (InputStream in = new URL(urls[0]).openStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            return new JSONObject(body.toString("UTF-8"));
        } catch (Exception e) {
            Log.e("DownloadWebpageTask", "download failed: " + urls[0], e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(JSONObject result) {
        if (result != null)
            callback.onResult(result);
    }
}
