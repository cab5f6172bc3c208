package app.input.compat;

import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

/**
 * An input connection which intercepts {@link #commitContent(InputContentInfo, int, Bundle)}
 * and calls the {@link InputConnectionCompat.OnCommitContentListener}.
 */
public final class ContentCommitConnection extends InputConnectionWrapper {
    public final InputConnectionCompat.OnCommitContentListener listener;

    public ContentCommitConnection(InputConnection target, InputConnectionCompat.OnCommitContentListener listener) {
        super(target, false);
        this.listener = listener;
    }

    @Override
    public final boolean commitContent(InputContentInfo inputContentInfo, int flags, Bundle opts) {
        // compat is null for null info or below API 25.
        InputContentInfoCompat compat = inputContentInfo == null
                || Build.VERSION.SDK_INT < 25 ? null
                : InputContentInfoCompat.wrap(inputContentInfo);
        // If the listener does
        // not handle the content, the original arguments go on to the wrapped connection.
        if (listener.onCommitContent(compat, flags, opts)) {
            return true;
        }
        return super.commitContent(inputContentInfo, flags, opts);
    }
}
