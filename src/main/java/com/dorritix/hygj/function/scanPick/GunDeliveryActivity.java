/*
 * Runs cabinet delivery driven by a hardware barcode scanner: waybill numbers arrive as scanner
 * broadcasts or typed input, are turned into a delivery request, and the server's answer is shown
 * as the assigned compartment. onCreate loads cabinet data from DeliverState, builds every dialog,
 * and registers a receiver that writes barcodes into etMailNum, whose TextWatcher starts either
 * the speed path (deliverSpeed, queryWithCompany, queryCallee, handleCalleeCompare, submitCallee)
 * or the phone-scan screen. Every path fills the shared deliverRequest, built fresh per waybill by
 * buildRequest, and ends in submitDeliver. Its callback either redraws via showPackInfo, replacing
 * gekouList and groupStatistics, or opens a dialog that changes request fields and submits again.
 */
package com.dorritix.hygj.function.scanPick;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.express.api.AppLogger;
import app.express.api.CabinetGroupStore;
import app.express.api.ExpressApi;
import app.express.api.OssUploadManager;
import app.deliver.CalleeSourceResolver;
import app.deliver.DeliverState;
import app.deliver.FilePaths;
import app.express.core.databinding.ActivityGunDeliveryBinding;
import app.storage.AppPrefs;

import com.dorritix.hygj.R;
import com.dorritix.hygj.base.BaseActivity;
import com.dorritix.hygj.base.MainApplication;
import com.dorritix.hygj.db.model.CabinetSelectGroutNo;
import com.dorritix.hygj.db.model.CalleeLabelGroupInfo;
import com.dorritix.hygj.db.model.CalleeLabelInfo;
import com.dorritix.hygj.db.model.Company;
import com.dorritix.hygj.db.model.DeliverCabinetInfo;
import com.dorritix.hygj.db.model.ExpressPackInfo;
import com.dorritix.hygj.db.model.GekouGroupStatistics;
import com.dorritix.hygj.db.model.GekouStatisticInfo;
import com.dorritix.hygj.db.model.GunBroadCastInfo;
import com.dorritix.hygj.db.model.HideCalleeCompany;
import com.dorritix.hygj.db.model.RequestDeliverInfo;
import com.dorritix.hygj.function.companyList.ChoseScanCompanyActivity;
import com.dorritix.hygj.function.companyList.SelectPackCompanyActivity;
import com.dorritix.hygj.function.main.MainActivity;
import com.dorritix.hygj.function.me.RechargeActivity;
import com.dorritix.hygj.function.me.SettingActivity;
import com.dorritix.hygj.function.queryPack.PackListActivity;
import com.dorritix.hygj.util.BitmapUtils;
import com.dorritix.hygj.util.CameraUtil;
import com.dorritix.hygj.util.ClickFilter;
import com.dorritix.hygj.util.CourierLogos;
import com.dorritix.hygj.util.DensityUtil;
import com.dorritix.hygj.util.DialogUtil;
import com.dorritix.hygj.util.DisplayCutoutUtil;
import com.dorritix.hygj.util.EditTextLimiter;
import com.dorritix.hygj.util.FileUtils;
import com.dorritix.hygj.util.GlideUtils;
import com.dorritix.hygj.util.JsonUtil;
import com.dorritix.hygj.util.LoadingDialogManager;
import com.dorritix.hygj.util.ReleaseKeys;
import com.dorritix.hygj.util.StringUtils;
import com.dorritix.hygj.util.ThrottledClickListener;
import com.dorritix.hygj.util.ToastUtil;
import com.dorritix.hygj.util.VoicePlayer;
import com.dorritix.hygj.util.view.CabinetGroupConfirmDialog;
import com.dorritix.hygj.util.view.CalleeLabelDialog;
import com.dorritix.hygj.util.view.CalleeNumberDialog;
import com.dorritix.hygj.util.view.CompanyChooseDialog;
import com.dorritix.hygj.util.view.CompanySelectDialog;
import com.dorritix.hygj.util.view.GekouStatisticDialog;
import com.dorritix.hygj.util.view.HideCalleeCompanyDialog;
import com.dorritix.hygj.util.view.PhoneInputDialog;
import com.dorritix.hygj.util.view.PriceDialog;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most mutable fields are written by server callbacks and read by later user actions, so the order
 * of calls matters: a pack must have been shown (currentPack set) before the reopen,
 * change-compartment, abandon, photo or dial actions run.
 */
public class GunDeliveryActivity extends BaseActivity {
    /**
     * Inflated in onCreate before initDialogs; every view access in this class goes through it, so
     * no other method may run before onCreate has set it.
     */
    private ActivityGunDeliveryBinding binding;

    // 格口列表适配器
    private GekouAdapter gekouAdapter;

    // 所有格口列表
    private List<GekouStatisticInfo> gekouList;

    // 选中的格口
    private GekouStatisticInfo selectedGekou;

    // 所有柜子分组列表
    private List<GekouGroupStatistics> groupStatistics;

    // 柜子类型
    private int cabinetType;

    // 柜子的id
    private String cabinetId;

    // 当前快递公司
    private Company currentCompany;

    // 投递请求
    private RequestDeliverInfo deliverRequest;

    // dialog
    private PhotoMailDialog deliverPhotoDialog;

    /**
     * Shared by the open-all-doors confirmation and the put-in success notice; each caller
     * dismisses the dialog variant it showed.
     */
    private DialogUtil confirmDialog;

    /**
     * Reused for most prompts (sync hint, input dialog, errors, permission notice, abandon
     * confirm); the dismiss method each listener calls must match the show method that opened it.
     */
    private DialogUtil messageDialog;

    /**
     * Given the current gekouList by howMenmoy; that method shows it only when the list is
     * non-null.
     */
    private PriceDialog howMoneyDialog;

    // 显示手机号的dialog
    private CalleeNumberDialog inputPhoneDialog;
    /**
     * Opened when the queried callee needs a label match; its listener submits through
     * submitCallee with a letter source chosen by the speed flag.
     */
    private CalleeLabelDialog calleeLabelDialog;

    /**
     * Filled with recommended company ids when the callee source is "3" or when queryCallee
     * reports recommendations; only companies whose support flag is "1" are accepted.
     */
    private HideCalleeCompanyDialog hideCalleeDialog;

    /**
     * Shown by submitDeliver's onRecommendCompanies for every callee source other than "3"; a pick
     * re-queries or resubmits depending on shouldQuery.
     */
    private CompanyChooseDialog companyPicker;

    /**
     * Opened by the onLabel callbacks; queryCallee passes shouldQuery true so a choice re-queries,
     * while submitDeliver passes false so a choice resubmits.
     */
    private CompanySelectDialog companyMismatchDialog;

    /**
     * Tail-digit dialog used when openCalleeTail is on, or when the server returns a matched pack;
     * both of its confirm paths call submitCallee with an empty source.
     */
    private PhoneInputDialog calleeTailDialog;

    /**
     * Created near the end of initDialogs; showGekouTypeDialog uses it, so that method works only
     * after initDialogs has run.
     */
    GekouStatisticDialog gekouTypeDialog;

    // 推荐的公司id
    private String commendCompanyId;

    /**
     * Lets the user narrow the group range; a confirmed range is saved in CabinetGroupStore and
     * read by every later request built here.
     */
    private CabinetGroupConfirmDialog cabinetGroupDialog;

    // 是否匹配公司
    private boolean companyMatched;

    // 是否是新收件人
    private boolean newCallee;

    /**
     * Shown after a successful delivery until the stored delivery count reaches 3; confirming it
     * raises that count.
     */
    private ReminderDialog successDialog;

    // 是否拒收
    private boolean rejectFlag;
    // 拒收提示
    private String rejectHintText;

    // 是否重置界面
    private boolean resetViewFlag;

    // 当前网点是否支持极速投递 "1"支持
    private String speedUpSwitch;

    // 静态 最近入库单号
    public static String lastMailNum = "";
    // 上一次expressId
    private long lastExpressId = 0l;

    // 入柜类型，"1"为追加入柜
    private String mailNumSource;

    // 来哪个页面
    private String fromPage = "";

    /**
     * Cleared by deliverSpeed before each speed query and passed to handleCalleeCompare as the
     * locally recognised number.
     */
    private String localCallee;

    /**
     * Taken from the cabinet info; passed to GekouAdapter, and when false with no saved position
     * the first available compartment is auto-selected.
     */
    private boolean showOpenBatch;

    // 是否开启收件人后四位校验
    private boolean openCalleeTail;

    // 是否需要匹配收件人
    private boolean calleeMatchPending;

    // 是否需要手动输入手机号
    private boolean inputPhoneRequired;

    /**
     * Stores the gun delivery model before launching, so the app can tell which delivery screen is
     * in use; the FROM_PAGE extra is read back in loadCabinetData.
     */
    public static void StartActivity(Context context, String fromPage) {
        AppPrefs.setDeliveryModel(ScanDeliveryActivity.DELIVER_MODEL_GUN);
        context.startActivity(new Intent(context, GunDeliveryActivity.class).putExtra("FROM_PAGE", fromPage));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window flags and requestWindowFeature must be applied before super.onCreate and
        // setContentView; a window feature requested after content is set throws.
        Window window = getWindow();
        //应用运行时，保持屏幕高亮，不锁屏
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Only devices without a display cutout go fullscreen with no title; notched screens keep
        // the status bar.
        if (!DisplayCutoutUtil.hasNotch(window)) {
            //全屏显示，盖住状态栏
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
        }

        // super.onCreate runs after the window feature request for the ordering reason above, and
        // before the binding is inflated and set as content.
        super.onCreate(savedInstanceState);
        binding = ActivityGunDeliveryBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);

