/*
 * Drop-down panel of string choices laid out in a three-column grid. It is built as a view tree
 * and attached to a given parent below an anchor view, not shown as a window. toggle adds or
 * removes the panel and keeps the shown flag in step. dismiss removes it only when it is attached.
 * Picking an item reports onSelect and hides the panel. Tapping the background layer or hiding
 * through toggle reports onDismiss.
 */
package com.dorritix.hygj.util.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorritix.hygj.R;
import com.dorritix.hygj.util.DensityUtil;
import com.dorritix.hygj.util.GridSpaceItemDecoration;

import java.util.List;

public class CompanySelectPopup {
    /**
     * Background layer of the panel; a tap on it reports onDismiss and hides the panel.
     */
    LinearLayout background;
    private final ViewGroup parent;
    private final View anchor;
    private LinearLayout root;
    /**
     * Created on the first toggle and reused afterwards, so the offset it holds is fixed from then
     * on.
     */
    LinearLayout.LayoutParams layoutParams;
    Context context;
    RecyclerView recyclerView;
    private StringChoiceAdapter adapter;

    public CompanySelectPopup(Context context, View anchor, ViewGroup root) {
        this.context = context;
        this.parent = root;
        this.anchor = anchor;
        setupViews(context);
    }

    private void setupViews(Context context) {
        // Inflated without a parent; toggle and dismiss attach it to and detach it from parent.
        root = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_select_company, null);
        recyclerView = root.findViewById(R.id.rv_list);
        background = root.findViewById(R.id.ll_bg);
        adapter = new StringChoiceAdapter(context);
        recyclerView.setAdapter(adapter);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3, RecyclerView.VERTICAL, false);
        layoutManager.setAutoMeasureEnabled(true);
        // The span count of 3 matches the grid layout manager, with 14dp passed for both spacing
        // values.
        recyclerView.addItemDecoration(new GridSpaceItemDecoration(3, DensityUtil.dpToPx(14), DensityUtil.dpToPx(14)));
        recyclerView.setLayoutManager(layoutManager);
        // A pick reports onSelect and then hides the panel, without also reporting onDismiss.
        adapter.setOnItemClickListener(new StringChoiceAdapter.OnStringClickListener() {
            @Override
            public void onStringClick(String value, int position) {
                if (listener != null) {
                    listener.onSelect(value);
                }
                dismiss();

            }
        });
        background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDismiss();
                }
                dismiss();
            }
        });
    }

    /**
     * Does nothing when parent is null or the panel is not attached, so repeated calls do nothing.
     * Unlike toggle and the background tap, it never reports onDismiss.
     */
    public void dismiss() {
        if (parent != null && shown) {
            shown = false;
            parent.removeView(root);
        }
    }

    /**
     * position is passed to the adapter unchanged.
     */
    public void showItems(List<String> items, int position) {
        adapter.setData(items,position);
    }


    private Listener listener;

    public void setListener(Listener phoneInputListener) {
        listener = phoneInputListener;
    }

    /**
     * True while root is attached to parent; only toggle and dismiss change it.
     */
    private boolean shown;

    public void toggle() {
        // The top margin is measured once: an anchor at top 100 with height 48 places the panel
        // 148 pixels down, and later moves of the anchor are not picked up.
        if (layoutParams == null) {
            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT );
            layoutParams.setMargins(0, anchor.getTop() + anchor.getHeight(), 0, 0);
        }
        if (parent != null) {
            // Hiding through toggle reports onDismiss, while showing reports nothing.
            if (shown) {
                if (listener != null) {
                    listener.onDismiss();
                }
                shown = false;
                parent.removeView(root);
            } else {
                parent.addView(root, layoutParams);
                shown = true;
            }
        }
    }

    public interface Listener {
        void onDismiss();

        void onSelect(String item);
    }
}
