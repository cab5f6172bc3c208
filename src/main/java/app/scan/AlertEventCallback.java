/*
 * Defines a binder callback that carries one AlertEvent. Its nested proxy marshals each call into
 * a Parcel, sends it synchronously on the remote binder's first transaction code, and rethrows any
 * exception the far side wrote into the reply.
 */
package app.scan;

import android.os.Binder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import alert.AlertEvent;

public interface AlertEventCallback extends IInterface {
    /**
     * Implementations receive the event. A proxied call blocks until the remote side replies.
     */
    void onAlertEvent(AlertEvent event) throws RemoteException;

    public abstract static class AlertEventCallbackStub extends Binder implements AlertEventCallback {
        public static final int defaultCode = 0;

        public static final class AlertEventCallbackProxy implements AlertEventCallback {
            @Override
            public final void onAlertEvent(AlertEvent event) throws RemoteException {
                // Both parcels are recycled in the finally block, so they go back to the pool even
                // when transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.minevo.pelsatec.IOnAlertEventCallback");
                    // The 1 is a presence flag written before the event's fields, so the receiver
                    // can tell a non-null parcelable from a null one.
                    data.writeInt(1);
                    event.writeToParcel(data, 0);
                    if (!remote.transact(android.os.IBinder.FIRST_CALL_TRANSACTION, data, reply, 0)) {
                        int i = AlertEventCallbackStub.defaultCode;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public final android.os.IBinder remote;

            @Override
            public final android.os.IBinder asBinder() {
                return remote;
            }

            public AlertEventCallbackProxy(android.os.IBinder remote) {
                this.remote = remote;
            }
        }
    }
}
