/*
 * Screen for booking compartments in one cabinet. It receives the cabinet id, the cabinet name and
 * a JSON array of per-type statistics through its intent, turns the array into GekouStatisticInfo
 * objects and shows them in a GekouAdapter list where the user picks counts. A
 * DurationPickerDialog sets selectedMinutes, which is passed to the adapter so unit prices and the
 * total label are recomputed. bookGeKou checks the duration, the count and the agreement, then
 * sends the adapter's selection JSON through ExpressApi and reacts to success, message and
 * stock-conflict callbacks. parseIntent must succeed before initViews runs, because the adapter is
 * built from the parsed list.
 */
package com.dorritix.hygj.function.bookGeKou;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.express.api.AppLogger;
import app.express.api.ExpressApi;
import app.ui.binding.ActivityBookGeKouBinding;

import com.dorritix.hygj.R;
import com.dorritix.hygj.base.BaseActivity;
import com.dorritix.hygj.db.model.GekouStatisticInfo;
import com.dorritix.hygj.function.me.RechargeActivity;
import com.dorritix.hygj.util.ClickFilter;
import com.dorritix.hygj.util.DialogUtil;
import com.dorritix.hygj.util.JsonUtil;
import com.dorritix.hygj.util.LoadingDialogManager;
import com.dorritix.hygj.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BookGeKouActivity extends BaseActivity {

    /**
     * Parsed from the intent extra and handed to GekouAdapter, which writes selection counts and
     * stock into these same objects.
     */
    private ArrayList<GekouStatisticInfo> gekouInfoList;
    ActivityBookGeKouBinding binding;
    GekouAdapter adapter;
    DialogUtil dialogUtil;

    /** 格口柜id */
    private String cabinetId;
    /**
     * Booking length in minutes. 0 means none has been chosen yet, and bookGeKou refuses that. It
     * is also the preset shown when the picker reopens.
     */
    private int selectedMinutes = 0;
    DurationPickerDialog timePicker;
    private String cabinetName;

    /**
     * cabinetId is turned into a string extra. gekouStatisticInfos must be the text of a non-empty
     * JSON array of statistic objects, otherwise the screen closes itself in parseIntent.
     */
    public static void StartActivity(Context context, long cabinetId,
        String cabinetName, String gekouStatisticInfos) {
        Intent intent = new Intent(context, BookGeKouActivity.class)
            .putExtra("cabinetId", cabinetId + "")
            .putExtra("cabinetName", cabinetName)
            .putExtra("gekouStatisticInfos", gekouStatisticInfos);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityBookGeKouBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Views are built only from a parsed, non-empty list, so when parsing fails the adapter is
        // never created.
        if (parseIntent()) {
            initViews();
        }
    }

    /**
     * Returns true only when the extra parses as a JSON array with at least one element, and each
     * element is converted through JsonUtil. An empty extra shows a toast, logs it and finishes. A
     * malformed array returns false. A null intent falls through to the final false.
     */
    private boolean parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            cabinetId = intent.getStringExtra("cabinetId");
            cabinetName = intent.getStringExtra("cabinetName");
            String gekouStatisticInfos = intent.getStringExtra("gekouStatisticInfos");
            if (TextUtils.isEmpty(gekouStatisticInfos)) {
                ToastUtil.showCenterToast("系统数据异常，请联系客服");
                AppLogger.error("gekouStatisticInfos:" + gekouStatisticInfos);
                finish();
            } else {
                JSONArray array = null;
                try {
                    array = new JSONArray(gekouStatisticInfos);
                    gekouInfoList = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        GekouStatisticInfo geKouData = JsonUtil.fromJson(
                            object.toString(),
                            GekouStatisticInfo.class);
                        gekouInfoList.add(geKouData);
                    }
                    // A text such as "[]" parses without error but leaves nothing to book, so it
                    // gets the same handling as a missing extra.
                    if (gekouInfoList.size() == 0) {
                        ToastUtil.showCenterToast("系统数据异常，请联系客服");
                        AppLogger.error("gekouStatisticInfos:" + gekouStatisticInfos);
                        finish();
                        return false;
                    }
                    return true;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return false;
                }
            }

        }

        return false;
    }

    private void initViews() {
        dialogUtil = new DialogUtil();
        timePicker = new DurationPickerDialog(getContext());
        // Picking a duration stores it, updates the label and reprices every row through the
        // adapter, which then reports the new total. The adapter is created further down, but this
        // callback only fires after the user opens the picker.
        timePicker.setListener(new DurationPickerDialog.DurationDialogListener() {

            @Override public void onClose() {
                timePicker.dismiss();
            }

            @Override public void onDurationSelected(int totalMinutes) {
                selectedMinutes = totalMinutes;
                binding.tvDuration.setText(totalMinutes + "分钟");
                adapter.updateTimeMinutes(totalMinutes);
                timePicker.dismiss();
            }
        });
        binding.tvCabinetName.setText(cabinetName);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.rvList.setLayoutManager(linearLayoutManager);
        // The adapter works on gekouInfoList directly, so the counts chosen in the list are read
        // back from the same objects when booking.
        adapter = new GekouAdapter(getContext(), gekouInfoList);
        adapter.setOnSelectChangeListener(new GekouAdapter.OnSelectChangeListener() {
            @Override public void onTotalChanged(String totalPrice) {
                binding.tvTotal.setText(totalPrice);
            }
        });
        binding.rvList.setAdapter(adapter);

    }

    public void back(View v) {
        finish();
    }

    @Override protected int getStatusBarColorRes() {
        return R.color.color_ededed;
    }

    /**
     * Continues only when ClickFilter.isRepeatClickLong returns true. The picker is preset with
     * the current selection, which is 0 the first time it opens.
     */
    public void selectBookTime(View v) {
        if (!ClickFilter.isRepeatClickLong(v)) {
            return;//不能连续点击
        }
        timePicker.setSelectedDuration(selectedMinutes);
        timePicker.showFullWidth();
    }

    /**
     * Checks run in this order: a duration, at least one selected compartment, then the agreement
     * checkbox. The first check that fails shows a toast and stops before any request is sent.
     */
    public void bookGeKou(View v) {
        if (!ClickFilter.isRepeatClickLong(v)) {
            return;//不能连续点击
        }

        if (selectedMinutes == 0) {
            ToastUtil.showBottomToast("请选择预约格口时长");
            return;
        }
        if (adapter.getTotalSelectCount() == 0) {
            ToastUtil.showBottomToast("请编辑预约格口数量");
            return;
        }
        if (!binding.cbAgree.isChecked()) {
            ToastUtil.showBottomToast("请先同意预约格口须知");
            return;
        }
        // Only onComplete dismisses this loading dialog, so every outcome below relies on that
        // callback to close it.
        LoadingDialogManager.showLoading(getContext());
        // Sends the cabinet id, the minutes and an array of {gekouType, bookCount} entries, one
        // for each row whose count is above zero.
        ExpressApi.getInstance().bookPcouriersGekou(cabinetId, selectedMinutes,
            adapter.buildSelectJson(),
            new ExpressApi.BookGekouCallback2() {

                @Override public void onFailure(int code, String msg) {
                    ToastUtil.showBottomToast(msg);
                }

                @Override public void onError() {
                    ToastUtil.showBottomToast("网络异常，请检查网络");
                }

                @Override public void onComplete() {
                    LoadingDialogManager.dismiss();
                }

                // Both buttons close this screen. The second one first opens BookRecordActivity so
                // the new booking can be viewed.
                @Override public void onSuccess() {
                    dialogUtil.showTitleConfirmCancelDefault(getContext(),
                        "预约成功",
                        "请在" + selectedMinutes + "分钟内使用，以免过期失效",
                        "知道了",
                        "查看详情", new View.OnClickListener() {
                            @Override public void onClick(View v) {
                                dialogUtil.dismissTitleConfirmCancelDialog();
                                finish();
                            }
                        },
                        new View.OnClickListener() {
                            @Override public void onClick(View v) {
                                dialogUtil.dismissTitleConfirmCancelDialog();
                                startActivity(new Intent(getContext(), BookRecordActivity.class));
                                finish();
                            }
                        });
                }

                // Shows the server message in a dialog. Its second button opens RechargeActivity
                // and leaves this screen open.
                @Override public void onMessage(String msg) {
                    dialogUtil.showTitleConfirmCancelDefault(getContext(), "预约失败", msg, "取消", "充值",
                        new View.OnClickListener() {
                            @Override public void onClick(View v) {
                                dialogUtil.dismissTitleConfirmCancelDialog();
                            }
                        }, new View.OnClickListener() {
                            @Override public void onClick(View v) {
                                dialogUtil.dismissTitleConfirmCancelDialog();
                                startActivity(new Intent(getContext(), RechargeActivity.class));

                            }
                        });
                }

                // The server's fresh per-type counts replace the adapter's stock. Any row whose
                // selection now exceeds its available count is reset to 0.
                @Override public void onConflict(String msg,
                    List<GekouStatisticInfo> gekouStatisticInfos) {
                    ToastUtil.showBottomToast(msg);
                    adapter.updateStock(gekouStatisticInfos);
                }
            });
    }
}
