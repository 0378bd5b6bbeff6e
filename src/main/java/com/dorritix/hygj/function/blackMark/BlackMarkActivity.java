/*
 * Shows the blacklist of receivers in a paged list with delete and edit actions per row, and opens
 * the add, edit and search screens. loadBlackList fetches one page for a keyword using the shared
 * pageIndex and pageSize. Page 1 replaces the adapter data and picks the list, empty or error
 * view, while later pages from load-more are appended. A non-empty page advances pageIndex, and
 * reloadFirstPage and a successful delete set it back to 1. An add result (request 101) reloads
 * from page 1, and an edit result (request 102) patches the matching row in place.
 */
package com.dorritix.hygj.function.blackMark;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.express.api.ExpressApi;
import app.ui.binding.ActivityBlackMardBinding;
import app.storage.AppPrefs;

import com.dorritix.hygj.R;
import com.dorritix.hygj.base.BaseActivity;
import com.dorritix.hygj.db.model.BlackRecUserInfo;
import com.dorritix.hygj.util.DialogUtil;
import com.dorritix.hygj.util.LoadingDialogManager;
import com.dorritix.hygj.util.ToastUtil;
import com.dorritix.hygj.util.view.pullableview.WhitePullToLoadMoreLayout;

import java.util.List;

public class BlackMarkActivity extends BaseActivity {
    private ActivityBlackMardBinding binding;
    private DialogUtil dialog;
    private BlackRecAdapter adapter;

    /**
     * The next page to request, counted from 1; it is advanced only after a non-empty page
     * arrives.
     */
    private int pageIndex = 1;
    /**
     * Replaced in onCreate by the stored preference, which falls back to 100.
     */
    private int pageSize = 100;

    /**
     * The keyword of the pages currently loaded; load-more, retry and the reload after a delete
     * all reuse it.
     */
    private String keyword = "";

    /**
     * 显示错误提示界面
     */
    private void showErrorView() {
        // Each of the three show helpers leaves exactly one of the error, empty and list areas
        // visible.
        binding.llErrorLayout.setVisibility(View.VISIBLE);
        binding.ptrl.setVisibility(View.GONE);
        binding.llNoDateLayout.setVisibility(View.GONE);
    }

    /**
     * 显示无数据提示界面
     */
    private void showEmptyView() {
        binding.llErrorLayout.setVisibility(View.GONE);
        binding.llNoDateLayout.setVisibility(View.VISIBLE);
        binding.ptrl.setVisibility(View.GONE);
    }

    /**
     * 显示列表界面
     */
    private void showListView() {
        binding.llErrorLayout.setVisibility(View.GONE);
        binding.llNoDateLayout.setVisibility(View.GONE);
        binding.ptrl.setVisibility(View.VISIBLE);
    }

    /**
     * 从第一页开始重新加载黑名单列表
     */
    private void reloadFirstPage() {
        pageIndex = 1;
        // Takes the search box text, which may differ from the stored keyword; loadBlackList then
        // stores this text for later pages.
        String keyword = binding.etSearch.getText().toString();
        loadBlackList(keyword);
    }

    /**
     * 删除指定黑名单信息
     */
    private void deleteBlackMark(int receiverBlackId) {
        LoadingDialogManager.showLoading(getContext());
        ExpressApi.getInstance().deleteBlackRecUser(receiverBlackId, new ExpressApi.ActionCallback2() {
            @Override
            public void onFinish() {
                LoadingDialogManager.dismiss();
            }

            @Override
            public void onSuccess() {
                // The row is removed locally first so that an emptied list switches to the empty
                // view at once. Page 1 is then fetched again with the stored keyword.
                adapter.removeItemByReceiverId(receiverBlackId);
                // This callback closes the confirm dialog only on success; the failure and
                // network-error paths leave it open.
                dialog.dismissTitleConfirmCancelDialog();
                if (adapter.getItemCount() == 0) {
                    showEmptyView();
                }
                pageIndex = 1;
                loadBlackList(keyword);
            }

            @Override
            public void onFailure(int code, String error) {
                ToastUtil.showCenterToast(error);
            }

            @Override
            public void onNetworkError() {
                ToastUtil.showCenterToast("网络异常，请检查网络");
            }
        });
    }

