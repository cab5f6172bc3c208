/*
 * Callback contract for one download's life: start, progress, cancel, finish or error. Only
 * onPaused has a default, an empty body, so implementers need not write it.
 */
package callback;

/**
 * What a download reports, always on the main thread.
 */
public interface DownloadListener {
    void onStart();

    /** done of total bytes; percentChanged tells whether the whole percent moved since the last call. */
    void onProgress(long done, long total, boolean percentChanged);

    /** No download here pauses; a listener may still declare it. */
    default void onPaused(boolean userPaused) {
    }

    void onCancel();

    void onFinished();

    void onError(Exception e);
}
