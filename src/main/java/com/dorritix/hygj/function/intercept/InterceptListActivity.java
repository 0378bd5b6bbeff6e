/*
 * Lists the user's intercept records, deletes one after a confirmation, and opens
 * AddInterceptActivity to add more. loadRecords fetches the list through ExpressApi and switches
 * the page between the content, empty and error layouts. deleteRecord calls the server and, on
 * success, removes the row from the adapter without fetching again. Adding is launched with
 * request code 999, and a RESULT_OK for that code triggers a full reload.
 */
package com.dorritix.hygj.function.intercept;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.express.api.ExpressApi;
import app.storage.AppPrefs;
import app.ui.binding.InterceptListBinding;

import com.dorritix.hygj.R;
import com.dorritix.hygj.base.BaseActivity;
import com.dorritix.hygj.db.model.InterceptRecord;
import com.dorritix.hygj.util.ClickFilter;
import com.dorritix.hygj.util.DialogUtil;
import com.dorritix.hygj.util.LoadingDialogManager;
import com.dorritix.hygj.util.ToastUtil;

import java.util.List;

public class InterceptListActivity extends BaseActivity {
    InterceptListBinding binding;
    DialogUtil dialog;

    InterceptAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = InterceptListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        dialog = new DialogUtil();

        // The number of days comes from user preferences and is 7 when unset.
        binding.tvTip.setText(String.format("记录只保存%d天，过后自动删除。",
                AppPrefs.getUserIntOrDefault("KEY_EXPRESS_IN_INTERCEPT_SEARCH_DAY", 7)));

        adapter = new InterceptAdapter(getContext());
        adapter.setOnItemClickListener(new InterceptAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, InterceptRecord record) {
                // The confirm button leaves this dialog open; deleteRecord dismisses it only on
                // success, so after a failure it stays up for another try.
                dialog.showConfirmCancelDialog(getContext(), "确认删除该记录么？", "取消", "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismissConfirmCancelDialog();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deleteRecord(position, record.getMailNum(), record.getCompanyId());
                    }
                });
            }
        });
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getContext());
        // 1 is LinearLayoutManager's vertical orientation.
        layoutManager1.setOrientation(1);
        binding.rvRecords.setLayoutManager(layoutManager1);
        binding.rvRecords.setAdapter(adapter);

        loadRecords(true);
    }

    @Override
    protected int getStatusBarColorRes() {
        return R.color.color_edf0f2;
    }

    /**
     * isShowLoading also selects error handling: when true, the loading dialog is shown and
     * failures switch to the error view; when false, no dialog is shown and failures appear as a
     * toast.
     */
    private void loadRecords(boolean isShowLoading) {
        if (isShowLoading) {
            LoadingDialogManager.showLoading(getContext());
        }

        ExpressApi.getInstance().getInterceptMailNum(new ExpressApi.InterceptRecordCallback() {
            @Override
            public void onError(int code, String msg) {
                if (isShowLoading) {
                    showError();
                } else {
                    ToastUtil.showCenterToast(msg);
                }
            }

            @Override
            public void onError() {
                if (isShowLoading) {
                    showError();
                } else {
                    ToastUtil.showCenterToast("网络异常，请检查网络");
                }
            }

            @Override
            public void onComplete() {
                if (isShowLoading) {
                    LoadingDialogManager.dismiss();
                }
            }

            @Override
            public void onIntercepts(List<InterceptRecord> interceptRecords) {
                // An empty result shows the empty layout and leaves the adapter untouched; a
                // non-empty one shows the content and hands the list to the adapter.
                if (interceptRecords.size() == 0) {
                    showEmpty();
                } else {
                    showContent();
                    adapter.setRecords(interceptRecords);
                }
            }
        });
    }

    /**
     * The loading dialog shown here is hidden in onFinish, whichever way the request ends.
     */
    private void deleteRecord(int position, String mailNum, int companyId) {
        LoadingDialogManager.showLoading(getContext());
        // The position was captured when the row was bound, and the local list is trimmed only
        // after the server confirms the deletion.
        ExpressApi.getInstance().deleteUserInterceptMailNum(mailNum, companyId, new ExpressApi.ActionCallback2() {
            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.showCenterToast(msg);
            }

            @Override
            public void onNetworkError() {
                ToastUtil.showCenterToast("网络异常，请检查网络");
            }

            @Override
            public void onFinish() {
                LoadingDialogManager.dismiss();
            }

            @Override
            public void onSuccess() {
                adapter.removeRecord(position);
                ToastUtil.showCenterToast("删除成功");
                dialog.dismissConfirmCancelDialog();
            }
        });
    }

    /**
     * showContent, showEmpty and showError each leave exactly one of the three layouts visible.
     */
    private void showContent() {
        binding.llContent.setVisibility(View.VISIBLE);
        binding.llError.setVisibility(View.GONE);
        binding.llEmpty.setVisibility(View.GONE);
    }

    private void showEmpty() {
        binding.llContent.setVisibility(View.GONE);
        binding.llEmpty.setVisibility(View.VISIBLE);
        binding.llError.setVisibility(View.GONE);
    }

    private void showError() {
        binding.llContent.setVisibility(View.GONE);
        binding.llEmpty.setVisibility(View.GONE);
        binding.llError.setVisibility(View.VISIBLE);
    }

    /**
     * Retry runs with loading shown, so a second failure comes back to this same error layout.
     */
    public void retry(View view) {
        loadRecords(true);
    }

    public void addRecord(View view) {
        // Continues only when ClickFilter.isRepeatClickLong returns true for the tapped view.
        if (!ClickFilter.isRepeatClickLong(view)) {
            return;
        }

        // Request code 999 is matched in onActivityResult.
        startActivityForResult(new Intent(getContext(), AddInterceptActivity.class), 999);
    }

    public void back(View view) {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // AddInterceptActivity sets RESULT_OK only after a successful add, so cancelling or
        // backing out does not trigger a fetch.
        if (requestCode == 999 && resultCode == RESULT_OK) {
            loadRecords(true);
        }
    }
}