    /**
     * 从服务器加载黑名单列表
     */
    private void loadBlackList(String keyword) {
        // Only the first page shows the loading dialog; load-more requests show none.
        if (pageIndex == 1) {
            LoadingDialogManager.showLoading(getContext());
        }
        // Stored before the request so that load-more and retry ask for the same keyword.
        this.keyword = keyword;
        ExpressApi.getInstance().getBlackUserList(keyword, pageSize, pageIndex, new ExpressApi.BlackUserCallback() {
            @Override
            public void onBlackList(List<BlackRecUserInfo> userInfos, boolean hasMore) {
                // pageIndex still equals the requested page here, because it is advanced only
                // further down.
                if (pageIndex == 1) {
                    if (userInfos.size() == 0) {
                        showEmptyView();
                    } else {
                        // 将列表传递给adapter
                        adapter.setData(userInfos);
                        showListView();
                    }
                } else {
                    adapter.addData(userInfos);
                }

                // An empty later page leaves pageIndex unchanged, so the next load-more asks for
                // the same page again.
                if (userInfos.size() > 0) {
                    pageIndex += 1;
                }
                // The footer state is chosen from hasMore; the error paths below set a third
                // value.
                binding.ptrl.setLoadMoreState(hasMore ? 0 : -1);
            }

            @Override
            public void onError(int code, String error) {
                // A failed first page replaces the screen with the error view. Its retry calls
                // loadBlackList with the stored keyword and the unchanged pageIndex of 1.
                if (pageIndex == 1) {
                    showErrorView();
                } else {
                    binding.ptrl.setLoadMoreState(1);
                }
                ToastUtil.showCenterToast(error);
            }

            @Override
            public void onError() {
                // On a first-page network error only the error view appears, with no toast; later
                // pages toast and set the footer instead.
                if (pageIndex == 1) {
                    showErrorView();
                } else {
                    ToastUtil.showCenterToast("网络异常，请检查网络");
                    binding.ptrl.setLoadMoreState(1);
                }
            }

            @Override
            public void onComplete() {
                // 2 is accepted because a non-empty first page has already moved pageIndex from 1
                // to 2 in onBlackList. An empty first page leaves it at 1, and pages from 3 on
                // never showed the dialog.
                if (pageIndex == 1 || pageIndex == 2) {
                    LoadingDialogManager.dismiss();
                }
            }
        });
    }

    /**
     * 返回按钮回调
     */
    public void back(View view) {
        finish();
    }

    /**
     * 搜索跳转按钮回调(跳转到带edittext的搜索页面)
     */
    public void toSearch(View view) {
        Intent intent = new Intent(getContext(), BlackMarkSearchActivity.class);
        startActivity(intent);
    }

    /**
     * 添加黑名单按钮回调
     */
    public void addBlackMark(View view) {
        Intent intent = new Intent(getContext(), EditBlackMarkActivity.class);
        // Request code 101 identifies the add screen; onActivityResult reloads from page 1 when it
        // returns RESULT_OK.
        startActivityForResult(intent, 101);
    }

    /**
     * 重试按钮回调
     */
    public void retry(View view) {
        loadBlackList(keyword);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (101 == requestCode) {
            if (RESULT_OK == resultCode) {
                reloadFirstPage();
            }
        } else if (102 == requestCode) {
            if (RESULT_OK == resultCode) {
                // The edit screen sends the new fields back in the result Intent, so the row is
                // updated in place without a reload. -1 is used when the id extra is absent.
                int id = data.getIntExtra("receiverBlackId", -1);
                String phone = data.getStringExtra("phone");
                String name = data.getStringExtra("name");
                String mark = data.getStringExtra("mark");

                adapter.updateItemByReceiverId(id, phone, name, mark);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityBlackMardBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        dialog = new DialogUtil();

        // A per-user stored page size overrides the default of 100.
        pageSize = AppPrefs.getUserIntOrDefault("PCOURIER_EXPRESS_BLACKLIST_PAGE_SIZE", 100);

        // 设置adapter
        adapter = new BlackRecAdapter(getContext());
        adapter.setOnBlackRecActionListener(new BlackRecAdapter.OnBlackRecActionListener() {
            @Override
            public void onPrimaryClick(BlackRecUserInfo info) {
                // Deletion needs confirmation: only the confirm button calls deleteBlackMark, and
                // that method's success callback closes the dialog.
                dialog.showTitleConfirmCancelDialog(getContext(), false, "确认删除么？", ContextCompat.getColor(getContext(), R.color.color_333333), "删除后将清除该用户信息，入柜也不再提醒", ContextCompat.getColor(getContext(), R.color.color_7a7a7a), "取消", "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismissTitleConfirmCancelDialog();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteBlackMark(info.getReceiverBlackId());
                    }
                });
            }

            @Override
            public void onSecondaryClick(BlackRecUserInfo info) {
                Intent intent = new Intent(getContext(), EditBlackMarkActivity.class);
                Bundle bundle = new Bundle();
                // The row goes to the edit screen as a Serializable extra under the key info; the
                // presence of extras is what puts that screen into edit mode.
                bundle.putSerializable("info", info);
                intent.putExtras(bundle);
                startActivityForResult(intent, 102);
            }
        });

        // 设置rvList
        LinearLayoutManager layoutManager_ = new LinearLayoutManager(getContext());
        layoutManager_.setOrientation(LinearLayoutManager.VERTICAL);
        binding.rvList.setLayoutManager(layoutManager_);
        // Pull-up is on and pull-down off, so the list offers load-more but no pull-to-refresh,
        // which is why onRefresh below is empty.
        binding.rvList.setCanPullUp(true);
        binding.rvList.setCanPullDown(false);
        binding.rvList.setAdapter(adapter);

        binding.ptrl.setLoadMoreEnabled(true);
        binding.ptrl.setOnRefreshListener(new WhitePullToLoadMoreLayout.RefreshListener() {
            @Override
            public void onRefresh(WhitePullToLoadMoreLayout pullToRefreshLayout) {

            }

            @Override
            public void onLoadMore(WhitePullToLoadMoreLayout pullToLoadMoreLayout) {
                // Load-more reuses the stored keyword of the loaded pages.
                loadBlackList(keyword);
            }
        });
        // 第一页
        loadBlackList("");
    }
}
