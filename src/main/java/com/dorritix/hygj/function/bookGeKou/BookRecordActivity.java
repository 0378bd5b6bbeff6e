/*
 * Paged list of the user's compartment bookings. onCreate reads the page size from AppPrefs, sets
 * up a BookRecordAdapter with pull-up loading only and loads page 1. Later pages come from the
 * load-more callback. The request and its callbacks share pageIndex: page 1 chooses between the
 * error, empty and list views, later pages append or set a load-more state, and pageIndex advances
 * only after a page that returned records. The adapter's timer is stopped in onDestroy.
 */
package com.dorritix.hygj.function.bookGeKou;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.express.api.ExpressApi;
import app.ui.binding.BookRecordBinding;
import app.storage.AppPrefs;

import com.dorritix.hygj.R;
import com.dorritix.hygj.base.BaseActivity;
import com.dorritix.hygj.db.model.PCouriersBookGekouInfo;
import com.dorritix.hygj.util.DialogUtil;
import com.dorritix.hygj.util.LoadingDialogManager;
import com.dorritix.hygj.util.ToastUtil;
import com.dorritix.hygj.util.view.pullableview.WhitePullToLoadMoreLayout;

import java.util.List;

public class BookRecordActivity extends BaseActivity {

    /**
     * Number of records requested per call, read from user preferences with 100 as the fallback.
     */
    private int pageSize;
    /**
     * The 1-based page to fetch next. loadFirstPage resets it to 1, and it is incremented only
     * when a page returns records.
     */
    private int pageIndex;
    private DialogUtil dialogUtil;
    private BookRecordAdapter adapter;
    BookRecordBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = BookRecordBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        dialogUtil = new DialogUtil();

        pageSize = AppPrefs.getUserIntOrDefault(
            "PCOURIER_DELIVER_RECORD_YQJ_PAGE_SIZE", 100);
        adapter = new BookRecordAdapter(getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.rvList.setLayoutManager(layoutManager);
        binding.rvList.setCanPullUp(true);
        binding.rvList.setCanPullDown(false);
        binding.rvList.setAdapter(adapter);
        binding.pullToLoadLayout.setLoadMoreEnabled(true);
        binding.pullToLoadLayout.setOnRefreshListener(new WhitePullToLoadMoreLayout.RefreshListener() {
            // Pull-down is disabled above, so this callback has nothing to do.
            @Override public void onRefresh(WhitePullToLoadMoreLayout refreshView) {

            }

            @Override public void onLoadMore(WhitePullToLoadMoreLayout mPullToLoadMore) {
                loadRecords();
            }
        });

        loadFirstPage();
    }

    private void loadFirstPage() {
        pageIndex = 1;
        loadRecords();
    }

    @Override protected int getStatusBarColorRes() {
        return R.color.color_ededed;
    }

    /**
     * Restarts from page 1. On success, setRecords replaces whatever list the adapter held.
     */
    public void retry(View v) {
        loadFirstPage();
    }

    public void back(View v) {
        finish();
    }

    /**
     * Each of the three show methods leaves exactly one of the error, empty and list views
     * visible.
     */
    private void showErrorView() {
        binding.llErrorLayout.setVisibility(View.VISIBLE);
        binding.pullToLoadLayout.setVisibility(View.GONE);
        binding.llNoDateLayout.setVisibility(View.GONE);
    }

    private void showEmptyView() {
        binding.llErrorLayout.setVisibility(View.GONE);
        binding.llNoDateLayout.setVisibility(View.VISIBLE);
        binding.pullToLoadLayout.setVisibility(View.GONE);
    }

    private void showListView() {
        binding.llErrorLayout.setVisibility(View.GONE);
        binding.llNoDateLayout.setVisibility(View.GONE);
        binding.pullToLoadLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        // Cancels the adapter's CountDownTimer. It runs from the moment the adapter is constructed
        // until it is cancelled or finishes.
        adapter.release();
        super.onDestroy();
    }

    /**
     * 加载预约记录
     */
    private void loadRecords() {
        //如果还没有数据，显示全屏加载图标
        if (pageIndex == 1) {
            // Only the first page gets the full-screen loading dialog. Later pages rely on the
            // pull layout's load-more state.
            LoadingDialogManager.showLoading(getContext());
        }
        ExpressApi.getInstance().getBookGekouRecords(pageSize, pageIndex,
            new ExpressApi.BookGekouCallback() {

                @Override public void onFailure(int code, String message) {
                    if (pageIndex == 1) {
                        showErrorView();
                    } else {
                        // A failure on a later page keeps the loaded list visible and passes state
                        // 1 to the load-more layout.
                        binding.pullToLoadLayout.setLoadMoreState(1);
                    }
                    ToastUtil.showCenterToast(message);
                }

                @Override public void onError() {
                    if (pageIndex == 1) {
                        showErrorView();
                    } else {
                        ToastUtil.showCenterToast("网络异常，请检查网络");
                        binding.pullToLoadLayout.setLoadMoreState(1);
                    }
                }

                @Override public void onComplete() {
                    // A first page with records moves pageIndex to 2 in onBookList, so 2 is also
                    // accepted in case that callback runs before this one.
                    if (pageIndex == 1 || pageIndex == 2) {
                        LoadingDialogManager.dismiss();
                    }
                }

                @Override
                public void onBookList(List<PCouriersBookGekouInfo> list, boolean hasMore) {
                    if (pageIndex == 1) {
                        if (list.size() == 0) {
                            showEmptyView();
                        } else {
                            // The adapter keeps this list object, and addRecords later appends
                            // further pages into it.
                            adapter.setRecords(list);
                            showListView();
                        }
                    } else {
                        // Reached only when pageIndex is above 1. That requires an earlier
                        // non-empty first page, so the adapter already holds a list to append to.
                        adapter.addRecords(list);
                    }
                    // An empty page leaves pageIndex unchanged, so the next load-more asks for the
                    // same page again.
                    if (list.size() > 0) {
                        pageIndex++;
                    }
                    // Passes state 0 when hasMore is true and -1 otherwise.
                    binding.pullToLoadLayout.setLoadMoreState(hasMore ? 0 : -1);
                }
            });
    }
}
