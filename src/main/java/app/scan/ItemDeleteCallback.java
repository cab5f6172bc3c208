/*
 * Defines a binder callback that reports a deleted item by its barcode and SKU id. The nested
 * proxy writes the interface token and both strings into a Parcel, sends them synchronously on the
 * first transaction code, and rethrows any remote exception found in the reply.
 */
package app.scan;

import android.os.Binder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ItemDeleteCallback extends IInterface {
    void onItemDeleted(String barcode, String skuId) throws RemoteException;

    public abstract static class ItemDeleteCallbackStub extends Binder implements ItemDeleteCallback {
        public static final int defaultCode = 0;

        public static final class ItemDeleteCallbackProxy implements ItemDeleteCallback {
            @Override
            public final void onItemDeleted(String barcode, String skuId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.minevo.pelsatec.IOnItemDeleteCallback");
                    // The strings go in barcode-then-skuId order, and the receiving side must read
                    // them in that same order. Null values are written as null strings.
                    data.writeString(barcode);
                    data.writeString(skuId);
                    if (!remote.transact(android.os.IBinder.FIRST_CALL_TRANSACTION, data, reply, 0)) {
                        int i = ItemDeleteCallbackStub.defaultCode;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Binder of the remote callback object. Every call goes through it, and asBinder
             * returns it.
             */
            public final android.os.IBinder remote;

            @Override
            public final android.os.IBinder asBinder() {
                return remote;
            }

            public ItemDeleteCallbackProxy(android.os.IBinder remote) {
                this.remote = remote;
            }
        }
    }
}
