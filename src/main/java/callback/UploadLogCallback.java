/*
 * Subscribed to the log upload, it turns either its one result or its error into the job's
 * saveResult. It then posts that result to the server on the io scheduler and only logs the reply.
 */
package callback;

import com.minevo.pelsatec.job.ServerCommandJob;

import app.network.ApiServiceProvider;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import logging.Logger;
import transformers.ViewBindings;

/** Reports the outcome of an UPLOAD_LOG command to the server: success or the error, and the time it took. */
public final class UploadLogCallback implements Observer<String> {
    private final ServerCommandJob job;

    public UploadLogCallback(ServerCommandJob job) {
        this.job = job;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(String result) {
        save(true, result);
    }

    @Override
    public void onError(Throwable e) {
        // An error counts as a failed upload, with the throwable's text stored as the result.
        save(false, e.toString());
    }

    @Override
    public void onComplete() {
    }

    private void save(boolean success, String result) {
        job.saveResult.setSuccess(success);
        job.saveResult.setResult(result);
        // Elapsed time is whole seconds since job.uploadStartTime, truncated: 2999 ms gives 2.
        job.saveResult.setElapsedTimeInSeconds((int) ((System.currentTimeMillis() - job.uploadStartTime) / 1000));
        ApiServiceProvider.getInstance().getService().saveCommandResult(job.saveResult)
                .compose(new ViewBindings<>()).subscribeOn(Schedulers.io())
                .subscribe(saved -> Logger.info("日志上传结果已保存"), error -> Logger.w(error.toString()));
    }
}
