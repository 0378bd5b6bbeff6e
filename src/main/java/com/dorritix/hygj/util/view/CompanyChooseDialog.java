/*
 * Shows a centered, non-cancelable list of companies where a single tap picks a company, reports
 * it and closes the dialog. The caller fills the list with setData, which also records the showAll
 * flag that is passed back unchanged with the selection, then opens the dialog with showCentered.
 * An empty keyword loads the full cached list, and any other keyword loads the cache's search
 * result. The close icon can be hidden; when tapped, it fires the optional cancel callback before
 * dismissing.
 */
package com.dorritix.hygj.util.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.DialogChoseCompanyBinding;

import com.dorritix.hygj.R;
import com.dorritix.hygj.db.model.Company;
import com.dorritix.hygj.function.scanPick.CompanyCache;

public class CompanyChooseDialog extends Dialog {
    CompanyAdapter companyAdapter;
    Context context;
    private DialogChoseCompanyBinding binding;
    private OnCompanySelectedListener listener;
    private CancelCallback cancelCallback;
    private boolean showAll;

    public CompanyChooseDialog(Context context) {
        this(context, R.style.DialogStyle);
    }

    public CompanyChooseDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        binding = DialogChoseCompanyBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());

        getWindow().setGravity(Gravity.CENTER);
        // With cancelling off, the back key and outside touches don't close the dialog. It closes
        // only through an item tap or the close icon, so hiding the icon leaves item taps as the
        // only way out.
        setCancelable(false);


        companyAdapter = new CompanyAdapter(context);
        companyAdapter.setOnCompanyClickListener(new CompanyAdapter.OnCompanyClickListener() {
            @Override
            public void onCompanyClick(Company info, int position) {
                // Any row tap marks the row, notifies the listener if one is set with the stored
                // showAll flag, and dismisses. There is no separate confirm step.
                companyAdapter.setSelectedPosition(position);
                if (listener != null) {
                    listener.onCompanySelected(info, showAll);
                }
                dismiss();
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(RecyclerView.VERTICAL);
        binding.rvList.setLayoutManager(manager);
        binding.rvList.setAdapter(companyAdapter);

        binding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cancelCallback != null) {
                    cancelCallback.onCancel();
                }
                dismiss();
            }
        });
    }

    public void selectPosition(int index) {
        companyAdapter.setSelectedPosition(index);
    }

    public void highlightPosition(int index) {
        // Forwards the given value to the adapter's selectByCompanyId, whereas selectPosition
        // passes a row position to setSelectedPosition.
        companyAdapter.selectByCompanyId(index);
    }

    public void setButtonVisible(boolean visible) {
        binding.ivClose.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so either loads the whole cached list.
     * showAll is stored here so the next selection reports this call's value.
     */
    public void setData(String keyword, boolean showAll) {
        this.showAll = showAll;
        if (TextUtils.isEmpty(keyword)) {
            companyAdapter.setCompanies(CompanyCache.getInstance().loadCompanies());
        } else {
            companyAdapter.setCompanies(CompanyCache.getInstance().getCompanyList(keyword));
        }
    }

    public void setCancelCallback(CancelCallback cancelCallback) {
        this.cancelCallback = cancelCallback;
    }

    public void setListener(OnCompanySelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Width and height are set on the window before show(), so the dialog opens at full screen
     * width and only as tall as its content.
     */
    public void showCentered() {
        Window window = getWindow();
        // 去除默认底部padding背景，实现撑满屏幕
        View decorView = window.getDecorView();
        decorView.setPadding(0, 0, 0, 0);
        // 设置宽为MATCH_PARENT，高为WRAP_CONTENT
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = LinearLayout.LayoutParams.MATCH_PARENT;
        attributes.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        show();
    }

    public interface OnCompanySelectedListener {
        void onCompanySelected(Company company, boolean showAll);
    }

    public interface CancelCallback {
        void onCancel();
    }

}
