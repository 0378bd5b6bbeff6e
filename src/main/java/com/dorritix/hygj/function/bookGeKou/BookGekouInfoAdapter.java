/*
 * Read-only horizontal list for one booking record. It binds each BookGekouStatisticInfo's short
 * type name and booked count into a BookRecordItemBinding row. BookRecordAdapter creates a new
 * instance each time it binds a record.
 */
package com.dorritix.hygj.function.bookGeKou;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.BookRecordItemBinding;

import com.dorritix.hygj.db.model.BookGekouStatisticInfo;

import java.util.List;

public class BookGekouInfoAdapter
    extends RecyclerView.Adapter<BookGekouInfoAdapter.InfoViewHolder> {
    /**
     * 上下文
     */
    private final Context context;
    /**
     * 格口数据
     */
    private final List<BookGekouStatisticInfo> items;
    /**
     * 布局
     */
    private final LayoutInflater inflater;

    /**
     * Keeps the given list reference as it is. A null list is allowed and simply shows no rows.
     */
    public BookGekouInfoAdapter(Context context, List<BookGekouStatisticInfo> items) {
        super();
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(final BookGekouInfoAdapter.InfoViewHolder holder, int position) {
        final BookGekouStatisticInfo item = getItem(position);
        holder.binding.tvName.setText(item.getGekouTypeShortName());
        holder.binding.tvCount.setText(item.getBookCount() + "");
        // llDelive is hidden on the first item and shown on every later one. The choice depends on
        // position alone, so recycled holders are always reset.
        holder.binding.llDelive.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so getItem is never reached with null items.
        return items == null ? 0 : items.size();
    }

    @Override
    public BookGekouInfoAdapter.InfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        BookRecordItemBinding binding =
            BookRecordItemBinding.inflate(inflater, parent, false);
        return new BookGekouInfoAdapter.InfoViewHolder(binding);
    }

    public class InfoViewHolder extends RecyclerView.ViewHolder {
        private final BookRecordItemBinding binding;

        public InfoViewHolder(BookRecordItemBinding itemBinding) {
            super(itemBinding.getRoot());
            this.binding = itemBinding;
        }
    }

    /**
     * Has no bounds check, so position must be below getItemCount.
     */
    public BookGekouStatisticInfo getItem(int position) {
        return items.get(position);
    }
}
