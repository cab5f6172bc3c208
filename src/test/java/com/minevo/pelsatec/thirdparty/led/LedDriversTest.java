/*
 * Checks the LED drivers that LEDFactory builds for each LED_MANUFACTURER value. Serial vendors
 * write to a plain file named ttySAC4 in a temporary folder set as serialport.dir, which drain
 * reads back as hex and then empties. One vendor is checked through the broadcast intents it
 * sends, and another through a vendor service bound in process.
 */
package com.minevo.pelsatec.thirdparty.led;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.minevo.pelsatec.thirdparty.led.base.LED;
import com.minevo.pelsatec.thirdparty.led.factory.LEDFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import config.AppConfig;
import standin.WintecLedService;

@RunWith(RobolectricTestRunner.class)
public class LedDriversTest {
    @Rule
    public TemporaryFolder dev = new TemporaryFolder();

    /**
     * Sets the vendor and releases the factory's current LED so that getLed builds one for the new
     * vendor. It then inits it and idles one second of looper time, so start-up commands are
     * written before the test reads the port.
     */
    private static LED start(int vendor) {
        AppConfig.getInstance().setInt(vendor, "LED_MANUFACTURER");
        LEDFactory.getInstance().release();
        LED led = LEDFactory.getInstance().getLed();
        led.init();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return led;
    }

    /**
     * Renders each byte as two upper-case hex digits, e.g. 0xF1 then 0x00 gives "F100", then
     * truncates the file so the next read sees only new output.
     */
    private static String drain(File port) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : Files.readAllBytes(port.toPath())) {
            hex.append(String.format("%02X", b));
        }
        Files.write(port.toPath(), new byte[0]);
        return hex.toString();
    }

    @Test
    public void serialVendorsSendTheirGreenAndRedCommands() throws Exception {
        // The serial directory is pointed at the temporary folder before any driver opens its
        // port.
        System.setProperty("serialport.dir", dev.getRoot().getPath());
        File port = dev.newFile("ttySAC4");
        // Each row holds the vendor number, the hex expected after init, and the hex expected
        // after showRedLight.
        String[][] vendors = {
                {"2", "F10000", "F10100"},
                {"3", "FA000A00FF0000", "FA000AFF000000"},
                {"4", "1B7332", "1B7331"},
                {"6", "F20000F10100", "F10000F20100"},
                {"7", "7E0006840101000000027E000684010300000105", "7E0006840103000000047E000684010100000103"},
                {"8", "1B520D", "1C520E"},
                {"9", "72676220302032353520300D0A", "72676220323535203020300D0A"},
                {"10", "F20000F10100", "F10000F20100"}};
        for (String[] vendor : vendors) {
            LED led = start(Integer.parseInt(vendor[0]));
            assertEquals(vendor[0], vendor[1], drain(port));
            led.showRedLight();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(vendor[0], vendor[2], drain(port));
            // The driver is released, given another second, and the port drained, so release
            // output does not leak into the next vendor's init check.
            led.release();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            drain(port);
        }
    }

    @Test
    public void aQuickRestartKeepsThePortOpen() throws Exception {
        System.setProperty("serialport.dir", dev.getRoot().getPath());
        File port = dev.newFile("ttySAC4");
        // Vendor 2 is started, released and re-initialised at once; the red command must still
        // reach the file afterwards.
        LED led = start(2);
        led.release();
        led.init();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drain(port);
        // The file is read straight after showRedLight with no idling, so the command must already
        // be written when the call returns.
        led.showRedLight();
        assertEquals("F10100", drain(port));
    }

    @Test
    public void sonDaBroadcastsTheGpioStates() {
        Application app = RuntimeEnvironment.getApplication();
        LED led = start(5);
        led.showRedLight();
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Green is the third-from-last broadcast and red the second-from-last; the last one is not
        // checked.
        Intent green = sent.get(sent.size() - 3), red = sent.get(sent.size() - 2);
        assertEquals("android.intent.action.GPIO0", green.getAction());
        assertEquals(true, green.getBooleanExtra("gpio0_open", false));
        assertEquals(false, red.getBooleanExtra("gpio1_open", true));
    }

    @Test
    public void wintecDrivesTheVendorServiceLeds() {
        WintecLedService service = new WintecLedService();
        // The vendor's service intent resolves to this in-process object, so the driver's calls
        // land in its port and leds fields.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("cn.wintec.SERVICE").setPackage("cn.wintec.sdk"),
                new ComponentName("cn.wintec.sdk", "WintecService"), service);
        LED led = start(1);
        assertEquals("/dev/ttySAC4", service.port);
        // After init the four flags read false, false, true, true, and showRedLight flips them to
        // true, true, false, false.
        assertArrayEquals(new boolean[]{false, false, true, true}, service.leds);
        led.showRedLight();
        assertArrayEquals(new boolean[]{true, true, false, false}, service.leds);
    }
}
