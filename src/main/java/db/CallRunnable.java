/*
 * Runnable that packs one of three deferred actions into a kind code and three untyped arguments,
 * which run casts back per case. Kind 0 checks a database object, SQL text and an argument list,
 * then throws NullPointerException through throw null. Kind 1 completes a SettableFuture from a
 * block unless a flag marks it cancelled. Every other kind delivers a Retrofit response to its
 * callback.
 */
package db;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.internal.Intrinsics;

public final class CallRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public CallRunnable(int kind, Object first, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }
    @Override
    public final void run() {
        // Each case assumes its own argument order, so a kind paired with the wrong arguments
        // fails with ClassCastException.
        switch (kind) {
            case 0: {
                CursorStub outer = (CursorStub) first;
                String sql = (String) second;
                List inputArguments = (List) third;
                Intrinsics.checkNotNullParameter(outer, "this$0");
                Intrinsics.checkNotNullParameter(sql, "$sql");
                Intrinsics.checkNotNullParameter(inputArguments, "$inputArguments");
                throw null;
            }
            case 1: {
                final AtomicBoolean cancelled = (AtomicBoolean) first;
                final androidx.work.impl.utils.futures.SettableFuture completer = (androidx.work.impl.utils.futures.SettableFuture) second;
                final kotlin.jvm.functions.Function0 block = (kotlin.jvm.functions.Function0) third;
                Intrinsics.checkNotNullParameter(cancelled, "$cancelled");
                Intrinsics.checkNotNullParameter(completer, "$completer");
                Intrinsics.checkNotNullParameter(block, "$block");
                // A cancelled run leaves the future untouched; otherwise the block's result, or
                // any Throwable it throws, settles the future.
                if (!cancelled.get()) {
                    try {
                        completer.set(block.invoke());
                    } catch (Throwable throwable) {
                        completer.setException(throwable);
                    }
                }
            }
            break;
            default: {
                // Any kind other than 0 or 1 lands here, so first must be a Call, second its
                // Callback and third the Response.
                retrofit2.Call call = (retrofit2.Call) first;
                retrofit2.Callback callback = (retrofit2.Callback) second;
                retrofit2.Response response = (retrofit2.Response) third;

                // If the call is canceled, the response is dropped and onFailure gets an IOException
                // with message "Canceled" instead.
                if (call.isCanceled()) {
                    callback.onFailure(call, new IOException("Canceled"));
                } else {
                    callback.onResponse(call,response);
                }
            }
            break;
        }
    }
}
