/*
 * Gathers static helpers that other classes call without an instance. Licence state flows from
 * saveKeys, which downloads the key files, into x(), which verifies them, sets activation and
 * mirrors it into MyApplication.ossReady; u0() then reads activation. The barcode helpers read
 * their rules from AppConfig preferences and MyApplication.systemConfig at each call, so setting
 * changes apply at once. k() and q0() share the recursive zipInto, so both produce the entry
 * layout that s0() unpacks.
 */
package androidx.activity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.minevo.common.security.KeyVerifier;
import com.minevo.pelsatec.MyApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import app.network.HttpClients;
import app.state.BarcodeConfiguration;
import config.AppConfig;
import io.reactivex.rxjava3.schedulers.Schedulers;
import logging.Logger;
import okhttp3.Request;
import okhttp3.Response;

/** The app's shared helpers: the application contexts, the licence check, dates, zips and copies. */
public class n_2 {
    /** The application context, for the OSS client and for the preferences. */
    public static Context a, b;
    public static n_2 O;

    /** Result of the last licence check: 0 when this device's licence verified. */
    public static int activation = -1;

    /**
     * Licence check: 0 when this device's key files (SSL/wmkey.wm, SSL/prikey.pem) verify, else an
     * error code.
     */
    public static int x() {
        // b must be set before this runs, since both key paths are resolved under its external
        // files folder.
        File ssl = b.getExternalFilesDir("SSL");
        // Any failed verification yields 1001, and the same result sets ossReady, so ossReady
        // follows each check's outcome.
        activation = KeyVerifier.verify(new File(ssl, "wmkey.wm"), new File(ssl, "prikey.pem")) ? 0 : 1001;
        MyApplication.ossReady = activation == 0;
        return activation;
    }

    /** Saves the two key files a registration hands out into SSL (off the main thread), then runs x(). */
    public static void saveKeys(String wmKeyUrl, String privateKeyUrl) {
        // The work runs on RxJava's io scheduler, so saveKeys returns at once and activation
        // changes only when x() runs at the end.
        Schedulers.io().scheduleDirect(() -> {
            File ssl = b.getExternalFilesDir("SSL");
            String[][] keys = {{wmKeyUrl, "wmkey.wm"}, {privateKeyUrl, "prikey.pem"}};
            for (String[] key : keys) {
                // A failed download or write is logged and the loop goes on to the next key, so
                // x() still runs and re-checks whatever files are now in place.
                try (Response response = HttpClients.getClient().newCall(new Request.Builder().url(key[0]).build()).execute();
                     OutputStream out = new FileOutputStream(new File(ssl, key[1]))) {
                    out.write(response.body().bytes());
                } catch (IOException e) {
                    Logger.error(e.toString());
                }
            }
            x();
        });
    }

    /** Activation status: 0 when active. */
    public static int u0() {
        return activation;
    }

    /** The recording start barcode: the setting RECORD_START_BARCODE, which has none by default. */
    public static boolean s(String barcode) {
        // barcode must not be null, as equals is called on it.
        return barcode.equals(AppConfig.getInstance().prefs.getString("RECORD_START_BARCODE", ""));
    }

    /** The recording stop barcode: the setting RECORD_STOP_BARCODE, which has none by default. */
    public static boolean t(String barcode) {
        return barcode.equals(AppConfig.getInstance().prefs.getString("RECORD_STOP_BARCODE", ""));
    }

    /**
     * A fresh-food barcode's code: the PLU at the 1-based positions pluStartingPosition to
     * pluStoppingPosition (both included) of the first barcode configuration whose length and
     * prefix the barcode has; "" for any other barcode.
     */
    public static String v(String barcode) {
        List<BarcodeConfiguration> configurations = MyApplication.systemConfig.getBarcodeConfigurations();
        if (configurations != null) {
            for (BarcodeConfiguration configuration : configurations) {
                // Configurations are tried in list order, so the first match wins. Example:
                // "2012345000000" with length 13, prefix "2", start 2 and stop 6 gives
                // substring(1, 6), that is "01234".
                if (barcode.length() == configuration.barcodeLength && barcode.startsWith(configuration.barcodePrefix)) {
                    return barcode.substring(configuration.pluStartingPosition - 1, configuration.pluStoppingPosition);
                }
            }
        }
        return "";
    }

    /** Today as "yyyy-MM-dd" (also the name of the day's log file). */
    public static String N() {
        // A fresh formatter per call means none is shared between threads; Locale.US keeps ASCII
        // digits whatever the device locale.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    /** A time as "yyyy-MM-dd HH:mm:ss". */
    public static String K(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(time));
    }

    /** A deep copy through a Parcel. */
    public static <T extends Parcelable> T B(T value) {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeParcelable(value, 0);
            // Reading must start from position 0, where writeParcelable put the class name
            // followed by the value's data.
            parcel.setDataPosition(0);
            return parcel.readParcelable(value.getClass().getClassLoader());
        } finally {
            parcel.recycle();
        }
    }

    /** Zips a folder into parent/<folder name>.zip; returns the zip's path, or "" on failure. */
    public static String k(String folder, String parent) {
        File dir = new File(folder);
        // Example: folder /data/logs with parent /data gives /data/logs.zip, whose entries all
        // start with logs/.
        File zip = new File(parent, dir.getName() + ".zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            zipInto(out, dir, dir.getName());
            return zip.getAbsolutePath();
        } catch (IOException e) {
            return "";
        }
    }

    private static void zipInto(ZipOutputStream out, File file, String name) throws IOException {
        File[] children = file.listFiles();
        // listFiles is null for a plain file or a path that cannot be listed, which is copied as a
        // single entry.
        if (children == null) {
            out.putNextEntry(new ZipEntry(name));
            try (InputStream in = new FileInputStream(file)) {
                in.transferTo(out);
            }
            out.closeEntry();
            return;
        }
        // Each folder gets an entry ending in "/", so empty folders survive; children follow with
        // paths joined by "/".
        out.putNextEntry(new ZipEntry(name + "/"));
        out.closeEntry();
        for (File child : children) {
            zipInto(out, child, name + "/" + child.getName());
        }
    }

    /** Zips one file into the stream, and closes it. */
    public static void q0(String file, OutputStream stream) throws IOException {
        // Closing the ZipOutputStream writes the archive's end and also closes the caller's
        // stream.
        try (ZipOutputStream out = new ZipOutputStream(stream)) {
            zipInto(out, new File(file), new File(file).getName());
        }
    }

    /** Unzips into a folder. */
    public static void s0(String zip, String destDir) throws IOException {
        File root = new File(destDir);
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            // Parent folders are created per file because an archive need not list a folder entry
            // before its files.
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                File target = new File(root, entry.getName());
                if (entry.isDirectory()) {
                    target.mkdirs();
                } else {
                    target.getParentFile().mkdirs();
                    try (OutputStream out = new FileOutputStream(target)) {
                        // transferTo stops at the end of the current entry, as ZipInputStream
                        // reports end of stream there.
                        in.transferTo(out);
                    }
                }
            }
        }
    }
}
