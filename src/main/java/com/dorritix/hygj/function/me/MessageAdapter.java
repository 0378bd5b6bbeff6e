/*
 * Shows a growing list of messages, each row giving the message text and its date string formatted
 * by DateUtil.formatRelative. Rows are only appended, through addMessages, which refreshes the
 * whole list; nothing here removes or replaces them.
 */
package com.dorritix.hygj.function.me;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.MessageItemBinding;

import com.dorritix.hygj.db.model.PcourierMsgInfo;
import com.dorritix.hygj.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 *  说明：消息adapter
 */
public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MessageViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Created empty in the constructor, so addMessages can append before any data has arrived.
     */
    private List<PcourierMsgInfo> messages;      //用户message

    //自定义ViewHolder
    public class MessageViewHolder extends RecyclerView.ViewHolder {
        private final MessageItemBinding binding;

        public MessageViewHolder(@NonNull MessageItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * 构造器
     */
    public MessageAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        messages = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return messages == null ? 0 : messages.size();
    }

    /**
     * 新增一批数据
     */
    public void addMessages(List<PcourierMsgInfo> infos) {
        // Appends after the existing rows, so passing the same batch twice shows it twice; a null
        // list makes addAll throw NullPointerException.
        messages.addAll(infos);
        notifyDataSetChanged();
    }

    /**
     * 获取指定接收信息
     */
    public PcourierMsgInfo getMessage(int position) {
        return messages.get(position);
    }

    @NonNull
    @Override
    public MessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MessageItemBinding binding = MessageItemBinding.inflate(inflater, parent, false);
        return new MessageViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull MessageViewHolder holder, final int position) {
        // Position indexes straight into the appended list, in the order the batches were added.
        final PcourierMsgInfo message = getMessage(position);
        holder.binding.tvMessage.setText(message.getMsg());
        holder.binding.tvDate.setText(DateUtil.formatRelative(message.getDateStr()));
    }
}
