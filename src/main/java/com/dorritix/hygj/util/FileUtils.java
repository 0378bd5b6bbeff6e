/*
 * Provides static file helpers: creating, deleting, listing, moving, reading and writing files,
 * MD5 hashing, and copying assets. createNewFile goes through createNewFileIfParentExists, which
 * builds missing parents with ensureDirectory and getParentPath. deleteFile and deleteRecursively
 * call each other to walk a directory tree. Both hash methods format their digest with bytesToHex,
 * and both move methods select files through listFileNames. Most helpers report failure as false,
 * null, -1 or an empty list; the line-reading and writing methods instead let IOException through.
 */
package com.dorritix.hygj.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.MappedByteBuffer;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class FileUtils {

    public static final String separator = File.separator;

    /**
     * Evaluated once when the class loads and always ends with a separator, so callers can append
     * a relative path directly.
     */
    public static final String externalStorageRoot = Environment.getExternalStorageDirectory() + separator;

    /**
     * Masking with 0xFF maps negative bytes to 0..255 instead of a sign-extended value, and single
     * digits are zero-padded. For example, byte -1 becomes "ff", then "FF", and byte 10 becomes
     * "a", then "0A". The result has two uppercase characters per byte, and an empty array gives
     * "".
     */
    public static String bytesToHex(byte[] byteArr) {
        String result = "";
        for (int i = 0; i < byteArr.length; i++) {
            String tmpHex = Integer.toHexString(byteArr[i] & 0xFF);
            if (tmpHex.length() == 1) {
                result += "0";
            }
            result += tmpHex;
        }
        return result.toUpperCase();
    }

    public static void copyAssetToExternalFiles(Context context, String filename) {
        AssetManager assetMgr = context.getAssets();

        InputStream is = null;
        // This first open only checks that the asset exists. A missing asset's IOException is
        // rethrown unchecked through sneakyThrow, even though the method declares no exception.
        try {
            is = assetMgr.open(filename);
        } catch (IOException e) {
            throw sneakyThrow(e);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        File file = new File(context.getExternalFilesDir(null), filename);
        // An existing copy is kept as it is and never overwritten, even if the asset's content
        // differs.
        if (file.exists()) {
            Log.d("debug===", "NN model on SD card " + file);
            return;
        }

        InputStream inputStream = null;
        OutputStream outputStream = null;

        try {
            inputStream = assetMgr.open(filename);
            File outFile = new File(context.getExternalFilesDir(null), filename);
            outputStream = new FileOutputStream(outFile);
            byte[] buffer = new byte[1024];
            int bytesRead;
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bytesRead);
            }
        } catch (IOException e) {
            // Copy failures are only logged and the partial file is removed. The method still returns normally.
            Log.e("tag", "Failed to copy asset file: " + filename, e);
            file.delete();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    // NOOP
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    // NOOP
                }
            }
        }
    }


    /**
     * Creates missing parent directories before the file. It returns false for null, when the
     * parent cannot be made, when the file already exists, or when creation fails. For
     * "/sdcard/x/y.txt" the parent "/sdcard/x" is ensured first; a file directly under the root
     * gets parent "" and fails.
     */
    public static boolean createNewFileIfParentExists(File file) {
        if (file == null) {
            return false;
        }
        if (!ensureDirectory(getParentPath(file.getAbsolutePath()))) {
            return false;
        }
        if (file.exists()) {
            return false;
        }

        try {
            boolean createResult = file.createNewFile();
            return createResult;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean createNewFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        File file = new File(filePath);
        return createNewFileIfParentExists(file);
    }

    /**
     * A missing file counts as already deleted and returns true. A directory that cannot be listed
     * also returns true without deleting anything.
     */
    public static boolean deleteRecursively(File file) {
        if (file == null) {
            throw new NullPointerException("file is null");
        }
        if (!file.exists()) {
            return true;
        }
        if (file.isFile()) {
            return file.delete();
        }
        if (file.isDirectory()) {
            File[] childFiles = file.listFiles();
            if (childFiles == null) {
                return true;
            }
            // Subdirectories go through deleteFile, which calls back into this method, so
            // recursion depth equals tree depth. Child results are ignored; the final result is
            // only whether the directory itself could be removed, which fails while any child
            // remains.
            for (File f : childFiles) {
                if (f.isFile()) {
                    f.delete();
                } else if (f.isDirectory()) {
                    deleteFile(f.getAbsolutePath());
                }
            }
            boolean resultOK = file.delete();
            return resultOK;
        } else {
            // Reached only for something that exists but is neither a regular file nor a
            // directory.
            return false;
        }
    }

    /**
     * An empty path counts as nothing to delete and returns true.
     */
    public static boolean deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return true;
        }
        File file = new File(path);
        return deleteRecursively(file);
    }

    public static String getFileMd5(String filePath) {
        MessageDigest md = null;
        FileInputStream fis = null;
        DigestInputStream dis = null;
        try {
            md = MessageDigest.getInstance("MD5");
            fis = new FileInputStream(filePath);
            dis = new DigestInputStream(fis, md);
            // Bytes are hashed as they pass through the DigestInputStream, so reading to the end
            // is enough to digest the whole file in 256 KB chunks.
            byte[] bytes = new byte[1024 * 256];
            while (dis.read(bytes) > 0) {
            }
            MessageDigest digest = dis.getMessageDigest();
            byte[] digestBytes = digest.digest();
            // MD5 gives 16 bytes, so the result is 32 uppercase hex characters. Any IO failure,
            // including a missing file, yields null.
            String result = bytesToHex(digestBytes);
            return result;
        } catch (NoSuchAlgorithmException e) {
            // "Cannot get hash"
            return null;
        } catch (IOException e) {
            // "IO Exception in hash"
            return null;
        } finally {
            // Closing dis also closes fis, so the second close below does nothing.
            if (dis != null) {
                try {
                    dis.close();
                } catch (Exception e) {
                }
            }
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception e) {
                }
            }
        }

    }

    public static String getBufferMd5(MappedByteBuffer mappedByteBuffer) {
        String value = null;
        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            // update consumes the buffer from its position to its limit and leaves the position at
            // the limit. Hashing the same buffer again needs a rewind first, or it digests
            // nothing.
            messageDigest.update(mappedByteBuffer);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        byte messageDigestByteArr[] = messageDigest.digest();
        value = bytesToHex(messageDigestByteArr);
        return value;
    }

    /**
     * Returns only regular files, in the order listFiles gives. An empty path or a folder that
     * cannot be listed gives the immutable Collections.emptyList, while the normal result is a
     * mutable ArrayList.
     */
    public static List<String> listFileNames(String folderPath) {
        if (TextUtils.isEmpty(folderPath)) {
            return Collections.emptyList();
        }
        File file = new File(folderPath);
        File[] childFiles = file.listFiles();
        if (childFiles == null) {
            return Collections.emptyList();
        }
        List<String> fileNameList = new ArrayList<String>();
        for (File childFile : childFiles) {
            if (childFile.isFile()) {
                fileNameList.add(childFile.getName());
            }
        }
        return fileNameList;
    }

    public static List<String> listFileNamesSorted(String folderPath) {
        if (TextUtils.isEmpty(folderPath)) {
            return Collections.emptyList();
        }
        File file = new File(folderPath);
        File[] childFiles = file.listFiles();
        if (childFiles == null) {
            return Collections.emptyList();
        }
        // Arrays.asList is backed by childFiles, so the sort reorders that array in place. It is
        // ordered with an OrderInputDialog comparator before directories are filtered out.
        List<File> fileList = Arrays.asList(childFiles);
        Collections.sort(fileList, new OrderInputDialog());
        List<String> fileNameList = new ArrayList<String>();
        for (File childFile : fileList) {
            if (childFile.isFile()) {
                fileNameList.add(childFile.getName());
            }
        }
        return fileNameList;
    }

    /**
     * Returns -1 for an empty path, a missing path or a directory, and 0 for an existing empty
     * file.
     */
    public static long getFileSize(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return -1;
        }
        File f = new File(filePath);
        long fileSize = -1;
        if (f.exists() && f.isFile()) {
            fileSize = f.length();
        }
        return fileSize;
    }

    public static String getParentPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return path;
        }
        // The result is the text before the last separator: "/a/b.txt" gives "/a", "/a/" gives
        // "/a", and "/b" and "b.txt" both give "". A null or empty path is returned unchanged.
        int index = path.lastIndexOf(File.separator);
        if (index == -1) {
            return "";
        }
        String parentPath = path.substring(0, index);
        return parentPath;
    }

    public static boolean isFileExists(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        File f = new File(filePath);
        // Directories count as not existing here.
        boolean isExists = f.exists() && f.isFile();
        return isExists;
    }

    public static boolean ensureDirectory(String dirPath) {
        if (TextUtils.isEmpty(dirPath)) {
            return false;
        }
        File f = new File(dirPath);
        if (f.exists() && f.isDirectory()) {
            return true;
        }
        // Creates every missing ancestor. It returns false when a regular file already occupies
        // the path or creation fails.
        return f.mkdirs();
    }


    public static void moveMatchingFiles(File f, String targetFileName, String destFileName, File file, String suffix) {
        List<String> fileNameList = listFileNames(f.getPath());
        for (String fileName : fileNameList) {
            // Only files whose names contain both substrings are moved. For example, with suffix
            // ".bak", "a_b.log" becomes "a_b.log.bak" inside the target directory, which is not
            // created here.
            if (((fileName.indexOf(targetFileName) > -1) && (fileName.indexOf(destFileName) > -1))) {
                File sourceFile = new File(f.getPath() + "/" + fileName);
                File destFile = new File(file + "/" + fileName + suffix);
                // The renameTo result is ignored, so a failed move leaves the file in place
                // without notice.
                sourceFile.renameTo(destFile);
            }
        }
    }

    public static void moveFilesContaining(String f, String fileName, String savePath) {
        List<String> fileNameList = listFileNames(f);
        for(String name : fileNameList) {
            // Matching files keep their names in savePath; renameTo results are ignored here as
            // well.
            if(name.contains(fileName)) {
                File sourceFile = new File(f + "/" + name);
                File destFile = new File(savePath + "/" + name);
                sourceFile.renameTo(destFile);
            }
        }
    }

    /**
     * Returns the first line, read as UTF-8, that contains word. It returns null for an empty
     * path, a non-file or no match. Returning from inside the loop still runs the finally block,
     * which closes the reader.
     */
    public static String readLineContaining(String filePath, String word) throws IOException {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        File f = new File(filePath);
        if (!f.isFile()) {
            return null;
        }

        BufferedReader br = null;
        try {
            InputStreamReader isr = new InputStreamReader(new FileInputStream(f), "utf-8");
            br = new BufferedReader(isr);
            String str = null;
            while ((str = br.readLine()) != null) {
                if (str.indexOf(word) > -1) {
                    return str;
                }
            }
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }

    /**
     * Reads at most maxLines lines, beginning at line start (counted from 0).
     */
    public static List<String> readLinesInRange(String filePath, int start, int maxLines) throws IOException {
        if (TextUtils.isEmpty(filePath)) {
            return Collections.emptyList();
        }
        File f = new File(filePath);
        List<String> linesArrList = new ArrayList<String>();
        if (!f.isFile()) {
            return linesArrList;
        }

        BufferedReader br = null;
        try {
            InputStreamReader isr = new InputStreamReader(new FileInputStream(f), "utf-8");
            br = new BufferedReader(isr);
            String str = null;
            int count = 0;
            while ((str = br.readLine()) != null) {
                if (linesArrList.size() >= maxLines) {
                    break;
                }
                if (count >= start) {
                    linesArrList.add(str);
                }
                count += 1;
            }
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return linesArrList;
    }

    public static boolean renameFile(String source, String dest) {
        File sourceFile = new File(source);
        File destFile = new File(dest);
        boolean result = sourceFile.renameTo(destFile);
        return result;
    }

    public static boolean writeStringToFile(String filePath, String content, boolean append) throws IOException {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        // An empty content returns false before the file is opened, so an empty string can never
        // truncate an existing file.
        if (TextUtils.isEmpty(content)) {
            return false;
        }

        FileWriter fWriter = null;
        try {
            // Its return value is ignored: it only makes sure parent directories exist, and false
            // for an existing file is fine because FileWriter opens existing files too.
            createNewFile(filePath);
            // With append false the file is truncated before writing; text is encoded with the
            // platform default charset.
            fWriter = new FileWriter(filePath, append);
            fWriter.write(content);
            fWriter.flush();
        } finally {
            if (fWriter != null) {
                try {
                    fWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // T is erased, so this cast does nothing at runtime and the checked exception propagates
        // unchanged. The RuntimeException return type only lets callers write throw
        // sneakyThrow(e), so the compiler sees the path end.
        throw (T) throwable;
    }

}
