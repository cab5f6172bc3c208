/*
 * Runnable that carries one of four deferred WorkManager and Room actions as a kind code plus
 * three untyped arguments, which run casts back per case. Kind 0 checks a database, a query and an
 * interceptor, then throws after reading the SQL. Kind 1 settles a SettableFuture from a block
 * unless it was cancelled. Kind 2 waits for a worker's future and reports the outcome to the
 * Processor. Any other kind starts work through the WorkManagerImpl's Processor.
 */
package db;

import androidx.work.WorkerParameters;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.internal.Intrinsics;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.WorkerWrapper;
import androidx.work.impl.StartStopToken;

public final class TaskRunnable implements Runnable {

    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public TaskRunnable(int kind, Object first, Object second, Object third) {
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
                androidx.sqlite.db.SupportSQLiteQuery query = (androidx.sqlite.db.SupportSQLiteQuery) second;
                QueryInterceptorStub queryInterceptorProgram = (QueryInterceptorStub) third;
                Intrinsics.checkNotNullParameter(outer, "this$0");
                Intrinsics.checkNotNullParameter(query, "$query");
                Intrinsics.checkNotNullParameter(queryInterceptorProgram, "$queryInterceptorProgram");

                // This path always ends in NullPointerException after query.getSql().
                query.getSql();
                throw null;
            }
            case 1: {
                AtomicBoolean cancelled = (AtomicBoolean) first;
                androidx.work.impl.utils.futures.SettableFuture completer = (androidx.work.impl.utils.futures.SettableFuture) second;
                kotlin.jvm.functions.Function0 block = (kotlin.jvm.functions.Function0) third;
                Intrinsics.checkNotNullParameter(cancelled, "$cancelled");
                // The completer is checked under the name $it, where the matching branch of
                // CallRunnable uses $completer.
                Intrinsics.checkNotNullParameter(completer, "$it");
                Intrinsics.checkNotNullParameter(block, "$block");

                // When the flag is set the future is left as it is; otherwise the block's value,
                // or any Throwable it throws, completes it.
                if (!cancelled.get()) {
                    try {
                        completer.set(block.invoke());
                    } catch (Throwable e) {
                        completer.setException(e);
                    }
                }
            }
            break;
            case 2:{
                androidx.work.impl.Processor outer = (androidx.work.impl.Processor) first;
                Future taskExecution = (Future) second;
                WorkerWrapper workerWrapper = (WorkerWrapper) third;

                boolean needsReschedule;
                try {
                    // get blocks until the worker's future finishes; an interrupt or a failed
                    // execution sets needsReschedule to true, so onExecuted receives true.
                    needsReschedule = ((Boolean) taskExecution.get()).booleanValue();
                } catch (InterruptedException | ExecutionException e) {
                    needsReschedule = true;
                }
                // The outcome is reported by the worker's generational id, not by the wrapper
                // itself.
                outer.onExecuted(workerWrapper.getWorkGenerationalId(), needsReschedule);

            }
            break;
            default:{
                WorkManagerImpl outer = (WorkManagerImpl) first;
                StartStopToken workSpecId = (StartStopToken) second;
                WorkerParameters.RuntimeExtras runtimeExtras = (WorkerParameters.RuntimeExtras) third;
                Intrinsics.checkNotNullParameter(outer, "this$0");
                Intrinsics.checkNotNullParameter(workSpecId, "$workSpecId");
                // runtimeExtras is passed on without a null check, unlike the Processor and the
                // token.
                outer.getProcessor().startWork(workSpecId, runtimeExtras);
            }
            break;
        }
    }
}
