/*
 * Shows the log entries for one express item in a vertical list. onCreate reads the id passed by
 * StartActivity, wires the adapter and calls loadLogs, whose callback switches between the list,
 * the empty text and the error layout. The loading dialog opened in loadLogs is closed only in
 * onComplete, and retry reruns the same request with the same id.
 */
package com.dorritix.hygj.function.queryPack;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.express.api.ExpressApi;
import app.ui.binding.ActivityExpressLogBusBinding;

import com.dorritix.hygj.base.BaseActivity;
import com.dorritix.hygj.db.model.ExpressLogItemData;
import com.dorritix.hygj.util.LoadingDialogManager;
import com.dorritix.hygj.util.ToastUtil;

import java.util.List;

public class ExpressLogBusActivity extends BaseActivity {

    ActivityExpressLogBusBinding binding;
    ExpressLogAdapter adapter;
    private long initId;

    /**
     * The id travels under the INIT_ID extra key, which onCreate reads back, so both sides must
     * use the same key.
     */
    public static void StartActivity(Context context, long initId) {
        Intent intent = new Intent(context, ExpressLogBusActivity.class);
        intent.putExtra("INIT_ID", initId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityExpressLogBusBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // A missing extra yields 0, which is still passed to the query unchanged.
        initId = getIntent().getLongExtra("INIT_ID",0);

        adapter = new ExpressLogAdapter(getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        binding.listView.setLayoutManager(layoutManager);
        binding.listView.setAdapter(adapter);

        loadLogs();
    }

    private void loadLogs() {
        LoadingDialogManager.showLoading(getContext());

        ExpressApi.getInstance().queryExpressLog(initId, new ExpressApi.ExpressLogCallback() {
            @Override
            public void onLogItems(List<ExpressLogItemData> logs) {
                // An empty result shows the empty text instead of an empty list; a non-empty one
                // makes the list visible before filling the adapter.
                if (logs.size() == 0) {
                    showEmpty();
                } else {
                    showList();
                    adapter.setItems(logs);
                }
            }

            @Override
            public void onError(int code, String message) {
                // Both error callbacks switch to the error layout; only the no-argument variant
                // also shows a toast, so the coded variant shows no message.
                showLoading();
            }

            @Override
            public void onError() {
                showLoading();
                ToastUtil.showCenterToast("网络异常，请检查网络");
            }

            @Override
            public void onComplete() {
                LoadingDialogManager.dismiss();
            }
        });
    }

    /**
     * Shows the error layout and hides the list and the empty text; after any of these three
     * helpers exactly one of the three views is visible.
     */
    private void showLoading() {
        binding.errorLayout.setVisibility(View.VISIBLE);
        binding.listView.setVisibility(View.GONE);
        binding.emptyText.setVisibility(View.GONE);
    }

    private void showEmpty() {
        binding.errorLayout.setVisibility(View.GONE);
        binding.emptyText.setVisibility(View.VISIBLE);
        binding.listView.setVisibility(View.GONE);
    }

    private void showList() {
        binding.errorLayout.setVisibility(View.GONE);
        binding.emptyText.setVisibility(View.GONE);
        binding.listView.setVisibility(View.VISIBLE);
    }

    public void back(View view) {
        finish();
    }

    public void retry(View view) {
        loadLogs();
    }
}
