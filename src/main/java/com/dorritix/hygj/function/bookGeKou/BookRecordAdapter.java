/*
 * Shows booking records, each with cabinet name, status, remaining time, booking time, success
 * time, amount and a nested horizontal BookGekouInfoAdapter of booked types. A CountDownTimer
 * started in the constructor ticks every second. Each tick lowers remainTime on records with
 * status "0", switches them to "1" when they reach zero, and then rebinds all rows. setRecords
 * must be called before addRecords, and the owner must call release to stop the timer.
 */
package com.dorritix.hygj.function.bookGeKou;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ItemBookRecordBinding;

import com.dorritix.hygj.R;
import com.dorritix.hygj.db.model.PCouriersBookGekouInfo;
import com.dorritix.hygj.util.DateUtil;

import java.util.List;

public class BookRecordAdapter extends RecyclerView.Adapter<BookRecordAdapter.RecordViewHolder> {


    private List<PCouriersBookGekouInfo> records;
    private Context context;
    private LayoutInflater inflater;
    /**
     * One timer shared by all rows. It starts in the constructor and stops only through release or
     * onFinish.
     */
    private CountDownTimer countDownTimer;

    public BookRecordAdapter(Context context) {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // The 1000 ms interval means each tick subtracts one from remainTime, so remainTime is
        // counted in seconds.
        countDownTimer = new CountDownTimer(999999000, 1000) {
            @Override public void onTick(long millisUntilFinished) {
                // Ticks that arrive before setRecords find no list and do nothing.
                if (records != null) {
                    boolean needUpdate = false;
                    for (int i = 0; i < records.size(); i++) {
                        PCouriersBookGekouInfo recordInfo = records.get(i);
                        if ("0".equals(recordInfo.getBookStatus())) {
                            //如果是保留中，每秒更新时间，每秒刷新1次
                            recordInfo.setRemainTime(recordInfo.getRemainTime() - 1);
                            // Example: a record with remainTime 3 reads 2, 1 and then 0 over the
                            // next three ticks. On the third tick it becomes status "1" and stops
                            // counting down.
                            if (recordInfo.getRemainTime() <= 0) {
                                //如果到时间之后，刷新状态
                                recordInfo.setBookStatus("1");
                            }
                            needUpdate = true;
                        }
                    }
                    // Rows are rebound only when at least one record was still counting down.
                    if (needUpdate) {
                        notifyDataSetChanged();
                    }
                }
            }

            @Override public void onFinish() {
                cancel();
            }
        };
        countDownTimer.start();
    }

    /**
     * Stores the given list itself, so later addRecords calls change that caller's list.
     */
    public void setRecords(List<PCouriersBookGekouInfo> records) {
        this.records = records;
        notifyDataSetChanged();
    }

    /**
     * Needs an earlier setRecords call, because records starts out null.
     */
    public void addRecords(List<PCouriersBookGekouInfo> records) {
        this.records.addAll(records);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final BookRecordAdapter.RecordViewHolder holder, final int pos) {
        final PCouriersBookGekouInfo recordInfo = getItem(pos);
        holder.binding.tvName.setText(recordInfo.getCabinetName());
        // Hidden first because holders are reused, and only status "0" makes it visible again.
        holder.binding.llRemainTime.setVisibility(View.GONE);
        if ("0".equals(recordInfo.getBookStatus())) {
            holder.binding.tvState.setText("保留中");
            holder.binding.tvState.setTextColor(
                ContextCompat.getColor(context, R.color.color_2a67f0));
            holder.binding.llRemainTime.setVisibility(View.VISIBLE);
            // remainTime in seconds is multiplied by 1000 before formatting, so 90 becomes 90000.
            holder.binding.tvRemarkTime.setText(
                DateUtil.formatDuration(recordInfo.getRemainTime() * 1000));
        } else if ("1".equals(recordInfo.getBookStatus())) {
            holder.binding.tvState.setText("已超时");
            holder.binding.tvState.setTextColor(
                ContextCompat.getColor(context, R.color.color_a8a8a8));
        }


        //初始化预约格口列表
        BookGekouInfoAdapter bookGekouInfoAdapter =
            new BookGekouInfoAdapter(context, recordInfo.getBookGekouStatisticInfoList());
        // A new nested adapter and layout manager are created on every bind, including the
        // once-per-second rebinds caused by the timer.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.binding.rvList.setLayoutManager(layoutManager);
        holder.binding.rvList.setAdapter(bookGekouInfoAdapter);

        holder.binding.tvBookTime.setText(String.valueOf(recordInfo.getBookTime()));
        holder.binding.tvBookSuccessTime.setText(recordInfo.getBookSuccessTime());
        holder.binding.tvAmount.setText(recordInfo.getAmount());
    }

    @Override
    public int getItemCount() {
        return records == null ? 0 : records.size();
    }

    @Override
    public BookRecordAdapter.RecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        ItemBookRecordBinding binding =
            ItemBookRecordBinding.inflate(inflater, parent, false);
        return new BookRecordAdapter.RecordViewHolder(binding);
    }

    public class RecordViewHolder extends RecyclerView.ViewHolder {
        private final ItemBookRecordBinding binding;

        public RecordViewHolder(ItemBookRecordBinding itemBinding) {
            super(itemBinding.getRoot());
            this.binding = itemBinding;
        }
    }

    /**
     * Has no bounds check, so position must be below getItemCount.
     */
    public PCouriersBookGekouInfo getItem(int position) {
        return records.get(position);
    }

    /**
     * Call this when the owner is destroyed. After it, no further ticks change the records or
     * rebind rows.
     */
    public void release() {
        countDownTimer.cancel();
    }
}
