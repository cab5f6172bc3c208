/*
 * Sets up process-wide state when the app starts and keeps it in public static fields for the rest
 * of the program. onCreate runs in a fixed order: logging and crash reporting, then configuration
 * stores and the Room database, a default language, the object storage client, the crash handler
 * and background jobs, and finally system and device settings, expired scan records and the LED.
 * Several blocks run only while a static guard field is null, and each such block sets that field.
 * loadSystemConfig builds systemConfig from a one-time JSON default or from saved preference
 * strings. initPosSetting falls back to a per-model preset when no device setting is saved.
 */
package com.minevo.pelsatec;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.activity.n_2;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.elvishew.xlog.LogConfiguration;
import com.elvishew.xlog.LogLevel;
import com.elvishew.xlog.XLog;
import com.elvishew.xlog.flattener.ClassicFlattener;
import com.elvishew.xlog.printer.AndroidPrinter;
import com.elvishew.xlog.printer.file.FilePrinter;
import com.elvishew.xlog.printer.file.backup.FileSizeBackupStrategy;
import com.elvishew.xlog.printer.file.naming.DateFileNameGenerator;
import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.tencent.bugly.Bugly;
import com.minevo.common.model.PosSetting;
import com.minevo.common.security.AccessValue;
import com.minevo.data.database.db.AppDatabase;
import com.minevo.pelsatec.entitiy.DefaultConfig;
import com.minevo.pelsatec.entitiy.SystemConfigInfo;
import com.minevo.pelsatec.job.ExpiredFileCleanJob;
import com.minevo.pelsatec.job.ServerCommandJob;
import com.minevo.pelsatec.job.SocketTransferBarcodeJob;
import com.minevo.pelsatec.job.UpdateCropCoordinateJob;
import com.minevo.pelsatec.job.UpgradeOhcJob;
import com.minevo.pelsatec.thirdparty.led.factory.LEDFactory;

import java.io.File;
import java.util.Locale;

import config.AppConfig;
import core.CoreInitializer;
import crash.CrashReporter;
import device.DeviceManager;
import json.JsonHelper;
import okhttp3.OkHttpClient;
import oss.OssManager;
import pos.PosPresets;
import app.prefs.AppPrefs;
import app.prefs.PrefsCache;
import settings.AppSettings;
import startup.StartupInit;
import app.store.InstanceHolder;
import app.store.ScanRecordStore;
import work.WorkScheduler;
import logging.Logger;
import toast.ToastUtil;

/**
 * Registered in onCreate as the process's default uncaught-exception handler, so uncaughtException
 * below sees crashes on any thread that has no handler of its own.
 */
public class MyApplication extends Application implements Thread.UncaughtExceptionHandler {

    public static boolean serviceStarted;
    public static boolean bugReportReady, ossReady, databaseReady, jobsScheduled;
    /**
     * Set first in onCreate. loadSystemConfig reads string resources through it, so calling that
     * method before onCreate can fail and fall into its catch.
     */
    public static Context appContext;
    public static boolean coreInitialized;
    /** While true, a miss-scan check skips its task (a barcode is being received); nothing sets it yet. */
    public static volatile boolean receivingBarcode;

    /**
     * Replaced with a new object on every loadSystemConfig call rather than updated, so a caller
     * holding an earlier reference keeps the old values. After the first call it is never null,
     * since each path, including the catch, assigns a fresh instance.
     */
    public static SystemConfigInfo systemConfig;

    /**
     * Null until initPosSetting runs. Afterwards it holds either the saved setting or a preset
     * built for this device model.
     */
    public static PosSetting posSetting;

