/*
 * Shows a centered, non-cancelable list of hide-callee companies from the company cache, either
 * all of them or those matching a keyword. Tapping an entry reports it to the listener together
 * with the showAll flag from the last setData, but the dialog stays open. The cancel row is
 * therefore the only control in this class that closes it. Callers set the listener and optional
 * cancel callback, call setData, then call showCentered.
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

import app.ui.binding.HideCompanyDialogBinding;

import com.dorritix.hygj.R;
import com.dorritix.hygj.db.model.HideCalleeCompany;
import com.dorritix.hygj.function.scanPick.CompanyCache;

public class HideCalleeCompanyDialog extends Dialog {
    HideCalleeCompanyAdapter companyAdapter;
    Context context;
    private HideCompanyDialogBinding binding;
    private OnCompanySelectedListener listener;
    private CancelCallback cancelCallback;
    private boolean showAll;

    public HideCalleeCompanyDialog(Context context) {
        this(context, R.style.DialogStyle);
    }

    public HideCalleeCompanyDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        binding = HideCompanyDialogBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());

        getWindow().setGravity(Gravity.CENTER);
        // The back key and outside touches do nothing, so only the cancel row's dismiss closes the
        // dialog from within this class.
        setCancelable(false);

        companyAdapter = new HideCalleeCompanyAdapter(context);
        companyAdapter.setOnCompanyClickListener(new HideCalleeCompanyAdapter.OnHideCalleeCompanyClickListener() {
            @Override
            public void onCompanyClick(HideCalleeCompany info, int position) {
                // No dismiss follows this call, so the dialog stays up after a pick unless the
                // caller closes it.
                if (listener != null) {
                    listener.onCompanySelected(info, showAll);
                }
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(RecyclerView.VERTICAL);
        binding.rvList.setLayoutManager(manager);
        binding.rvList.setAdapter(companyAdapter);

        binding.llCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cancelCallback != null) {
                    cancelCallback.onCancel();
                }
                dismiss();
            }
        });
    }

    /**
     * A null or empty keyword loads all hide-callee companies, and any other keyword asks the
     * cache for matches. showAll is kept for the next selection callback.
     */
    public void setData(String keyword, boolean showAll) {
        this.showAll = showAll;
        if (TextUtils.isEmpty(keyword)) {
            companyAdapter.setCompanies(CompanyCache.getInstance().loadHideCalleeCompanies());
        } else {
            companyAdapter.setCompanies(CompanyCache.getInstance().getHideCalleeCompanyList(keyword));
        }
    }

    public void setCancelCallback(CancelCallback cancelCallback) {
        this.cancelCallback = cancelCallback;
    }

    public void setListener(OnCompanySelectedListener listener) {
        this.listener = listener;
    }

    /**
     * The window size is set before show(): full screen width and content height. The decor view's
     * padding is removed so the content reaches the edges.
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
        void onCompanySelected(HideCalleeCompany company, boolean showAll);
    }

    public interface CancelCallback {
        void onCancel();
    }

}
