/*
 * Reads typed values from AppConfig by their string keys, each with a default used when the key is
 * absent. The class keeps no state of its own beyond the singleton. Several getters are synonyms
 * that only forward to another getter. As a result, the language, socket barcode flag, protocol,
 * server address, second screen flag and capture flag each have one stored key behind several
 * method names.
 */
package settings;

import config.AppConfig;

/**
 * Typed settings read from AppConfig. The socket protocol getters return the spinner position + 1
 * (1 = none chosen); EnumOrdinals/EnumUnboxing/InputContentListener.checkState turn it back.
 */
public class AppSettings {
    private static AppSettings instance;

    public static synchronized AppSettings getInstance() {
        if (instance == null) {
            instance = new AppSettings();
        }
        return instance;
    }

    private static AppConfig config() {
        return AppConfig.getInstance();
    }

    /** 0 zh, 1 zh-TW, 2 en, 3 ja, 4 es, 5 pt, 6 de, 7 tr, 8 fr. */
    public static int getLanguage() {
        return config().getInt("LANGUAGE", 0);
    }

    public static int getLocale() {
        return getLanguage();
    }

    public int getLetterMode() {
        return getLanguage();
    }

    /** The preset voices follow the language. */
    public int getVoiceIndex() {
        return getLanguage();
    }

    public boolean isSocketBarcodeEnabled() {
        return config().getBoolean("ENABLE_RECEIVE_BARCODE_FROM_SOCKET", false);
    }

    public boolean isNetworkBarcodeEnabled() {
        return isSocketBarcodeEnabled();
    }

    public int getSocketBarcodeProtocol() {
        // The value is stored as a zero-based spinner position, and the +1 shifts it. A missing
        // key (default 0) therefore reads as 1, and a stored 1 reads as 2.
        return config().getInt("SOCKET_BARCODE_TRANSFER_PROTOCOL", 0) + 1;
    }

    public int getSocketBarcodeTransferProtocol() {
        return getSocketBarcodeProtocol();
    }

    public int getTransferProtocol() {
        return getSocketBarcodeProtocol();
    }

    /** Scanning needs the socket feed: it is on with the socket protocol (position 1). */
    public boolean isNetworkRequired() {
        // Subtracting 1 recovers the spinner position. A stored position 1 reads as 2 from the
        // getter and passes the test, while position 0 or a missing key reads as 1 and fails. With
        // the socket barcode feature off, the result is always false.
        return isSocketBarcodeEnabled() && getTransferProtocol() - 1 == 1;
    }

    public String getSocketBarcodeServerIp() {
        // String values are read through the prefs field directly, with an empty string as the
        // default when nothing is stored.
        return config().prefs.getString("SOCKET_BARCODE_TRANSFER_SERVER_IP", "");
    }

    public String getSocketBarcodeIp() {
        return getSocketBarcodeServerIp();
    }

    public String getServerIp() {
        return getSocketBarcodeServerIp();
    }

    public boolean isOutputSecondScreen() {
        return config().getBoolean("OUTPUT_SECOND_SCREEN", false);
    }

    public boolean isSecondScreenEnabled() {
        return isOutputSecondScreen();
    }

    public boolean isRecordVideo() {
        return config().getBoolean("RECORD_VIDEO", false);
    }

    public boolean isCaptureEnabled() {
        return isRecordVideo();
    }

    public boolean isTurnOffDetectionDuringPayment() {
        return config().getBoolean("TURN_OFF_DETECTION_DURING_PAYMENT", false);
    }

    public String getTextOnPayment() {
        return config().prefs.getString("TEXT_ON_PAYMENT_BUTTON", "");
    }

    public String getTextOnGoToCart() {
        return config().prefs.getString("TEXT_ON_GO_TO_CART_BUTTON", "");
    }

    public boolean isRemoteEnabled() {
        return config().getBoolean("ENABLE_REMOTE", false);
    }

    public String getRemoteHost() {
        return config().prefs.getString("REMOTE_HOST", "");
    }

    public String getRemoteKey() {
        return config().prefs.getString("REMOTE_KEY", "");
    }
}
