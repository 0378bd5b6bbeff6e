/*
 * Shows parcel delivery records under four tabs (waiting for pickup, detained, picked out and
 * read), each with its own RecyclerView and adapter, and reloads the active tab through ExpressApi
 * whenever the tab, a filter or a returning screen asks for it. switchPageType is the single entry
 * for changing tabs: it stores the choice, restyles the tab bar and resets the filters, then calls
 * loadPackList. loadPackList picks the request from pageType and switches between the error, empty
 * and list views based on the response. Adapter events share the phoneNumber and scanType fields
 * with the permission flows, so each listener sets the field first and then starts the call or
 * camera request. Results from started screens, settings visits and permission prompts come back
 * by request code to onActivityResult and onRequestPermissionsResult.
 */
package com.dorritix.hygj.function.queryPack;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.express.api.ExpressApi;
import app.deliver.CalleeSourceResolver;
import app.express.base.databinding.ActivityPackListBinding;
import app.storage.AppPrefs;

import com.dorritix.hygj.R;
import com.dorritix.hygj.base.BaseActivity;
import com.dorritix.hygj.db.model.DeliverUntakeRecordData;
import com.dorritix.hygj.db.model.ExpressPackInfo;
import com.dorritix.hygj.function.scanPick.PackInfoEditActivity;
import com.dorritix.hygj.function.scanPick.ScanKDGActivity;
import com.dorritix.hygj.util.ClickFilter;
import com.dorritix.hygj.util.DateUtil;
import com.dorritix.hygj.util.DensityUtil;
import com.dorritix.hygj.util.DialogUtil;
import com.dorritix.hygj.util.LoadingDialogManager;
import com.dorritix.hygj.util.ToastUtil;
import com.dorritix.hygj.util.view.CompanySelectPopup;
import com.dorritix.hygj.util.view.pullableview.WhitePullToLoadMoreLayout;

import java.util.ArrayList;
import java.util.List;

public class PackListActivity extends BaseActivity {
    /**
     * Tab ids, used as pageType values, as the INIT_TYPE extra read in onCreate, and as the value
     * switchPageType stores in preferences.
     */
    public static final int WAIT_PICK = 1;
    public static final int PICK_OUT = 2;
    public static final int PICK_READ = 3;
    public static final int RETAIN_PICK = 4;
    ActivityPackListBinding binding;

    /**
     * Active tab, holding one of the four constants once set. It starts at 0, so the first
     * switchPageType call in onCreate is never skipped by its same-tab check.
     */
    private int pageType = 0;// 0 初始化，1 待取件包裹，2 已取包裹， 3 已读包裹

    /**
     * Shared by every tab that shows a date row; switchPageType fills it with dateOptions,
     * weekOptions or dayOptions depending on the tab.
     */
    private CompanySelectPopup dateFilterPopup;
    List<String> dateOptions;
    List<String> weekOptions;
    List<String> dayOptions;

    /**
     * Shown only on the waiting tab; its labels are turned into request codes by notifyStatusCode.
     */
    private CompanySelectPopup notifyFilterPopup;
    List<String> notifyStatusList;

    /**
     * PackListAdapter instances for the waiting and detained tabs, both wired to
     * untakeAdapterListener in onCreate.
     */
    PackListAdapter waitPickAdapter;
    PackListAdapter retainPickAdapter;

    /**
     * ExpressPackAdapter instances for the picked-out and read tabs, both wired to
     * packAdapterListener; only the read tab uses paging.
     */
    private ExpressPackAdapter pickReadAdapter;
    private ExpressPackAdapter pickOutAdapter;

    /**
     * Next page to request on the read tab. It is reset to 1 on every tab switch, filter change,
     * retry and listener refresh, and advanced only after a non-empty page arrives.
     */
    private int pageIndex = 1;
    /**
     * Replaced in onCreate by a stored preference, with 100 as the fallback.
     */
    private int pageSize = 100; //每页显示数量

    /**
     * Request code for PackDetailListActivity; a RESULT_OK return from that screen reloads the
     * list.
     */
    private int detailRequestCode = 234;

    private DialogUtil dialog;
    /**
     * Number to dial. An adapter listener sets it before starting the call permission flow, so
     * dialPhone can read it once permission is settled, possibly after a settings visit.
     */
    private String phoneNumber;

    /**
     * Chooses which scanner openScanner starts. It is set right before requestCameraAccess and
     * keeps its value through the permission prompts.
     */
    private String scanType;

