/*
 * Presents a titled company list where a tap only marks a row, and a confirm button commits the
 * marked company to the listener before closing. The left and right buttons also close the dialog,
 * but they report only the showAll flag recorded by setData. setData loads either the full cached
 * list or a keyword search and sets the title. It preselects a row only when the result has
 * exactly one entry. showCentered opens the dialog and then narrows its window to a fixed width.
 */
package com.dorritix.hygj.util.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.express.core.binding.DialogCompanySelectBinding;

import com.dorritix.hygj.R;
import com.dorritix.hygj.db.model.Company;
import com.dorritix.hygj.function.scanPick.CompanyCache;
import com.dorritix.hygj.util.DensityUtil;
import com.dorritix.hygj.util.ToastUtil;

public class CompanySelectDialog extends Dialog {
    CompanyAdapter companyAdapter;
    Context context;
    private DialogCompanySelectBinding binding;
    private OnCompanySelectedListener listener;
    private boolean showAll;

    public CompanySelectDialog(Context context) {
        this(context, R.style.DialogStyle);
    }

    public CompanySelectDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        binding = DialogCompanySelectBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        setCancelable(false);
        getWindow().setGravity(Gravity.CENTER);
        companyAdapter = new CompanyAdapter(context);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(RecyclerView.VERTICAL);
        binding.rvList.setLayoutManager(manager);
        binding.rvList.setAdapter(companyAdapter);
        // The dialog starts with no row selected, and setData recomputes the selection for each
        // new list.
        companyAdapter.setSelectedPosition(-1);
        companyAdapter.setOnCompanyClickListener(new CompanyAdapter.OnCompanyClickListener() {
            @Override
            public void onCompanyClick(Company info, int position) {
                // A tap only moves the highlight; nothing is reported until confirm is pressed.
                companyAdapter.setSelectedPosition(position);
            }
        });
        binding.btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onLeftClick(showAll);
                }
                dismiss();
            }
        });
        binding.btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onRightClick(showAll);
                }
                dismiss();
            }
        });
        binding.btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If no row is marked, the confirm press shows a toast and the dialog stays open,
                // so onCompanySelected only ever receives a non-null company.
                Company info = companyAdapter.getSelectedCompany();
                if (info == null) {
                    ToastUtil.showBottomToast("请选择快递公司");
                    return;
                }
                if (listener != null) {
                    listener.onCompanySelected(info, showAll);
                }
                dismiss();
            }
        });
    }

    public void setData(String title, String keyword, boolean showAll) {
        this.showAll = showAll;
        if (TextUtils.isEmpty(keyword)) {
            companyAdapter.setCompanies(CompanyCache.getInstance().loadCompanies());
        } else {
            companyAdapter.setCompanies(CompanyCache.getInstance().getCompanyList(keyword));
        }
        // Example: a keyword matching exactly one company leaves row 0 preselected, so confirm
        // works right away. Zero or several matches leave -1, so the user must tap a row first.
        companyAdapter.setSelectedPosition((companyAdapter.getItemCount() == 1) ? 0 : -1);
        binding.tvTitle.setText(title);
    }

    public void setListener(OnCompanySelectedListener listener) {
        this.listener = listener;
    }

    public void showCentered() {
        // show() runs first and the window attributes change afterwards. The width becomes 304 dp
        // converted to pixels for the screen density, and the height is left as the window already
        // has it.
        show();
        Window window = getWindow();
        // 去除默认padding
        View decorView = window.getDecorView();
        decorView.setPadding(0, 0, 0, 0);
        // 设置宽度为304dp
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = DensityUtil.dpToPx(304.0F);
        window.setAttributes(layoutParams);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public interface OnCompanySelectedListener {
        void onCompanySelected(Company company, boolean showAll);

        void onLeftClick(boolean showAll);

        void onRightClick(boolean showAll);
    }

}
