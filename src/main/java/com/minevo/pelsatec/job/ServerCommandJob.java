/*
 * Polls the server for pending commands for this POS and acts on them. runJob sends queryCommands
 * with store/POS identity, OS release and app version, then returns success right away. The
 * response is handled later on the main thread. Each command with an id is acknowledged through
 * replyCommands. An UPLOAD_LOG command then finds the named log file and writes a .zip beside it,
 * and uploads the zip as multipart form data. UploadLogCallback handles the upload result and is
 * given this job instance.
 */
package com.minevo.pelsatec.job;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;

import androidx.activity.n_2;
import androidx.work.WorkerParameters;

import core.CoreInitializer;

import callback.UploadLogCallback;

import com.minevo.pelsatec.MyApplication;
import com.minevo.network.bean.request.QueryCommandParam;
import com.minevo.network.bean.request.ReplyCommandList;
import com.minevo.network.bean.request.SaveCommandResult;
import com.minevo.network.bean.response.BasePosResponse;
import com.minevo.network.bean.response.SimplePosCommandDTO;

import io.reactivex.rxjava3.disposables.Disposable;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import logging.Logger;

import app.prefs.AppPrefs;

import remote.ServerRequests;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.schedulers.Schedulers;

import app.network.ApiServiceProvider;

import transformers.ViewBindings;

public class ServerCommandJob extends BaseJob {

    /**
     * Both fields are public and are set just before an upload, so UploadLogCallback, which
     * receives this instance, can reach them. Each UPLOAD_LOG command overwrites them.
     */
    public long uploadStartTime;
    public SaveCommandResult saveResult;

