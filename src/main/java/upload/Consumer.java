package upload;

import java.io.File;

/**
 * The name WmCorePresenter uploads a file by: the same upload as FileUploadOnSubscribe.
 */
public class Consumer extends FileUploadOnSubscribe {
    public Consumer(File file) {
        super(file);
    }
}
