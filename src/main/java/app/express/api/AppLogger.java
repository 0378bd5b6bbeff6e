/*
 * Static logging front end that sends every message both to logcat and to a daily debug file. Each
 * public helper picks a priority and tag and funnels into write, which appends a stack trace when
 * a Throwable is given and then calls appendToFile. File writing is synchronized on the class, so
 * the day-rollover check and the append happen as one step per message.
 */
package app.express.api;

import android.util.Log;

import app.deliver.FilePaths;
import com.dorritix.hygj.util.DateUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Logs to logcat and appends the same line to FilePaths.getDebugLogDir() + "debug.log", the live
 * file LogUploader sends. A debug.log left from an earlier day is first renamed to
 * "debug.log.<day>" (DateUtil.formatDay), the name LogUploader takes that day from.
 */
public class AppLogger {

    private static final String TAG = "hygj";

    private static AppLogger instance;

    public static synchronized AppLogger getInstance() {
        if (instance == null) {
            instance = new AppLogger();
        }
        return instance;
    }

    public static void verbose(String msg) {
        write(Log.VERBOSE, TAG, msg, null);
    }

    public static void debug(String msg) {
        write(Log.DEBUG, TAG, msg, null);
    }

    public static void debugTagged(String tag, String msg) {
        write(Log.DEBUG, tag, msg, null);
    }

    public static void info(String msg) {
        write(Log.INFO, TAG, msg, null);
    }

    public static void infoTagged(String tag, String msg) {
        write(Log.INFO, tag, msg, null);
    }

    public static void warn(String msg) {
        write(Log.WARN, TAG, msg, null);
    }

    public static void error(String msg) {
        write(Log.ERROR, TAG, msg, null);
    }

    public static void errorTagged(String tag, String msg) {
        write(Log.ERROR, tag, msg, null);
    }

    /**
     * String.valueOf keeps a null Throwable from throwing; the message then reads "null" with no
     * stack trace.
     */
    public static void error(Throwable tr) {
        write(Log.ERROR, TAG, String.valueOf(tr), tr);
    }

    public static void errorWithCause(String msg, Throwable tr) {
        write(Log.ERROR, TAG, msg, tr);
    }

    private static void write(int priority, String tag, String msg, Throwable tr) {
        String text = tr == null ? msg : msg + "\n" + Log.getStackTraceString(tr);
        Log.println(priority, tag, text);
        appendToFile(priority, tag, text);
    }

    private static synchronized void appendToFile(int priority, String tag, String text) {
        try {
            File dir = new File(FilePaths.getDebugLogDir());
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(dir, FilePaths.getDebugLogFileName());
            // Read once, so the rollover test and the line's timestamp refer to the same moment.
            Date now = new Date();
            // 跨天后把昨天的日志改名，当天只写 debug.log
            if (file.exists() && !DateUtil.formatDay(new Date(file.lastModified())).equals(DateUtil.formatDay(now))) {
                // Renamed with the day of its last write; after this, the FileWriter below creates
                // a fresh debug.log for today.
                file.renameTo(new File(dir, FilePaths.getDebugLogFileName() + "." + DateUtil.formatDay(new Date(file.lastModified()))));
            }
            FileWriter writer = new FileWriter(file, true);
            try {
                // Android priorities index the prefix string: Log.DEBUG is 3, giving 'D', and
                // Log.ERROR is 6, giving 'E'.
                writer.write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA).format(now)
                        + " " + "--VDIWEA".charAt(priority) + "/" + tag + ": " + text + "\n");
            } finally {
                writer.close();
            }
        } catch (IOException e) {
            // Reported through Log.e directly rather than through this class, so a failing file
            // write cannot recurse into appendToFile.
            Log.e(TAG, "write debug.log failed", e);
        }
    }
}
