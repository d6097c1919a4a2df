package io.zaltevia.valmeto.handler;

import android.content.Context;
import android.os.Build;

import io.zaltevia.baselibrary.constant.Constant;
import io.zaltevia.baselibrary.utils.AppInfoUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Catches uncaught exceptions: writes each crash (time, app version, device, stack trace) as a
 * file in the log folder, from which UBTRecordToDBUtils.uploadData sends the logs, then hands the
 * crash on to the handler that was installed before (Bugly, or the system's).
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static volatile CrashHandler singleton;

    private final String logFolder;
    private Context context;
    private Thread.UncaughtExceptionHandler defaultHandler;

    public static CrashHandler getInstance() {
        if (singleton == null) {
            synchronized (CrashHandler.class) {
                if (singleton == null) {
                    singleton = new CrashHandler(Constant.LOG_FOLDER_PATH);
                }
            }
        }
        return singleton;
    }

    CrashHandler(String logFolder) {
        this.logFolder = logFolder;
    }

    public void init(Context context) {
        // The crash goes on to the handler found at the first init; a later init (another
        // Application in this process) would find this one and hand each crash on to itself.
        if (this.context == null) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        }
        this.context = context.getApplicationContext();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            saveCrashLog(thread, throwable);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        }
    }

    private void saveCrashLog(Thread thread, Throwable throwable) throws Exception {
        File folder = new File(logFolder);
        if (!folder.exists() && !folder.mkdirs()) {
            return;
        }
        Date now = new Date();
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(now);
        File file = new File(folder, "crash-" + new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA).format(now) + ".log");
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8);
             PrintWriter printer = new PrintWriter(writer)) {
            printer.println("time: " + time);
            if (context != null) {
                printer.println("version: " + AppInfoUtils.getAppExactVersionName(context));
            }
            printer.println("device: " + Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE);
            printer.println("thread: " + thread.getName());
            throwable.printStackTrace(printer);
        }
    }
}
