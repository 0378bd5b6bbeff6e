/*
 * Searches the blacklist for the name or phone typed into the search box and shows matching
 * receivers in a paged list, with the same delete and edit actions as the full list. doSearch
 * resets pageIndex to 1, rejects an empty keyword and calls loadBlackList, which stores the
 * keyword and either replaces or appends adapter data. No request runs in onCreate, and pull-up
 * stays disabled until the first accepted search. Failures keep the current views and only set the
 * footer state and show a toast. An edit result (request 102) patches the matching row in place.
 */
package com.dorritix.hygj.function.blackMark;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.express.api.ExpressApi;
import app.ui.binding.ActivityBlackMarkSearchBinding;
import app.storage.AppPrefs;

import com.dorritix.hygj.R;
import com.dorritix.hygj.base.BaseActivity;
import com.dorritix.hygj.db.model.BlackRecUserInfo;
import com.dorritix.hygj.util.ClickFilter;
import com.dorritix.hygj.util.DialogUtil;
import com.dorritix.hygj.util.KeyboardUtils;
import com.dorritix.hygj.util.LoadingDialogManager;
import com.dorritix.hygj.util.ToastUtil;
import com.dorritix.hygj.util.view.pullableview.WhitePullToLoadMoreLayout;

import java.util.List;

public class BlackMarkSearchActivity extends BaseActivity {
    private ActivityBlackMarkSearchBinding binding;
    private DialogUtil dialog;
    private BlackRecAdapter adapter;

    private int pageIndex = 1;
    private int pageSize = 100;

    private String keyword = "";

    /**
     * 显示列表界面
     */
    private void showListView() {
        binding.llErrorLayout.setVisibility(View.GONE);
        binding.llNoDateLayout.setVisibility(View.GONE);
        binding.ptrl.setVisibility(View.VISIBLE);
    }

    /**
     * 根据输入进行搜索
     */
    private void doSearch() {
        // pageIndex is reset even when the empty check below rejects the input; the stored keyword
        // keeps its previous value.
        pageIndex = 1;
        String keyword = binding.etSearch.getText().toString();
        KeyboardUtils.hideKeyboard(binding.etSearch);
        if (TextUtils.isEmpty(keyword)) {
            ToastUtil.showBottomToast("请输入姓名或手机号");
            return;
        }

        // Pull-up is enabled only once a search has a keyword, since onCreate starts with it
        // disabled.
        binding.rvList.setCanPullUp(true);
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
                // The row is removed locally first so that an emptied result shows the empty view
                // at once.
                adapter.removeItemByReceiverId(receiverBlackId);
                dialog.dismissTitleConfirmCancelDialog();
                if (adapter.getItemCount() == 0) {
                    showEmptyView();
                }
                // Page 1 of the current search is then reloaded so the list matches the server
                // after the delete.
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
        // Only the first page of a search shows the loading dialog.
        if (pageIndex == 1) {
            LoadingDialogManager.showLoading(getContext());
        }
        // Stored so that load-more, retry and the reload after a delete repeat this search.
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

                // An empty later page leaves pageIndex unchanged, so the next load-more requests
                // the same page again.
                if (userInfos.size() > 0) {
                    pageIndex += 1;
                }
                binding.ptrl.setLoadMoreState(hasMore ? 0 : -1);
            }

            @Override
            public void onError(int code, String error) {
                // Errors on any page leave the list, empty and error areas as they are; only the
                // footer state changes and a toast appears.
                binding.ptrl.setLoadMoreState(1);
                ToastUtil.showCenterToast(error);
            }

            @Override
            public void onError() {
                ToastUtil.showCenterToast("网络异常，请检查网络");
                binding.ptrl.setLoadMoreState(1);
            }

            @Override
            public void onComplete() {
                // 2 is accepted because a non-empty first page has already advanced pageIndex from
                // 1 to 2 in onBlackList; an empty first page leaves it at 1.
                if (pageIndex == 1 || pageIndex == 2) {
                    LoadingDialogManager.dismiss();
                }
            }
        });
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
     * 返回按钮回调
     */
    public void back(View view) {
        finish();
    }

    /**
     * 搜索按钮回调
     */
    public void search(View view) {
        // The search runs only when ClickFilter.isRepeatClickLong returns true for this view;
        // otherwise the tap is dropped.
        if (!ClickFilter.isRepeatClickLong(view)) {
            return;
        }
        doSearch();
    }

    /**
     * 重试按钮回调
     */
    public void retry(View view) {
        // Repeats the request with the stored keyword and the current pageIndex.
        loadBlackList(keyword);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (101 == requestCode) {
            if (RESULT_OK == resultCode) {
                // An add result repeats the search from page 1, using whatever text is now in the
                // search box.
                doSearch();
            }
        } else if (102 == requestCode) {
            if (RESULT_OK == resultCode) {
                // The edit screen returns the new fields, and the row with that receiverBlackId is
                // updated in place; -1 is used when the id extra is absent.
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
        binding = ActivityBlackMarkSearchBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        dialog = new DialogUtil();

        // A per-user stored page size overrides the default of 100.
        pageSize = AppPrefs.getUserIntOrDefault("PCOURIER_EXPRESS_BLACKLIST_PAGE_SIZE", 100);

        // 设置adapter
        adapter = new BlackRecAdapter(getContext());
        adapter.setOnBlackRecActionListener(new BlackRecAdapter.OnBlackRecActionListener() {
            @Override
            public void onPrimaryClick(BlackRecUserInfo info) {
                // Only the confirm button starts the delete, and deleteBlackMark's success
                // callback closes this dialog.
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
                // The presence of this extra is what makes EditBlackMarkActivity open in edit
                // mode.
                bundle.putSerializable("info", info);
                intent.putExtras(bundle);
                startActivityForResult(intent, 102);
            }
        });

        // 设置rvList
        LinearLayoutManager layoutManager_ = new LinearLayoutManager(getContext());
        layoutManager_.setOrientation(LinearLayoutManager.VERTICAL);
        binding.rvList.setLayoutManager(layoutManager_);
        // Pull-up starts disabled so load-more cannot fire before a search; doSearch turns it on.
        binding.rvList.setCanPullUp(false);
        binding.rvList.setCanPullDown(false);
        binding.rvList.setAdapter(adapter);

        binding.ptrl.setLoadMoreEnabled(true);
        binding.ptrl.setOnRefreshListener(new WhitePullToLoadMoreLayout.RefreshListener() {
            @Override
            public void onRefresh(WhitePullToLoadMoreLayout pullToRefreshLayout) {

            }

            @Override
            public void onLoadMore(WhitePullToLoadMoreLayout pullToLoadMoreLayout) {
                // Load-more uses the last searched keyword and does not reset pageIndex; only doSearch
                // restarts from page 1.
                if (TextUtils.isEmpty(keyword)) {
                    ToastUtil.showBottomToast("请输入姓名或手机号");
                    return;
                }
                loadBlackList(keyword);
            }
        });
    }
}
