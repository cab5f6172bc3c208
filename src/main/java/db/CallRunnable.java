package db;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import v9.i_2;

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
        switch (kind) {
            case 0: {
                CursorStub outer = (CursorStub) first;
                String sql = (String) second;
                List inputArguments = (List) third;
                i_2.f(outer, "this$0");
                i_2.f(sql, "$sql");
                i_2.f(inputArguments, "$inputArguments");
                // This path always ends in NullPointerException.
                throw null;
            }
            case 1: {
                final AtomicBoolean cancelled = (AtomicBoolean) first;
                final s.b_2.a_2 completer = (s.b_2.a_2) second;
                final u9.a_2 block = (u9.a_2) third;
                i_2.f(cancelled, "$cancelled");
                i_2.f(completer, "$completer");
                i_2.f(block, "$block");
                // When cancelled, block is never invoked and the completer is left untouched;
                // otherwise it gets the result or the thrown Throwable.
                if (!cancelled.get()) {
                    try {
                        completer.a(block.m());
                    } catch (Throwable throwable) {
                        completer.b(throwable);
                    }
                }
            }
            break;
            default: {
                cb.h_2.a_2.a holder = (cb.h_2.a_2.a) first;
                cb.d callback = (cb.d) second;
                cb.a0_2 response = (cb.a0_2) third;

                cb.h_2.a_2 call = holder.this$0;
                // If call.b.f() is true, the response is dropped and onFailure gets an IOException
                // with message "Canceled" instead.
                if (call.b.f()) {
                    callback.onFailure(call, new IOException("Canceled"));
                } else {
                    callback.onResponse(call,response);
                }
            }
            break;
        }
    }
}
