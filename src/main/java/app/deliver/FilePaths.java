/*
 * Builds path strings under the app's external files and cache directories, which are read once
 * when the class loads, so the application instance must exist by then. createDirs makes the
 * standard folders up front. Some getters also create their own folder on every call through
 * ensureDir, while the rest only concatenate strings and leave creation to createDirs or the
 * caller.
 */
package app.deliver;

import android.os.Environment;

import com.dorritix.hygj.base.MainApplication;

import java.io.File;

/**
 * 本地文件路径。
 */
public class FilePaths {

    /**
     * A File joined to a string contributes its path through toString, so the getters below yield
     * full paths such as the files directory followed by /hygj/upload/name.jpg.
     */
    public static File externalFilesDir = MainApplication.getInstance().getExternalFilesDir("");

    public static File externalCacheDir = MainApplication.getInstance().getExternalCacheDir();

    /**
     * This is resolved at class load from externalFilesDir. getApkPath appends the given version
     * and ".apk", and nothing here creates this folder.
     */
    private static final String apkDir = externalFilesDir + "/zng_apk/";

    //文件夹创建
    public static void createDirs() {
        ensureDir(externalFilesDir + "/hygj/log/debug/");
        ensureDir(externalFilesDir + "/hygj/log/crash/");
        ensureDir(externalFilesDir + "/hygj/companyicon/");
        ensureDir(externalFilesDir + "/hygj/voide/");
        ensureDir(externalFilesDir + "/hygj/.upload/");
        ensureDir(externalFilesDir + "/hygj/upload/");
        ensureDir(externalFilesDir + "/hygj/.collectUpload/");
        ensureDir(externalFilesDir + "/hygj/ObjOcrImg/Collect");
        ensureDir(externalFilesDir + "/hygj/ObjOcrImg/Upload");
        ensureDir(externalCacheDir + "/hygj/tmp/");
    }

    /**
     * 获取apk下载位置
     */
    public static String getApkPath(String version) {

        String name = apkDir + version + ".apk";
        return name;
    }

    /**
     * 获取快递公司icon缓存位置
     */
    public static String getCompanyIconPath(String expressCompany) {
        String name = externalFilesDir + "/hygj/companyicon/" + expressCompany + ".png";
        return name;
    }

    //崩溃日志存储路径
    public static String getCrashLogDir() {
        String name = externalFilesDir.getPath() + "/hygj/log/crash/";
        return name;
    }

    /**
     * 语音缓存路径
     */
    public static String getVoiceCacheDir() {
        // This folder is not among those made by createDirs, so callers must create it before
        // writing into it.
        return externalFilesDir + "/hygj/voicecache/";
    }

    //debug  日志文件名
    public static String getDebugLogFileName() {
        return "debug.log";
    }

    //debug 日志存储路径
    public static String getDebugLogDir() {
        return externalFilesDir + "/hygj/log/debug/";
    }

    //OCR上传图片文件夹路径
    public static String getOcrUploadDir() {
        // createDirs makes ObjOcrImg under the files directory, whereas this getter and the next
        // create and return ObjOcrImg under the cache directory.
        ensureDir(externalCacheDir + "/hygj/ObjOcrImg/Upload");
        return externalCacheDir + "/hygj/ObjOcrImg/Upload";
    }

    //OCR采集图片文件夹路径
    public static String getOcrCollectDir() {
        ensureDir(externalCacheDir + "/hygj/ObjOcrImg/Collect");
        return externalCacheDir + "/hygj/ObjOcrImg/Collect";
    }


    public static String getUploadImagePath(String name) {
        return externalFilesDir + "/hygj/upload/" + name + ".jpg";
    }

    public static String getVideoPath(String name) {
        return externalFilesDir + "/hygj/voide/" + name + ".mp4";
    }

    public static String getVideoDir() {
        return externalFilesDir + "/hygj/voide/";
    }

    public static String getVideoTempPath(String name) {
        return externalFilesDir + "/hygj/voide/" + name + ".tmp";
    }

    /**
     * 取得公共缓存文件夹
     */
    public static String getTmpDir() {
        ensureDir(externalCacheDir + "/hygj/tmp/");
        return externalCacheDir + "/hygj/tmp/";
    }

    public static String getHiddenUploadPath(String name) {
        ensureDir(externalFilesDir + "/hygj/.upload/");
        return externalFilesDir + "/hygj/.upload/" + name + ".jpg";
    }

    public static void ensureDir(String path) {
        // Folders are created only while external storage is mounted; otherwise the call returns
        // without creating anything, and the mkdirs result is not checked.
        boolean sdCardExist = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            File file = new File(path);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
    }

}
