/*
 * Editable list of compartment types for one booking. Each row shows the name, the stock from
 * getRealAilableCount, the unit price and the selected count, which can be changed with minus,
 * plus or a typed value. Selections and prices are written into the shared GekouStatisticInfo
 * objects. Every change rebinds all rows and reports calcTotalPrice to the OnSelectChangeListener.
 * updateTimeMinutes reprices rows for a new duration, updateStock merges server counts after a
 * conflict, and buildSelectJson and getTotalSelectCount read the selections back for the booking
 * request.
 */
package com.dorritix.hygj.function.bookGeKou;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.express.api.AppLogger;
import app.ui.binding.ItemGekouBinding;

import com.dorritix.hygj.R;
import com.dorritix.hygj.db.model.GekouStatisticInfo;
import com.dorritix.hygj.util.ClickFilter;
import com.dorritix.hygj.util.DialogUtil;
import com.dorritix.hygj.util.ToastUtil;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GekouAdapter extends RecyclerView.Adapter<GekouAdapter.GekouViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * The caller's list itself, so selection counts and unit prices are written into these
     * objects.
     */
    private List<GekouStatisticInfo> items;
    DialogUtil dialogUtil;

    /**
     * Prices the rows at construction time, when it is still 0. updateTimeMinutes keeps it in step
     * after that.
     */
    private int selectedMinutes = 0;//被选择的预约时长
    private OnSelectChangeListener listener;

    public GekouAdapter(Context context, List<GekouStatisticInfo> items) {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        // With 0 minutes, each row's unit price is just its deliverPrice until a duration is
        // picked.
        for (int i = 0; i < getItemCount(); i++) {
            GekouStatisticInfo geKouData = getItem(i);
            geKouData.setOneGeKouprice(calcUnitPrice(selectedMinutes, geKouData));
        }
        dialogUtil = new DialogUtil();
    }

    /**
     * 统计被选格口总数量
     */
    public int getTotalSelectCount() {
        // Adds up selectCount across all rows. A result of 0 means nothing is chosen, and the
        // activity then refuses to book.
        int total = 0;
        for (int i = 0; i < getItemCount(); i++) {
            total += getItem(i).getSelectCount();
        }
        return total;
    }

    @Override public void onBindViewHolder(final GekouViewHolder holder, int position) {
        final GekouStatisticInfo item = getItem(position);
        holder.binding.tvName.setText(item.getGekouTypeName());
        holder.binding.tvStock.setText(item.getRealAilableCount() + "");
        // The BigDecimal price is shown through doubleValue, so 2.50 is displayed as 2.5.
        holder.binding.tvPrice.setText(item.getOneGeKouprice().doubleValue() + "");
        holder.binding.tvSelectCount.setText(item.getSelectCount() + "");

        // The minus button is enabled only while something is selected, so this button never takes
        // a count below 0.
        if (item.getSelectCount() <= 0) {
            holder.binding.ivMinus.setImageDrawable(ContextCompat.getDrawable(context,
                R.mipmap.ic_del_off));
            // setClickable(false) stops a listener left on a recycled holder from an earlier bind
            // from firing.
            holder.binding.ivMinus.setClickable(false);
        } else {
            holder.binding.ivMinus.setImageDrawable(ContextCompat.getDrawable(context,
                R.mipmap.ic_del_on));
            holder.binding.ivMinus.setClickable(true);
            holder.binding.ivMinus.setOnClickListener(new View.OnClickListener() {

                @Override public void onClick(View v) {
                    // item is the row captured at bind time. notifyDataSetChanged then rebinds
                    // every row so the button states follow the new count.
                    item.setSelectCount(item.getSelectCount() - 1);
                    notifyDataSetChanged();
                    if (listener != null) {
                        listener.onTotalChanged(calcTotalPrice());
                    }

                }
            });
        }
        // Plus stays enabled only while the count is below getRealAilableCount. For example, with
        // 3 available it stops at 3.
        if (item.getSelectCount() >= item.getRealAilableCount()) {
            holder.binding.ivPlus.setImageDrawable(ContextCompat.getDrawable(context,
                R.mipmap.ic_add_off));
            holder.binding.ivPlus.setClickable(false);
        } else {
            holder.binding.ivPlus.setImageDrawable(ContextCompat.getDrawable(context,
                R.mipmap.ic_add_on));
            holder.binding.ivPlus.setClickable(true);
            holder.binding.ivPlus.setOnClickListener(new View.OnClickListener() {

                @Override public void onClick(View v) {
                    item.setSelectCount(item.getSelectCount() + 1);
                    notifyDataSetChanged();
                    if (listener != null) {
                        listener.onTotalChanged(calcTotalPrice());
                    }

                }
            });
        }
        // With no stock, the typed-input box is greyed out and cannot be clicked.
        if (item.getRealAilableCount() == 0) {
            holder.binding.tvSelectCount.setBackground(ContextCompat.getDrawable(context,
                R.drawable.shape_ffffff_1_ebebeb_4));
            holder.binding.tvSelectCount.setClickable(false);
        } else {
            holder.binding.tvSelectCount.setBackground(ContextCompat.getDrawable(context,
                R.drawable.shape_ffffff_1_333333_4));
            holder.binding.tvSelectCount.setClickable(true);
            holder.binding.tvSelectCount.setOnClickListener(
                new View.OnClickListener() {

                    @Override public void onClick(View v) {
                        // Continues only when isRepeatClickLong returns true.
                        if (!ClickFilter.isRepeatClickLong(v)) {
                            return;//不能连续点击
                        }
                        dialogUtil.showInputDialog(context, 99, 0,
                            "请输入预约的格口数",
                            "", "取消", "确定", new View.OnClickListener() {
                                @Override public void onClick(View v) {
                                    // One click listener serves both dialog buttons, and the view
                                    // id tells them apart.
                                    if (v.getId() == R.id.btn_cancel) {
                                        dialogUtil.dismissInputDialog();
                                    } else {
                                        String inputText = dialogUtil.getInputText();
                                        // Text longer than ten characters is rejected before
                                        // parsing, with the same toast as a count above the limit.
                                        if (inputText.length() > 10) {
                                            ToastUtil.showBottomToast("您输入的格口数超出了可用格口数");
                                        } else {
                                            int count;
                                            try {
                                                // Empty text, non-numeric text or a ten-digit value
                                                // beyond int range throws here. The dialog stays
                                                // open and a toast is shown.
                                                count = Integer.valueOf(inputText);
                                            } catch (NumberFormatException e) {
                                                ToastUtil.showBottomToast("您输入的格口数超出了可用格口数");
                                                return;
                                            }
                                            // For example, with 3 available, input 5 is refused
                                            // and the dialog stays open. Input 2 is stored, the
                                            // rows rebind and the dialog closes.
                                            if (count > item.getRealAilableCount()) {
                                                ToastUtil.showBottomToast("您输入的格口数超出了可用格口数");
                                            } else {
                                                item.setSelectCount(count);
                                                notifyDataSetChanged();
                                                dialogUtil.dismissInputDialog();
                                                if (listener != null) {
                                                    listener.onTotalChanged(calcTotalPrice());
                                                }
                                            }
                                        }

                                    }
                                }
                            });

                    }
                });
        }
    }

    @Override public GekouViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemGekouBinding binding =
            ItemGekouBinding.inflate(inflater, parent, false);
        return new GekouViewHolder(binding);
    }

    /**
     * 根据预约结果刷新可用库存
     */
    public void updateStock(List<GekouStatisticInfo> gekouStatisticInfos) {
        // Builds maps keyed by gekouType from the server list. If a type appears twice, the last
        // entry wins.
        Map<String, Integer> stockMap = new HashMap<>();
        Map<String, Integer> countMap = new HashMap<>();
        for (int i = 0; i < gekouStatisticInfos.size(); i++) {
            stockMap.put(gekouStatisticInfos.get(i).getGekouType(),
                gekouStatisticInfos.get(i).getAvailableCount());
            countMap.put(gekouStatisticInfos.get(i).getGekouType(),
                gekouStatisticInfos.get(i).getUserBookGekouCount());
        }
        for (int i = 0; i < getItemCount(); i++) {
            GekouStatisticInfo geKouData = getItem(i);
            Integer stock = stockMap.get(geKouData.getGekouType());
            Integer count = countMap.get(geKouData.getGekouType());
            // Types missing from the server list keep their current availableCount and
            // userBookGekouCount.
            geKouData.setAvailableCount(stock == null ? geKouData.getAvailableCount() : stock);
            geKouData.setUserBookGekouCount(
                count == null ? geKouData.getUserBookGekouCount() : count);
            //如果当前选中的数量已经超出库存，把选中重置为0
            if (geKouData.getSelectCount() > geKouData.getRealAilableCount()) {
                geKouData.setSelectCount(0);
            }
        }
        notifyDataSetChanged();

    }

    public void setOnSelectChangeListener(OnSelectChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Stores the duration, recomputes every row's unit price with calcUnitPrice, rebinds the rows
     * and reports the new total.
     */
    public void updateTimeMinutes(int minutes) {
        this.selectedMinutes = minutes;
        for (int i = 0; i < getItemCount(); i++) {
            GekouStatisticInfo geKouData = getItem(i);
            geKouData.setOneGeKouprice(calcUnitPrice(minutes, geKouData));
        }
        notifyDataSetChanged();
        if (listener != null) {
            listener.onTotalChanged(calcTotalPrice());
        }
    }

    @Override public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public GekouStatisticInfo getItem(int position) {
        return items.get(position);
    }

    public class GekouViewHolder extends RecyclerView.ViewHolder {
        private final ItemGekouBinding binding;

        public GekouViewHolder(ItemGekouBinding itemBinding) {
            super(itemBinding.getRoot());
            this.binding = itemBinding;
        }
    }

    /**
     * 合计格口总价格
     */
    public String calcTotalPrice() {
        // Multiplies each row's unit price by its selectCount and sums them as BigDecimal. For
        // example, prices 1.5 and 2 with counts 2 and 1 give 5.0, returned as the string "5.0"
        // through doubleValue.
        BigDecimal total = new BigDecimal(0);
        for (int i = 0; i < getItemCount(); i++) {
            GekouStatisticInfo item = getItem(i);
            BigDecimal itemPrice = item.getOneGeKouprice().multiply(
                new BigDecimal(item.getSelectCount()));
            total = total.add(itemPrice);
        }
        return total.doubleValue() + "";
    }

    /**
     * 计算所有被选的格口列表
     */
    public JSONArray buildSelectJson() {
        // Adds one {gekouType, bookCount} object for each row with a positive count. With nothing
        // selected, the array is empty.
        JSONArray array = new JSONArray();
        for (int i = 0; i < getItemCount(); i++) {
            GekouStatisticInfo item = getItem(i);
            if (item.getSelectCount() > 0) {
                JSONObject object = new JSONObject();
                try {
                    object.put("gekouType", item.getGekouType());
                    object.put("bookCount", item.getSelectCount());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                array.put(object);
            }
        }
        return array;
    }

    /**
     * 根据预约时长计算每个格口的单价
     */
    public BigDecimal calcUnitPrice(int minutes, GekouStatisticInfo geKouData) {
        // The unit price is deliverPrice plus deliverBookPrice for each full 30 minutes, using
        // integer division. For 75 minutes, 75 / 30 = 2, so a base of 3 and a step of 0.5 give 3 +
        // 0.5 × 2 = 4. Any exception while building the values is logged and the method returns 0.
        try {
            BigDecimal price = new BigDecimal(geKouData.getDeliverPrice());
            BigDecimal appendPrice =
                new BigDecimal(geKouData.getDeliverBookPrice()).multiply(new BigDecimal(minutes / 30));
            BigDecimal totalPrice = appendPrice.add(price);
            return totalPrice;
        } catch (Exception e) {
            AppLogger.error(e);
        }
        return new BigDecimal(0);
    }

    //被选格口总价变化监听器
    public interface OnSelectChangeListener {
        /**
         * Receives the new total as the string built by calcTotalPrice.
         */
        void onTotalChanged(String totalPrice);
    }
}
