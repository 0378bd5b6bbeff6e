/*
 * Feeds a RecyclerView with price entries, each drawn through a PriceItemBinding row. The list
 * arrives through setItems, which redraws every row. onBindViewHolder then splits each entry's
 * price text on the pipe character into a title and a multi-line description.
 */
package com.dorritix.hygj.util.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.express.common.binding.PriceItemBinding;

import com.dorritix.hygj.db.model.GekouStatisticInfo;

import java.util.List;

public class GekouStatisticAdapter2 extends RecyclerView.Adapter<GekouStatisticAdapter2.PriceViewHolder> {

    private LayoutInflater inflater;
    private Context context;
    private List<GekouStatisticInfo> items;

    public GekouStatisticAdapter2(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public GekouStatisticAdapter2.PriceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PriceItemBinding priceItemBinding = PriceItemBinding.inflate(inflater, parent, false);
        return new PriceViewHolder(priceItemBinding);
    }

    // 第一段为标题，其余各段按行拼接为说明
    @Override
    public void onBindViewHolder(GekouStatisticAdapter2.PriceViewHolder holder, int position) {
        GekouStatisticInfo info = getItem(position);
        String priceIntroduce = info.getPriceIntroduce();
        // The pipe is escaped because split takes a regex. Trailing empty segments are dropped, so
        // "|" or "||" gives an empty array, and the row's views then keep whatever text they had
        // before.
        String[] strArray = priceIntroduce.split("\\|");
        if (strArray.length > 0) {
            holder.binding.titleText.setText(strArray[0]);
            StringBuffer sb = new StringBuffer();
            // Example: "Base|1 kg 5|extra 2" gives the title "Base" and the description "1 kg
            // 5\nextra 2"; trim removes the newline after the last segment.
            for (int i = 1; i < strArray.length; i++) {
                sb.append(strArray[i] + "\n");
            }
            holder.binding.introText.setText(sb.toString().trim());
        }
    }

    @Override
    public int getItemCount() {
        // A missing list counts as zero rows, so no row is bound before setItems runs.
        return items == null ? 0 : items.size();
    }

    public GekouStatisticInfo getItem(int position) {
        return items.get(position);
    }

    public void setItems(List<GekouStatisticInfo> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public class PriceViewHolder extends RecyclerView.ViewHolder {

        PriceItemBinding binding;
        public PriceViewHolder(PriceItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

}