    /** The default handler found at start (the platform's, or the crash reporter's); null if none. */
    private Thread.UncaughtExceptionHandler previousHandler;
    /**
     * The steps below run in order because later ones read what earlier ones set; for example,
     * loadSystemConfig uses appContext, AppConfig and AppDatabase.instance, all created above it.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this.getApplicationContext();

        //日志相关配置
        if (CoreInitializer.context == null) {
            // Everything in this block, including log setup, runs only while
            // CoreInitializer.context is still null, and the block sets it, so a second pass in
            // the same process skips it.
            CoreInitializer.context = getApplicationContext();
            // Every level is logged under one tag, with thread info and one line of stack trace.
            LogConfiguration logConfig = new LogConfiguration.Builder()
                    .logLevel(LogLevel.ALL)
                    .tag("WmService")
                    .enableThreadInfo()
                    .enableStackTrace(1)
                    .build();
            //日志文件目录：外部存储可用时放在外部 Log 目录，否则放在内部 Log 目录
            FilePrinter filePrinter = new FilePrinter.Builder((Environment.getExternalStorageState().equals("mounted")
                    ? new File(CoreInitializer.context.getExternalFilesDir("Log").getPath() + "/")
                    : new File(CoreInitializer.context.getFilesDir().getPath() + "/Log/")).getAbsolutePath())
                    .fileNameGenerator(new DateFileNameGenerator())
                    .backupStrategy(new FileSizeBackupStrategy(52428800L))
                    .flattener(new ClassicFlattener())
                    .build();
            // Each log line goes both to logcat and to a file. Files go under the app's external
            // files dir for "Log" when external storage reports "mounted", otherwise under Log/ in
            // the internal files dir. They are named by date and backed up once a file reaches
            // 52428800 bytes (50 MiB).
            XLog.init(logConfig, new AndroidPrinter(), filePrinter);
            // If the package lookup fails, the header shows an empty version name and version code
            // 0 instead of stopping startup.
            String versionName = "";
            int versionCode;
            try {
                PackageInfo packageInfo = CoreInitializer.context.getPackageManager().getPackageInfo(CoreInitializer.context.getPackageName(), 0);
                versionName = packageInfo.versionName;
                versionCode = packageInfo.versionCode;
            } catch (PackageManager.NameNotFoundException ex) {
                ex.printStackTrace();
                versionCode = 0;
            }
            // Written once per start so the logs show which locale, device and app build produced
            // them.
            XLog.i("\n>>>>>>>>>>>>>>>> File Header >>>>>>>>>>>>>>>>\nLanguage           :"
                    + Locale.getDefault().getLanguage() + "\nDevice Manufacturer: " + Build.MANUFACTURER
                    + "\nDevice Brand       : " + Build.BRAND + "\nDevice Model       : " + Build.MODEL
                    + "\nAndroid Version    : " + Build.VERSION.RELEASE + "\nAndroid SDK        : "
                    + Build.VERSION.SDK_INT + "\nAndroid HARDWARE   : " + Build.HARDWARE + "\nAndroid DEVICE     : "
                    + Build.DEVICE + "\nApp VersionName    : " + versionName + "\nApp VersionCode    : " + versionCode
                    + "\n<<<<<<<<<<<<<<<< File Header <<<<<<<<<<<<<<<<\n\n");
            // The cast relies on the application context being this Application object.
            Application application = (Application) CoreInitializer.context;
            ToastUtil.init(application);
            // Double-checked locking: the unsynchronised test skips the lock in the common case,
            // and the second test under the lock keeps two threads from both creating a
            // DeviceManager.
            if (DeviceManager.instance == null) {
                synchronized (DeviceManager.class) {
                    if (DeviceManager.instance == null) {
                        DeviceManager.instance = new DeviceManager(CoreInitializer.context);
                    }
                }
            }
            // Takes the third entry of the access values; entries 0 and 1 feed the object storage
            // credentials further down.
            Bugly.init(CoreInitializer.context, AccessValue.getAllAccessValue()[2], false);
        }

        // Runs only while n_2.b is null, and the block stores this in n_2.b, so the config stores
        // and the database are set up at most once per process.
        if (n_2.b == null) {
            n_2.b = this;
            synchronized (AppConfig.class) {
                AppConfig.instance = new AppConfig(this);
            }
            AppPrefs.store = PrefsCache.getInstance();
            Context databaseContext = n_2.b;
            if (AppPrefs.instance == null) {
                AppPrefs.instance = new AppPrefs(0);
            }
            // Uses the same double-checked pattern as DeviceManager. The database gets the four
            // listed migrations covering versions 1 through 5, allows main-thread queries, is
            // dropped and rebuilt only on a downgrade, and uses TRUNCATE journal mode.
            if (AppDatabase.instance == null) {
                synchronized (AppDatabase.class) {
                    if (AppDatabase.instance == null) {
                        AppDatabase.instance = Room.databaseBuilder(databaseContext, AppDatabase.class, "WmAceLP.db")
                                .addMigrations(AppDatabase.migration1To2, AppDatabase.migration2To3, AppDatabase.migration3To4, AppDatabase.migration4To5)
                                .allowMainThreadQueries()
                                .fallbackToDestructiveMigrationOnDowngrade()
                                .setJournalMode(RoomDatabase.JournalMode.TRUNCATE)
                                .build();
                    }
                }
            }
        }

        // getClass() discards its result; the call only makes getInstance run, and it would throw
        // NullPointerException if that returned null. The same pattern recurs throughout this
        // class.
        AppSettings.getInstance().getClass();
        // Picks a first-run language only when no LANGUAGE value is stored, with -1 marking
        // absence. For example, a system language of "zh" or an empty one gives defaultLang 1, and
        // 0 is passed with the key. "en" gives defaultLang 0, and 2 is passed.
        if (AppConfig.getInstance().getInt("LANGUAGE", -1) == -1) {
            final String sysLang = Locale.getDefault().getLanguage();
            int defaultLang = (TextUtils.isEmpty(sysLang) || sysLang.toLowerCase().contains("zh")) ? 1 : 0;
            AppSettings.getInstance().getClass();
            AppConfig instance = AppConfig.getInstance();
            instance.putInt(defaultLang == 0 ? 2 : 0, "LANGUAGE");
        }

        // Runs only while n_2.a is null, and the block sets it, so the storage client is built
        // once. Entries 0 and 1 of the access values become the key id and secret of a plain-text
        // credential provider.
        if (n_2.a == null) {
            n_2.a = getApplicationContext();
            StartupInit.init();
            String[] allAccessValue = AccessValue.getAllAccessValue();
            OssManager ossManager = OssManager.getInstance();
            String accessKeyId = allAccessValue[0];
            String accessKeySecret = allAccessValue[1];
            ossManager.getClass();
            // The client allows at most 2 requests at once, with a 50 s socket timeout and a 10 s
            // connect timeout (values in milliseconds). It caps logs at 3 MiB, retries once,
            // enables HTTP DNS, skips CRC64 checks and follows redirects, all over a default
            // OkHttp client.
            ClientConfiguration configuration = new ClientConfiguration();
            configuration.setMaxConcurrentRequest(2);
            configuration.setSocketTimeout(50000);
            configuration.setConnectionTimeout(10000);
            configuration.setMaxLogSize(3145728L);
            configuration.setMaxErrorRetry(1);
            configuration.setHttpDnsEnable(true);
            configuration.setCheckCRC64(false);
            configuration.setFollowRedirectsEnable(true);
            configuration.setOkHttpClient(new OkHttpClient.Builder().build());
            OSSPlainTextAKSKCredentialProvider provider = new OSSPlainTextAKSKCredentialProvider(accessKeyId, accessKeySecret);
            // The endpoint comes from the OSS_ENDPOINT entry in AppConfig's preferences, with a
            // local fallback when none is saved.
            ossManager.ossClient = new OSSClient(n_2.a, AppConfig.getInstance().prefs.getString("OSS_ENDPOINT", "http://127.0.0.1:8090"), provider, configuration);
        }

        String crashTag = CrashReporter.tag;
        // Unlike the earlier version lookup, a failure here is rethrown and aborts startup. The
        // version info joins name and code with no separator; for example, "1.2" and 7 give
        // "1.27".
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            CrashReporter.versionInfo = packageInfo.versionName + packageInfo.versionCode;
            CrashReporter.callback = new CrashReporter.Callback(this);
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
        CrashReporter crashReporter = new CrashReporter();
        crashReporter.enabled = true;
        crashReporter.debug = false;
        // Installed after Bugly.init, so it replaces any default handler set before this point.
        // uncaughtException below writes the log, then passes the crash on to that handler.
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);

        //异步任务调度
        WorkScheduler scheduler;
        // Creates the scheduler once under the class lock and reuses the same instance afterwards.
        synchronized (WorkScheduler.class) {
            if (WorkScheduler.instance == null) {
                WorkScheduler.instance = new WorkScheduler();
            }
            scheduler = WorkScheduler.instance;
        }
        Context context = appContext;
        scheduler.getClass();
        String device = Build.DEVICE;
        if (!TextUtils.isEmpty(device) && !device.contains("3568")) {
            device.contains("3288");
        }
        // WorkManager.initialize throws IllegalStateException if WorkManager is already
        // initialised in this process, so this must be its only initialisation. The scheduler
        // keeps the instance obtained for the calls below.
        Configuration workConfiguration = new Configuration.Builder().build();
        WorkManager.initialize(context, workConfiguration);
        scheduler.workManager = WorkManager.getInstance(context);
        // Three jobs are scheduled as periodic work and two as one-off delayed work. The numbers
        // are passed to WorkScheduler as they stand.
        scheduler.schedulePeriodicWork(15, ServerCommandJob.class);
        scheduler.schedulePeriodicWork(60, UpdateCropCoordinateJob.class);
        scheduler.scheduleDelayedWork(15, SocketTransferBarcodeJob.class);
        scheduler.schedulePeriodicWork(15, ExpiredFileCleanJob.class);
        scheduler.scheduleDelayedWork(60, UpgradeOhcJob.class);

        if (n_2.O == null) {
            n_2.O = new n_2();
        }
        // Config must be loaded before the LED check below, which reads systemConfig.
        loadSystemConfig();
        initPosSetting();  //设备配置
        ScanRecordStore.getInstance().getClass();
        // Expired scan records are cleared on every start, after the database and config are in
        // place.
        ScanRecordStore.clearExpiredData();

        // The LED is initialised only when the config enables it and the factory returns a device.
        // On the path that imports DEFAULT_CONFIG, loadSystemConfig does not set the LED flag, so
        // it keeps SystemConfigInfo's default.
        if (systemConfig.isEnableLED()) {
            if (LEDFactory.getInstance().getLed() != null) {
                LEDFactory.getInstance().getLed().init();
            }
        }
    }

    //全局异常写入日志
    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // The thread name is the log message, or an empty string if the name is empty; the
        // throwable is logged with it.
        String name = thread.getName();
        XLog.e(name != null && name.length() != 0 ? name : "", throwable);
        // Passing the crash on to the handler saved in onCreate lets that handler finish the crash
        // handling. With none saved, the exception is only logged and this method returns.
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, throwable);
        }
    }

    /**
     * 加载配置信息
     */
    public static void loadSystemConfig() {
        // There are two paths. If DEFAULT_CONFIG holds JSON, its values are copied into a new
        // systemConfig and written back as preference strings; DEFAULT_CONFIG is then emptied so
        // later calls take the second path, which rebuilds systemConfig from those strings. Any
        // exception, such as bad JSON or an unparsable number, ends in the catch.
        try {
            AppPrefs.getInstance().getClass();
            String config = AppPrefs.getString("DEFAULT_CONFIG");
            if (!TextUtils.isEmpty(config)) {
                JsonHelper jsonParser = new JsonHelper();
                DefaultConfig defaultConfig = jsonParser.fromJson(DefaultConfig.class, config);
                systemConfig = new SystemConfigInfo();
                systemConfig.setPopWindow(defaultConfig.isPopWindow());
                AppPrefs.getInstance().getClass();
                // Booleans are stored as "1" or "0" and numbers as their String.valueOf text, the
                // forms the second path reads back. For example, popWindow true stores "1" under
                // POP_WINDOW, which the second path turns back into true.
                AppPrefs.putString("POP_WINDOW", defaultConfig.isPopWindow() ? "1" : "0");

                systemConfig.setUploadNormalScan(defaultConfig.isUploadNormalScan());
                AppPrefs.getInstance().getClass();
                AppPrefs.putString("UPLOAD_NORMAL_SCAN", defaultConfig.isUploadNormalScan() ? "1" : "0");

                // Speech and miss-scan come from the TTS_STATE and MISS_SCAN_STATE preferences,
                // not from the JSON, and are copied to TTL_SPEECH and MISS_SCAN. Any non-empty
                // value other than "1" counts as off. An empty value leaves both the flag and the
                // stored copy untouched.
                AppPrefs.getInstance().getClass();
                String state = AppPrefs.getString("TTS_STATE");
                if (!TextUtils.isEmpty(state)) {
                    if ("1".equals(state)) {
                        systemConfig.setSpeech(true);
                        AppPrefs.getInstance().getClass();
                        AppPrefs.putString("TTL_SPEECH", "1");
                    } else {
                        systemConfig.setSpeech(false);
                        AppPrefs.getInstance().getClass();
                        AppPrefs.putString("TTL_SPEECH", "0");
                    }
                }

                AppPrefs.getInstance().getClass();
                String scanState = AppPrefs.getString("MISS_SCAN_STATE");
                if (!TextUtils.isEmpty(scanState)) {
                    if ("1".equals(scanState)) {
                        systemConfig.setMissScan(true);
                        AppPrefs.getInstance().getClass();
                        AppPrefs.putString("MISS_SCAN", "1");
                    } else {
                        systemConfig.setMissScan(false);
                        AppPrefs.getInstance().getClass();
                        AppPrefs.putString("MISS_SCAN", "0");
                    }
                }
                systemConfig.setMissDialogAutoClose(defaultConfig.isMissDialogAutoClose());
                AppPrefs.getInstance().getClass();
                AppPrefs.putString("MISS_DIALOG_AUTO_CLOSE", defaultConfig.isMissDialogAutoClose() ? "1" : "0");

                systemConfig.setMissAdminOperate(defaultConfig.isMissAdminOperate());
                AppPrefs.getInstance().getClass();
                AppPrefs.putString("MISS_ADMIN_OPERATE", defaultConfig.isMissAdminOperate() ? "1" : "0");

                systemConfig.setMissDialogAutoCloseTime(defaultConfig.getMissDialogAutoCloseTime());
                AppPrefs.getInstance().getClass();
                AppPrefs.putString("MISS_DIALOG_AUTO_CLOSE_TIME", String.valueOf(defaultConfig.getMissDialogAutoCloseTime()));

                systemConfig.setMissScanVoice(defaultConfig.getMissScanVoice());
                AppPrefs.getInstance().getClass();
                AppPrefs.putString("MISS_SCAN_VOICE", String.valueOf(defaultConfig.getMissScanVoice()));

                systemConfig.setErrorScan(defaultConfig.isErrorScanOpen());
                AppPrefs.getInstance().getClass();
                AppPrefs.putString("ERROR_SCAN", defaultConfig.isErrorScanOpen() ? "1" : "0");

                systemConfig.setErrorAdminOperate(defaultConfig.isAdminOperate());
                AppPrefs.getInstance().getClass();
                AppPrefs.putString("ERROR_ADMIN_OPERATE", defaultConfig.isAdminOperate() ? "1" : "0");

                systemConfig.setErrorScanThreshold(defaultConfig.getErrorScanThreshold());
                AppPrefs.getInstance().getClass();
                AppPrefs.putString("ERROR_SCAN_THRESHOLD", String.valueOf(defaultConfig.getErrorScanThreshold()));

                systemConfig.setErrorScanVoice(defaultConfig.getErrorScanVoice());
                AppPrefs.getInstance().getClass();
                AppPrefs.putString("ERROR_SCAN_VOICE", String.valueOf(defaultConfig.getErrorScanVoice()));

                systemConfig.setDetectDurTime(defaultConfig.getDetectDurTime());
                AppPrefs.getInstance().getClass();
                AppPrefs.putString("DETECT_DUR_TIME", String.valueOf(defaultConfig.getDetectDurTime()));

                systemConfig.setDetectStayTime(defaultConfig.getDetectStayTime());
                AppPrefs.getInstance().getClass();
                AppPrefs.putString("DETECT_STAY_TIME", String.valueOf(defaultConfig.getDetectStayTime()));

                systemConfig.setObjectInThreshold(defaultConfig.getInThreshold());
                AppPrefs.getInstance().getClass();
                AppPrefs.putString("OBJECT_IN_THRESHOLD", String.valueOf(defaultConfig.getInThreshold()));

                systemConfig.setObjectOutThreshold(defaultConfig.getOutThreshold());
                AppPrefs.getInstance().getClass();
                AppPrefs.putString("OBJECT_OUT_THRESHOLD", String.valueOf(defaultConfig.getOutThreshold()));

                // The demo flag is only set here and is not written to preferences, so the second
                // path never restores it.
                systemConfig.setDemoVersion(defaultConfig.isDemoVersion());

                AppPrefs.getInstance().getClass();
                // Cleared last, so if anything above throws, the JSON stays stored and is imported
                // again on the next call, while the preference strings already written remain.
                AppPrefs.putString("DEFAULT_CONFIG", "");

            } else {
                // Each empty preference below gets a default string written back, but systemConfig
                // keeps SystemConfigInfo's own default for that field on this call. The written
                // value is only read on the next load. MISS_DIALOG_AUTO_CLOSE is the one
                // exception: it sets true and stores "1" together.
                systemConfig = new SystemConfigInfo();

                AppPrefs.getInstance().getClass();
                String popWindow = AppPrefs.getString("POP_WINDOW");
                if (!TextUtils.isEmpty(popWindow)) {
                    systemConfig.setPopWindow("1".equals(popWindow));
                } else {
                    AppPrefs.getInstance().getClass();
                    AppPrefs.putString("POP_WINDOW", "1");
                }

                AppPrefs.getInstance().getClass();
                // Keys with no default, like this one, are true only when the stored string is
                // exactly "1"; an empty value reads as false.
                systemConfig.setUploadNormalScan("1".equals(AppPrefs.getString("UPLOAD_NORMAL_SCAN")));

                AppPrefs.getInstance().getClass();
                systemConfig.setSpeech("1".equals(AppPrefs.getString("TTL_SPEECH")));

                AppPrefs.getInstance().getClass();
                String missScan = AppPrefs.getString("MISS_SCAN");
                if (!TextUtils.isEmpty(missScan)) {
                    systemConfig.setMissScan("1".equals(missScan));
                } else {
                    AppPrefs.getInstance().getClass();
                    AppPrefs.putString("MISS_SCAN", "1");
                }

                AppPrefs.getInstance().getClass();
                // Only an exactly empty string triggers the default here, rather than the
                // TextUtils.isEmpty test used for the other keys.
                if ("".equals(AppPrefs.getString("MISS_DIALOG_AUTO_CLOSE"))) {
                    systemConfig.setMissDialogAutoClose(true);
                    AppPrefs.getInstance().getClass();
                    AppPrefs.putString("MISS_DIALOG_AUTO_CLOSE", "1");
                } else {
                    AppPrefs.getInstance().getClass();
                    systemConfig.setMissDialogAutoClose("1".equals(AppPrefs.getString("MISS_DIALOG_AUTO_CLOSE")));
                }

                AppPrefs.getInstance().getClass();
                systemConfig.setMissAdminOperate("1".equals(AppPrefs.getString("MISS_ADMIN_OPERATE")));

                AppPrefs.getInstance().getClass();
                // Parsed with Long.parseLong, so a non-numeric string throws and sends the whole
                // load into the catch. The default written when empty is "3".
                String closeTime = AppPrefs.getString("MISS_DIALOG_AUTO_CLOSE_TIME");
                if (!TextUtils.isEmpty(closeTime)) {
                    systemConfig.setMissDialogAutoCloseTime(Long.parseLong(closeTime));
                } else {
                    AppPrefs.getInstance().getClass();
                    AppPrefs.putString("MISS_DIALOG_AUTO_CLOSE_TIME", "3");
                }

                AppPrefs.getInstance().getClass();
                String scanVice = AppPrefs.getString("MISS_SCAN_VOICE");
                if (!TextUtils.isEmpty(scanVice)) {
                    systemConfig.setMissScanVoice(scanVice);
                } else {
                    AppPrefs.getInstance().getClass();
                    // The default voice text comes from a string resource through appContext,
                    // which onCreate must have set.
                    AppPrefs.putString("MISS_SCAN_VOICE", appContext.getString(R.string.product_miss_scan_content));
                }

                AppPrefs.getInstance().getClass();
                systemConfig.setErrorScan("1".equals(AppPrefs.getString("ERROR_SCAN")));

                AppPrefs.getInstance().getClass();
                systemConfig.setErrorAdminOperate("1".equals(AppPrefs.getString("ERROR_ADMIN_OPERATE")));

                AppPrefs.getInstance().getClass();
                String errorScanThreshold = AppPrefs.getString("ERROR_SCAN_THRESHOLD");
                // For example, a stored "0.80" parses to 0.8f, while a missing value stores "0.80"
                // for the next load.
                if (!TextUtils.isEmpty(errorScanThreshold)) {
                    systemConfig.setErrorScanThreshold(Float.parseFloat(errorScanThreshold));
                } else {
                    AppPrefs.getInstance().getClass();
                    AppPrefs.putString("ERROR_SCAN_THRESHOLD", "0.80");
                }

                AppPrefs.getInstance().getClass();
                String errorScanVice = AppPrefs.getString("ERROR_SCAN_VOICE");
                if (!TextUtils.isEmpty(errorScanVice)) {
                    systemConfig.setErrorScanVoice(errorScanVice);
                } else {
                    AppPrefs.getInstance().getClass();
                    AppPrefs.putString("ERROR_SCAN_VOICE", appContext.getString(R.string.product_error_scan_content));
                }

                AppPrefs.getInstance().getClass();
                String detectTime = AppPrefs.getString("DETECT_DUR_TIME");
                // The test is the reverse of its neighbours' but has the same effect: empty stores
                // "400", and otherwise the value is parsed as a long.
                if (TextUtils.isEmpty(detectTime)) {
                    AppPrefs.getInstance().getClass();
                    AppPrefs.putString("DETECT_DUR_TIME", "400");
                } else {
                    systemConfig.setDetectDurTime(Long.parseLong(detectTime));
                }

                AppPrefs.getInstance().getClass();
                String stayTime = AppPrefs.getString("DETECT_STAY_TIME");
                if (!TextUtils.isEmpty(stayTime)) {
                    systemConfig.setDetectStayTime(Long.parseLong(stayTime));
                } else {
                    AppPrefs.getInstance().getClass();
                    AppPrefs.putString("DETECT_STAY_TIME", "400");
                }

                AppPrefs.getInstance().getClass();
                String inThreshold = AppPrefs.getString("OBJECT_IN_THRESHOLD");
                if (!TextUtils.isEmpty(inThreshold)) {
                    systemConfig.setObjectInThreshold(Float.parseFloat(inThreshold));
                } else {
                    AppPrefs.getInstance().getClass();
                    AppPrefs.putString("OBJECT_IN_THRESHOLD", "0.16");
                }

                AppPrefs.getInstance().getClass();
                String outThreshold = AppPrefs.getString("OBJECT_OUT_THRESHOLD");
                if (!TextUtils.isEmpty(outThreshold)) {
                    systemConfig.setObjectOutThreshold(Float.parseFloat(outThreshold));
                } else {
                    AppPrefs.getInstance().getClass();
                    AppPrefs.putString("OBJECT_OUT_THRESHOLD", "0.10");
                }
                // These settings live in AppConfig rather than AppPrefs, and each has its own
                // default when unset: for example, occlusion on, LED off, COM index 4 and baud
                // rate index 3.
                systemConfig.setOcclusionFunction(AppConfig.getInstance().getBoolean("ENABLE_FUNCTION_OCCLUSION", true));
                systemConfig.setOcclusionToast(AppConfig.getInstance().getBoolean("ENABLE_OCCLUSION_TOAST", true));
                systemConfig.setEnablePresetVoice(AppConfig.getInstance().getBoolean("PRESET_VOICE", false));
                systemConfig.setEnableLED(AppConfig.getInstance().getBoolean("ENABLE_LED", false));
                systemConfig.setTimeRedLEDIndex(AppConfig.getInstance().getInt("TIME_LED_RED", 4));
                systemConfig.setManufacturerLEDIndex(AppConfig.getInstance().getInt("LED_MANUFACTURER", 0));
                systemConfig.setComIndex(AppConfig.getInstance().getInt("COM", 4));
                systemConfig.setComBaudrateIndex(AppConfig.getInstance().getInt("COM_BAUDRATE", 3));
                InstanceHolder.getInstance().getClass();
                // Reads all barcode configurations straight from the Room database, so
                // AppDatabase.instance must already be built; if it is null, the
                // NullPointerException lands in the catch.
                systemConfig.setBarcodeConfigurations(AppDatabase.instance.barcodeConfigurationDao().getAll());
                systemConfig.setImageDisplayOnDialog(AppConfig.getInstance().getBoolean("IMAGE_DISPLAY_ON_DIALOG", false));
                systemConfig.setInterceptScanningGun(AppConfig.getInstance().getBoolean("INTERCEPT_SCANNING_GUN", false));
            }
        } catch (Exception e) {
            // Replaces any partly filled config, so callers get a default object rather than a mix
            // of read and unread values.
            systemConfig = new SystemConfigInfo();
            Logger.error(e.toString());
        }
    }

