/*
 * download builds the request, stores the call on the task so cancel can reach it, and enqueues
 * it; OkHttp runs the callbacks on its own threads. A good response is copied in 8192-byte blocks
 * to savePath/fileName, with progress after each block. The task hears finish only after both
 * streams are closed, while a network failure, a non-2xx status or any thrown exception goes to
 * fail.
 */
package downloader;

import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import download.DownloadTask;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The shared downloader over OkHttp: streams the body to the task's file and reports progress.
 */
public final class OkDownloader implements Downloader {
    public static volatile OkDownloader instance;

    public final OkHttpClient client = new OkHttpClient();

    @Override
    public void download(DownloadTask task) {
        // A timeout derives a client that shares the base client's pool and has a new read
        // timeout. A non-numeric value throws NumberFormatException here, before any request is
        // made.
        OkHttpClient taskClient = TextUtils.isEmpty(task.config.timeout) ? client
                : client.newBuilder().readTimeout(Long.parseLong(task.config.timeout), TimeUnit.SECONDS).build();
        Call call = taskClient.newCall(new Request.Builder().url(task.config.url).build());
        task.call = call;
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                task.fail(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        // Non-2xx statuses become an IOException such as HTTP 404, which the catch
                        // below reports.
                        throw new IOException("HTTP " + response.code());
                    }
                    File file = new File(task.config.savePath, task.config.fileName);
                    // This is -1 when the server sends no length, and progress turns that into 0
                    // percent.
                    long total = body.contentLength();
                    long done = 0;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                            done += n;
                            task.progress(done, total);
                        }
                    }
                    task.finish(file);
                } catch (Exception e) {
                    task.fail(e);
                }
            }
        });
    }
}
