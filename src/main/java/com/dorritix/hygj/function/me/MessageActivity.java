/*
 * Shows the courier's messages in a list that grows page by page through pull-up load-more. page
 * holds the next page to request. The first call shows the loading dialog and chooses between the
 * list, empty and error views. Later calls append to the adapter and only update the load-more
 * footer. page advances only after a non-empty result, so a failed or empty request is repeated
 * with the same page number by retry or by the next pull.
 */
package com.dorritix.hygj.function.me;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.express.api.ExpressApi;
import app.storage.AppPrefs;
import app.ui.binding.ActivityMessageBinding;

import com.dorritix.hygj.base.BaseActivity;
import com.dorritix.hygj.db.model.PcourierMsgInfo;
import com.dorritix.hygj.util.LoadingDialogManager;
import com.dorritix.hygj.util.ToastUtil;
import com.dorritix.hygj.util.view.pullableview.WhitePullToLoadMoreLayout;

import java.util.List;

public class MessageActivity extends BaseActivity {

    ActivityMessageBinding binding;
    private MessageAdapter adapter;
    /**
     * 1-based number of the next page to request; it also tells the callbacks whether a result
     * belongs to the first load.
     */
    private int page = 1;
    /**
     * Replaced in onCreate by the stored PCOURIER_MSG_PAGE_SIZE value, which again defaults to
     * 100.
     */
    private int pageSize = 100;

    private void loadMessages() {
        if (page == 1) {
            LoadingDialogManager.showLoading(getContext());
        }
        ExpressApi.getInstance().listPcourierMsgs(pageSize, page, new ExpressApi.CourierMsgCallback() {
            @Override
            public void onMessages(List<PcourierMsgInfo> msgs, boolean hasNext) {
                if (page == 1) {
                    if (msgs.size() == 0) {
                        showEmpty();
                    } else {
                        showList();
                    }
                }
                adapter.addMessages(msgs);
                // For example, with pageSize 100, a first result of 100 messages and hasNext true
                // sets page to 2 and the footer state to 0, so the next pull-up asks for page 2.
                if (msgs.size() > 0) {
                    page += 1;
                }
                // 0 keeps load-more available while the server reports more pages and -1 marks the
                // end; failed later pages set 1 instead.
                binding.ptrl.setLoadMoreState(hasNext ? 0 : -1);
            }

            @Override
            public void onError() {
                if (page == 1) {
                    showError();
                } else {
                    ToastUtil.showCenterToast("网络异常，请检查网络");
                    binding.ptrl.setLoadMoreState(1);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                if (page == 1) {
                    showError();
                } else {
                    binding.ptrl.setLoadMoreState(1);
                }
                ToastUtil.showCenterToast(msg);
            }

            @Override
            public void onComplete() {
                // page is already 2 here when a first load that returned messages has advanced it
                // in onMessages, so both values cover closing the first load's dialog.
                if (page == 1 || page == 2) {
                    LoadingDialogManager.dismiss();
                }
            }
        });
    }

    private void showError() {
        binding.llErrorLayout.setVisibility(View.VISIBLE);
        binding.ptrl.setVisibility(View.GONE);
        binding.llNoDateLayout.setVisibility(View.GONE);
    }

    private void showEmpty() {
        binding.llErrorLayout.setVisibility(View.GONE);
        binding.llNoDateLayout.setVisibility(View.VISIBLE);
        binding.ptrl.setVisibility(View.GONE);
    }

    private void showList() {
        binding.llErrorLayout.setVisibility(View.GONE);
        binding.llNoDateLayout.setVisibility(View.GONE);
        binding.ptrl.setVisibility(View.VISIBLE);
    }

    public void back(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityMessageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        pageSize = AppPrefs.getUserIntOrDefault("PCOURIER_MSG_PAGE_SIZE", 100);
        adapter = new MessageAdapter(getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.rvList.setLayoutManager(layoutManager);
        binding.rvList.setCanPullUp(true);
        // Pull-down is turned off, so new pages come only from pull-up load-more.
        binding.rvList.setCanPullDown(false);
        binding.rvList.setAdapter(adapter);

        binding.ptrl.setLoadMoreEnabled(true);
        binding.ptrl.setOnRefreshListener(new WhitePullToLoadMoreLayout.RefreshListener() {
            @Override
            public void onRefresh(WhitePullToLoadMoreLayout view) {

            }

            @Override
            public void onLoadMore(WhitePullToLoadMoreLayout view) {
                loadMessages();
            }
        });

        loadMessages();
    }

    public void retry(View view) {
        loadMessages();
    }
}
