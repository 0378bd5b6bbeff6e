/*
 * Lists opening records together with the download state of each record's videos. setData stores
 * the data and takes its record list. For each row, checkVideoState inspects the local files named
 * after the record id, and the result picks the hint text and whether the action button shows. The
 * button hands the record id, the opening time, that state and the file prefix to the listener.
 */
package com.dorritix.hygj.function.pickHistory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.express.core.binding.VideoRecordItemBinding;
import app.deliver.FilePaths;
import app.storage.AppPrefs;

import com.dorritix.hygj.R;
import com.dorritix.hygj.db.model.GekouOpenData;
import com.dorritix.hygj.db.model.GekouOpenRecord;
import com.dorritix.hygj.util.FileUtils;
import com.dorritix.hygj.util.ThrottledClickListener;

import java.util.List;

public class VideoRecordAdapter extends RecyclerView.Adapter<VideoRecordAdapter.VideoRecordHolder> {
    private final Context context;
    private LayoutInflater inflater;
    private GekouOpenData data;
    private List<GekouOpenRecord> records;
    private int nvrTimeLength;
    private OnRecordClickListener listener;

    /**
     * Built once in the constructor from the saved-days preference, using 7 when it is unset, so a
     * change to that setting appears only in a new adapter.
     */
    private final String downloadedHint;


    public class VideoRecordHolder extends RecyclerView.ViewHolder {

        VideoRecordItemBinding binding;

        public VideoRecordHolder(@NonNull VideoRecordItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public VideoRecordAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        downloadedHint = "已下载，只保存" + AppPrefs.getUserIntOrDefault("EXPRESS_VIDEO_SAVE_TIME_LENGTH",7)+"天";

    }

    @Override
    public int getItemCount() {
        return records == null ? 0 : records.size();
    }

    /**
     * 0:不存在或者无效；1：已清除，2：已下载
     * @param prefix 记录id
     * @return 视频状态
     */
    private int checkVideoState(String prefix) {
        // Starts at 0, which is also the result when there are no devices or cameras to check.
        int state = 0;
        // NVR mode needs every device file. A missing file gives 0 and a file of 43008 bytes or
        // less gives 1, and both stop the loop, so 2 remains only if all files pass. With 3
        // devices where file "-1" is too small, the result is 1.
        if(data.isUseNVR()) {
            // prefix comes from an int record id, so it parses back to that id to look up the
            // device count.
            int nvrCount = AppPrefs.getNvrDeviceCount(Integer.parseInt( prefix));
            for (int i = 0; i < nvrCount; i++) {
                if(!FileUtils.isFileExists(FilePaths.getVideoPath(prefix + "-"+i))) {
                    state=0;
                    break;
                }
                if (FileUtils.getFileSize(FilePaths.getVideoPath(prefix + "-"+i)) <= 42 * 1024) {
                    state = 1;
                    break;
                }
                state = 2;
            }
        }else{
            // Non-NVR mode gives 2 as soon as any one camera file exists and exceeds 43008 bytes,
            // otherwise 0; it never returns 1.
            int cameraSize = data.getCameraInfos().size();
            for (int i = 0; i < cameraSize; i++) {
                if(FileUtils.isFileExists(FilePaths.getVideoPath(prefix + "-"+i)) && FileUtils.getFileSize(FilePaths.getVideoPath(prefix + "-"+i)) > 42 * 1024) {
                    state = 2;
                    break;
                }
            }
        }
        return state;
    }

    @Override
    public void onBindViewHolder(@NonNull VideoRecordHolder holder, int position) {
        GekouOpenRecord gr = records.get(position);
        holder.binding.openTime.setText(gr.getOpenTime());
        holder.binding.outWayName.setText(gr.getOutWayName());

        // Both views are hidden first because holders are recycled. Each state then shows only
        // what it needs: state 1 shows a red hint with no button, state 2 a grey hint with the
        // button, and state 0 the button alone.
        holder.binding.actionButton.setVisibility(View.GONE);
        holder.binding.stateText.setVisibility(View.GONE);
        // The record id as text is the file prefix, so id 15 checks the files "15-0", "15-1" and
        // so on.
        String prefix = gr.getId()+"";
        int state = checkVideoState(prefix);
        if(state!=0) {
            if (1 == state) {
                holder.binding.stateText.setText("视频已清除");
                holder.binding.stateText.setTextColor(ContextCompat.getColor(context, R.color.color_f53b41));
                holder.binding.stateText.setVisibility(View.VISIBLE);
            } else if (2 == state) {
                holder.binding.stateText.setText(downloadedHint);
                holder.binding.stateText.setTextColor(ContextCompat.getColor(context, R.color.color_a8a8a8));
                holder.binding.stateText.setVisibility(View.VISIBLE);
                holder.binding.actionButton.setVisibility(View.VISIBLE);
            }
        }else{
            holder.binding.actionButton.setVisibility(View.VISIBLE);
        }
        int stateValue = state;

        holder.binding.actionButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            protected void handleClick(View v) {
                if(listener!=null) {
                    // The state passed is the one computed at bind time; it is not rechecked on
                    // click.
                    listener.onRecordClick(gr.getId(), gr.getOpenTime(),stateValue,prefix);
                }
            }
        });
    }

    @NonNull
    @Override
    public VideoRecordHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        VideoRecordItemBinding binding = VideoRecordItemBinding.inflate(inflater, parent, false);
        return new VideoRecordHolder(binding);
    }

    /**
     * records stays null until this call, so no row binds before it, and checkVideoState never
     * reads a null data.
     */
    public void setData(GekouOpenData data) {
        this.data = data;
        records = data.getGekouOpenRecords();
        nvrTimeLength = data.getNvrTimeLength();
        notifyDataSetChanged();
    }

    public void setRecordClickListener(OnRecordClickListener listener) {
        this.listener = listener;
    }

    public interface OnRecordClickListener {
        void onRecordClick(int id, String openTime, int state,String prefix);
    }
}
