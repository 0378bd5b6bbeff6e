/*
 * Renders a flat list that mixes date header rows with upload record rows. Each item's isType flag
 * picks the row kind: true gives view type 1, a header, and otherwise 2, a record.
 * onCreateViewHolder inflates the matching binding, and onBindViewHolder fills it, deriving the
 * status line, its colour and one action button from the record's upload type, status, error type
 * and delete flag. setItems sets the list and addItems extends it, while edit and delete taps go
 * to the registered ItemActionListener.
 */
package com.dorritix.hygj.function.syndate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.SyndataDateBinding;
import app.ui.binding.SyndataItemBinding;

import com.dorritix.hygj.R;
import com.dorritix.hygj.db.model.UploadDataInfoEx;
import com.dorritix.hygj.util.CourierLogos;
import com.dorritix.hygj.util.DateUtil;
import com.dorritix.hygj.util.DensityUtil;

import java.util.List;

public class SynDateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds the very list passed to setItems, so addItems also appends to the caller's list. Null
     * until setItems runs.
     */
    private List<UploadDataInfoEx> items;
    private LayoutInflater inflater;
    private Context context;
    private ItemActionListener listener;



    public SynDateAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Headers and records come from the same list, and the flag, not the position, decides the
        // row kind.
        return items.get(position).isType() ? 1 : 2;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final UploadDataInfoEx item = getItem(position);
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

            //底部留白
            if (position+1<getItemCount() && getItemViewType(position+1)==1) {
                itemViewHolder.binding.rootLayout.setPadding(
                        DensityUtil.dpToPx(12f),
                        0,
                        DensityUtil.dpToPx(12f),
                        0);
            }else{
                itemViewHolder.binding.rootLayout.setPadding(
                        DensityUtil.dpToPx(12f),
                        0,
                        DensityUtil.dpToPx(12f),
                        DensityUtil.dpToPx(10f)
                );
            }

            CourierLogos.showLogo(item.getCompanyCode(), itemViewHolder.binding.ivCompanyIcon);

            itemViewHolder.binding.tvCompanyName.setText(item.getCompanyShortName());
            itemViewHolder.binding.tvItemNo.setText(item.getGekouNo());
            itemViewHolder.binding.tvOddNo.setText(item.getMailNum());
            itemViewHolder.binding.tvPhone.setText(item.getCallee());
            // Hidden first because holders are recycled. The checks below may show it again as an
            // edit or delete button.
            itemViewHolder.binding.btnUpdate.setVisibility(View.GONE);

            StringBuffer statusSb = new StringBuffer();
            // For example, upload type "1" with status "3" and description D gives "签收失败：D". An
            // unrecognised type leaves the prefix empty, giving "：D".
            if (item.getUploadType().equals("0")) {
                statusSb.append("代收");
            } else if (item.getUploadType().equals("1")) {
                statusSb.append("签收");
            } else if (item.getUploadType().equals("2")) {
                statusSb.append("退回");
            }

            // Statuses pair up into three colour groups (1/4, 2/5, 3/6), and only the third group
            // adds "失败". Any other status leaves the text colour as it was.
            if ("1".equals(item.getUploadStatus())||"4".equals(item.getUploadStatus())) {
                itemViewHolder.binding.tvReslut.setTextColor(ContextCompat.getColor(context, R.color.color_666666));
            }else if ("2".equals(item.getUploadStatus())||"5".equals(item.getUploadStatus())) {
                itemViewHolder.binding.tvReslut.setTextColor(ContextCompat.getColor(context, R.color.color_10c245));
            }else if ("3".equals(item.getUploadStatus())||"6".equals(item.getUploadStatus())) {
                itemViewHolder.binding.tvReslut.setTextColor(ContextCompat.getColor(context, R.color.color_f53b41));
                statusSb.append("失败");
            }

            String time = DateUtil.formatTime(DateUtil.parseDateTime(item.getUploadTime()));
            itemViewHolder.binding.tvTime.setText(time);
            statusSb.append("：").append(item.getUploadStatusDesc());
            itemViewHolder.binding.tvReslut.setText(statusSb);

            // Only status "3" with error type "0" offers editing. Status "6" is styled as a
            // failure but gets no edit button.
            if ("3".equals(item.getUploadStatus())&&item.getUploadErrType().equals("0")) {
                //可修改
                itemViewHolder.binding.btnUpdate.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_cad7f3_16));
                itemViewHolder.binding.btnUpdate.setTextColor(ContextCompat.getColor(context, R.color.color_2a67f0));
                itemViewHolder.binding.btnUpdate.setText("修改");
                itemViewHolder.binding.btnUpdate.setVisibility(View.VISIBLE);
                itemViewHolder.binding.btnUpdate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != listener) {
                            listener.onEditClick(item);
                        }
                    }
                });
            }

            // Checked after the edit case, so when both apply, the button ends up as delete, and
            // its text, colours and listener replace the edit ones.
            if (item.getCanDelFlag()) {
                //可删除
                itemViewHolder.binding.btnUpdate.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_f5bdbd_16));
                itemViewHolder.binding.btnUpdate.setTextColor(ContextCompat.getColor(context, R.color.color_f53b41));
                itemViewHolder.binding.btnUpdate.setText("删除");
                itemViewHolder.binding.btnUpdate.setVisibility(View.VISIBLE);
                itemViewHolder.binding.btnUpdate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != listener) {
                            listener.onDeleteClick(item);
                        }
                    }
                });
            }


        } else {
            DateViewHolder tdv = (DateViewHolder) holder;
            // For example, a num of 12 renders as "共12条".
            tdv.binding.tvDate.setText(item.getDate());
            tdv.binding.tvCount.setText("共" + item.getNum() + "条");
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 gets the header layout, and every other value falls through to the record layout.
        if (viewType == 1) {
            SyndataDateBinding binding = SyndataDateBinding.inflate(inflater, parent, false);
            return new DateViewHolder(binding);
        }
        SyndataItemBinding binding = SyndataItemBinding.inflate(inflater, parent, false);
        return new ItemViewHolder(binding);
    }

    public void addItems(List<UploadDataInfoEx> items) {
        // Requires setItems to have run first, since items starts null. New rows go after the
        // existing ones, and all rows are rebound.
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public UploadDataInfoEx getItem(int position) {
        return items.get(position);
    }

    public void setItems(List<UploadDataInfoEx> items) {
        // Replaces the whole list. SynDateActivity calls this only for a non-empty first page.
        this.items = items;
        notifyDataSetChanged();
    }

    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        private final SyndataItemBinding binding;

        public ItemViewHolder(SyndataItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }


    public class DateViewHolder extends RecyclerView.ViewHolder {
        private final SyndataDateBinding binding;

        public DateViewHolder(SyndataDateBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public interface ItemActionListener {
        void onEditClick(UploadDataInfoEx data);

        void onDeleteClick(UploadDataInfoEx data);
    }
}
