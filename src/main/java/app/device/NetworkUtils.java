/*
 * Reads device identifiers: the Android ID and a MAC address found through several fallbacks.
 * getMacAddress tries the eth0 and wlan0 interfaces, then the interface of the first non-loopback
 * IPv4 address, then the Wi-Fi manager, and accepts the first result that isValidMac passes. The
 * byte-built results are lowercase hex digits with no separators. The /proc-based methods instead
 * list interface names from /proc/net/dev and read each address file under /sys/class/net through
 * readLastLine. Methods that use CoreInitializer.context need it set before they run.
 */
package app.device;

import android.content.ContentResolver;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;

import core.CoreInitializer;
import logging.Logger;

public final class NetworkUtils {
    /**
     * Returns an empty string only if the lookup throws; otherwise it returns whatever the
     * settings lookup yields.
     */
    public static String getAndroidId() {
        String deviceId = "";
        try {
            ContentResolver cr = CoreInitializer.context.getContentResolver();
            deviceId = Settings.System.getString(cr, Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            Logger.d(e.toString());
        }

        return deviceId;
    }

    /**
     * Every source catches its own failures and turns them into an empty or placeholder value, so
     * the method returns an empty string rather than throwing when all sources fail.
     */
    public static String getMacAddress() {

        String mac = getEthernetMac();
        if (isValidMac(mac)) {
            return mac;
        }

        mac = getWlanMac();
        if (isValidMac(mac)) {
            return mac;
        }

        // Third source: the hardware address of the interface that owns the first usable IPv4
        // address. Any failure sets the placeholder, which isValidMac rejects, so the Wi-Fi step
        // still runs.
        try {
            mac = "";
            InetAddress ip = null;
            try {
                Enumeration<NetworkInterface> enumeration = NetworkInterface.getNetworkInterfaces();
                while (enumeration.hasMoreElements()) {
                    NetworkInterface nif = enumeration.nextElement();
                    if (!nif.isUp()) {
                        continue;
                    }
                    Enumeration<InetAddress> inetAddresses = nif.getInetAddresses();
                    while (inetAddresses.hasMoreElements()) {
                        ip = inetAddresses.nextElement();
                        // 过滤掉ipv6和回环地址
                        if (!ip.isLoopbackAddress() && (ip.getHostAddress().indexOf(58) < 0)) {
                            break;
                        }
                        // Reset after each rejected address, so an interface with no usable
                        // address leaves ip null and the outer loop moves on to the next
                        // interface.
                        ip = null;
                    }
                    if (ip != null) {
                        break;
                    }
                }
            } catch (SocketException e) {
                e.printStackTrace();
            }
            if (ip != null) {
                NetworkInterface ne = NetworkInterface.getByInetAddress(ip);
                if (ne != null) {
                    byte[] macByte = ne.getHardwareAddress();
                    if (macByte != null && macByte.length > 0) {
                        StringBuilder sb = new StringBuilder();
                        for (byte b : macByte) {
                            // %02x on a byte prints its unsigned value as two digits; for example,
                            // -86 becomes aa and 10 becomes 0a.
                            sb.append(String.format("%02x", b));
                        }
                        mac = sb.toString();
                    } else {
                        // All-zero placeholder for an interface without a hardware address;
                        // isValidMac treats it as no result.
                        mac = "02:00:00:00:00:00";
                    }
                } else {
                    mac = "02:00:00:00:00:00";
                }
            } else {
                mac = "02:00:00:00:00:00";
            }
        } catch (Exception e) {
            e.printStackTrace();
            mac = "02:00:00:00:00:00";
        }

        if (isValidMac(mac)) {
            return mac;
        }

        // Last source: the MAC the Wi-Fi manager reports, with colons removed to match the other
        // formats.
        try {
            mac = "";
            WifiManager wifiManager = (WifiManager) CoreInitializer.context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null) {
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                if (wifiInfo != null) {
                    String macString = wifiInfo.getMacAddress();
                    if (!TextUtils.isEmpty(macString)) {
                        mac = macString.replaceAll(":", "");
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            mac = "";
        }

        // Only the Wi-Fi value can reach here; it is returned when valid, and otherwise the method
        // ends with an empty string.
        if (isValidMac(mac)) {
            return mac;
        }

        if (isValidMac(mac)) {
            return mac;
        } else {
            return "";
        }
    }

    /**
     * Reads the whole file as UTF-8 and keeps only the final line; an empty file or any read error
     * gives null.
     */
    public static String readLastLine(String filePath) {
        String lastLine = null;
        try {
            FileInputStream fis = new FileInputStream(filePath);
            InputStreamReader streamReader = new InputStreamReader(fis, "UTF-8");
            BufferedReader bufferedReader = new BufferedReader(streamReader);

            String line = null;
            while ((line = bufferedReader.readLine()) != null) {
                lastLine = line;
            }

            bufferedReader.close();
            streamReader.close();
            fis.close();
            return lastLine;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lastLine;
    }

    /**
     * Matches the interface name eth0 ignoring case and returns the hex address of the first such
     * interface with a non-empty hardware address; otherwise it returns an empty string, including
     * when enumeration throws.
     */
    public static String getEthernetMac() {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces.hasMoreElements()) {
                NetworkInterface networkInterface = interfaces.nextElement();
                if ((networkInterface != null) && (networkInterface.getName().equalsIgnoreCase("eth0"))) {
                    byte[] macByte = networkInterface.getHardwareAddress();
                    if (macByte != null && macByte.length > 0) {
                        StringBuilder sb = new StringBuilder();
                        for (byte b : macByte) {
                            sb.append(String.format("%02x", b));
                        }
                        return sb.toString();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d(e.getLocalizedMessage());
        }
        return "";
    }

    /**
     * Same search as getEthernetMac but for wlan0, except that errors are only printed, not
     * logged.
     */
    public static String getWlanMac() {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces.hasMoreElements()) {
                NetworkInterface networkInterface = interfaces.nextElement();
                if ((networkInterface != null) && (networkInterface.getName().equalsIgnoreCase("wlan0"))) {
                    byte[] macByte = networkInterface.getHardwareAddress();
                    if (macByte != null && macByte.length > 0) {
                        StringBuilder sb = new StringBuilder();
                        for (byte b : macByte) {
                            sb.append(String.format("%02x", b));
                        }
                        return sb.toString();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Rejects only empty input and the all-zero placeholder, with or without colons; any other
     * non-empty string passes without a format check.
     */
    public static boolean isValidMac(String mac) {
        if (TextUtils.isEmpty(mac)) {
            return false;
        }

        if ("020000000000".equals(mac.replace(":", ""))) {
            return false;
        }

        return true;
    }

    /**
     * Returns the address file contents of the first wlan interface, in sorted name order, whose
     * file yields a non-empty line, in whatever form that file holds it.
     */
    public static String getWlanMacFromProc() {

        final String fileName = "/proc/net/dev";

        FileInputStream fis = null;
        InputStreamReader streamReader = null;
        BufferedReader bufferedReader = null;
        ArrayList<String> ethList = new ArrayList<String>();
        String mac = "";

        try {
            String line = null;
            fis = new FileInputStream(fileName);
            streamReader = new InputStreamReader(fis, "UTF-8");
            bufferedReader = new BufferedReader(streamReader);

            while ((line = bufferedReader.readLine()) != null) {
                // Interface names precede the colon on each line; every colon-separated piece
                // containing eth or wlan is collected after trimming.
                String[] tmp = line.split(":");

                // 获取以太网接口
                for (int i = 0; i < tmp.length; i++) {
                    if (tmp[i].contains("eth") || tmp[i].contains("wlan")) {
                        ethList.add(tmp[i].trim());
                    }
                }
            }

            // Plain string order, so wlan0 comes before wlan1, but wlan10 also sorts before wlan2.
            Collections.sort(ethList);

            // 获取mac地址
            for (String str : ethList) {
                if (str.contains("wlan")) {
                    String macFilePath = "/sys/class/net/" + str + "/address";
                    // readLastLine gives null for an unreadable file. The loop then moves on, but
                    // if no later candidate succeeds, the method returns that null instead of an
                    // empty string.
                    mac = readLastLine(macFilePath);
                    if (!TextUtils.isEmpty(mac)) {
                        break;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
                if (streamReader != null) {
                    streamReader.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }

        return mac;
    }

    /**
     * Same scan as getWlanMacFromProc, but picks interfaces whose name contains Keyword. Only
     * names already containing eth or wlan are candidates, so a keyword matching none of them
     * returns an empty string. A null Keyword throws inside the try and also ends with an empty
     * string.
     */
    public static String getMacFromInterface(String Keyword) {

        final String fileName = "/proc/net/dev";

        FileInputStream fis = null;
        InputStreamReader streamReader = null;
        BufferedReader bufferedReader = null;
        ArrayList<String> ethList = new ArrayList<String>();
        String mac = "";

        try {
            String line = null;
            fis = new FileInputStream(fileName);
            streamReader = new InputStreamReader(fis, "UTF-8");
            bufferedReader = new BufferedReader(streamReader);

            while ((line = bufferedReader.readLine()) != null) {
                String[] tmp = line.split(":");

                // 获取以太网接口
                for (int i = 0; i < tmp.length; i++) {
                    if (tmp[i].contains("eth") || tmp[i].contains("wlan")) {
                        ethList.add(tmp[i].trim());
                    }
                }
            }

            Collections.sort(ethList);

            // 获取mac地址
            for (String str : ethList) {
                if (str.contains(Keyword)) {
                    String macFilePath = "/sys/class/net/" + str + "/address";
                    mac = readLastLine(macFilePath);
                    if (!TextUtils.isEmpty(mac)) {
                        break;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
                if (streamReader != null) {
                    streamReader.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }

        return mac;

    }

}
