package cn.wintec.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the Wintec terminal's manager service interface (vendor AIDL, not served): hands
 * out the LED service's binder. In-process binders only.
 */
public interface WintecManagerService extends IInterface {
    IBinder getLEDService() throws RemoteException;

    abstract class Stub extends Binder implements WintecManagerService {
        private static final String DESCRIPTOR = "cn.wintec.aidl.WintecManagerService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Gives null for any binder from another process, where an AIDL-generated Stub wraps it in
         * a proxy.
         */
        public static WintecManagerService asInterface(IBinder binder) {
            return binder == null ? null : (WintecManagerService) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
