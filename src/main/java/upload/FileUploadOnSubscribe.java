/*
 * Each subscription builds a new MultiCallbackAdapter with the stored file and hands it the
 * emitter. The adapter therefore decides what is emitted and when the stream ends. Subscribing
 * twice starts two uploads.
 */
package upload;

import com.minevo.pelsatec.core.ohc.MultiCallbackAdapter;

import java.io.File;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

/**
 * Uploads a file to the cloud storage and emits its object key ("" when the file is missing or the
 * upload failed): the upload of MultiCallbackAdapter with the file as its target.
 */
public class FileUploadOnSubscribe implements ObservableOnSubscribe<String> {
    private final File file;

    public FileUploadOnSubscribe(File file) {
        this.file = file;
    }

    @Override
    public void subscribe(ObservableEmitter<String> emitter) throws Throwable {
        new MultiCallbackAdapter(0, file).subscribe(emitter);
    }
}