    /**
     * 初始化机型配置信息
     */
    public static void initPosSetting() {
        // A saved setting always wins. The presets below apply only when AppPrefs has none, and
        // the result is then saved so later starts read it back.
        AppPrefs.getInstance().getClass();
        posSetting = AppPrefs.getPosSetting();
        if (posSetting == null) {
            Logger.warn("系统配置为空，分配预设参数");
            // Build.MODEL is upper-cased for the match, and a null or empty model becomes "" so
            // the switch, which would throw on a null string, falls to DEFAULT. For example,
            // "hs330r" becomes "HS330R" and picks that preset, while an unlisted model picks
            // DEFAULT.
            String posModel = android.os.Build.MODEL;
            if (!TextUtils.isEmpty(posModel)) {
                posModel = posModel.toUpperCase();
            } else {
                posModel = "";
            }
            PosPresets.PosPreset posPreset;
            switch (posModel) {
                case "K2_C" -> posPreset = PosPresets.K2_C;
                case "C15" -> posPreset = PosPresets.C15;
                case "HS330R" -> posPreset = PosPresets.HS330R;
                case "SZ339D" -> posPreset = PosPresets.SZ339D;
                case "HS210R" -> posPreset = PosPresets.HS210R;
                case "WINTEC_WT32815" -> posPreset = PosPresets.WINTEC_WT32815;
                case "ZKYT-L1" -> posPreset = PosPresets.ZKYT_L1;
                default -> posPreset = PosPresets.DEFAULT;
            }
            // Copies the preset's depth resolution ratio, depth range and its left, top, width and
            // height values into a new setting.
            posSetting = new PosSetting();
            posSetting.setDepthResolutionRatio(posPreset.depthResolutionRatio);
            posSetting.setDepthMin(posPreset.depthMin);
            posSetting.setDepthMax(posPreset.depthMax);
            posSetting.setLeft(posPreset.left);
            posSetting.setTop(posPreset.top);
            posSetting.setWidth(posPreset.width);
            posSetting.setHeight(posPreset.height);
            AppConfig.getInstance().putTimestamp(System.currentTimeMillis());
            AppPrefs.getInstance().getClass();
            // Saved so the next initPosSetting call finds a setting and skips the model match.
            AppPrefs.savePosSetting(posSetting);
        }
    }
}
