/*
 * Shows the opening records fetched for one express id and switches between a content view and an
 * error view. onCreate reads the id from the intent, attaches a RecordListAdapter and calls
 * loadRecords. The request's callback fills the adapter on success or shows the error layout, and
 * retry repeats the same request.
 */
package com.dorritix.hygj.function.pickHistory;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.express.api.ExpressApi;
import app.express.core.binding.PickHistoryBinding;

import com.dorritix.hygj.base.BaseActivity;
import com.dorritix.hygj.db.model.GekouOpenRecord;
import com.dorritix.hygj.util.LoadingDialogManager;
import com.dorritix.hygj.util.ToastUtil;

import java.util.List;

public class PickHistoryActivity extends BaseActivity {

    PickHistoryBinding binding;
    private long expressId;

    private RecordListAdapter recordAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        binding = PickHistoryBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());


        // A missing extra leaves the id at 0, and that value is still sent with the request.
        expressId = getIntent().getLongExtra("expressId", 0);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        binding.recordList.setLayoutManager(linearLayoutManager);
        recordAdapter = new RecordListAdapter(getContext());
        binding.recordList.setAdapter(recordAdapter);

        loadRecords();
    }

    public void back(View view) {
        finish();
    }

    /**
     * Reuses the stored express id, so a retry repeats the first request exactly.
     */
    public void retry(View view) {
        loadRecords();
    }
    private void loadRecords() {
        // The loading dialog is closed in onComplete, not in the success or failure callbacks.
        LoadingDialogManager.showLoading(this);
        ExpressApi.getInstance().getGekouRecords(expressId, new ExpressApi.GekouOpenRecordCallback() {
            @Override
            public void onComplete() {
                LoadingDialogManager.dismiss();
            }

            @Override
            public void onOpenRecords(List<GekouOpenRecord> gekouOpenRecords) {
                // The content view is shown before the adapter is filled, so an empty list still
                // replaces the error view.
                showContent();
                recordAdapter.setRecords(gekouOpenRecords);
            }

            @Override
            public void onFailure(int code, String msg) {
                // A failure also toasts the server message, while onError only shows the error
                // layout.
                showError();
                ToastUtil.showCenterToast(msg);
            }

            @Override
            public void onError() {
                showError();
            }
        });
    }
    private void showError() {
        binding.errorLayout.setVisibility(View.VISIBLE);
        binding.contentLayout.setVisibility(View.GONE);
    }
    private void showContent() {
        binding.errorLayout.setVisibility(View.GONE);
        binding.contentLayout.setVisibility(View.VISIBLE);
    }

}
