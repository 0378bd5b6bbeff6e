/*
 * Records crashes as text files before the process ends. getInstance gives one shared handler, and
 * init must run once to install it as the default handler, keeping the old one. On a crash,
 * saveCrashFile writes the time, thread, device, app version, a hash of the trace and the trace
 * itself, then reports to AppLogger. After that the crash is passed to the kept handler.
 */
package app.express.api;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import app.deliver.FilePaths;
import com.dorritix.hygj.util.HashUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes an uncaught exception to a file in FilePaths.getCrashLogDir(), then hands it to the
 * handler that was installed before, which ends the process as usual. The "MD5:" line is the
 * digest LogUploader2.uploadLog reads from a crash file.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static CrashHandler instance;

    /**
     * Null until init runs, and still null if no default handler existed then; in that case
     * nothing runs after the file is written.
     */
    private Thread.UncaughtExceptionHandler previousHandler;

    public static synchronized CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    public void init(Context context) {
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        saveCrashFile(thread, ex);
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, ex);
        }
    }

    private void saveCrashFile(Thread thread, Throwable ex) {
        String trace = Log.getStackTraceString(ex);
        Date now = new Date();
        try {
            File dir = new File(FilePaths.getCrashLogDir());
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // The file name and the Time line both come from the same Date, so they match.
            // FileWriter truncates an existing file, so a second crash within the same second
            // replaces that second's file.
            File file = new File(dir, "crash-" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(now) + ".log");
            FileWriter writer = new FileWriter(file);
            try {
                writer.write("Time:" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(now) + "\n");
                writer.write("Thread:" + thread.getName() + "\n");
                writer.write("Device:" + Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE + "\n");
                writer.write("AppVersion:3092801\n");
                writer.write("MD5:" + HashUtil.hash(trace) + "\n");
                writer.write(trace);
            } finally {
                writer.close();
            }
        } catch (IOException e) {
            Log.e("CrashHandler", "write crash file failed", e);
        }
        AppLogger.errorWithCause("uncaught exception in " + thread.getName(), ex);
    }
}
