package app.express.api;

import app.storage.DatabaseManager;
import com.dorritix.hygj.base.MainApplication;
import com.dorritix.hygj.db.model.DeliverPhotoTask;
import com.dorritix.hygj.util.executor.TaskExecutorHolder;

import java.util.List;
import java.util.UUID;

/**
 * Delivery photos. Each photo is kept as a DeliverPhotoTask row; off the main thread the server is
 * told through ExpressApi.modifyDeliverImage whether the photo is shown (a file name ending in
 * "_1", see FilePaths.getHiddenUploadPath) and the row is marked uploaded. Rows not yet sent are
 * sent again when getInstance() first runs; rows past expireTime are dropped then.
 */
public class OssUploadManager {

    // 任务保留三天
    private static final long TASK_KEEP_MS = 3L * 24 * 60 * 60 * 1000;

    private static OssUploadManager instance;

    public static synchronized OssUploadManager getInstance() {
        if (instance == null) {
            instance = new OssUploadManager();
            TaskExecutorHolder.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    instance.sendPendingTasks();
                }
            });
        }
        return instance;
    }

    public void uploadPhoto(String localPath, String expressId) {
        final DeliverPhotoTask task = new DeliverPhotoTask(null, UUID.randomUUID().toString(), localPath, expressId, null,
                false, localPath.endsWith("_1.jpg"), System.currentTimeMillis() + TASK_KEEP_MS, "0");
        TaskExecutorHolder.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                DatabaseManager manager = openDatabase();
                manager.insertDeliverPhotoTask(task);
                manager.closeDatabase();
                send(task);
            }
        });
    }

    private void sendPendingTasks() {
        DatabaseManager manager = openDatabase();
        List<DeliverPhotoTask> tasks = manager.loadDeliverPhotoTasks();
        for (DeliverPhotoTask task : tasks) {
            if (task.getExpireTime() < System.currentTimeMillis()) {
                manager.deleteDeliverPhotoTask(task);
            }
        }
        manager.closeDatabase();
        for (DeliverPhotoTask task : tasks) {
            if (!task.getIsUpload() && task.getExpireTime() >= System.currentTimeMillis()) {
                send(task);
            }
        }
    }

    /**
     * Blocks for up to 5 s in modifyDeliverImage, so it runs on the executor only.
     */
    private void send(DeliverPhotoTask task) {
        boolean sent = ExpressApi.getInstance().modifyDeliverImage(task.getExpressId(), task.getIsShowImg(), task.getType());
        AppLogger.info("modifyDeliverImage expressId=" + task.getExpressId() + " result=" + sent);
        if (sent) {
            task.setIsUpload(true);
            DatabaseManager manager = openDatabase();
            manager.updateDeliverPhotoTask(task);
            manager.closeDatabase();
        }
    }

    private DatabaseManager openDatabase() {
        DatabaseManager manager = DatabaseManager.getInstance(MainApplication.getInstance());
        manager.openDatabase(MainApplication.getInstance(), DatabaseManager.dbMinVersion);
        return manager;
    }
}
