package com.dorritix.hygj.function.syndate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.express.api.ExpressApi;
import app.storage.AppPrefs;
import app.ui.binding.SynDateBinding;

import com.dorritix.hygj.R;
import com.dorritix.hygj.base.BaseActivity;
import com.dorritix.hygj.db.model.UploadDataInfoEx;
import com.dorritix.hygj.function.scanPick.PackInfoEditActivity;
import com.dorritix.hygj.util.ClickFilter;
import com.dorritix.hygj.util.DialogUtil;
import com.dorritix.hygj.util.LoadingDialogManager;
import com.dorritix.hygj.util.ToastUtil;
import com.dorritix.hygj.util.view.pullableview.WhitePullToLoadMoreLayout;

import java.util.List;

/**
 * Lists upload records in three tabs: 0 failed, 1 uploading, 2 succeeded. It pages through
 * getUploadDataList, with page counting from 1.
 */
public class SynDateActivity extends BaseActivity {

    SynDateBinding binding;
    private SynDateAdapter adapter;
    DialogUtil dialogHelper;

    /**
     * Starts at -1 so the first selectTab(0) in onCreate is not skipped by the same-tab check.
     */
    private int tab = -1;
    /**
     * The next page to request. A value of 1 means a fresh load that replaces the list.
     */
    private int page = 1;
    private int pageSize = 100;

    private void selectTab(int index) {
        // Selecting the current tab again does not reload.
        if (tab == index) {
            return;
        }

        tab = index;
        page = 1;

        binding.tvFail.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
        binding.tvFail.getPaint().setFakeBoldText(false);
        binding.failIndicator.setVisibility(View.INVISIBLE);
        binding.tvUploading.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
        binding.tvUploading.getPaint().setFakeBoldText(false);
        binding.uploadingIndicator.setVisibility(View.INVISIBLE);
        binding.tvSuccess.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
        binding.tvSuccess.getPaint().setFakeBoldText(false);
        binding.successIndicator.setVisibility(View.INVISIBLE);

        // The re-upload bar is shown only on the failed tab.
        binding.reUploadLayout.setVisibility(View.GONE);

        if (tab == 0) {
            binding.tvFail.setTextColor(ContextCompat.getColor(getContext(), R.color.color_2a67f0));
            binding.tvFail.getPaint().setFakeBoldText(true);
            binding.failIndicator.setVisibility(View.VISIBLE);
            binding.reUploadLayout.setVisibility(View.VISIBLE);
        } else if (1 == tab) {
            binding.tvUploading.setTextColor(ContextCompat.getColor(getContext(), R.color.color_2a67f0));
            binding.tvUploading.getPaint().setFakeBoldText(true);
            binding.uploadingIndicator.setVisibility(View.VISIBLE);
        } else {
            binding.tvSuccess.setTextColor(ContextCompat.getColor(getContext(), R.color.color_2a67f0));
            binding.tvSuccess.getPaint().setFakeBoldText(true);
            binding.successIndicator.setVisibility(View.VISIBLE);
        }

        loadData();

    }

    public void back(View view) {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 102 is the request code used when opening PackInfoEditActivity. A saved edit reloads
        // from page 1.
        if (requestCode == 102 && resultCode == Activity.RESULT_OK) {
            page = 1;
            loadData();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SynDateBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        dialogHelper = new DialogUtil();


        // Replaces the field default with the stored page size, or 200 if none is stored.
        pageSize = AppPrefs.getUserIntOrDefault("KEY_UPLOAD_LIST_PAGESIZE", 200);

        adapter = new SynDateAdapter(getContext());
        adapter.setListener(new SynDateAdapter.ItemActionListener() {
            @Override
            public void onEditClick(UploadDataInfoEx info) {
                Intent intent = new Intent(getContext(), PackInfoEditActivity.class);
                intent.putExtra("pack_info", info);
                intent.putExtra("MODIFY_PAGE_TYEP", "3");
                startActivityForResult(intent, 102);
            }

            @Override
            public void onDeleteClick(final UploadDataInfoEx info) {
                dialogHelper.showTitleConfirmCancelDialog(
                        getContext(),
                        false,
                        "确认删除 ",
                        ContextCompat.getColor(getContext(), R.color.color_333333),
                        "删除后将无法上传数据至快递公司",
                        ContextCompat.getColor(getContext(), R.color.color_7a7a7a),
                        "取消",
                        "确定",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogHelper.dismissTitleConfirmCancelDialog();
                            }
                        },
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                deleteData(info);
                            }
                        }
                );
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(RecyclerView.VERTICAL);
        binding.recyclerView.setLayoutManager(manager);
        binding.recyclerView.setCanPullUp(true);
        binding.recyclerView.setCanPullDown(false);
        binding.recyclerView.setAdapter(adapter);

        binding.refreshLayout.setLoadMoreEnabled(true);
        binding.refreshLayout.setOnRefreshListener(new WhitePullToLoadMoreLayout.RefreshListener() {
            @Override
            public void onRefresh(WhitePullToLoadMoreLayout layout) {
                // Loads with the current page value. After a successful non-empty load, that value
                // is already the next page.
                loadData();
            }

            @Override
            public void onLoadMore(WhitePullToLoadMoreLayout layout) {

            }
        });

        selectTab(0);


    }