    /**
     * INIT_TYPE from the launching intent. A value of 1 makes the first waiting-tab setup
     * preselect the fourth notify status, after which it is cleared to 0.
     */
    private int initType = 0;// 规定打开特定的某个页面
    /**
     * Sum of getExpressSumNum over the waiting tab's most recent response.
     */
    private int pickCount = 0;

    /**
     * Handles actions from the picked-out and read tab adapters.
     */
    private ExpressPackAdapter.PackActionListener packAdapterListener = new ExpressPackAdapter.PackActionListener() {
        @Override
        public void onCallRequested(String phone) {
            phoneNumber = phone;
            requestCallAccess();
        }

        @Override
        public void onDoubleCabinetAction() {
            scanType = "TYPE_SCAN_QRCODE";
            requestCameraAccess();
        }

        @Override
        public void onPackDetailRequested(ExpressPackInfo packInfo) {
            // Opens the edit screen for one pack under request code 102; onActivityResult passes
            // the returned pack to the adapter of whichever tab is active at that time.
            Intent intent = new Intent(getContext(), PackInfoEditActivity.class).putExtra("pack_info", packInfo).putExtra("MODIFY_PAGE_TYEP", "2");
            startActivityForResult(intent, 102);
        }

        @Override
        public void onActionConfirmed() {
            // Asks for confirmation first. Only the confirm button switches scanType to the
            // service scan and starts the camera flow; cancel just closes the dialog.
            dialog.showConfirmCancelDialog(getContext(), "请扫描屏幕上的投递二维码来打开柜门", "取消", "确认", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismissConfirmCancelDialog();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    scanType = "TYPE_SCAN_QRCODE_SERVICE";
                    dialog.dismissConfirmCancelDialog();
                    requestCameraAccess();
                }
            });
        }

        @Override
        public void onListRefreshNeeded() {
            // Restarting at page 1 makes the reload replace the read list rather than append to
            // it.
            pageIndex = 1;
            loadPackList();
        }
    };

    /**
     * Handles actions from the waiting and detained tab adapters; its call, scan and detail
     * handlers behave the same as those in packAdapterListener.
     */
    private PackListAdapter.PackActionListener untakeAdapterListener = new PackListAdapter.PackActionListener() {

        @Override
        public void onCallPhone(String phone) {
            phoneNumber = phone;
            requestCallAccess();
        }

        @Override
        public void requestDoubleCabinetScan() {
            scanType = "TYPE_SCAN_QRCODE";
            requestCameraAccess();
        }

        // Uses the same extras and request code 102 as packAdapterListener's detail handler, so
        // edits return through the same branch of onActivityResult.
        @Override
        public void showPackDetail(ExpressPackInfo info) { startActivityForResult(new Intent(getContext(), PackInfoEditActivity.class).putExtra("pack_info", info).putExtra("MODIFY_PAGE_TYEP", "2"), 102);
        }

        @Override
        public void requestScanAfterCheck() {
            dialog.showConfirmCancelDialog(getContext(), "请扫描屏幕上的投递二维码来打开柜门", "取消", "确认", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismissConfirmCancelDialog();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    scanType = "TYPE_SCAN_QRCODE_SERVICE";
                    dialog.dismissConfirmCancelDialog();
                    requestCameraAccess();
                }
            });
        }

        @Override
        public void onResendSucceeded() {
            // Resets paging and reloads the active tab after a successful resend.
            pageIndex = 1;
            loadPackList();
        }

        // Opens the per-cabinet detail list, passing the current tab, the shown date label and the
        // notify code derived from the shown status label. For example, a shown status of 已接收 is
        // sent as INIT_ID "1".
        @Override
        public void onRecordClick(DeliverUntakeRecordData data) { startActivityForResult(new Intent(getContext(), PackDetailListActivity.class).putExtra("INIT_TYPE", pageType).putExtra("cabinetId", data.getCabinetId()).putExtra("INIT_DATE", binding.tvDateFilter.getText().toString()).putExtra("INIT_ID", notifyStatusCode(binding.tvNotifyFilter.getText().toString())).putExtra("INIT_TITLE", data.getCabinetName()), detailRequestCode); }

        // After a group expands near the bottom of the list, scrolls the list a little so the new
        // rows come into view.
        @Override
        public void onGroupExpanded(int groupPosition) {
            if (pageType == WAIT_PICK) {
                int lastposion= ((LinearLayoutManager)binding.rvWaitPick.getLayoutManager()).findLastVisibleItemPosition();
                Log.d("测试", "lastposion: "+lastposion);
                // Groups above the last visible row need no scroll. With rows 0 to 5 visible,
                // expanding group 3 returns here, while expanding group 5 goes on to scroll.
                if (groupPosition < lastposion) {
                    return;
                }
                // The 200 ms delay lets the expanded rows be laid out before the list scrolls by
                // its current scrollY plus 80dp converted to pixels.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("测试", "getScrollY: "+binding.rvWaitPick.getScrollY());
                            binding.rvWaitPick.scrollBy(0, binding.rvWaitPick.getScrollY()+DensityUtil.dpToPx(80.0F));
                    }
                }, 200);
            } else if (pageType == RETAIN_PICK) {
                // Same steps as the waiting tab, applied to the detained list.
                int lastposion= ((LinearLayoutManager)binding.rvRetainPick.getLayoutManager()).findLastVisibleItemPosition();
                Log.d("测试", "lastposion: "+lastposion);
                if (groupPosition < lastposion) {
                    return;
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("测试", "getScrollY: "+binding.rvRetainPick.getScrollY());
                        binding.rvRetainPick.scrollBy(0, binding.rvRetainPick.getScrollY()+DensityUtil.dpToPx(80.0F));
                    }
                }, 200);
            }
        }
    };

    /**
     * Turns the bare 全部 option into the label 全部时间, which is shown in tvDateFilter and later read
     * back by loadPackList; any other option is returned unchanged.
     */
    private String normalizeDateLabel(String value) {
        return value.equals("全部") ? "全部时间" : value;
    }

    /**
     * Maps a shown notify label to the status code the API expects. The all-status label and any
     * unknown text both give an empty string; for example, 发送中 gives "0" and 发送失败 gives "2".
     */
    private String notifyStatusCode(String label) {
        if ("全部通知状态".equals(label)) {
            return "";
        }
        if ("已接收".equals(label)) {
            return "1";
        }
        if ("发送中".equals(label)) {
            return "0";
        }
        if ("发送失败".equals(label)) {
            return "2";
        }
        return "";
    }

    /**
     * Same idea as normalizeDateLabel, for the notify row, so the shown all-status label matches
     * the first check in notifyStatusCode.
     */
    private String normalizeNotifyLabel(String value) {
        return value.equals("全部") ? "全部通知状态" : value;
    }

    /**
     * Builds the fixed option lists. It must run before switchPageType, which reads these lists by
     * index and hands them to the popups.
     */
    private void initFilterOptions() {
        dateOptions = new ArrayList<>();
        dateOptions.add("全部");
        dateOptions.add("今天");
        dateOptions.add("昨天");
        dateOptions.add("前天");
        dateOptions.add("入柜2天以上");
        dateOptions.add("入柜3天以上");
        dateOptions.add("入柜4天以上");
        dateOptions.add("入柜5天以上");
        dateOptions.add("入柜6天以上");
        dateOptions.add("入柜7天以上");

        // Date options for the picked-out tab.
        weekOptions = new ArrayList<>();
        weekOptions.add("最近1周");
        weekOptions.add("最近2周");
        weekOptions.add("最近3周");
        weekOptions.add("最近一个月");

        // Date options for the read tab.
        dayOptions = new ArrayList<>();
        dayOptions.add("今天");
        dayOptions.add("昨天");
        dayOptions.add("前天");
        dayOptions.add("最近三天");
        dayOptions.add("最近一周");
        dayOptions.add("最近一个月");

        // Index 3 in this list is the entry preselected when initType is 1.
        notifyStatusList = new ArrayList<>();
        notifyStatusList.add("全部");
        notifyStatusList.add("已接收");
        notifyStatusList.add("发送中");
        notifyStatusList.add("发送失败");
    }

    /**
     * Second step of the camera flow: if CAMERA is missing, asks the system for it under code 995;
     * otherwise starts the scanner directly.
     */
    private void checkCameraAndScan() {
        int checkSelfPermission = ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.CAMERA);
        if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(PackListActivity.this, new String[]{Manifest.permission.CAMERA}, 995);
        } else {
            openScanner();
        }
    }

    /**
     * First step of the camera flow. If permission is already granted it goes straight on;
     * otherwise it shows an explanation dialog, and only the 同意并获取 button continues to the system
     * request.
     */
    private void requestCameraAccess() {
        int checkSelfPermission = ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.CAMERA);
        if (checkSelfPermission == PackageManager.PERMISSION_GRANTED) {
            checkCameraAndScan();
        } else {
            dialog.showConfirmCancelDialog(getContext(), String.format(CalleeSourceResolver.privacyPermissionHint, "相机", "使用相机扫描识别快递柜二维码信息"), "取消", "同意并获取", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismissConfirmCancelDialog();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismissConfirmCancelDialog();
                    checkCameraAndScan();
                }
            });
        }
    }

    /**
     * Loads the active tab using the shown filters. A loading dialog is shown first, and it is
     * dismissed in each request's onFinish callback.
     */
    private void loadPackList() {
        LoadingDialogManager.showLoading(getContext());
        // The date range is computed for every tab, but only the waiting, picked-out and read
        // requests send it; index 0 is the start date and index 1 the end date.
        String[] dateRange = DateUtil.rangeForLabel(binding.tvDateFilter.getText().toString());
        String beginDate = dateRange[0];
        String endDate = dateRange[1];
        String notifyStatus = notifyStatusCode(binding.tvNotifyFilter.getText().toString());

        // The waiting tab sends the notify status and both dates, with no paging.
        if (WAIT_PICK == pageType) {
            ExpressApi.getInstance().getDeliverUntakeRecordList(notifyStatus, beginDate, endDate, new ExpressApi.UntakeRecordCallback() {
                @Override
                public void onSuccess(List<DeliverUntakeRecordData> records) {
                    hideErrorView();
                    if (records.size() == 0) {
                        showEmptyView();
                    } else {
                        showListView();
                    }
                    // The total counts parcels rather than records: two records holding 3 and 4
                    // parcels show 共7件.
                    int totalPickCount = 0;
                    for (int i = 0; i < records.size(); i++) {
                        totalPickCount += records.get(i).getExpressSumNum();
                    }
                    pickCount = totalPickCount;
                    binding.tvTotalCount.setText("共" + totalPickCount + "件");
                    waitPickAdapter.setRecords(records);
                }

                @Override
                public void onFailure(int code, String message) {
                    ToastUtil.showBottomToast(message);
                    showErrorView();
                }

                @Override
                public void onNetworkError() {
                    showErrorView();
                }

                @Override
                public void onFinish() {
                    LoadingDialogManager.dismiss();
                }
            });
        } else if (RETAIN_PICK == pageType) {
            // The detained tab sends no filters, and its total sums getDetainedExpressSumNum
            // instead.
            ExpressApi.getInstance().queryDeliverUntakeRecordList(new ExpressApi.UntakeRecordCallback() {
                @Override
                public void onSuccess(List<DeliverUntakeRecordData> records) {
                    hideErrorView();
                    if (records.size() == 0) {
                        showEmptyView();
                    } else {
                        showListView();
                    }
                    int myPickCount = 0;
                    for (int i = 0; i < records.size(); i++) {
                        myPickCount += records.get(i).getDetainedExpressSumNum();
                    }
                    binding.tvTotalCount.setText("共" + myPickCount + "件");
                    retainPickAdapter.setRecords(records);
                }

                @Override
                public void onFailure(int code, String message) {
                    ToastUtil.showBottomToast(message);
                    showErrorView();
                }

                @Override
                public void onNetworkError() {
                    showErrorView();
                }

                @Override
                public void onFinish() {
                    LoadingDialogManager.dismiss();
                }
            });
        } else {
            // The picked-out tab requests deliver type "3" and the read tab "2"; both send
            // pageSize and pageIndex.
            String deliverType = PICK_OUT == pageType ? "3" : "2";
            ExpressApi.getInstance().queryDeliverRecordList(deliverType, beginDate, endDate, pageSize, pageIndex, new ExpressApi.ExpressPackListCallback() {
                @Override
                public void onSuccess(List<ExpressPackInfo> packList, boolean hasMoreData,int total) {
                    // pageType is read when the response arrives, not when the request was sent.
                    // The picked-out branch replaces the whole list and shows the server total
                    // without changing pageIndex.
                    if (PICK_OUT == pageType) {
                        hideErrorView();
                        if (packList.size() == 0) {
                            showEmptyView();
                        } else {
                            showListView();
                        }
                        pickOutAdapter.setData("", packList);
                        binding.tvTotalCount.setText("共"+total+"件");
                    } else {
                        // On the read tab, page 1 replaces the list and sets the total and the
                        // views, while later pages are only appended.
                        if (pageIndex == 1) {
                            binding.tvTotalCount.setText("共"+total+"件");
                            hideErrorView();
                            if (packList.size() == 0) {
                                showEmptyView();
                            } else {
                                showListView();
                            }
                            pickReadAdapter.setData("", packList);
                        } else {
                            pickReadAdapter.appendPacks(packList);
                        }
                        // An empty page leaves pageIndex unchanged, so the next pull-up asks for
                        // the same page again. For example, after two full pages pageIndex is 3.
                        if (packList.size() > 0) {
                            pageIndex++;
                        }
                        // Load-more state 0 is set while the server reports more data, and -1 once
                        // it reports none.
                        binding.pullLayout.setLoadMoreState(hasMoreData ? 0 : -1);
                    }
                }

                @Override
                public void onFailure(int code, String message) {
                    ToastUtil.showBottomToast(message);
                    showErrorView();
                }

                @Override
                public void onNetworkError() {
                    showErrorView();
                }

                @Override
                public void onFinish() {
                    LoadingDialogManager.dismiss();
                }
            });
        }
    }

    /**
     * Second step of the call flow, mirroring checkCameraAndScan with CALL_PHONE and code 997.
     */
    private void checkCallPermission() {
        int checkSelfPermission = ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.CALL_PHONE);
        if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(PackListActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 997);
        } else {
            dialPhone();
        }
    }

    /**
     * First step of the call flow, mirroring requestCameraAccess with its own explanation text.
     */
    private void requestCallAccess() {
        int checkSelfPermission = ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.CALL_PHONE);
        if (checkSelfPermission == PackageManager.PERMISSION_GRANTED) {
            checkCallPermission();
        } else {
            dialog.showConfirmCancelDialog(getContext(), String.format(CalleeSourceResolver.privacyPermissionHint, "本地电话", "手机电话功能来拨打电话"), "取消", "同意并获取", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismissConfirmCancelDialog();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismissConfirmCancelDialog();
                    checkCallPermission();
                }
            });
        }
    }

    /**
     * The error view and contentLayout are shown one at a time; hideErrorView reverses this.
     */
    private void showErrorView() {
        binding.errorLayout.setVisibility(View.VISIBLE);
        binding.contentLayout.setVisibility(View.GONE);
    }

    /**
     * Hides the empty view and shows only the list for the active tab. The read tab is shown
     * through pullLayout rather than rvPickRead.
     */
    private void showListView() {
        binding.emptyLayout.setVisibility(View.GONE);
        if (WAIT_PICK == pageType) {
            binding.rvWaitPick.setVisibility(View.VISIBLE);
            binding.rvPickOut.setVisibility(View.GONE);
            binding.pullLayout.setVisibility(View.GONE);
            binding.rvRetainPick.setVisibility(View.GONE);
        } else if (RETAIN_PICK == pageType) {
            binding.rvRetainPick.setVisibility(View.VISIBLE);
            binding.rvWaitPick.setVisibility(View.GONE);
            binding.pullLayout.setVisibility(View.GONE);
            binding.rvPickOut.setVisibility(View.GONE);
        } else if (PICK_OUT == pageType) {
            binding.rvPickOut.setVisibility(View.VISIBLE);
            binding.pullLayout.setVisibility(View.GONE);
            binding.rvWaitPick.setVisibility(View.GONE);
            binding.rvRetainPick.setVisibility(View.GONE);
        } else {
            binding.pullLayout.setVisibility(View.VISIBLE);
            binding.rvPickOut.setVisibility(View.GONE);
            binding.rvWaitPick.setVisibility(View.GONE);
            binding.rvRetainPick.setVisibility(View.GONE);
        }
    }

    /**
     * Hides all four list containers so only the empty layout shows in the content area.
     */
    private void showEmptyView() {
        binding.emptyLayout.setVisibility(View.VISIBLE);
        binding.rvPickOut.setVisibility(View.GONE);
        binding.pullLayout.setVisibility(View.GONE);
        binding.rvWaitPick.setVisibility(View.GONE);
        binding.rvRetainPick.setVisibility(View.GONE);
    }

    private void hideErrorView() {
        binding.errorLayout.setVisibility(View.GONE);
        binding.contentLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Stores the target tab in preferences, closes both popups, resets paging and every tab to its
     * unselected style, and hides the filter rows before the chosen tab restores its own. A call
     * for the tab already shown returns at once, without a reload.
     */
    private void switchPageType(int targetType) {
        if (pageType == targetType) {
            return;
        }
        AppPrefs.setUserInt("SP_SWITECH_PACK_LIST_PAGE", targetType);
        pageType = targetType;
        dateFilterPopup.dismiss();
        notifyFilterPopup.dismiss();
        pageIndex = 1;
        binding.tvWaitPickTab.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
        binding.tvWaitPickTab.getPaint().setFakeBoldText(false);
        binding.waitPickIndicator.setVisibility(View.INVISIBLE);
        binding.tvRetainPickTab.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
        binding.tvRetainPickTab.getPaint().setFakeBoldText(false);
        binding.retainPickIndicator.setVisibility(View.INVISIBLE);
        binding.tvPickOutTab.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
        binding.tvPickOutTab.getPaint().setFakeBoldText(false);
        binding.pickOutIndicator.setVisibility(View.INVISIBLE);
        binding.tvPickReadTab.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
        binding.tvPickReadTab.getPaint().setFakeBoldText(false);
        binding.pickReadIndicator.setVisibility(View.INVISIBLE);
        binding.notifyFilterDivider.setVisibility(View.INVISIBLE);
        binding.notifyFilterLayout.setVisibility(View.INVISIBLE);
        binding.filterLayout.setVisibility(View.INVISIBLE);

        // Only the waiting tab shows the notify filter; each tab's date row starts at its first
        // option.
        if (WAIT_PICK == targetType) {
            binding.tvWaitPickTab.setTextColor(ContextCompat.getColor(getContext(), R.color.color_2a67f0));
            binding.tvWaitPickTab.getPaint().setFakeBoldText(true);
            binding.waitPickIndicator.setVisibility(View.VISIBLE);
            dateFilterPopup.showItems(dateOptions, 0);
            binding.tvDateFilter.setText(normalizeDateLabel(dateOptions.get(0)));
            // initType 1 preselects 发送失败 once. Clearing it means later returns to this tab start
            // from 全部通知状态.
            if(initType == 1){
                binding.tvNotifyFilter.setText(normalizeNotifyLabel(notifyStatusList.get(3)));
                notifyFilterPopup.showItems(notifyStatusList, 3);
                initType = 0;
            }else{
                binding.tvNotifyFilter.setText(normalizeNotifyLabel(notifyStatusList.get(0)));
                notifyFilterPopup.showItems(notifyStatusList, 0);
            }
            binding.notifyFilterDivider.setVisibility(View.VISIBLE);
            binding.notifyFilterLayout.setVisibility(View.VISIBLE);
            binding.filterLayout.setVisibility(View.VISIBLE);
        } else if (RETAIN_PICK == targetType) {
            binding.tvRetainPickTab.setTextColor(ContextCompat.getColor(getContext(), R.color.color_2a67f0));
            binding.tvRetainPickTab.getPaint().setFakeBoldText(true);
            binding.retainPickIndicator.setVisibility(View.VISIBLE);
        } else if (PICK_OUT == targetType) {
            binding.tvPickOutTab.setTextColor(ContextCompat.getColor(getContext(), R.color.color_2a67f0));
            binding.tvPickOutTab.getPaint().setFakeBoldText(true);
            binding.pickOutIndicator.setVisibility(View.VISIBLE);
            dateFilterPopup.showItems(weekOptions, 0);
            binding.filterLayout.setVisibility(View.VISIBLE);
            binding.tvDateFilter.setText(normalizeDateLabel(weekOptions.get(0)));
        } else {
            binding.tvPickReadTab.setTextColor(ContextCompat.getColor(getContext(), R.color.color_2a67f0));
            binding.tvPickReadTab.getPaint().setFakeBoldText(true);
            binding.pickReadIndicator.setVisibility(View.VISIBLE);
            dateFilterPopup.showItems(dayOptions, 0);
            binding.filterLayout.setVisibility(View.VISIBLE);
            binding.tvDateFilter.setText(normalizeDateLabel(dayOptions.get(0)));
            pageIndex = 1;
        }

        // Every actual tab change ends with a reload using the new filters.
        loadPackList();
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in but does not place the call;
     * phoneNumber must already be set by a listener.
     */
    private void dialPhone() {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * A scanType other than these two values starts nothing.
     */
    private void openScanner() {
        if ("TYPE_SCAN_QRCODE".equals(scanType)) {
            ScanKDGActivity.toActivityGetQrCode(this);
        } else if ("TYPE_SCAN_QRCODE_SERVICE".equals(scanType)) {
            ScanKDGActivity.toActivityGetQrCodeByService(this);
        }
    }

    /**
     * These public methods take a View so they can serve as click handlers.
     */
    public void back(View view) {
        finish();
    }

    /**
     * Closes both filter popups together.
     */
    public void dismiss(View view) {
        dateFilterPopup.dismiss();
        notifyFilterPopup.dismiss();
    }

    /**
     * Settings visits under 997 and 995 return here and re-run the permission check, which either
     * continues or prompts again. Codes 102 and 333 hand the returned pack or qrCode to the active
     * tab's adapter.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 997) {
            checkCallPermission();
        } else if (requestCode == 995) {
            checkCameraAndScan();
        } else if (requestCode == 102) {
            if (resultCode == RESULT_OK) {
                ExpressPackInfo info = (ExpressPackInfo) data.getSerializableExtra("pack_info");
                if (WAIT_PICK == pageType) {
                    waitPickAdapter.updateExpressPack(info);
                } else if (RETAIN_PICK == pageType) {
                    retainPickAdapter.updateExpressPack(info);
                } else if (PICK_OUT == pageType) {
                    pickOutAdapter.updatePack(info);
                } else {
                    pickReadAdapter.updatePack(info);
                }
            }
        } else if (requestCode == 333) {
            // Results under 333 carry the scanned text in the qrCode extra; the adapter of the tab
            // shown when the result returns receives it.
            if (resultCode == RESULT_OK) {
                String qrCode = data.getStringExtra("qrCode");
                if (WAIT_PICK == pageType) {
                    waitPickAdapter.onScanResult(qrCode);
                } else if (RETAIN_PICK == pageType) {
                    retainPickAdapter.onScanResult(qrCode);
                } else if (PICK_OUT == pageType) {
                    pickOutAdapter.onScanResult(qrCode);
                } else {
                    pickReadAdapter.onScanResult(qrCode);
                }
            }
        }else if (requestCode == detailRequestCode){
            // Only a RESULT_OK return reloads; any other result leaves the list unchanged.
            if (resultCode == RESULT_OK) {
                loadPackList();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Setup order matters: adapters, layout managers, option lists and popups must all exist
     * before switchPageType runs, because it uses them and triggers the first load.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPackListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Page size for the read tab comes from preferences, or 100 if the preference is unset.
        pageSize = AppPrefs.getUserIntOrDefault("PCOURIER_DELIVER_RECORD_YQJ_PAGE_SIZE", 100);
        dialog = new DialogUtil();

        // Both PackListAdapter instances are built with their tab constant and share one listener.
        waitPickAdapter = new PackListAdapter(getContext(),WAIT_PICK);
        waitPickAdapter.setListener(untakeAdapterListener);
        retainPickAdapter = new PackListAdapter(getContext(),RETAIN_PICK);
        retainPickAdapter.setListener(untakeAdapterListener);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.rvWaitPick.setLayoutManager(layoutManager);
        binding.rvWaitPick.setAdapter(waitPickAdapter);

        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.rvRetainPick.setLayoutManager(layoutManager1);
        binding.rvRetainPick.setAdapter(retainPickAdapter);

        pickOutAdapter = new ExpressPackAdapter(getContext());
        pickOutAdapter.setListener(packAdapterListener);
        LinearLayoutManager pickOutLayoutManager = new LinearLayoutManager(getContext());
        pickOutLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.rvPickOut.setLayoutManager(pickOutLayoutManager);
        binding.rvPickOut.setAdapter(pickOutAdapter);

        pickReadAdapter = new ExpressPackAdapter(getContext());
        pickReadAdapter.setListener(packAdapterListener);
        LinearLayoutManager pickReadLayoutManager = new LinearLayoutManager(getContext());
        pickReadLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.rvPickRead.setLayoutManager(pickReadLayoutManager);
        // The read list can be pulled up to load more, but not pulled down.
        binding.rvPickRead.setCanPullUp(true);
        binding.rvPickRead.setCanPullDown(false);
        binding.rvPickRead.setAdapter(pickReadAdapter);

        // Only the load-more callback does work; the pull-down callback body is empty.
        binding.pullLayout.setLoadMoreEnabled(true);
        // A pull-up loads the current pageIndex, which is not reset here.
        binding.pullLayout.setOnRefreshListener(new WhitePullToLoadMoreLayout.RefreshListener() {
            @Override
            public void onRefresh(WhitePullToLoadMoreLayout view) {

            }

            @Override
            public void onLoadMore(WhitePullToLoadMoreLayout view) {
                loadPackList();
            }
        });

        // The option lists must exist before switchPageType first calls showItems on the popups.
        initFilterOptions();
        dateFilterPopup = new CompanySelectPopup(getContext(), binding.filterLayout, binding.maskView);
        dateFilterPopup.setListener(new CompanySelectPopup.Listener() {
            @Override
            public void onDismiss() {
                dateFilterPopup.dismiss();
            }

            @Override
            public void onSelect(String selectedLabel) {
                // A date choice resets paging, shows the normalized label, flips the arrow back
                // down and reloads.
                pageIndex = 1;
                binding.tvDateFilter.setText(normalizeDateLabel(selectedLabel));
                dateFilterPopup.dismiss();
                binding.ivDateArrow.setImageResource(R.mipmap.ic_dowm_arrow_black);
                loadPackList();
            }
        });

        notifyFilterPopup = new CompanySelectPopup(getContext(), binding.filterLayout, binding.maskView);
        notifyFilterPopup.setListener(new CompanySelectPopup.Listener() {
            @Override
            public void onDismiss() {
                notifyFilterPopup.dismiss();
            }

            @Override
            public void onSelect(String selectedLabel) {
                // Same steps as the date row, applied to the notify status on the waiting tab.
                pageIndex = 1;
                binding.tvNotifyFilter.setText(normalizeNotifyLabel(selectedLabel));
                notifyFilterPopup.dismiss();
                binding.ivNotifyArrow.setImageResource(R.mipmap.ic_dowm_arrow_black);
                loadPackList();
            }
        });

        // initType is stored before switchPageType because the waiting-tab setup reads it.
        // INIT_TYPE PICK_OUT opens the detained tab, PICK_READ reopens the tab last stored by
        // switchPageType (or the waiting tab if none was stored), and any other value opens the
        // waiting tab.
        initType = getIntent().getIntExtra("INIT_TYPE", 0);
        if (PICK_OUT == initType) {
            switchPageType(RETAIN_PICK);
            return;
        }

        if(PICK_READ == initType){
            switchPageType(AppPrefs.getUserInt("SP_SWITECH_PACK_LIST_PAGE", 1));
            return;
        }

        switchPageType(WAIT_PICK);
    }

    /**
     * If permission is granted, the call or scanner starts. If it is denied but a rationale can
     * still be shown, an explanation with a 下一步 button asks again. Otherwise a dialog offers the
     * app's settings page, opened under the same code so onActivityResult re-checks on return.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 997) {
            // grantResults can be empty when the request is interrupted, so the length is checked
            // before the first element is read.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                dialPhone();
            } else {
                if (ActivityCompat.shouldShowRequestPermissionRationale(PackListActivity.this, Manifest.permission.CALL_PHONE)) {
                    dialog.showConfirmCancelDialog(getContext(), String.format(CalleeSourceResolver.permissionRequestHint, "电话", "本地电话功能"), "取消", "下一步", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismissConfirmCancelDialog();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismissConfirmCancelDialog();
                            checkCallPermission();
                        }
                    });
                } else {
                    dialog.showConfirmCancelDialog(getContext(), String.format(CalleeSourceResolver.permissionSettingHint, "电话", "本地电话功能"), "取消", "去设置", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismissConfirmCancelDialog();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismissConfirmCancelDialog();
                            Intent goToSetting = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
                            startActivityForResult(goToSetting, 997);
                        }
                    });
                }
            }
        } else if (requestCode == 995) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openScanner();
            } else {
                if (ActivityCompat.shouldShowRequestPermissionRationale(PackListActivity.this, Manifest.permission.CAMERA)) {
                    dialog.showConfirmCancelDialog(getContext(), String.format(CalleeSourceResolver.permissionRequestHint, "相机", "扫码开门"), "取消", "下一步", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismissConfirmCancelDialog();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismissConfirmCancelDialog();
                            checkCameraAndScan();
                        }
                    });
                } else {
                    dialog.showConfirmCancelDialog(getContext(), String.format(CalleeSourceResolver.permissionSettingHint, "相机", "扫码开门"), "取消", "去设置", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismissConfirmCancelDialog();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismissConfirmCancelDialog();
                            Intent goToSetting = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
                            startActivityForResult(goToSetting, 995);
                        }
                    });
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Continues only when ClickFilter.isRepeatClickLong returns true for this view, then reloads
     * from page 1.
     */
    public void retry(View view) {
        if (!ClickFilter.isRepeatClickLong(view)) return;
        pageIndex = 1;
        loadPackList();
    }

    /**
     * The other popup is closed first so only one list is open at a time; the arrow points up
     * until a choice resets it in onSelect.
     */
    public void selectDate(View view) {
        notifyFilterPopup.dismiss();
        dateFilterPopup.toggle();
        binding.ivDateArrow.setImageResource(R.mipmap.ic_up_arrow_black);
    }

    public void selectNotify(View view) {
        dateFilterPopup.dismiss();
        notifyFilterPopup.toggle();
        binding.ivNotifyArrow.setImageResource(R.mipmap.ic_up_arrow_black);
    }

    /**
     * Each tab button goes through switchPageType, so tapping the tab already shown does nothing.
     */
    public void switchPickOut(View view) {
        switchPageType(PICK_OUT);
    }

    public void switchPickRead(View view) {
        switchPageType(PICK_READ);
    }

    public void switchRetainPick(View view) {
        switchPageType(RETAIN_PICK);
    }

    public void switchWaitPick(View view) {
        switchPageType(WAIT_PICK);
    }
}
