/*
 * Shows one row per camera video of a single pickup record and passes taps on the row button to a
 * listener. setData supplies the record data, its id and its key, and refreshes the list. When the
 * data uses NVR, the row count is the NVR device count stored for that record id; otherwise it is
 * the size of the camera info list. Each row is titled by its 1-based position. In NVR mode every
 * row offers view without checking files; otherwise the row checks the local video file and offers
 * either view or retry.
 */
package com.dorritix.hygj.function.pickHistory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.express.core.binding.CameraItemBinding;
import app.deliver.FilePaths;
import app.storage.AppPrefs;

import com.dorritix.hygj.R;
import com.dorritix.hygj.db.model.GekouOpenData;
import com.dorritix.hygj.util.FileUtils;
import com.dorritix.hygj.util.ThrottledClickListener;

public class CameraListAdapter extends RecyclerView.Adapter<CameraListAdapter.CameraHolder> {
    private final Context context;
    private LayoutInflater inflater;
    private OnCameraActionListener listener;
    /**
     * Null until setData runs, and getItemCount and onBindViewHolder read it without a check, so
     * setData must come before the list lays out.
     */
    private GekouOpenData data;
    private int recordId;
    private String recordKey;

    public class CameraHolder extends RecyclerView.ViewHolder {

        CameraItemBinding binding;

        public CameraHolder(@NonNull CameraItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public CameraListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * A video counts as valid only when its file exists and is larger than 42 * 1024 = 43008
     * bytes. The path key joins the key and the camera index with a dash, so key "15" and camera 2
     * give "15-2".
     */
    private boolean isValidVideo(int cameraId, String recordKey) {
        return FileUtils.isFileExists(FilePaths.getVideoPath(recordKey + "-" + cameraId))
                && FileUtils.getFileSize(FilePaths.getVideoPath(recordKey + "-" + cameraId)) > 42 * 1024;
    }

    public void setListener(OnCameraActionListener listener) {
        this.listener = listener;
    }

    public void setData(GekouOpenData data, int recordId, String recordKey) {
        this.data = data;
        this.recordId = recordId;
        this.recordKey = recordKey;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The NVR count is read from preferences for this record id on every call, so it can
        // differ from the number of camera infos.
        if (data.isUseNVR()) {
            return AppPrefs.getNvrDeviceCount(recordId);
        }
        return data.getCameraInfos().size();
    }

    @Override
    public void onBindViewHolder(@NonNull CameraHolder holder, int position) {
        // The title adds one to the position, so position 0 shows as camera 1.
        holder.binding.title.setText("监控" + (position + 1) + "视频");
        if (data.isUseNVR()) {
            holder.binding.failHint.setVisibility(View.GONE);
            holder.binding.actionButton.setOnClickListener(new ThrottledClickListener() {
                @Override
                protected void handleClick(View v) {
                    if (listener != null) {
                        listener.onView(position, recordId, recordKey);
                    }
                }
            });
        } else {
            // The file key here is built from recordId, not from the recordKey field, and the
            // position serves as the camera index, so record 15 at position 1 checks the video
            // named "15-1".
            String cameraKey = recordId + "";


            if (isValidVideo(position, cameraKey)) {
                holder.binding.failHint.setVisibility(View.GONE);
                // Both non-NVR branches reset the hint, background, text and listener, because a
                // recycled holder may still show the other branch's state.
                holder.binding.actionButton.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_2a67f0_4));
                holder.binding.actionButton.setText("查看");
                holder.binding.actionButton.setOnClickListener(new ThrottledClickListener() {
                    @Override
                    protected void handleClick(View v) {
                        if (listener != null) {
                            listener.onView(position, recordId, recordKey);
                        }
                    }
                });

            } else {
                holder.binding.failHint.setVisibility(View.VISIBLE);
                holder.binding.actionButton.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_ff5257_4));
                holder.binding.actionButton.setText("重试");
                holder.binding.actionButton.setOnClickListener(new ThrottledClickListener() {
                    @Override
                    protected void handleClick(View v) {
                        if (listener != null) {
                            // Retry only hands the position, id and key to the listener; this
                            // adapter does not recheck the file, so the row changes only when it
                            // is bound again.
                            listener.onRetry(position, recordId, recordKey);
                        }
                    }
                });
            }
        }
    }

    @NonNull
    @Override
    public CameraHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CameraItemBinding binding = CameraItemBinding.inflate(inflater, parent, false);
        return new CameraHolder(binding);
    }

    /**
     * Callbacks receive the 0-based row index plus the record id and key given to setData.
     */
    public interface OnCameraActionListener {
        void onView(int index, int recordId, String recordKey);

        void onRetry(int index, int recordId, String recordKey);
    }
}