    private void deleteData(final UploadDataInfoEx data) {
        LoadingDialogManager.showLoading(getContext());
        ExpressApi.getInstance().deleteFailUpload(data.getExpressId(), new ExpressApi.ActionCallback2() {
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
                // The confirm dialog is closed only on success, so after a failure it stays open.
                page = 1;
                loadData();
                dialogHelper.dismissTitleConfirmCancelDialog();
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                ToastUtil.showCenterToast(errorMessage);
            }
        });
    }

    private void loadData() {
        // The loading dialog is shown only for a first-page load.
        if (page == 1) {
            LoadingDialogManager.showLoading(getContext());
        }
        ExpressApi.getInstance().getUploadDataList(tab, pageSize, page, new ExpressApi.UploadDataCallback() {
            @Override
            public void onSuccess(List<UploadDataInfoEx> data, boolean hasMore) {

                // A first page replaces the list, or shows the empty state when nothing comes
                // back. Later pages append.
                if (page == 1) {
                    if (data.size() == 0) {
                        showEmptyState();
                    } else {
                        showListState();
                        adapter.setItems(data);
                    }
                } else {
                    adapter.addItems(data);
                }
                // The page advances only when rows arrive, so an empty page is requested again
                // next time.
                if (data.size() > 0) {
                    page++;
                }
                binding.refreshLayout.setLoadMoreState(hasMore ? 0 : -1);
            }

            @Override
            public void onError() {
                if (page == 1) {
                    showRetryState();
                } else {
                    ToastUtil.showCenterToast("网络异常，请检查网络");
                    binding.refreshLayout.setLoadMoreState(1);
                }

            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                if (page == 1) {
                    showRetryState();
                } else {
                    binding.refreshLayout.setLoadMoreState(1);
                }
                ToastUtil.showCenterToast(errorMessage);
            }

            @Override
            public void onComplete() {
                // onComplete runs after page++. A successful non-empty first load reaches here
                // with page 2, and an empty one with page 1. Both cases close the dialog opened
                // for page 1.
                if (page == 1 || page == 2) {
                    LoadingDialogManager.dismiss();
                }
            }
        });
    }


    private void showRetryState() {
        binding.errorLayout.setVisibility(View.VISIBLE);
        binding.contentLayout.setVisibility(View.GONE);
        binding.refreshLayout.setVisibility(View.GONE);
        binding.emptyLayout.setVisibility(View.GONE);
    }

    private void showEmptyState() {
        binding.errorLayout.setVisibility(View.GONE);
        binding.contentLayout.setVisibility(View.VISIBLE);
        binding.emptyLayout.setVisibility(View.VISIBLE);
        binding.refreshLayout.setVisibility(View.GONE);
    }

    private void showListState() {
        binding.contentLayout.setVisibility(View.VISIBLE);
        binding.errorLayout.setVisibility(View.GONE);
        binding.emptyLayout.setVisibility(View.GONE);
        binding.refreshLayout.setVisibility(View.VISIBLE);
    }

    public void reUpdata(View view) {
        //双击屏蔽
        if (!ClickFilter.isRepeatClickLong(view)) {
            return;
        }
        // The loading dialog stays up until onFinish. A success reloads the list from page 1.
        LoadingDialogManager.showLoading(getContext());
        ExpressApi.getInstance().reUploadToCompany(new ExpressApi.ActionCallback2() {
            @Override
            public void onFailure(int errorCode, String errorMessage) {
                ToastUtil.showCenterToast(errorMessage);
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
                page = 1;
                loadData();
            }
        });

    }


    public void retry(View view) {
        page = 1;
        loadData();
    }


    public void switchFail(View view) {
        selectTab(0);
    }

    public void switchIng(View view) {
        selectTab(1);
    }

    public void switchSuccess(View view) {
        selectTab(2);
    }
}
