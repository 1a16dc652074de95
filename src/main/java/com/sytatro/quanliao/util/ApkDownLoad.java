/*
 * Downloads a file by URL into the app's external downloads folder as the title plus .apk,
 * starting from the constructor. The request runs on the HTTP client's own threads, and the body
 * is copied to the file there. Both the finish and failure outcomes are posted back through OkGo's
 * delivery handler to the main thread. Callers override onLoadFinish to receive the path; a
 * failure shows a toast instead.
 */
package com.sytatro.quanliao.util;

import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import com.lzy.okgo.OkGo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads an APK through the app's HTTP client into the app's download folder as "title.apk", showing the
 * description while it loads; onLoadFinish gets the file's path on the main thread.
 */
public class ApkDownLoad {
    private final Context context;

    public ApkDownLoad(Context context, String url, String title, String description) {
        this.context = context;
        // The target is fixed before the call so both callbacks share it; an existing file of that
        // name is overwritten.
        final File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), title + ".apk");
        Toast.makeText(context, description, Toast.LENGTH_SHORT).show();
        Request request = new Request.Builder().url(url).build();
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                OkGo.getInstance().getDelivery().post(() -> onLoadFailed());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A response that is not successful is closed and then handled like a network
                // failure.
                if (!response.isSuccessful()) {
                    response.close();
                    onFailure(call, null);
                    return;
                }
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    // read returns -1 at the end of the stream, which ends the copy.
                    for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                } catch (IOException e) {
                    // The partly written file is deleted before the failure is reported.
                    file.delete();
                    onFailure(call, e);
                    return;
                }
                // Reached only after both streams have closed, so the file is complete when
                // onLoadFinish gets its path.
                OkGo.getInstance().getDelivery().post(() -> onLoadFinish(file.getPath()));
            }
        });
    }

    /**
     * Empty here; a subclass overrides it. It is called on the main thread with the saved file's
     * path.
     */
    public void onLoadFinish(String filePath) {
    }

    private void onLoadFailed() {
        Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
    }
}
