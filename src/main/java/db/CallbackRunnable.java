/*
 * Runnable that chooses by kind between a query-interception path and handing a failure to a
 * Retrofit callback, with its inputs carried as three untyped fields. Kind 0 checks that its three
 * arguments are non-null and reads the query's SQL. Any other kind passes the stored Throwable to
 * onFailure.
 */
package db;

import kotlin.jvm.internal.Intrinsics;

public final class CallbackRunnable implements Runnable{
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public CallbackRunnable(int kind, Object first, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        switch (kind){
            case 0:{
                CursorStub outer = (CursorStub) first;
                androidx.sqlite.db.SupportSQLiteQuery query = (androidx.sqlite.db.SupportSQLiteQuery) second;
                QueryInterceptorStub queryInterceptorProgram = (QueryInterceptorStub) third;
                // Each check fails fast, naming the argument, when it is null, so this happens
                // before the query is touched.
                Intrinsics.checkNotNullParameter(outer, "this$0");
                Intrinsics.checkNotNullParameter(query, "$query");
                Intrinsics.checkNotNullParameter(queryInterceptorProgram, "$queryInterceptorProgram");
                query.getSql();
                // This path always ends in NullPointerException after query.getSql().
                throw null;
            }
            default: {
                retrofit2.Call call = (retrofit2.Call) first;
                retrofit2.Callback callback = (retrofit2.Callback) second;
                Throwable e = (Throwable) third;
                // The throwable goes to onFailure together with the call.
                callback.onFailure(call, e);
            }
            break;
        }
    }
}
