package app.express.api;

import android.text.TextUtils;

import app.deliver.FilePaths;
import com.dorritix.hygj.db.model.ObjOcrJsonInfo;
import com.dorritix.hygj.util.FileUtils;
import com.dorritix.hygj.util.JsonUtil;

import java.io.IOException;
import java.util.List;

/**
 * Sends the waybill recognition results that ObjectOcrManager leaves in FilePaths.getOcrUploadDir():
 * one "<fileName>.json" (ObjOcrJsonInfo) plus its photos, whose names contain that fileName. The
 * result goes into the debug log, which LogUploader ships; the json and its photos are deleted
 * afterwards.
 */
public class ObjOcrResultSender {

    private static ObjOcrResultSender instance;

    public static synchronized ObjOcrResultSender getInstance() {
        if (instance == null) {
            instance = new ObjOcrResultSender();
        }
        return instance;
    }

    /**
     * Everything waiting in the upload folder, e.g. left from an earlier run.
     */
    public synchronized void send() {
        String dir = FilePaths.getOcrUploadDir();
        for (String name : FileUtils.listFileNames(dir)) {
            if (!name.endsWith(".json")) {
                continue;
            }
            try {
                List<String> lines = FileUtils.readLinesInRange(dir + "/" + name, 0, Integer.MAX_VALUE);
                String json = TextUtils.join("\n", lines);
                ObjOcrJsonInfo info = JsonUtil.fromJson(json, ObjOcrJsonInfo.class);
                AppLogger.info("objOcrResult=" + json);
                String prefix = info != null ? info.getFileName() : name.substring(0, name.length() - ".json".length());
                for (String other : FileUtils.listFileNames(dir)) {
                    if (other.contains(prefix)) {
                        FileUtils.deleteFile(dir + "/" + other);
                    }
                }
            } catch (IOException e) {
                AppLogger.error(e);
            }
        }
    }

    /**
     * Called right after a new result was saved.
     */
    public void upload() {
        send();
    }
}
