/*
 * Runs an offline image pass over the app's external "ohc" directory. It first initialises the OHC
 * native library. Then, on an IO thread, every top-level .zip there goes to n_2.s0, the folder
 * named after it is renamed to "src", and that path is emitted. On a computation thread, the
 * observer derives a "dst" path and passes it with the base directory to n_2.k. Errors from either
 * stage are only logged.
 */
package com.minevo.pelsatec.core.ohc;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Observable;

import android.content.Context;

import androidx.activity.n_2;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Objects;

import app.device.FileUtils;
import logging.Logger;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class OhcTestHelper {

    /**
     * A null path is reported through onError, while a disposed emitter gets nothing. Neither
     * branch calls onComplete.
     */
    private static void emitImages(Context context, ObservableEmitter<String> emitter) throws IOException {
        String pathStr = unzipImages(context);
        if (pathStr == null) {
            emitter.onError(new NullPointerException("onNext called with a null value."));
        } else if (!emitter.isDisposed()) {
            emitter.onNext(pathStr);
        }
    }

    public static void emitIdentifiedImages(Context context, ObservableEmitter<String> emitter) throws IOException {
        emitImages(context, emitter);
    }

    public static void startIdentifyImagesAndCategorizeIntoCorrespondingFolders(Context context) {
        // Runs before the stream is built so the native library is loaded before any image work.
        // Its status is not checked.
        OhcManager.getInstance().init();
        Observable<String> source = Observable.create(emitter -> emitIdentifiedImages(context, emitter));
        Scheduler subscribeScheduler = Schedulers.io();
        // These null and size checks repeat the ones subscribeOn and observeOn make themselves, so
        // they only fail where RxJava would.
        Objects.requireNonNull(subscribeScheduler, "scheduler is null");
        Observable<String> subscribeOn = source.subscribeOn(subscribeScheduler);
        Scheduler observeScheduler = Schedulers.computation();
        int bufferSize = Flowable.bufferSize();
        Objects.requireNonNull(observeScheduler, "scheduler is null");
        if (bufferSize <= 0) {
            throw new IllegalArgumentException("bufferSize > 0 required but it was " + bufferSize);
        }
        // delayError is false, so an upstream error is delivered ahead of any items still queued
        // for the computation thread.
        subscribeOn.observeOn(observeScheduler, false, bufferSize).subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(String path) {
                        new File(path + "/images").listFiles();
                        // The emitted path ends in "/src", so "/x/ohc/src" becomes "/x/ohc/dst",
                        // and the second argument is "/x/ohc". replace swaps every occurrence, so
                        // a "/src" or "/dst" earlier in the path changes too.
                        String dst = path.replace("/src", "/dst");
                        n_2.k(dst, dst.replace("/dst", ""));
                        Logger.info("打包完成");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.error(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private static String unzipImages(Context context) throws IOException {
        // getExternalFilesDir returns null when shared storage is unavailable, which would throw
        // here.
        String extPath = context.getExternalFilesDir("ohc").getAbsolutePath();
        String pathStr = extPath + "/src";
        File processFolder = new File(pathStr);
        if (!processFolder.exists()) {
            processFolder.mkdirs();
        }
        // requireNonNull turns a failed listing into a NullPointerException. Each zip found
        // replaces src in turn, so with several archives only the last one processed remains.
        for (File file : Objects.requireNonNull(new File(extPath).listFiles())) {
            if (file.getName().endsWith(".zip")) {
                String zipPath = file.getAbsolutePath();
                System.out.println("ZIP文件存在，开始解压");
                n_2.s0(zipPath, extPath);
                // The zip goes once extracted, so a later run does not extract it again; the src
                // folder of an earlier run goes before the rename, which fails onto a full folder.
                new File(zipPath).delete();
                System.out.println("解压完成");
                FileUtils.deleteRecursive(processFolder);
                // Example: "/x/ohc/a.zip" gives folder "/x/ohc/a", which becomes src.
                new File(zipPath.replace(".zip", "")).renameTo(processFolder);
                System.out.println("重命名完成");
            }
        }
        // Returned even when no zip was found, so a later run reuses the existing src folder.
        return pathStr;
    }
}
