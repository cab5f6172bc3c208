package db;

import androidx.work.WorkerParameters;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

import v9.i_2;
import w1.n0_2;
import w1.v0_2;
import w1.w_2;

/**
 * kind picks the action; first, second and third are cast to the types that case expects, so a
 * mismatch throws ClassCastException.
 */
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
                n1.e_2 query = (n1.e_2) second;
                QueryInterceptorStub queryInterceptorProgram = (QueryInterceptorStub) third;
                i_2.f(outer, "this$0");
                i_2.f(query, "$query");
                i_2.f(queryInterceptorProgram, "$queryInterceptorProgram");

                // This path always ends in NullPointerException after query.c().
                query.c();
                throw null;
            }
            case 1: {
                AtomicBoolean cancelled = (AtomicBoolean) first;
                s.b_2.a_2 completer = (s.b_2.a_2) second;
                u9.a_2 block = (u9.a_2) third;
                i_2.f(cancelled, "$cancelled");
                i_2.f(completer, "$it");
                i_2.f(block, "$block");

                // A cancelled task never runs block; otherwise the completer receives either the
                // result or any Throwable thrown.
                if (!cancelled.get()) {
                    try {
                        Object result = block.m();
                        completer.a(result);
                    } catch (Throwable e) {
                        completer.b(e);
                    }
                }
            }
            break;
            case 2:{
                w1.q_2 outer = (w1.q_2) first;
                Future taskExecution = (n5.a_2) second;
                v0_2 workv02 = (v0_2) third;

                boolean needsReschedule;
                try {
                    // Interrupted or failed executions count as needing a reschedule; a
                    // CancellationException is not caught and escapes run.
                    needsReschedule = ((Boolean) taskExecution.get()).booleanValue();
                } catch (InterruptedException | ExecutionException e) {
                    needsReschedule = true;
                }
                synchronized (outer.k) {
                    e2.l_2 workGenerationalIdv02 = androidx.activity.n_2.J(workv02.a);
                    String workSpecIdv02 = workGenerationalIdv02.a;
                    v0_2 actual = outer.c(workSpecIdv02);
                    // Identity check: outer.b runs only when outer.c still returns this exact
                    // instance, so a different entry under the same id is left alone.
                    if (actual == workv02) {
                      outer.b(workSpecIdv02);
                    }
                    v1.q_2 logger = v1.q_2.d();
                    String str = w1.q_2.l;
                    StringBuilder sb = new StringBuilder();
                    sb.append(w1.q_2.class.getSimpleName());
                    sb.append(" ");
                    sb.append(workSpecIdv02);
                    sb.append(" executed; reschedule = ");
                    sb.append(needsReschedule);
                    logger.a(str, sb.toString());
                    // Every listener in outer.j gets the id and the reschedule flag while outer.k
                    // is still held.
                    Iterator<w1.d> iter = ((ArrayList<w1.d>) outer.j).iterator();
                    while (iter.hasNext()) {
                        iter.next().b(workGenerationalIdv02, needsReschedule);
                    }
                }

            }
            break;
            default:{
                n0_2 outer = (n0_2) first;
                w_2 workSpecId = (w_2) second;
                WorkerParameters.a_2 runtimeExtras = (WorkerParameters.a_2) third;
                i_2.f(outer, "this$0");
                i_2.f(workSpecId, "$workSpecId");
                outer.a.f(workSpecId, runtimeExtras);
            }
            break;
        }
    }
}
