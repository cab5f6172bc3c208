package cn.wintec.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the Wintec terminal's LED service interface (vendor AIDL, not served): init on a
 * port and switch the four LEDs. In-process binders only.
 */
public interface LEDService extends IInterface {
    void LED_Init(String port, int mode) throws RemoteException;

    void LED01_Set(boolean on) throws RemoteException;

    void LED02_Set(boolean on) throws RemoteException;

    void LED03_Set(boolean on) throws RemoteException;

    void LED04_Set(boolean on) throws RemoteException;

    abstract class Stub extends Binder implements LEDService {
        private static final String DESCRIPTOR = "cn.wintec.aidl.LEDService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Gives null for any binder from another process, where an AIDL-generated Stub wraps such
         * a binder in a proxy.
         */
        public static LEDService asInterface(IBinder binder) {
            return binder == null ? null : (LEDService) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