        // 加载数据
        if(loadCabinetData()){

            // Reached only when loadCabinetData returned true; otherwise finish() is already
            // pending and the dialogs and list are never built.
            initDialogs();

            // 来自扫一扫
            if(ScanKDGActivity.class.getSimpleName().equals(fromPage)){
                // Reports an entry event with the cabinet id only when the screen was opened from
                // ScanKDGActivity; a JSON error just leaves the object without that key.
                JSONObject tempObj = new JSONObject();
                try {
                    tempObj.put("cabinetId",cabinetId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ExpressApi.getInstance().reportEvent("SCAN_DELIVER_PAGE",tempObj.toString());
            }
        }
        // The scanner setup is a user-stored JSON array of objects with broadKey (the broadcast
        // action) and codeKey (the extra holding the barcode); the default lists three such pairs.
        String broadData = AppPrefs.getUserStringOrDefault("GUN_BROADCAST_KEY_ARRAY",
                "[{\"broadKey\":\"android.intent.ACTION_DECODE_DATA\",\"codeKey\":\"barcode_string\"},{\"broadKey\":\"com.android.server.scannerservice.broadcast\",\"codeKey\":\"scannerdata\"},{\"broadKey\":\"com.yto.action.GET_SCANDATA\",\"codeKey\":\"data\"}]");
        List<GunBroadCastInfo> deliverSourceInfos = new ArrayList<>();
        // Maps each broadcast action to its barcode extra key; if the same broadKey appears twice,
        // the later codeKey replaces the earlier one in this map.
        broadcastCodeKeys = new HashMap<>();

        // A parse error stops the loop and is only printed; the actions read before the bad
        // element stay in the map and are still registered.
        try {
            JSONArray jsonArray = new JSONArray(broadData);

            for(int i=0;i<jsonArray.length();i++){
                GunBroadCastInfo info = (GunBroadCastInfo)
                        JsonUtil.fromJson(jsonArray.getJSONObject(i).toString(), GunBroadCastInfo.class);
                broadcastCodeKeys.put(info.getBroadKey(),info.getCodeKey());
                deliverSourceInfos.add(info);
            }



        } catch (JSONException e) {
            e.printStackTrace();
        }

        gunReceiver = new GunBroadcast();

        //添加广播
        IntentFilter intentFilter = new IntentFilter();


        // Each configured action is added to one filter, so a single receiver serves every
        // supported scanner model.
        for(int i=0;i<deliverSourceInfos.size();i++){
            intentFilter.addAction(deliverSourceInfos.get(i).getBroadKey());
        }

        // Registration runs even when loadCabinetData failed, which keeps the unregisterReceiver
        // call in onDestroy matched with a registration.
        registerReceiver(gunReceiver, intentFilter);
    }

    /**
     * Looks up the extra key for the received action and writes a non-empty barcode into
     * etMailNum. setText replaces the whole text, so a barcode such as "123456789" arrives as one
     * change of 9 characters and the TextWatcher treats it as scan input.
     */
    public class GunBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            AppLogger.debug("收到广播："+intent.getAction());
            showBundleData(intent.getExtras());

            // Actions missing from broadcastCodeKeys give null here and are only logged by
            // showBundleData above.
            String codeKey = broadcastCodeKeys.get(intent.getAction());
            if(codeKey != null){
                String barCode = intent.getStringExtra(codeKey);
                AppLogger.debug("获取条码："+barCode);
                if(!TextUtils.isEmpty(barCode)){
                    binding.etMailNum.setText(barCode);
                }
            }
        }
    }

    /**
     * 接收扫码设备广播事件
     */
    GunBroadcast gunReceiver;
    /**
     * Filled in onCreate before registerReceiver, so the receiver never reads it before it exists.
     */
    HashMap<String,String> broadcastCodeKeys;

    /**
     * bundle读取显示
     * @param bundle
     */
    public void showBundleData(Bundle bundle) {
        // 先判断是否为空
        if (bundle == null) {
            // Broadcasts without extras produce no log line.
            return;
        }

        // Builds one log line such as "Bundle{ barcode_string=123; }Bundle", listing every extra
        // so a new scanner's action and key names can be read from the log.
        StringBuilder resultHex = new StringBuilder("Bundle{");

        // 遍历所有key/value对 并打印
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            resultHex.append(" ").append(key).append("=").append(value).append(";");
        }
        resultHex.append(" }Bundle");
        AppLogger.debugTagged("解析结果",resultHex.toString());
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }


    /**
     * Back does not call super; it always goes through finishComfig, which opens MainActivity and
     * finishes.
     */
    @Override
    public void onBackPressed() {
        finishComfig();
    }

    /**
     * 跳转
     */
    private void finishComfig(){

        Intent intent;

       // A non-zero lastExpressId means a pack is still shown as delivered, so endExpress is sent
       // for it before leaving; resetViews and abandonExpress's redraw set it back to 0. Both
       // branches open MainActivity.
       if(lastExpressId == 0){
           intent = new Intent(getContext(), MainActivity.class);
       }else{
           if(lastExpressId != 0){
               ExpressApi.getInstance().endExpress(lastExpressId);
           }

           intent = new Intent(getContext(), MainActivity.class);
       }
       // finish() follows startActivity so this screen leaves the back stack.
       startActivity(intent);
       finish();
   }

    /**
     * 读取柜子信息，数据异常时关闭页面
     */
    private boolean loadCabinetData() {
        // Each check that fails shows the same toast, calls finish() and returns false; onCreate
        // then skips initDialogs.
        DeliverCabinetInfo cabinetInfo = DeliverState.cabinetInfo;
        if (cabinetInfo == null) {
            ToastUtil.showCenterToast("系统数据异常，请联系客服");
            finish();
            return false;
        }

        // Kept as a string because the APIs take it that way; CabinetGroupStore is keyed by
        // Long.valueOf of this value, so it must stay numeric.
        cabinetId = "" + cabinetInfo.getCabinetId();
        cabinetType = cabinetInfo.getCabinetType();
        fromPage = getIntent().getStringExtra("FROM_PAGE");
        speedUpSwitch = cabinetInfo.getDeliverSpeedUpSwitch();
        showOpenBatch = cabinetInfo.isShowDeliverOpenBatch();
        openCalleeTail = cabinetInfo.isOpenCalleeTail();

        // When the cabinet supports speed delivery and the one-time preference is set, the scan
        // model is set to 4 and the preference cleared, so this switch happens only once.
        if ("1".equals(speedUpSwitch) && AppPrefs.isDeliverSpeedupSwitchOpen()) {
            AppPrefs.setDeliveryScanModel(4);
            AppPrefs.setDeliverSpeedupSwitchOpen(false);
        }

        String gekouStatisticInfos = cabinetInfo.getGekouStatisticInfos();
        if (TextUtils.isEmpty(gekouStatisticInfos)) {
            ToastUtil.showCenterToast("系统数据异常，请联系客服");
            AppLogger.warn("gekouStatisticInfos:" + gekouStatisticInfos);
            finish();
            return false;
        }

        // A JSON error while reading compartments is only printed and the method goes on to read
        // the group data.
        try {
            JSONArray gekouArray = new JSONArray(gekouStatisticInfos);
            gekouList = new ArrayList<>();
            for (int i = 0; i < gekouArray.length(); i++) {
                GekouStatisticInfo info = (GekouStatisticInfo)
                        JsonUtil.fromJson(gekouArray.getJSONObject(i).toString(), GekouStatisticInfo.class);
                gekouList.add(info);
            }
            // An empty compartment list is refused, so the list and the selection code in
            // initDialogs have at least one item.
            if (gekouList.size() == 0) {
                ToastUtil.showCenterToast("系统数据异常，请联系客服");
                AppLogger.warn("gekouStatisticInfos:" + gekouStatisticInfos);
                finish();
                return false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The group string must be present; initDialogs reads the first and last entries to build
        // the default range.
        String groupStatisticsArr = cabinetInfo.getGekouGroupStatisticsArr();
        if (TextUtils.isEmpty(groupStatisticsArr)) {
            ToastUtil.showCenterToast("系统数据异常，请联系客服");
            AppLogger.warn("gekouGroupStatistics:" + groupStatistics);
            finish();
            return false;
        }

        try {
            JSONArray groupArray = new JSONArray(groupStatisticsArr);
            groupStatistics = new ArrayList<>();
            for (int i = 0; i < groupArray.length(); i++) {
                GekouGroupStatistics statistics = (GekouGroupStatistics)
                        JsonUtil.fromJson(groupArray.getJSONObject(i).toString(), GekouGroupStatistics.class);
                groupStatistics.add(statistics);
            }
            // An empty group list is refused for the same reason; the later groupStatistics.get(0)
            // calls rely on at least one entry.
            if (groupStatistics.size() == 0) {
                ToastUtil.showCenterToast("系统数据异常，请联系客服");
                AppLogger.warn("gekouGroupStatistics:" + groupStatisticsArr);
                finish();
                return false;
            }
            // True only when both compartment and group lists parsed with at least one entry.
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }



    /**
     * 更换包裹格口
     */
    private void chanceGekouForPack(){
        // The loading dialog is dismissed in onComplete, so every outcome of the call clears it.
        LoadingDialogManager.showLoading(getContext());

        String gekouType = "";
        boolean isAllGekou = false;
       // With no selected compartment, an empty type and isAllGekou false are sent; the
       // all-compartments case is recognised by its display name.
       if(selectedGekou != null){
           gekouType = selectedGekou.getGekouType();
           isAllGekou = "所有可用格口".equals(selectedGekou.getGekouTypeName())?true:false;
       }


        // Start and end group numbers are sent only when a saved range exists and is not "all";
        // otherwise both stay empty strings.
        CabinetSelectGroutNo selectGroutNo = CabinetGroupStore.find(Long.valueOf(cabinetId));

       String startGroupNo = "";
       String endGroupNo = "";

        if(selectGroutNo != null && selectGroutNo.getChoseAll()==false){
            startGroupNo = selectGroutNo.getStartGroupNos();
            endGroupNo = selectGroutNo.getEndGroupNos();
        }

        // Needs currentPack, so it runs only after a pack was shown; chanceGeKou calls it when
        // mailNumSource is "1".
        ExpressApi.getInstance().reassignGekou(currentPack.getExpressId(),
                isAllGekou, gekouType, startGroupNo, endGroupNo,
                new ExpressApi.ChangeGekouTypeCallback() {
            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.showBottomToast(msg);
            }

            @Override
            public void onError() {
                ToastUtil.showBottomToast("网络异常，请检查网络");
            }

            @Override
            public void onComplete() {
                LoadingDialogManager.dismiss();
            }

            @Override
            public void onStatistics(ExpressPackInfo expressPackInfo, List<GekouStatisticInfo> gekouList, List<GekouGroupStatistics> groupStatisticsList) {

                // Redraws with mailNumSource "0", so after the change the append tag is hidden and
                // chanceGeKou will use the type dialog next time.
                showPackInfo(expressPackInfo,companyMatched,"0",newCallee,rejectFlag,rejectHintText,resetViewFlag);

                // The server's lists replace the local ones so the adapter, the price dialog and
                // later type choices see the new counts.
                GunDeliveryActivity.this.gekouList = gekouList;

                gekouAdapter.setItems(GunDeliveryActivity.this.gekouList);

                groupStatistics = groupStatisticsList;
            }
        });
   }

   /**
    * Refreshes the dialog with the current gekouList each time; picking an item calls changeGekou
    * with its type.
    */
   private void showGekouTypeDialog(){
     gekouTypeDialog.setData(gekouList);

     gekouTypeDialog.showFullWidth();
   }

    /**
     * dialog相关初始化
     */
    private void initDialogs(){
        // Order matters below: dialogs are created before the adapter and list, and the saved
        // group range is set before its label is drawn.
        calleeLabelDialog = new CalleeLabelDialog(getContext());

        // The label dialog's flags tell the server whether the number was typed (chose false) or
        // picked from the list (chose true); the letter source also depends on isSpeedDeliver.
        calleeLabelDialog.setListener(new CalleeLabelDialog.Listener() {
            @Override
            public void onConfirm(String callee) {
                deliverRequest.setOpenMatchCalleeInfo(true);
                deliverRequest.setMatchCalleeChose(false);
                if(deliverRequest.isSpeedDeliver()){
                    submitCallee(callee, "P");
                }else{
                    submitCallee(callee, "R");
                }
            }

            @Override
            public void onCalleeSelected(String callee) {
                deliverRequest.setOpenMatchCalleeInfo(true);
                deliverRequest.setMatchCalleeChose(true);
                if(deliverRequest.isSpeedDeliver()){
                    submitCallee(callee, "O");
                }else{
                    submitCallee(callee, "Q");
                }
            }

            // The query or submit that opened this dialog left its loading dialog up; cancelling
            // clears it.
            @Override
            public void onCancel() {
                // 去掉之前的loading
                LoadingDialogManager.dismiss();
            }
        });



        // 输入手机号
        inputPhoneDialog = new CalleeNumberDialog(getContext());

        // Typing here hands off to InputPhontActivity rather than submitting at once; selecting a
        // listed callee submits directly, as in the label dialog.
        inputPhoneDialog.setListener(new CalleeNumberDialog.Listener() {
            @Override
            public void onConfirm(String callee) {
                deliverRequest.setOpenInputMatchCalleeInfo(true);
                deliverRequest.setMatchCalleeChose(false);
                // 传过去特定的公司id 如果没有自动给默认的公司id
                int companyId = deliverRequest.getCompanyId();
                // A companyId of 0 means no company was set on the request yet, so the current
                // company is used; for example, a fresh request after buildRequest has 0 and takes
                // currentCompany's id.
                if (companyId == 0) {
                    companyId = currentCompany.getCompanyId();
                }
                InputPhontActivity.StartActivity(GunDeliveryActivity.this,
                        companyId, deliverRequest.getMailNum(), cabinetId, callee);
            }

            @Override
            public void onCalleeSelected(String callee) {
                deliverRequest.setOpenMatchCalleeInfo(true);
                deliverRequest.setMatchCalleeChose(true);
                if(deliverRequest.isSpeedDeliver()){
                    submitCallee(callee, "O");
                }else{
                    submitCallee(callee, "Q");
                }
            }


            @Override
            public void onCancel() {
                // 去掉之前的loading
                LoadingDialogManager.dismiss();
            }
        });

        // Choosing a listed phone marks all three tail flags true; typing marks hasChose only when
        // the dialog was in list mode and chose false. Both submit with an empty source.
        calleeTailDialog = new PhoneInputDialog(getContext());
        calleeTailDialog.setCallback(new PhoneInputDialog.PhoneInputCallback() {
            @Override
            public void onPhoneChosen(String phone) {
                deliverRequest.setOpenCalleeTail(true);
                deliverRequest.setCalleeTailHasChose(true);
                deliverRequest.setCalleeTailChose(true);

                submitCallee(phone,"");
            }

            @Override
            public void onPhoneEntered(int mode,String callee) {
                deliverRequest.setOpenCalleeTail(true);
                deliverRequest.setCalleeTailHasChose(mode == PhoneInputDialog.MODE_WITH_LIST);
                deliverRequest.setCalleeTailChose(false);
                submitCallee(callee,"");
            }

            @Override
            public void onCancel() {
                // 去掉之前的loading
                LoadingDialogManager.dismiss();
            }
        });

        // 查看投递照片的显示
        deliverPhotoDialog = new PhotoMailDialog(getContext());
        // The photo is taken into the temp file with request code 995; onActivityResult compresses
        // it, and submitDeliver also looks for that same temp file.
        deliverPhotoDialog.setOnConfirmListener(new PhotoMailDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                CameraUtil.takePhoto(GunDeliveryActivity.this,new File(FilePaths.getTmpDir()+"tmp"), 995);
            }
        });

        deliverPhotoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });

        messageDialog = new DialogUtil();

        confirmDialog = new DialogUtil();


        // Confirming raises the stored delivery count before showing the put-in notice. With a
        // count of 2, confirming makes it 3, and from then on submitDeliver skips this reminder
        // and goes straight to PutinSuccessDialog.
        successDialog = new ReminderDialog(getContext());
        successDialog.setOnConfirmListener(new ReminderDialog.ReminderConfirmListener() {

            @Override
            public void onConfirm() {
                AppPrefs.setDeliveryCount(AppPrefs.getDeliveryCount() + 1);
                PutinSuccessDialog();
            }

        });

        //整个总价
        howMoneyDialog = new PriceDialog(getContext());
        howMoneyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });

        // 格口
        gekouAdapter = new GekouAdapter(getContext(),cabinetType,showOpenBatch);
        // onSelect updates selectedGekou, which the next buildRequest reads; onAllSelected asks
        // for confirmation before openCabinetDoor, and cancel only dismisses.
        gekouAdapter.setListener(new GekouAdapter.GekouSelectListener() {
            @Override
            public void onSelect(GekouStatisticInfo gekouStatisticInfo, int gekouId) {
                // 更新选择项
                selectedGekou = gekouStatisticInfo;
            }

            @Override
            public void onAllSelected() {
                confirmDialog.showConfirmCancelDialog(getContext(),
                        "确认打开选中柜子的所有可用格口么？",
                        "取消",
                        "确定",
                        new ThrottledClickListener() {
                            @Override
                            protected void handleClick(View v) {
                                confirmDialog.dismissConfirmCancelDialog();
                            }
                        },
                        new ThrottledClickListener() {
                            @Override
                            protected void handleClick(View v) {
                                openCabinetDoor();
                            }
                        }
                );
            }
        });
        // Compartments are shown as a horizontal strip, with an 8 dp right gap added by the
        // decoration below.
        binding.rvGekou.setAdapter(gekouAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        binding.rvGekou.setLayoutManager(layoutManager);
        gekouAdapter.setItems(gekouList);

        binding.rvGekou.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.right = DensityUtil.dpToPx(8.0F);
            }
        });

        //显示公司信息
        currentCompany = ScanSession.company;
        // currentCompany comes from ScanSession so switching from the camera screen keeps the
        // chosen company; showCompany reads its name, so ScanSession.company must be set before
        // this screen opens.
        showCompany(currentCompany);


        // 提示设置同步寄件信息
        if(!AppPrefs.isFirstScanDeliveryActivity()
                && !CompanyCache.getInstance().hasActiveLinkCompany()){

            // Shown only while the first-visit flag is still false and no company has an active
            // link; the flag is set further down in this method, so the prompt appears on the
            // first entry only.
            messageDialog.showTitleConfirmCancelDialog(
                    getContext(),
                    false,
                    "星点快递柜支持把数据同步至快递公司，请到设置页面开启",
                    ContextCompat.getColor(getContext(),R.color.color_333333),
                    "开启后入柜即结束快递员时效，用户取件即签收",
                    ContextCompat.getColor(getContext(),R.color.color_7a7a7a),
                    "取消",
                    "去开启",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            messageDialog.dismissTitleConfirmCancelDialog();
                        }
                    },
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(getContext(), SettingActivity.class));
                            messageDialog.dismissTitleConfirmCancelDialog();
                        }
                    });
        }

        // shouldQuery picks between a new callee query and a resubmit. The override flag is always
        // "1" here; the ignore flag is "1" with no recommended company id and "0" when one is set.
        companyPicker = new CompanyChooseDialog(getContext());
        companyPicker.setListener(new CompanyChooseDialog.OnCompanySelectedListener() {
            @Override
            public void onCompanySelected(Company company, boolean shouldQuery) {
                // 重新请求
                if (shouldQuery) {
                    if (TextUtils.isEmpty(commendCompanyId)) {
                        queryWithCompany(company.getCompanyId(), "1","1");
                    } else {
                        queryWithCompany(company.getCompanyId(), "1","0");
                    }

                } else {
                    // 手机号提交
                    if (TextUtils.isEmpty(commendCompanyId)) {
                        resubmitWithCompany(company.getCompanyId(), "1","1");
                    } else {
                        resubmitWithCompany(company.getCompanyId(), "1","0");
                    }

                }
            }
        });

        companyPicker.setCancelCallback(new CompanyChooseDialog.CancelCallback() {
            @Override
            public void onCancel() {

            }
        });

        // Only companies whose support flag is "1" go ahead and close the dialog; any other choice
        // shows a toast and leaves the dialog open for another pick.
        hideCalleeDialog = new HideCalleeCompanyDialog(getContext());
        hideCalleeDialog.setListener(new HideCalleeCompanyDialog.OnCompanySelectedListener() {
            @Override
            public void onCompanySelected(HideCalleeCompany company, boolean shouldQuery) {
                if(company.getSupportHideCalleeFlag().equals("1")){
                    // 重新请求
                    if (shouldQuery) {
                        if (TextUtils.isEmpty(commendCompanyId)) {
                            queryWithCompany(company.getCompanyId(), "1","1");
                        } else {
                            queryWithCompany(company.getCompanyId(), "1","0");
                        }

                    } else {
                        // 手机号提交
                        if (TextUtils.isEmpty(commendCompanyId)) {
                            resubmitWithCompany(company.getCompanyId(), "1","1");
                        } else {
                            resubmitWithCompany(company.getCompanyId(), "1","0");
                        }
                    }

                    hideCalleeDialog.dismiss();
                }else{
                    ToastUtil.showBottomToast("此快递公司暂不支持获取隐号面单的号码， 请耐心等待");
                }
            }
        });

        hideCalleeDialog.setCancelCallback(new HideCalleeCompanyDialog.CancelCallback() {
            @Override
            public void onCancel() {

            }
        });
        // 公司匹配不上的dialog
        companyMismatchDialog = new CompanySelectDialog(this);
        // Picking a listed company sends ignore flag "0"; both buttons keep currentCompany with
        // "1". The left button also sets the click-ignore preference, which makes later
        // submitCallee and deliverSpeed calls send "1" for companies other than 999.
        companyMismatchDialog.setListener(new CompanySelectDialog.OnCompanySelectedListener() {
            @Override
            public void onCompanySelected(Company company, boolean shouldQuery) {
                if (shouldQuery) {
                    queryWithCompany(company.getCompanyId(), "1","0");
                } else {
                    // 手机号提交
                    resubmitWithCompany(company.getCompanyId(), "1","0");
                }
            }

            @Override
            public void onRightClick(boolean shouldQuery) {
                // 重新请求
                if (shouldQuery) {
                    queryWithCompany(currentCompany.getCompanyId(), "1","1");
                } else {
                    // 手机号提交
                    resubmitWithCompany(currentCompany.getCompanyId(), "1","1");
                }
            }

            @Override
            public void onLeftClick(boolean shouldQuery) {
                AppPrefs.setClickIngoFlag(true);
                // 重新请求
                if (shouldQuery) {
                    queryWithCompany(currentCompany.getCompanyId(), "1","1");
                } else {
                    // 手机号提交
                    resubmitWithCompany(currentCompany.getCompanyId(), "1","1");
                }
            }
        });

        // 是否第一次进入扫码投递界面
        if (!AppPrefs.isFirstScanDeliveryActivity()) {
            // Set after the sync prompt check above so that prompt is not shown on later visits.
            AppPrefs.setFirstScanDeliveryActivity(true);
        }

        // The result panel starts hidden; showPackInfo makes it visible once a pack is delivered
        // or restored.
        binding.layoutDeliverResult.setVisibility(View.GONE);
        binding.layoutGroup.setVisibility(View.VISIBLE);

        //显示批次选择
        CabinetSelectGroutNo cabinetSelectGroutNo =  CabinetGroupStore.find(Long.valueOf(cabinetId));

        // With no stored range, the full span is saved as "all" and read back so the label code
        // has a non-null record. For groups "1","2","3" it saves (true, "1", "3") and shows the
        // all-cabinets label.
        if(groupStatistics.size() >0 ){
            if(cabinetSelectGroutNo == null){
                int start = 0;
                int end = groupStatistics.size()-1;

                CabinetGroupStore.save(Long.valueOf(cabinetId),
                        true, groupStatistics.get(start).getGroupNo(),
                        groupStatistics.get(end).getGroupNo());
                cabinetSelectGroutNo = CabinetGroupStore.find(Long.valueOf(cabinetId));
            }

            if(cabinetSelectGroutNo.getChoseAll()){
                binding.tvSelectGroup.setText("全部柜子");
            }else{
                binding.tvSelectGroup.setText(cabinetSelectGroutNo.getStartGroupNos()+"号-"
                        +cabinetSelectGroutNo.getEndGroupNos()+"号柜子");
            }
        }

        cabinetGroupDialog = new CabinetGroupConfirmDialog(getContext());

        cabinetGroupDialog.setListener(new CabinetGroupConfirmDialog.Listener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm(CabinetSelectGroutNo selected) {
                // A selection equal to the first and last group numbers is stored as "all"; any
                // narrower span is stored as partial and labelled with its start and end numbers.
                if(selected != null){
                    String start = selected.getStartGroupNos();
                    String end = selected.getEndGroupNos();

                    if(start.equals(groupStatistics.get(0).getGroupNo())
                            && end.equals(groupStatistics.get(groupStatistics.size()-1).getGroupNo())){
                        binding.tvSelectGroup.setText("全部柜子");
                        CabinetGroupStore.save(Long.valueOf(cabinetId),
                                true, start,end);
                    }else{
                        binding.tvSelectGroup.setText(start+"号-"+end+"号柜子");
                        CabinetGroupStore.save(Long.valueOf(cabinetId),
                                false,start,end);
                    }

                    // The compartment list is refetched for the new range; on success the list and
                    // openCalleeTail are replaced, while groupStatistics keeps its old value.
                    // Failures put the adapter into its loading state.
                    ExpressApi.getInstance().getDeliverCabinetInfo(Long.valueOf(cabinetId),
                            start, end, new ExpressApi.CabinetCallback() {
                                @Override
                                public void onFailure(int code, String msg) {
                                    gekouAdapter.setLoading();
                                }

                                @Override
                                public void onError() {
                                    gekouAdapter.setLoading();
                                }

                                @Override
                                public void onSpecialError(String msg) {

                                }

                                @Override
                                public void onCabinet(DeliverCabinetInfo cabinetInfo) {
                                    try {
                                        JSONArray gekouStatisticArray = new JSONArray(cabinetInfo.getGekouStatisticInfos());

                                        List<GekouStatisticInfo> newGekouList = new ArrayList<>();

                                        for(int i=0;i<gekouStatisticArray.length();i++){
                                            JSONObject jsonObj = gekouStatisticArray.optJSONObject(i);
                                            GekouStatisticInfo info = (GekouStatisticInfo)
                                                    JsonUtil.fromJson(jsonObj.toString(),
                                                            GekouStatisticInfo.class);
                                            newGekouList.add(info);
                                        }

                                        gekouList = newGekouList;

                                        gekouAdapter.setItems(gekouList);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    openCalleeTail = cabinetInfo.isOpenCalleeTail();

                                }
                            });
                }
            }
        });


        // 限制单号长度
        EditTextLimiter.limitMailNumLength(binding.etMailNum);

        // 设置 EditText 获取焦点
        binding.etMailNum.requestFocus();

        // 禁用系统软键盘但是保留光标
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // API 21及以上版本
            binding.etMailNum.setShowSoftInputOnFocus(false);
        } else {
            // API 21以下版本，使用反射
            try {
                // Below API 21 the method is looked up by reflection; any failure is only logged
                // and the soft keyboard may then appear on focus.
                Method method = EditText.class.getMethod(
                        "setShowSoftInputOnFocus", boolean.class);
                method.setAccessible(true);
                method.invoke(binding.etMailNum, false);
            } catch (Exception e) {
                AppLogger.error(e);
            }

        }

        // Only multi-character changes count as scans, so single key presses never start a
        // delivery. afterTextChanged clears the text every time; that clear fires another change
        // of count 0, which resets scanInput and clears an already empty field.
        binding.etMailNum.addTextChangedListener(new TextWatcher() {
            // 一次输入多个字符视为扫码输入
            boolean scanInput = false;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(count > 1){
                    scanInput = true;
                }else{
                    scanInput = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if(scanInput) {
                    String mailnum = s.toString();
                    AppLogger.info("巴枪单号：" + mailnum);

                    // Numbers shorter than 8 characters are refused: "1234567" shows the toast,
                    // while "12345678" goes on to delivery.
                    if (mailnum.length() < 8) {
                        ToastUtil.showBottomToast("请扫描包裹运单号条码");
                    } else {
                        // Speed delivery queries the callee on the server; otherwise the
                        // phone-scan screen is opened with the request already built.
                        if (isSpeedUp()) {
                            AppLogger.info("进入投递加速服务");
                            deliverSpeed(mailnum,"0");
                        }else{
                            startScanPhone(mailnum,"0");
                        }
                    }
                }
                // Clearing keeps the field empty for the next scan, since the receiver's setText
                // replaces the whole content.
                s.clear();
            }
        });

        // When returning from the camera screen, a pack saved in ScanSession is shown again;
        // ScanSession.packInfo is null when none was saved.
        if(ScanSession.packInfo != null){
            showPackInfo(ScanSession.packInfo,
                    ScanSession.confirmed,
                    ScanSession.remark,
                    ScanSession.isHideCallee,
                    ScanSession.isNew,
                    ScanSession.photoPath,
                    ScanSession.isSpeedUp);
        }

        // A saved position of -1 means none was saved; then, only when batch opening is off, the
        // first available compartment is selected.
        if(ScanSession.selectedCompanyId != -1){
            gekouAdapter.setSelectedPosition(ScanSession.selectedCompanyId);
            binding.rvGekou.scrollToPosition(ScanSession.selectedCompanyId);
        }else{
            if(!showOpenBatch){
                gekouAdapter.selectFirstAvailable();
            }
        }

        // Read after the selection above so the first buildRequest already carries a compartment
        // type.
        selectedGekou = gekouAdapter.getSelectedItem();


        // cabinetType 1 hides the price area and uses a 14 dp right margin for the group selector;
        // other types show the price area and use 87 dp.
        if(1 == cabinetType){
            binding.tvSelectHint.setText("用于选定可打开空格口的区域，作用为：\n1、多人同时投递时，每人选不同柜子可避免因无法辨别格口归属而把包裹投错格口的问题；\n2、可避免打开格口间的距离过远而跑来跑去的问题。");
            binding.layoutMoney.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.layoutSelectGroup.getLayoutParams();
            layoutParams.setMargins(0,0, DensityUtil.dpToPx(14.0F), 0);
            binding.layoutSelectGroup.requestLayout();
        }else{
            binding.tvSelectHint.setText("用于选定可打开空格口的区域，可避免打开格口间的距离过远而跑来跑去的问题。");
            binding.layoutMoney.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.layoutSelectGroup.getLayoutParams();
            layoutParams.setMargins(0,0, DensityUtil.dpToPx(87.0F), 0);
            binding.layoutSelectGroup.requestLayout();
        }

        // The hint stays visible until closeSelectHint stores a flag, kept separately for each
        // cabinetType.
        if(!AppPrefs.getUserBoolean("SP_DELIVERY_SHOW_HINT"+cabinetType, false)){
            binding.layoutSelectHint.setVisibility(View.VISIBLE);
        }else{
            binding.layoutSelectHint.setVisibility(View.GONE);
        }

        // Picking a type in this dialog calls changeGekou, which dismisses the dialog once the
        // server answers.
        gekouTypeDialog = new GekouStatisticDialog(getContext());
        gekouTypeDialog.setListener(new GekouStatisticDialog.OnGekouClickListener() {
            @Override
            public void onItemClick(GekouStatisticInfo item) {
                // 更换格口
                changeGekou(item.getGekouType());
            }

            @Override
            public void onClose() {
            }
        });

    }

    /**
     * A new request object per waybill means no callee, company or flags carry over from the last
     * pack; companyId starts at 0 and is filled by the query or submit path.
     */
    private void buildRequest(String mailNum,String mailNumSource) {
        deliverRequest = new RequestDeliverInfo();
        deliverRequest.setMailNum(mailNum);
        deliverRequest.setMailNumSource(mailNumSource);

        if (selectedGekou != null) {
            deliverRequest.setGekouType(selectedGekou.getGekouType());
            // The batch flag is chosen by the compartment's display name; any other name sends a
            // single-compartment request.
            if("所有可用格口".equals(selectedGekou.getGekouTypeName())){
                deliverRequest.setDeliverBatch(true);
            }else{
                deliverRequest.setDeliverBatch(false);
            }
        }

        CabinetSelectGroutNo cabinetSelectGroutNo =  CabinetGroupStore.find(Long.valueOf(cabinetId));

        String start = "";
        String end = "";

        // As elsewhere, group numbers are sent only for a saved partial range; "all" or no record
        // sends empty strings.
        if(cabinetSelectGroutNo!= null && cabinetSelectGroutNo.getChoseAll()==false){
            start = cabinetSelectGroutNo.getStartGroupNos();
            end = cabinetSelectGroutNo.getEndGroupNos();
        }

        deliverRequest.setStartGroupNos(start);
        deliverRequest.setEndGroupNos(end);
        deliverRequest.setCalleeType("0");
        deliverRequest.setAppendConfirmOpen(false);
        // The hidden-number control belongs to this waybill's callee step, as on the camera screen.
        binding.btnHideCallee.setVisibility(CompanyCache.getInstance().supportsHideCallee(currentCompany.getCompanyId())
                ? View.VISIBLE : View.GONE);
    }

    /**
     * The ignore flag is "1" only when the company is not 999 and the click-ignore preference is
     * set; the blacklist flag is false and the override flag "0" on this path.
     */
    private void submitCallee(String callee, String source){

        String clickIngorFlag = "0";

        if(currentCompany.getCompanyId() != 999 && AppPrefs.isClickIngo()){
            clickIngorFlag = "1";
        }

        submitDelivery(callee, source, false,"0",clickIngorFlag);
    }

    /**
     * 提交投递请求
     * @param callee 手机号
     * @param calleeSource 手机号来源
     * @param isBlackCalleeIn 是否是黑名单入库
     */
    private void submitDelivery(String callee, String calleeSource, boolean isBlackCalleeIn,
                                String overrideCompanyIdFlag,String isIngorFlag) {
        // 提交投递
        binding.btnHideCallee.setVisibility(View.GONE);
        // The hide-callee button is hidden first because a callee is now being submitted for this
        // waybill.
        deliverRequest.setCallee(callee);
        deliverRequest.setCalleeSource(calleeSource);
        deliverRequest.setBlackCalleeIn(isBlackCalleeIn);
        deliverRequest.setLastExpressId(lastExpressId);
        deliverRequest.setOverrideCompanyIdFlag(overrideCompanyIdFlag);
        deliverRequest.setIsIngorFlag(isIngorFlag);

        // A company already set by a query or dialog is kept; only 0 falls back to currentCompany.
        if(deliverRequest.getCompanyId() == 0){
            deliverRequest.setCompanyId(currentCompany.getCompanyId());
        }

        submitDeliver();
    }

    /**
     * 提交快递公司已选择的投递
     *
     * @param companyId
     */
    private void resubmitWithCompany(int companyId, String overrideCompanyIdFlag,String isIgnorFlag) {
        // Reuses the existing request with its callee and source, changing only the company and
        // the two flags before submitting again.
        deliverRequest.setCompanyId(companyId);
        deliverRequest.setOverrideCompanyIdFlag(overrideCompanyIdFlag);
        deliverRequest.setIsIngorFlag(isIgnorFlag);
        submitDeliver();
    }

    /**
     * 当前网点是否支持极速投递
     * @return
     */
    private boolean isSpeedUp(){
        // True only for the exact string "1"; null or any other value means the phone-scan path is
        // used.
        if("1".equals(speedUpSwitch)){
            return true;
        }else{
            return false;
        }
    }

    /**
     * 投递加速逻辑
     * @param mailNum 运单号
     * @param source 运单号来源
     */
    private void deliverSpeed(String mailNum,String source){
        // localCallee is cleared so handleCalleeCompare sees no locally read number on this path.
        // The release suffix and timestamp are set to this waybill and the current time.
        localCallee = "";
        buildRequest(mailNum,source);
        ReleaseKeys.releaseSuffix = mailNum;
        ReleaseKeys.releaseTimestamp = System.currentTimeMillis();

        // With release type 3, the stored temporary phone-number files are deleted before a new
        // waybill starts.
        if (ReleaseKeys.releaseType == 3) {
            FileUtils.deleteRecursively(MainApplication.getInstance().getExternalFilesDir("tmpPhoneNumber"));
        }

        boolean hasClickIngo = false;

        if(currentCompany.getCompanyId() != 999 && AppPrefs.isClickIngo()){
            hasClickIngo = true;
        }

        // isSpeedDeliver is later read by the label and number dialogs to pick which letter source
        // to send.
        deliverRequest.setSpeedDeliver(true);

        // An empty query context is sent first; onArrayFlags and onArray replace it with the
        // server's context.
        deliverRequest.setCalleeQueryContext(new JSONArray());

        // Override flag "0" keeps the current company unforced on the first query.
        queryWithCompany(currentCompany.getCompanyId(), "0",hasClickIngo ? "1":"0");

    }

    /**
     * 开始扫手机号页面
     * @param mailnum
     * @param source
     */
    private void startScanPhone(String mailnum,String source){
        // The request is built before leaving, so a phone returned under request code 5011 can be
        // submitted against it.
        buildRequest(mailnum, source);
        // 扫手机号
        ScanPhoneActivity.StartActivity(GunDeliveryActivity.this, currentCompany.getCompanyId(), mailnum,
                speedUpSwitch);
    }



    /**
     * 设置公司信息
     *
     * @param company
     */
    private void showCompany(Company company) {
        binding.tvCompanyName.setText(company.getCompanyName());
    }

    /**
     * 隐藏结果
     */
    private void resetViews() {
        // Besides hiding the result, it clears lastExpressId so finishComfig skips endExpress, and
        // clears lastMailNum so the same number can be typed again.
        binding.layoutEmpty.setVisibility(View.VISIBLE);
        binding.ivDeliverPhoto.setVisibility(View.INVISIBLE);
        binding.layoutPackInfo.setVisibility(View.GONE);
        binding.layoutCallee.setVisibility(View.GONE);
        binding.layoutResultActions.setVisibility(View.GONE);
        binding.layoutCalleeAction.setVisibility(View.GONE);
        binding.layoutGekou.setVisibility(View.GONE);
        binding.layoutGekouAction.setVisibility(View.GONE);


        lastExpressId = 0;
        lastMailNum = "";
    }

    /**
     * 显示包裹信息
     *
     * @param packInfo 单号信息
     */
    private void showPackInfo(ExpressPackInfo packInfo,
                              boolean confirm, String m,
                              boolean isNew, boolean isRejectFlag, String rejectHintTxt,
                              boolean isResetView) {
        // Every argument is stored in a field so later redraws (photo, compartment change,
        // abandon) can pass the same values back.
        mailNumSource = m;

        companyMatched = confirm;

        rejectFlag = isRejectFlag;
        rejectHintText = rejectHintTxt;

        // These two fields drive the duplicate check in scanMailnumInput and the endExpress call
        // in finishComfig.
        lastMailNum = packInfo.getMailNum();
        lastExpressId = packInfo.getExpressId();

        newCallee = isNew;

        resetViewFlag = isResetView;

        currentPack = packInfo;

        // 照片
        if (!TextUtils.isEmpty(packInfo.getDeliverImgUrl())) {
            GlideUtils.loadImage(getContext(), packInfo.getDeliverImgUrl(), binding.ivDeliverPhoto);
            binding.ivDeliverPhoto.setVisibility(View.VISIBLE);
        } else {
            binding.ivDeliverPhoto.setVisibility(View.INVISIBLE);
        }

        binding.layoutDeliverResult.setVisibility(View.VISIBLE);
        binding.layoutCallee.setVisibility(View.VISIBLE);
        binding.layoutPackInfo.setVisibility(View.VISIBLE);
        binding.layoutResult.setVisibility(View.VISIBLE);
        binding.layoutEmpty.setVisibility(View.GONE);

        // 新收件人
        if (isNew) {
            binding.tvNewCallee.setVisibility(View.VISIBLE);
        } else {
            binding.tvNewCallee.setVisibility(View.GONE);
        }

        //根据是否匹配公司来展示字样
        if (isRejectFlag) {
            binding.layoutMatchHint.setVisibility(View.VISIBLE);
            binding.tvChangeCompany.setVisibility(View.GONE);
            binding.tvMatchHint.setText(rejectHintTxt);
        } else {
            if (confirm) {
                binding.layoutMatchHint.setVisibility(View.GONE);
            } else {
                binding.layoutMatchHint.setVisibility(View.VISIBLE);
                binding.tvChangeCompany.setVisibility(View.VISIBLE);
                binding.tvMatchHint.setText("您选择的快递公司和单号不匹配");
            }
        }

        // The logo and name come from the pack's own company, which can differ from currentCompany
        // when the server changed it.
        Company targetCompany = CompanyCache.getInstance().getCompany(packInfo.getCompanyId());

        CourierLogos.showLogo(targetCompany.getCompanyCode(), binding.ivCompanyLogo);

        binding.tvCompanyMailNum.setText(targetCompany.getCompanyName()+" "+packInfo.getMailNum());

        // 手机号
        binding.tvCallee.setText(packInfo.getCallee() + "");

        if (TextUtils.isEmpty(packInfo.getRemark())) {
            binding.tvRemark.setVisibility(View.GONE);
        } else {
            binding.tvRemark.setText(packInfo.getRemark());
            binding.tvRemark.setVisibility(View.VISIBLE);
        }

        // 脱敏手机号不显示拨号
        if (StringUtils.containsMask(packInfo.getCallee())) {
            binding.ivCallPhone.setVisibility(View.GONE);
        } else {
            binding.ivCallPhone.setVisibility(View.VISIBLE);
        }

        // 格口
        binding.tvGekouNo.setText(packInfo.getGekouNo() + "");

        String typeText = mailNumSource;
        // Source "1" marks an appended pack: the explanation is shown once, until the user taps
        // OK, and the append tag is shown; both branches show the compartment row.
        if ("1".equals(typeText)) {
            if (AppPrefs.isShowAppendGekou()) {
                messageDialog.showTitleConfirmCancelDialog(
                        getContext(),
                        true,
                        "该包裹已追加入柜",
                        ContextCompat.getColor(getContext(), R.color.color_333333),
                        "追加入柜：把同一个收件人的包裹放在同一个格口内，以便同时取走。\n如果不需要，请在“管理平台-网点设置-追加入柜设置”中关闭",
                        ContextCompat.getColor(getContext(), R.color.color_7a7a7a),
                        "",
                        "知道了",
                        null,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AppPrefs.setShowAppendGekou(false);
                                messageDialog.dismissTitleConfirmCancelDialog();

                            }
                        });

            }
            binding.layoutGekou.setVisibility(View.VISIBLE);
            binding.layoutGekouAction.setVisibility(View.VISIBLE);
            binding.tvAppendTag.setVisibility(View.VISIBLE);

        } else {
            binding.layoutGekou.setVisibility(View.VISIBLE);
            binding.layoutGekouAction.setVisibility(View.VISIBLE);
            binding.tvAppendTag.setVisibility(View.GONE);

        }




        // Callee rows are shown only for callee type "0".
        if ("0".equals(packInfo.getCalleeType())) {
            binding.layoutCallee.setVisibility(View.VISIBLE);
            binding.layoutCalleeAction.setVisibility(View.VISIBLE);
        } else {
            binding.layoutCallee.setVisibility(View.GONE);
            binding.layoutCalleeAction.setVisibility(View.GONE);
        }

        //重置界面
        if (isResetView) {
            resetViews();
        }
    }

    /**
     * 电话拨号界面
     */
    private void dialCallee() {
        // Dials currentPack's callee; callers reach this only after a pack has been shown.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + currentPack.getCallee()));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Set only by showPackInfo; reopen, change, abandon, photo and dial actions dereference it.
     */
    private ExpressPackInfo currentPack;

    // 选择快递公司
    public void choseCompany(View view) {
        // Returns early for repeated clicks; the company choice comes back as request 1001 with
        // result code 1002.
        if (!ClickFilter.isRepeatClickLong(view)) {
            return;
        }

        Intent intent = new Intent(this, ChoseScanCompanyActivity.class);
        startActivityForResult(intent, 1001);
    }



    // 切换到扫描投递页面
    public void toScanPage(View view) {
        // The pack is saved to ScanSession only while the result panel is visible; otherwise it is
        // cleared so the other screen starts empty.
        if(binding.layoutDeliverResult.getVisibility() == View.VISIBLE){
            ScanSession.setPackInfo(currentPack, companyMatched, mailNumSource, newCallee, rejectFlag, rejectHintText, resetViewFlag);
        }else{
            ScanSession.clearPackInfo();
        }

        // Saves the adapter position and company so onCreate here, or the camera screen, can
        // restore them.
        ScanSession.selectedCompanyId = gekouAdapter.getSelectedPosition();
        ScanSession.company = currentCompany;

        ScanDeliveryActivity.StartActivity(getContext(), fromPage);
        finish();
    }

    // 输入单号
    public void scanMailnumInput(View view) {
        if (!ClickFilter.isRepeatClickLong(view)) {
            return;
        }

        // Resets the release timestamp because a typed number is not a fresh scan.
        ReleaseKeys.releaseTimestamp = 0L;

        // The maximum length comes from user preferences, 25 by default.
        messageDialog.showInputDialog(getContext(),
                AppPrefs.getUserIntOrDefault("KEY_MAILNUM_MAX_LENGTH", 25),
                1, "请输入完整运单号", "",
                "取消", "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.getId() != R.id.btn_cancel) {
                            String inputMailNum = messageDialog.getInputText();
                            AppLogger.info("手输单号：" + inputMailNum);

                            // A short number returns before the dismiss call below, leaving the
                            // input dialog open for correction.
                            if (inputMailNum.length() < 8) {
                                ToastUtil.showBottomToast("请输入完整的运单号");
                                return;
                            } else {
                                // A number equal to the last delivered one is refused with a toast
                                // and no request is sent.
                                if (inputMailNum.equals(lastMailNum)) {
                                    ToastUtil.showBottomToast("此快递已入库");
                                } else {
                                    if (isSpeedUp()) {
                                        AppLogger.info("进入投递加速服务");
                                        deliverSpeed(inputMailNum,"0");
                                    }else{
                                        startScanPhone(inputMailNum,"0");
                                    }
                                }
                            }
                        }
                        messageDialog.dismissInputDialog();
                    }
                });

    }

    /**
     * 查看投递照片
     *
     * @param view
     */
    public void showDelivePhoto(View view) {
        // Also resets the logo to the pack's company before showing the photo and number.
        Company targetCompany = CompanyCache.getInstance().getCompany(currentPack.getCompanyId());
        CourierLogos.showLogo(targetCompany.getCompanyCode(), binding.ivCompanyLogo);

        deliverPhotoDialog.showPhotoAndMailNum(targetCompany.getCompanyName()+" "+
                currentPack.getMailNum(), currentPack.getDeliverImgUrl());
        deliverPhotoDialog.show();
    }

    /**
     * 重新开门
     *
     * @param view
     */
    public void reOpenGekou(View view) {
        if (!ClickFilter.isRepeatClickLong(view)) {
            return;
        }

        LoadingDialogManager.showLoading(getContext());

        String businessType = "";

        // The business type sent to the server is "1" when the empty state is shown; otherwise it
        // is "4" with the append tag and source "1", "5" with the tag hidden and source "1", and
        // "0" in any other case.
        if(binding.layoutEmpty.getVisibility()==View.VISIBLE){
            businessType = "1";
        }else{
            if(binding.tvAppendTag.getVisibility()==View.VISIBLE
                    && "1".equals(mailNumSource)){
                businessType = "4";
            }else if(binding.tvAppendTag.getVisibility()==View.GONE
                    && "1".equals(mailNumSource)){
                businessType = "5";
            }else{
                businessType = "0";
            }
        }


        ExpressApi.getInstance().reOpenGekou(currentPack.getExpressId(), businessType,
                new ExpressApi.ActionCallback() {
            @Override
            public void onFailure(int status, String msg) {
                ToastUtil.showBottomToast(msg);
                LoadingDialogManager.dismiss();
            }

            @Override
            public void onNetworkError() {
                ToastUtil.showBottomToast("网络异常，请检查网络");
                LoadingDialogManager.dismiss();
            }



            @Override
            public void onSuccess() {
                LoadingDialogManager.dismiss();
            }
        });
    }

    // 查看费用
    public void howMenmoy(View view) {
        if (!ClickFilter.isRepeatClickLong(view)) {
            return;
        }

        // Nothing is shown while gekouList is null.
        if (gekouList != null) {
            howMoneyDialog.setData(gekouList);
            howMoneyDialog.showDialog();
        }
    }

    // 更换格口
    public void chanceGeKou(View view) {
        if (!ClickFilter.isRepeatClickLong(view)) {
            return;
        }

        // Appended packs (source "1") are reassigned directly; others first pick a compartment
        // type in the dialog.
        if("1".equals(mailNumSource)){
            chanceGekouForPack();
        }else{
            showGekouTypeDialog();
        }

    }

    // 拨打收件人电话
    public void takePhone(View view) {
        checkPhonePermission();
    }

    // 完成投递
    public void finishPutin(View view) {
        if (!ClickFilter.isRepeatClickLong(view)) {
            return;
        }

        finishComfig();

    }

    // 修改单号信息
    public void editCardPackInfo(View view) {
        if (!ClickFilter.isRepeatClickLong(view)) {
            return;
        }

        // Returns as request 102; the edited pack is redrawn as company-matched with no rejection.
        startActivityForResult(
                new Intent(getContext(), PackInfoEditActivity.class)
                        .putExtra("pack_info", currentPack)
                        .putExtra("MODIFY_PAGE_TYEP", "0"),
                102
        );
    }

    // 修改单号匹配公司
    public void editMatchCompany(View view) {
        if (!ClickFilter.isRepeatClickLong(view)) {
            return;
        }


        // Returns as request 999, handled the same way as request 102.
        Intent intent1 = new Intent(getContext(), SelectPackCompanyActivity.class);
        intent1.putExtra("commend_company_id", commendCompanyId);
        intent1.putExtra("commend_company_packinfo", currentCompany.getCompanyId());
        intent1.putExtra("MODIFY_PAGE_TYEP", "0");
        intent1.putExtra("pack_info", currentPack);
        startActivityForResult(intent1,
                999);

    }

    // 选择柜子分组
    public void selectGeKou(View view) {
        // The dialog receives the group list and the saved range so it can preselect the current
        // selection.
        cabinetGroupDialog.showGroups(groupStatistics, CabinetGroupStore.find(Long.valueOf(cabinetId)));
        cabinetGroupDialog.showFullWidth();
    }

    // 显示选择提示
    public void showSelecthint(View view){
        binding.layoutSelectHint.setVisibility(View.VISIBLE);
    }

    // 关闭选择提示，不再显示
    public void closeSelectHint(View view){

        // The flag is keyed by cabinetType, so closing the hint for one cabinet type leaves it
        // showing for others.
        AppPrefs.setUserBoolean("SP_DELIVERY_SHOW_HINT"+cabinetType, true);
        binding.layoutSelectHint.setVisibility(View.GONE);
    }

    /**
     * Without the permission, an explanation is shown first and the system request follows only
     * after the user agrees.
     */
    private void checkPhonePermission() {
        if (ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
            messageDialog.showConfirmCancelDialog(getContext(),
                    String.format(CalleeSourceResolver.privacyPermissionHint, "本地电话", "手机电话功能来拨打电话"),
                    "取消",
                    "同意并获取",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            messageDialog.dismissConfirmCancelDialog();
                        }
                    },
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            messageDialog.dismissConfirmCancelDialog();
                            checkCallPermission();
                        }
                    }
            );
        } else {
            checkCallPermission();
        }
    }

    private void checkCallPermission(){
        // Request code 997 is matched in onRequestPermissionsResult, which dials once the
        // permission is granted.
        if (ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
            // 不具有权限就请求
            ActivityCompat.requestPermissions(GunDeliveryActivity.this,
                    new String[]{Manifest.permission.CALL_PHONE}, 997);

        } else {
            // 直接拨打电话
            dialCallee();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 997 && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            dialCallee();
        }
    }
    /**
     * Shown only while the stored preference is true; the "no more reminders" button turns it off.
     */
    public void PutinSuccessDialog(){
        if (AppPrefs.isPutInSuccessDialogShown()) {
            confirmDialog.showTitleConfirmCancelDialog(
                    getContext(),
                    false,
                    "柜门已开！",
                    ContextCompat.getColor(getContext(), R.color.color_333333),
                    "系统将在下一件包裹投递成功或结束投递时发送上一件包裹的取件通知",
                    ContextCompat.getColor(getContext(), R.color.color_7a7a7a),
                    "不再提醒",
                    "知道了",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AppPrefs.setPutinSuccessDialog(false);
                            confirmDialog.dismissTitleConfirmCancelDialog();
                        }
                    },
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmDialog.dismissTitleConfirmCancelDialog();
                        }
                    });
        }
    }


    public void getHideCallee(View view) {
        if (!ClickFilter.isRepeatClickLong(view)) {
            return;
        }

        // Submits an empty callee with source "3"; submitDeliver's onRecommendCompanies checks
        // that source to pick the hide-callee company dialog.
        submitCallee("", "3");
    }

    // 放弃投递
    public void abandonDelivery(View view) {
        if (!ClickFilter.isRepeatClickLong(view)) {
            return;
        }

        messageDialog.showTitleConfirmCancelDialog(getContext(),
                false,
                "确认放弃投递么？",
                ContextCompat.getColor(getContext(), R.color.color_333333),
                "放弃后将清除投递记录并打开柜门，请取走包裹",
                ContextCompat.getColor(getContext(), R.color.color_7a7a7a),
                "取消",
                "确定",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        messageDialog.dismissTitleConfirmCancelDialog();
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        abandonExpress();
                    }
                });
    }

    /**
     * 放弃投递
     */
    private void abandonExpress() {
        LoadingDialogManager.showLoading(getContext());
        // On success the pack is redrawn with reset true, which clears lastExpressId and
        // lastMailNum so leaving does not end this express.
        ExpressApi.getInstance().cancelDeliverExpressPack(currentPack.getExpressId(),
                new ExpressApi.ActionCallback() {
                    @Override
                    public void onFailure(int status, String msg) {
                        ToastUtil.showBottomToast(msg);
                        LoadingDialogManager.dismiss();
                        // On failure the confirm dialog is closed along with the loading dialog;
                        // on a network error it stays open for another try.
                        messageDialog.dismissTitleConfirmCancelDialog();
                    }

                    @Override
                    public void onNetworkError() {
                        ToastUtil.showBottomToast("网络异常，请检查网络");
                        LoadingDialogManager.dismiss();
                    }



                    @Override
                    public void onSuccess() {
                        ToastUtil.showBottomToast("放弃投递成功");
                        showPackInfo(currentPack,companyMatched,mailNumSource,newCallee,rejectFlag,rejectHintText,true);
                        LoadingDialogManager.dismiss();
                        messageDialog.dismissTitleConfirmCancelDialog();
                    }
                });
    }

    /**
     * Sets company and flags on the current request and queries the callee; deliverRequest must
     * already be built.
     */
    private void queryWithCompany(int selectCompanyId, String overrideCompanyIdFlag,String isIngorFlag) {
        deliverRequest.setOverrideCompanyIdFlag(overrideCompanyIdFlag);

        deliverRequest.setIsIngorFlag(isIngorFlag);

        deliverRequest.setCompanyId(selectCompanyId);

        queryCallee();
    }

    /**
     * 更换格口
     *
     * @param newGekouType 格口类型
     */
    private void changeGekou(String newGekouType) {
        LoadingDialogManager.showLoading(getContext());

        String startGroupNo = "";
        String endGroupNo = "";


        // The saved partial range, if any, is sent so the new compartment is chosen within it.
        CabinetSelectGroutNo selectGroupNo = CabinetGroupStore.find(Long.valueOf(cabinetId));

        if(selectGroupNo != null && selectGroupNo.getChoseAll()==false){
            startGroupNo = selectGroupNo.getStartGroupNos();
            endGroupNo = selectGroupNo.getEndGroupNos();
        }

        ExpressApi.getInstance().changeGekouType(currentPack.getExpressId(),
                newGekouType, startGroupNo, endGroupNo,
                new ExpressApi.ChangeGekouTypeCallback() {
            @Override
            public void onFailure(int status, String msg) {
                ToastUtil.showBottomToast(msg);
            }

            @Override
            public void onError() {
                ToastUtil.showBottomToast("网络异常，请检查网络");
            }



            @Override
            public void onComplete() {
                LoadingDialogManager.dismiss();
            }

            @Override
            public void onStatistics(ExpressPackInfo expressPackInfo,
                          List<GekouStatisticInfo> gekouList,
                          List<GekouGroupStatistics> groupStatisticList) {

                // Redraws with source "0", which hides the append tag, then replaces the lists and
                // closes the type dialog.
                showPackInfo(expressPackInfo,companyMatched,"0",newCallee,rejectFlag,rejectHintText,resetViewFlag);

                // 重新调整列表信息
                GunDeliveryActivity.this.gekouList = gekouList;

                gekouAdapter.setItems(GunDeliveryActivity.this.gekouList);

                GunDeliveryActivity.this.groupStatistics = groupStatisticList;

                gekouTypeDialog.dismiss();
            }


        });

    }

    /**
     * 打开选中柜子的所有可用格口
     */
    private void openCabinetDoor() {
        LoadingDialogManager.showLoading(getContext());

        String startGroupNo = "";
        String endGroupNo = "";

        // Opens all available compartments within the saved partial range, or with empty range
        // strings otherwise.
        CabinetSelectGroutNo selectGroupNo = CabinetGroupStore.find(Long.valueOf(cabinetId));

        if(selectGroupNo != null && selectGroupNo.getChoseAll()==false){
            startGroupNo = selectGroupNo.getStartGroupNos();
            endGroupNo = selectGroupNo.getEndGroupNos();
        }

        ExpressApi.getInstance().deliverOpenBatch(cabinetId, startGroupNo, endGroupNo,
                new ExpressApi.OpenBatchCallback() {
            @Override
            public void onFailure(int status, String msg) {
                ToastUtil.showBottomToast(msg);
            }

            @Override
            public void onNetworkError() {
                ToastUtil.showBottomToast("网络异常，请检查网络");
            }

            @Override
            public void onFinish() {
                LoadingDialogManager.dismiss();
            }

            @Override
            public void onSuccess() {
                // The confirmation dialog closes only on success; on failure it stays open so the
                // user can confirm again.
                confirmDialog.dismissConfirmCancelDialog();
                ToastUtil.showBottomToast("柜门已打开！");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each request code matches a screen started above: 995 photo, 1001 company, 102 and 999
        // pack edits, 997 permission, 5011 scanned phone, 5022 typed phone.
        if (requestCode == 995) {
            // 拍摄投递照片
            if (resultCode == RESULT_OK) {
                deliverPhotoDialog.dismiss();
                String path = FilePaths.getHiddenUploadPath(currentPack.getExpressId() + "_1");
                // The temp photo is scaled into the upload path named with the express id and
                // "_1", uploaded, and the temp file deleted; on failure the temp file is still
                // deleted.
                if (BitmapUtils.compressAndSave(800.0F, 600.0F, FilePaths.getTmpDir() + "tmp", path)) {
                    currentPack.setDeliverImgUrl(path);
                    showPackInfo(currentPack, companyMatched, mailNumSource, newCallee, rejectFlag, rejectHintText, resetViewFlag);
                    OssUploadManager.getInstance().uploadPhoto(path, "" + currentPack.getExpressId());
                    FileUtils.deleteFile(FilePaths.getTmpDir() + "tmp");
                } else {
                    FileUtils.deleteFile(FilePaths.getTmpDir() + "tmp");
                    AppLogger.error("处理照片失败");
                    ToastUtil.showBottomToast("处理照片失败");
                }
            }
        } else if (requestCode == 1001) {
            // 选择快递公司
            if (resultCode == 1002) {
                // Without the extra, company 999 is used.
                int companyId = data.getIntExtra("choseCompanyId", 999);
                AppLogger.info("ChoseScanCompanyActivity onActivityResult companyId:" + companyId);
                currentCompany = CompanyCache.getInstance().getCompany(companyId);
                showCompany(currentCompany);
            }
        } else if (requestCode == ScanMailNumActivity.REQUEST_SCAN_MAIL_NUM) {
            if (resultCode == RESULT_OK) {
                // A scanned waybill is built with source "1" and submitted at once with an empty
                // callee and source "3".
                buildRequest(data.getStringExtra("MAIL_NUM"), "1");
                submitCallee("", "3");
            }
        } else if (requestCode == 102) {
            // 修改单号信息
            if (resultCode == RESULT_OK) {
                // Edited packs are redrawn as matched with no rejection, keeping the current
                // source and reset flag.
                ExpressPackInfo packInfo = (ExpressPackInfo) data.getSerializableExtra("pack_info");
                boolean isNew = data.getBooleanExtra("NEW_CALLEE", false);
                showPackInfo(packInfo, true, mailNumSource, isNew, false, "", resetViewFlag);
            }
        } else if (requestCode == 999) {
            // 修改单号匹配公司
            if (resultCode == RESULT_OK) {
                ExpressPackInfo packInfo = (ExpressPackInfo) data.getSerializableExtra("pack_info");
                boolean isNew = data.getBooleanExtra("NEW_CALLEE", false);
                showPackInfo(packInfo, true, mailNumSource, isNew, false, "", resetViewFlag);
            }
        } else if (requestCode == 997) {
            checkCallPermission();
        } else if (requestCode == 5011) {
            // 扫手机号返回
            if (resultCode == RESULT_OK) {
                String phone = data.getStringExtra(ScanPhoneActivity.PHONE);
                String phoneSource = data.getStringExtra(ScanPhoneActivity.PHONE_SOURCE);
                submitCallee(phone, phoneSource);
            }
        } else if (requestCode == 5022) {
            // 手输手机号返回
            if (resultCode == RESULT_OK) {
                // RESULT_OK submits the typed phone with source "0"; result code 1 reopens the
                // number dialog with the server's callee groups; anything else only clears the
                // loading dialog.
                String phone = data.getStringExtra(InputPhontActivity.PHONE);
                submitCallee(phone, "0");
            } else if (resultCode == 1) {
                String phone = data.getStringExtra(InputPhontActivity.PHONE);
                inputPhoneDialog.showPhoneAndCallees(phone, DeliverState.calleeLabelGroups);
                inputPhoneDialog.show();
            } else {
                LoadingDialogManager.dismiss();
            }
        }
        // super runs after the branches so fragments still receive their results.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // lastMailNum is static, so it is cleared here to stop a new instance refusing its first
        // number; the receiver registered in onCreate is removed.
        lastMailNum = "";
        unregisterReceiver(gunReceiver);
        super.onDestroy();

    }

    // 查询号码
    private void queryCallee() {
        // The loading dialog is cleared by the callback that finishes the flow; onComplete does
        // nothing, so success paths rely on submitDeliver or a dialog listener to clear it.
        LoadingDialogManager.showLoading(getContext());
        ExpressApi.getInstance().queryCalleeByMailNum(cabinetId, deliverRequest, new ExpressApi.CalleeLabelFullCallback() {
            @Override
            public void onCodeMessage(int netWorkCode, String msg) {
                // Shows the company's name with the message; the retry button runs the same query
                // again.
                Company targetCompany = CompanyCache.getInstance().getCompany(netWorkCode);
                messageDialog.showNetErrorDialog(getContext(), true, targetCompany.getCompanyName() + " " + msg, "", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                messageDialog.dismissNetErrorDialog();
                            }
                        },
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                queryCallee();
                                messageDialog.dismissNetErrorDialog();
                            }
                        }
                );

                LoadingDialogManager.dismiss();
            }

            @Override
            public void onFlag(String callee, boolean overtimeDiaLogTip) {
                // onFlag passes its timeout flag with no label lists; onCalleeLoaded passes false
                // with the lists.
                handleCalleeCompare(overtimeDiaLogTip, callee, localCallee, null, null);
            }


            @Override
            public void onError(int codeNum, String msgStr) {

                ToastUtil.showBottomToast(msgStr);

                LoadingDialogManager.dismiss();
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onCalleeLoaded(String callee, List<CalleeLabelGroupInfo> calleeGroupLabels, List<CalleeLabelInfo> labels) {
                handleCalleeCompare(false, callee, localCallee, calleeGroupLabels, labels);
            }

            @Override
            public void onLabel(String tipMsgStr) {
                // shouldQuery true makes the mismatch dialog query again rather than submit.
                companyMismatchDialog.setData(currentCompany.getCompanyName(), tipMsgStr,
                        true);
                companyMismatchDialog.showCentered();
                LoadingDialogManager.dismiss();
            }

            @Override
            public void onRecommendCompanies(String companyStr) {
                // The recommended id also decides the ignore flag sent when the user picks a
                // company.
                commendCompanyId = companyStr;

                hideCalleeDialog.setData(companyStr, true);
                hideCalleeDialog.showCentered();

                LoadingDialogManager.dismiss();
            }

            @Override
            public void onCodeError(String message) {
                LoadingDialogManager.dismiss();
                messageDialog.showConfirmCancelDialog(
                        getContext(),
                        message,
                        "稍后再说",
                        "现在去开通",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                messageDialog.dismissConfirmCancelDialog();
                            }
                        },
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                messageDialog.dismissConfirmCancelDialog();
                                startActivity(new Intent(getContext(),
                                        SettingActivity.class));
                            }
                        });
            }

            @Override
            public void onArrayFlags(JSONArray queryContextArray, int companyId,
                          boolean openCalleeTail,boolean calleeMatchPending,boolean inputPhoneRequired) {

                // handleCalleeCompare reads openCalleeTail, calleeMatchPending and
                // inputPhoneRequired, so their values come from the latest onArrayFlags; a company
                // id of 0 leaves the request's company as it was.
                deliverRequest.setCalleeQueryContext(queryContextArray);

                if(companyId!= 0){
                    deliverRequest.setCompanyId(companyId);
                }

                GunDeliveryActivity.this.openCalleeTail = openCalleeTail;
                GunDeliveryActivity.this.calleeMatchPending = calleeMatchPending;
                GunDeliveryActivity.this.inputPhoneRequired = inputPhoneRequired;
            }
        });
    }

    /**
     * 投递请求提交
     */
    private void submitDeliver() {
        // One callback per server outcome; each branch except onArray and onInfo clears the
        // loading dialog.
        LoadingDialogManager.showLoading(getContext());
        ExpressApi.getInstance().deliverExpressPack(cabinetId, deliverRequest, new ExpressApi.DeliverExpressCallback() {
            @Override
            public void onDeliverSuccess(ExpressPackInfo courierPackInfo, List<GekouStatisticInfo> gekouList,
                          boolean isCompanyMatched, String recommendCompany, String typeText, boolean isNew,
                          boolean isReject, String rejectedHintTxt, boolean isShowedOpenGekou,
                          List<GekouGroupStatistics> groupStatisticList) {

                // A null pack skips all display and only clears the loading dialog.
                if(courierPackInfo != null){
                    commendCompanyId = recommendCompany;

                    //上传照片
                    if(AppPrefs.isDeliverPhotoEnabled() || AppPrefs
                            .getUserStringOrDefault("KEY_SYS_DELIVER_IMG_UPLOAD_SWITCH", "1")
                            .equals("1")){
                        if(FileUtils.isFileExists(FilePaths.getTmpDir()+"tmp")){
                            String path = FilePaths.getHiddenUploadPath(courierPackInfo.getExpressId() + "_"
                                    + (AppPrefs.isDeliverPhotoEnabled() ? "1":"0"));
                            boolean renameResult = FileUtils.renameFile(FilePaths.getTmpDir()+"tmp", path );
                            AppLogger.info("重命名结果："+renameResult);

                            if (AppPrefs.isDeliverPhotoEnabled() )
                                courierPackInfo.setDeliverImgUrl(path);

                            OssUploadManager.getInstance().uploadPhoto(
                                    path,
                                    courierPackInfo.getExpressId() + "");
                        }
                        // The temp file is deleted whether or not it existed, so the next waybill
                        // never picks up an old photo.
                        FileUtils.deleteFile(FilePaths.getTmpDir()+"tmp");
                    }

                    showPackInfo(courierPackInfo,isCompanyMatched,typeText,isNew,isReject,rejectedHintTxt,false);

                    VoicePlayer voicePlayer = VoicePlayer.getInstance();
                    // The voice prompt depends on whether the server reports a compartment already
                    // opened; both speak the compartment number.
                    if (isShowedOpenGekou) {
                        voicePlayer.playPleaseSequence(courierPackInfo.getGekouNo() + "");
                    } else {
                        voicePlayer.playHintSequence(courierPackInfo.getGekouNo() + "");
                    }

                    // 重新调整列表信息
                    GunDeliveryActivity.this.gekouList = gekouList;

                    gekouAdapter.setItems(GunDeliveryActivity.this.gekouList);

                    groupStatistics = groupStatisticList;


                    // Masked callees, or three or more stored deliveries, go straight to the
                    // put-in notice; otherwise the reminder appears.
                    if (StringUtils.containsMask(courierPackInfo.getCallee()) || AppPrefs.getDeliveryCount() >= 3) {
                        PutinSuccessDialog();
                    } else {
                        successDialog.showReminder();
                    }
                }

                LoadingDialogManager.dismiss();
            }

            @Override
            public void onReset(String msg) {
                messageDialog.showConfirmCancelDialog(
                        getContext(),
                        msg,
                        "取消",
                        "去退回",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                messageDialog.dismissConfirmCancelDialog();
                            }
                        },
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(new Intent(getContext(), PackListActivity.class));
                                messageDialog.dismissConfirmCancelDialog();
                            }
                        }
                );
                LoadingDialogManager.dismiss();
            }



            @Override
            public void onRestricted(String warnStr) {
                // Sign dialogs here use an empty listener, so they only inform and the request is
                // not resent.
                messageDialog.showSignDialog(getContext(), warnStr, "知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                LoadingDialogManager.dismiss();
            }

            @Override
            public void onCompanyMismatch(String msg) {
                messageDialog.showConfirmCancelDialog(
                        getContext(),
                        msg,
                        "稍后再说",
                        "现在去开通",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                messageDialog.dismissConfirmCancelDialog();
                            }
                        },
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                messageDialog.dismissConfirmCancelDialog();
                                startActivity(new Intent(getContext(),
                                        SettingActivity.class));
                            }
                        });
                LoadingDialogManager.dismiss();
            }

            @Override
            public void onNote(String warnStr) {
                messageDialog.showSignDialog(getContext(), warnStr, "知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                LoadingDialogManager.dismiss();
            }

            @Override
            public void onLabel(String recommendComId) {
                // shouldQuery false makes a pick resubmit rather than query again.
                companyMismatchDialog.setData(currentCompany.getCompanyName(), recommendComId,
                        false);
                companyMismatchDialog.showCentered();
                LoadingDialogManager.dismiss();
            }

            @Override
            public void onRecommendCompanies(String recommendIds) {
                commendCompanyId = recommendIds;

                // Source "3" (hidden callee) uses the hide-callee dialog; any other source uses
                // the general picker with no position selected and its button hidden.
                if("3".equals(deliverRequest.getCalleeSource())){
                    hideCalleeDialog.setData(recommendIds, false);
                    hideCalleeDialog.showCentered();
                }else{
                    companyPicker.setData(recommendIds, false);
                    companyPicker.selectPosition(-1);
                    companyPicker.setButtonVisible(false);
                    companyPicker.showCentered();
                }

                LoadingDialogManager.dismiss();
            }

            @Override
            public void onCallbackNotice(String message) {
                messageDialog.showTitleContentSignDialog(
                        getContext(),
                        "投递失败",
                        message,
                        "知道了",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                LoadingDialogManager.dismiss();
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.showBottomToast(msg);
                LoadingDialogManager.dismiss();
            }

            @Override
            public void onInsufficientBalance() {
                messageDialog.showTitleConfirmCancelDialog(
                        getContext(),
                        false,
                        "投递失败",
                        ContextCompat.getColor(getContext(), R.color.color_f53b41),
                        "账户余额不足，请充值！",
                        ContextCompat.getColor(getContext(), R.color.color_7a7a7a),
                        "取消",
                        "充值",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                messageDialog.dismissTitleConfirmCancelDialog();
                            }
                        },
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                messageDialog.dismissTitleConfirmCancelDialog();
                                startActivity(new Intent(getContext(), RechargeActivity.class));
                            }
                        });
                LoadingDialogManager.dismiss();
            }

            @Override
            public void onBlacklistedCallee(String errorMsg, String retriMsg,String oldClick) {
                messageDialog.showBlackCalleeError(getContext(), errorMsg, retriMsg,oldClick,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                messageDialog.dismissBlackCalleeDialog();
                            }
                        },
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Resubmits the same request with the blacklist flag set after the
                                // user chooses to continue.
                                deliverRequest.setBlackCalleeIn(true);
                                submitDeliver();
                                messageDialog.dismissBlackCalleeDialog();
                            }
                        });
                LoadingDialogManager.dismiss();
            }

            @Override
            public void onExpressPackUpdated(ExpressPackInfo packInfo) {
                // Both updated and matched packs open the tail dialog; only onCalleeMatched
                // supplies labels.
                calleeTailDialog.setPhone(packInfo.getCallee(),null);
                calleeTailDialog.showDialog();
                LoadingDialogManager.dismiss();
            }


            @Override
            public void onCalleeMatched(ExpressPackInfo packInfo, List<CalleeLabelInfo> labels) {
                calleeTailDialog.setPhone(packInfo.getCallee(),labels);
                calleeTailDialog.showDialog();
                LoadingDialogManager.dismiss();
            }

            @Override
            public void onCalleeMissing(String hidePhone) {
                messageDialog.showTitleConfirmCancelDialog(
                        getContext(),
                        true,
                        "此收件人拒绝快递入柜，请送货上门",
                        ContextCompat.getColor(getContext(), R.color.color_333333),
                        "收件人 " + hidePhone,
                        ContextCompat.getColor(getContext(), R.color.color_7a7a7a),
                        "",
                        "知道了",
                        null,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                messageDialog.dismissTitleConfirmCancelDialog();
                            }
                        });
                LoadingDialogManager.dismiss();
            }

            @Override
            public void onCalleeGroupMatched(ExpressPackInfo packInfo, List<CalleeLabelGroupInfo> calleeGroupLabels) {
                calleeLabelDialog.showPhoneAndCallees(packInfo.getCallee(), calleeGroupLabels);
                calleeLabelDialog.show();
                LoadingDialogManager.dismiss();
            }

            @Override
            public void onCodeDetail(int netWorkCode, String title, String msg) {
                Company targetCompany = CompanyCache.getInstance().getCompany(netWorkCode);
                messageDialog.showNetErrorDialog(getContext(), false, targetCompany.getCompanyName() + " " + title, msg, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                messageDialog.dismissNetErrorDialog();
                            }
                        },
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Retry resubmits the unchanged request.
                                submitDeliver();
                                messageDialog.dismissNetErrorDialog();
                            }
                        }
                );

                LoadingDialogManager.dismiss();
            }

            @Override
            public void onCabinetFull(String message) {
                // The result panel is hidden so no stale pack appears behind the message.
                binding.layoutDeliverResult.setVisibility(View.GONE);
                messageDialog.showSignDialog(getContext(), message, "知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                LoadingDialogManager.dismiss();
            }

            @Override
            public void onArray(JSONArray queryContextArray) {
                deliverRequest.setCalleeQueryContext(queryContextArray);
            }

            @Override
            public void onInfo(String message) {
                // Confirming sets the append-confirm flag and resubmits.
                messageDialog.showSignDialog(getContext(), message, "确认投递", new ThrottledClickListener() {
                    @Override
                    protected void handleClick(View v) {
                        deliverRequest.setAppendConfirmOpen(true);
                        submitDeliver();
                    }
                });
            }
        });

    }

    /**
     * 比较查询的号码和识别的号码
     *
     * @param callee
     * @param localCallee
     * @param labels
     */
    private void handleCalleeCompare(boolean overtimeDiaLogTip, String callee, String localCallee,
                                     List<CalleeLabelGroupInfo> calleeGroupLabels, List<CalleeLabelInfo> labels) {
        // 1、查询回的号码和识别的号码都为空
        // 2、只有查询回的号码
        // 3、两个号码都有，前三位和后四位一样时直接提交
        // 4、只有识别的号码时，提交识别的号码
        AppLogger.info("比较查询的号码和识别的号码 doCalleeCompare queryCallee：" + callee + " localCallee:" + localCallee);

        // Four cases follow, picked by which of the queried and local numbers are empty.
        AppLogger.info("后四位开关状态 mIsOpenCalleeTail：" + openCalleeTail);
        // The timeout flag is stored before any branch so every submission carries it.
        deliverRequest.setQueryCalleeTimeOut(overtimeDiaLogTip);

        // Neither number: typed input wins when inputPhoneRequired, then the phone-scan screen
        // when tail checking is off, and otherwise the tail dialog opens with a placeholder
        // number.
        if (TextUtils.isEmpty(callee) && TextUtils.isEmpty(localCallee)) {
            if(inputPhoneRequired){
                deliverRequest.setQueryCallee(false);
                deliverRequest.setLocalScanCallee(false);

                LoadingDialogManager.dismiss();
                int companyId = deliverRequest.getCompanyId();
                if(companyId == 0){
                    companyId =  currentCompany.getCompanyId();
                }

                InputPhontActivity.StartActivity(GunDeliveryActivity.this,
                        companyId, deliverRequest.getMailNum(), cabinetId,"");
                return;
            }

            // 都没有号码，跳转扫手机号页面
            if (!openCalleeTail) {
                deliverRequest.setQueryCallee(false);
                deliverRequest.setLocalScanCallee(false);

                LoadingDialogManager.dismiss();
                int companyId = deliverRequest.getCompanyId();
                if (companyId == 0) {
                    companyId = currentCompany.getCompanyId();
                }
                ScanPhoneActivity.StartActivity(GunDeliveryActivity.this, companyId,
                        deliverRequest.getMailNum(), speedUpSwitch);
                return;
            } else {
                // 显示乱填管理 去填后四位流程
                calleeTailDialog.setPhone("1**********",labels);
                calleeTailDialog.showDialog();
                return;
            }

        } else if (!TextUtils.isEmpty(callee) && TextUtils.isEmpty(localCallee)) {

            // Only the queried number: a pending match opens the label dialog; otherwise it is
            // submitted with source "7", or with tail checking on the user confirms its tail
            // first.
            if(calleeMatchPending){
                calleeLabelDialog.showPhoneAndCallees(callee, calleeGroupLabels);
                calleeLabelDialog.show();
                return;
            }

            if (!openCalleeTail) {
                // 只有查询到号码，没有识别到号码  把号码传过去释放框
                deliverRequest.setQueryCallee(true);
                deliverRequest.setLocalScanCallee(false);
                submitCallee(callee, "7");
                return;
            } else {
                // 显示乱填管理 去填后四位流程
                calleeTailDialog.setPhone(callee,labels);
                calleeTailDialog.showDialog();
                return;
            }

        } else if (!TextUtils.isEmpty(callee) && !TextUtils.isEmpty(localCallee)) {
            // 扫描到了号码，查询到了号码，开始比较
            deliverRequest.setQueryCallee(true);
            deliverRequest.setLocalScanCallee(true);

            if (StringUtils.digitsMatch(callee, localCallee)) {
                // 前三位和后四位一样，直接提交释放框
                deliverRequest
                        .setHead3AndTail4Equal(true);


                deliverRequest.setCalleeType("0");

                submitCallee(localCallee, "6");
            } else {

                if(calleeMatchPending){
                    calleeLabelDialog.showPhoneAndCallees(callee, calleeGroupLabels);
                    calleeLabelDialog.show();
                    return;
                }

                // 前三位后四位不一样
                if (!openCalleeTail) {
                    deliverRequest
                            .setHead3AndTail4Equal(false);


                    submitCallee(callee, "5");
                    return;
                } else {
                    calleeTailDialog.setPhone(callee,labels);
                    calleeTailDialog.showDialog();
                    return;
                }
            }

        } else if (TextUtils.isEmpty(callee) && !TextUtils.isEmpty(localCallee)) {
            // Only the local number: it is submitted with source "8" and the query flag false.
            deliverRequest.setQueryCallee(false);

            deliverRequest.setLocalScanCallee(true);

            submitCallee(localCallee, "8");
        }
    }
}
