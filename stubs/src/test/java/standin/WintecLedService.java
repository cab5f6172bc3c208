package standin;

import android.os.IBinder;

import cn.wintec.aidl.LEDService;
import cn.wintec.aidl.WintecManagerService;

/**
 * Stand-in for the Wintec terminal's system service (package cn.wintec.sdk): the manager binder
 * the app binds to, handing out an LED service that records its port and the four LEDs' states.
 */
public class WintecLedService extends WintecManagerService.Stub {
    public String port;
    public final boolean[] leds = new boolean[4];

    private final LEDService.Stub ledService = new LEDService.Stub() {
        @Override
        public void LED_Init(String p, int mode) {
            port = p;
        }

        @Override
        public void LED01_Set(boolean on) {
            leds[0] = on;
        }

        @Override
        public void LED02_Set(boolean on) {
            leds[1] = on;
        }

        @Override
        public void LED03_Set(boolean on) {
            leds[2] = on;
        }

        @Override
        public void LED04_Set(boolean on) {
            leds[3] = on;
        }
    };

    @Override
    public IBinder getLEDService() {
        return ledService;
    }
}
