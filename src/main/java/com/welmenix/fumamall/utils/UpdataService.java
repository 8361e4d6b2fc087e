/*
 * onStartCommand checks the url, then runs download on a new thread. The result is posted back to
 * the main thread through mHandler, where a failure toast or install runs and the service stops
 * itself for that start id. Each start gets its own thread, and a repeat download of the same
 * version replaces the earlier file.
 */
package com.welmenix.fumamall.utils;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a new version of the app and offers to install it. Started with the extras "url" (the
 * package address) and "version"; the package is saved as cache/update/fumamall_<version>.apk on
 * a background thread, then handed to the installer with an ACTION_VIEW intent through this app's
 * FileProvider (authority "<package>.fileprovider").
 */
public class UpdataService extends Service {

    /**
     * Bound to the main looper, so the toasts and startActivity that follow a worker's result run
     * on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        final String url = intent == null ? null : intent.getStringExtra("url");
        final String version = intent == null ? null : intent.getStringExtra("version");
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(this, "下载地址无效", Toast.LENGTH_SHORT).show();
            stopSelf(startId);
            // START_NOT_STICKY: if the process is killed, the service is not restarted to redo the
            // download.
            return START_NOT_STICKY;
        }
        Toast.makeText(this, "正在下载新版本", Toast.LENGTH_SHORT).show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final File apk = download(url, version);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (apk == null) {
                            Toast.makeText(UpdataService.this, "下载失败", Toast.LENGTH_SHORT).show();
                        } else {
                            install(apk);
                        }
                        // stopSelf(startId) ends the service only if no later start is pending, so
                        // an earlier download finishing does not stop a newer one.
                        stopSelf(startId);
                    }
                });
            }
        }).start();
        return START_NOT_STICKY;
    }

    /**
     * Returns the saved file, or null when the download failed.
     */
    private File download(String url, String version) {
        File dir = new File(getCacheDir(), "update");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        // With no version the file is named fumamall_latest.apk.
        File apk = new File(dir, "fumamall_" + (TextUtils.isEmpty(version) ? "latest" : version) + ".apk");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Gives up after 15 s without a connection or 30 s without data; the timeout arrives
            // as an IOException and takes the failure branch.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            // Any status other than 200 counts as failure; nothing has been written to the file at
            // this point.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(apk);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                out.close();
                in.close();
            }
            return apk;
        } catch (IOException e) {
            e.printStackTrace();
            // Removes a partly written file so it is not left in the cache.
            apk.delete();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void install(File apk) {
        // Content URI for the cache file; the provider with this authority must cover the
        // cache/update folder, or getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK is needed to start an activity from a service, and the read grant lets the
        // installer open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
    }
}
