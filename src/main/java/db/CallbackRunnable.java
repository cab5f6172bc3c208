package db;

import v9.i_2;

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
        // Kind 0 is the only special case; any other kind takes the failure-callback path.
        switch (kind){
            case 0:{
                CursorStub outer = (CursorStub) first;
                n1.e_2 query = (n1.e_2) second;
                QueryInterceptorStub queryInterceptorProgram = (QueryInterceptorStub) third;
                i_2.f(outer, "this$0");
                i_2.f(query, "$query");
                i_2.f(queryInterceptorProgram, "$queryInterceptorProgram");
                query.c();
                // This path always ends in NullPointerException after query.c().
                throw null;
            }
            default: {
                cb.h_2.a_2.a holder = (cb.h_2.a_2.a) first;
                cb.d callback = (cb.d) second;
                Throwable e = (Throwable) third;
                // The throwable goes to onFailure together with the call held in holder.this$0.
                callback.onFailure(holder.this$0, e);
            }
            break;
        }
    }
}