    @Override
    public final Result runJob() {
        // 门店编号
        String storeCode = AppPrefs.getInstance().getString("STORE_CODE");

        // POS机编号
        String posCode = AppPrefs.getInstance().getString("POS_CODE");

        // 模型版本号
        Integer modelVersion = 20221128;

        // 操作系统版本
        String osVersion = android.os.Build.VERSION.RELEASE;

        // Pos客户端版本
        String posVersion = null;
        // The version name of the app's own package is looked up. A NameNotFoundException is
        // rethrown unchecked, so it leaves runJob and BaseJob.doWork; only the elapsed-time log in
        // the finally block still runs.
        try {
            Context context = MyApplication.appContext;
            String packageName = context.getPackageName();
            PackageManager manager = context.getPackageManager();
            PackageInfo packageInfo = manager.getPackageInfo(packageName, 0);
            posVersion =  packageInfo.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        }

        ServerRequests.getInstance();
        QueryCommandParam param = new QueryCommandParam();
        // The identity is sent as "store_pos". For example, store "S01" and POS "3" give "S01_3".
        // If either preference is null, concatenation writes the text "null".
        param.setPosCode(storeCode + "_" + posCode);
        param.setAiModelVersion(Objects.toString(modelVersion));
        param.setOsVersion(osVersion);
        param.setPosVersion(posVersion);
        Observable<BasePosResponse<List<SimplePosCommandDTO>>> observable = ApiServiceProvider.getInstance().getService().queryCommands(
                param
        );

        // ViewBindings unwraps the BasePosResponse into the plain command list the observer takes.
        // Because subscribe returns at once, runJob returns and BaseJob releases its lock before
        // the response arrives, so this handler is not serialised by that lock.
        observable.compose(new ViewBindings()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<SimplePosCommandDTO>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<SimplePosCommandDTO> data) {
                if (data == null || data.size() <= 0) {
                    return;
                }

                for (SimplePosCommandDTO item : data) {

                    // A command without an id is neither acknowledged nor executed.
                    if (item.getId() == null) {
                        continue;
                    }

                    Long commandId = item.getId();

                    // Each command gets its own replyCommands request, sent before the command
                    // runs. It counts as acknowledged even if its handling stops early below. A
                    // failed acknowledgement is only logged.
                    ReplyCommandList list = new ReplyCommandList();
                    List<Long> commandIds = new ArrayList<>();
                    commandIds.add(commandId);
                    list.setCommandIds(commandIds);

                    Context context = MyApplication.appContext;
                    ServerRequests.getInstance();

                    ApiServiceProvider.getInstance().getService().replyCommands(
                            list
                    ).compose(new ViewBindings()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(reply -> { }, error -> Logger.w(error.toString()));


                    // A command with no type has already been acknowledged at this point but is
                    // not run.
                    if (item.getType() == null) {
                        continue;
                    }

                    // Both branches return from onNext. Processing therefore ends at the first
                    // command with a type, and later items in the same response are not
                    // acknowledged or handled in this call.
                    switch (item.getType()) {
                        case UPLOAD_LOG:
                            uploadStartTime = System.currentTimeMillis();
                            saveResult = new SaveCommandResult();
                            saveResult.setCommandId(item.getId());

                            String logFile = null;
                            String zipUploadFilePath = null;
                            // fileName starts from n_2.N() and is replaced by the command's
                            // parameters when these are non-empty.
                            String fileName =  n_2.N();

                            if (!TextUtils.isEmpty(item.getParameters())) {
                                fileName = item.getParameters();
                            }

                            // 获取对应日志文件
                            if (!TextUtils.isEmpty(fileName)) {

                                File file;

                                // Logs are looked for in the external "Log" files directory when
                                // external storage is mounted, otherwise in files/Log under
                                // internal storage.
                                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                                    file = new File(CoreInitializer.context.getExternalFilesDir("Log").getPath() + "/");
                                } else {
                                    file = new File(CoreInitializer.context.getFilesDir().getPath() + "/Log/");
                                }

                                if (file.exists()) {
                                    File[] files = file.listFiles();
                                    if (files != null) {
                                        for (File candidate : files) {
                                            // Names must match exactly, and the first match wins.
                                            if (!TextUtils.isEmpty(candidate.getName()) && candidate.getName().equals(fileName)) {
                                                logFile = candidate.getAbsolutePath();
                                                break;
                                            }
                                        }
                                    }
                                }
                            }

                            // When no file matches, handling stops here, although the command has
                            // already been acknowledged.
                            if (TextUtils.isEmpty(logFile)) {
                                return;
                            }

                            if (!TextUtils.isEmpty(fileName)) {
                                File file;

                                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                                    file = new File(CoreInitializer.context.getExternalFilesDir("Log").getPath() + "/");
                                } else {
                                    file = new File(CoreInitializer.context.getFilesDir().getPath() + "/Log/");
                                }
                                if (!file.exists()) {
                                    file.mkdirs();
                                }
                                // The zip goes into the same log directory as the file name plus
                                // ".zip". For example, "app.log" becomes ".../Log/app.log.zip".
                                zipUploadFilePath = file.getAbsolutePath() + "/" + fileName + ".zip";
                            }

                            // 压缩
                            try {
                                // The log path and a stream opened on the zip path are passed to
                                // n_2.q0. If the stream cannot be opened, that also lands in the
                                // catch.
                                n_2.q0(logFile, new FileOutputStream(new File(zipUploadFilePath)));
                            } catch (Exception e) {
                                e.printStackTrace();
                                Logger.w(e.toString());
                                // a partial archive is not uploaded: the check below then stops
                                new File(zipUploadFilePath).delete();
                            }

                            if (TextUtils.isEmpty(zipUploadFilePath)) {
                                return;
                            }

                            File file = new File(zipUploadFilePath);
                            // Nothing is uploaded if the zip is missing.
                            if (!file.exists()) {
                                Logger.i("图片包不存在，停止上传");
                                return;
                            }

                            // 以表单字段 file 构建 multipart 请求体
                            MultipartBody.Builder builder = new MultipartBody.Builder();
                            String name = file.getName();
                            RequestBody requestBody = RequestBody.create(file, MediaType.parse("application/zip"));
                            // The part's file name is the zip's own name, and its content type is
                            // application/zip.
                            MultipartBody.Part part = MultipartBody.Part.createFormData("file", name, requestBody);
                            builder.addPart(part);
                            builder.setType(MultipartBody.FORM);
                            MultipartBody body = builder.build();
                            // Only the parts of the built body are passed to uploadLogFile.
                            // UploadLogCallback receives the result on the main thread.
                            ApiServiceProvider.getInstance().getService().uploadLogFile(body.parts()).compose(new ViewBindings()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new UploadLogCallback(ServerCommandJob.this));

                            return;
                        default:
                            return;
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failed query is only logged; the job has already reported success.
                Logger.w("获取命令信息失败" + e.toString());
            }

            @Override
            public void onComplete() {

            }
        });

        // Success is returned before any command is fetched, so the job result never reflects how
        // commands were handled.
        return new Result.Success();
    }

    public ServerCommandJob(Context appContext, WorkerParameters workerParams) {
        super(appContext, workerParams);
    }
}
