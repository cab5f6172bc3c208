/*
 * Works as an RxJava consumer of the server's version answer. It compares the offered version code
 * with the one it was built with. Only when the offered code is newer and comes with a URL does it
 * fetch the file asynchronously through a new OkHttp client. Failures, both transport errors and
 * non-success statuses, are only logged, and nothing is retried.
 */
package callback;

import com.minevo.network.bean.response.AppVersionDTO;
import com.minevo.pelsatec.MyApplication;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import config.AppConfig;
import io.reactivex.rxjava3.functions.Consumer;
import logging.Logger;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A newer occlusion library from the server: downloads it to files/libohc_<version>.so and records
 * the version, which OhcManager loads on its next start.
 */
public final class OhcLibraryDownloader implements Consumer<AppVersionDTO> {
    private final int currentVersion;

    public OhcLibraryDownloader(int currentVersion) {
        this.currentVersion = currentVersion;
    }

    @Override
    public void accept(AppVersionDTO version) {
        // Skips a missing code, an equal or older code (version 5 offered while 5 runs does
        // nothing), and a missing URL.
        if (version.getVersionCode() == null || version.getVersionCode() <= currentVersion || version.getDownloadUrl() == null) {
            return;
        }
        int newVersion = version.getVersionCode().intValue();
        // The file name carries the new version, so each version gets its own file, and a repeated
        // download of the same version overwrites it through REPLACE_EXISTING.
        File target = new File(MyApplication.appContext.getFilesDir(), "libohc_" + newVersion + ".so");
        new OkHttpClient().newCall(new Request.Builder().url(version.getDownloadUrl()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.error("OHC下载失败:" + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Try-with-resources closes the body stream on every path, including the early
                // return for an unsuccessful status.
                try (InputStream in = response.body().byteStream()) {
                    if (!response.isSuccessful()) {
                        Logger.error("OHC下载失败:" + response.code());
                        return;
                    }
                    Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
                // Reached only after Files.copy returned; a copy that throws skips this, so the
                // stored version is never ahead of a complete file.
                AppConfig.getInstance().putInt(newVersion, "OHC_VERSION");
                Logger.infoFormat("OHC升级到%s", newVersion);
            }
        });
    }
}
