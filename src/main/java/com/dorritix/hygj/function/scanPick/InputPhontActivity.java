/*
 * Shows the courier company and waybill number above eleven single-character boxes, where the user
 * enters or completes a recipient's mobile number, then returns it to the launching activity.
 * StartActivity launches it for a result. onCreate tags each box with its index and wires paste,
 * focus, key and text listeners to that index, optionally prefilling from a partly masked number
 * passed in. On submit, a full eleven-digit number comes back with RESULT_OK and a TYPE flag. A
 * partial pattern (last four only, or first three plus last four) is masked with '*' and sent to
 * ExpressApi. The returned callee label groups are stored in DeliverState and the result code is
 * 1.
 */
package com.dorritix.hygj.function.scanPick;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import app.express.api.AppLogger;
import app.express.api.ExpressApi;
import app.deliver.DeliverState;
import app.ui.binding.InputPhoneBinding;

import com.dorritix.hygj.R;
import com.dorritix.hygj.base.BaseActivity;
import com.dorritix.hygj.base.MainApplication;
import com.dorritix.hygj.db.model.CalleeLabelGroupInfo;
import com.dorritix.hygj.db.model.Company;
import com.dorritix.hygj.util.ClickFilter;
import com.dorritix.hygj.util.DialogUtil;
import com.dorritix.hygj.util.InputValidator;
import com.dorritix.hygj.util.LoadingDialogManager;
import com.dorritix.hygj.util.ToastUtil;
import com.dorritix.hygj.util.view.PasteEditText;

import java.util.ArrayList;
import java.util.List;

public class InputPhontActivity extends BaseActivity {

    /**
     * Request code handed to startActivityForResult by StartActivity, so the caller can recognise
     * this screen's result.
     */
    public static final int REQUEST_PHONE = 5022;

    /**
     * Key for the number in the result Intent; the incoming number is read under the lowercase key
     * "phone", a different key.
     */
    public static String PHONE = "PHONE";

    public static String COMPANY = "COMPANY";

    public static String MAILNUM = "MAILNUM";

    /**
     * Result extra set by returnPhone: 1 when a prefilled number was passed in, 0 when the user
     * typed from scratch.
     */
    public static String TYPE = "TYPE";

    InputPhoneBinding binding;

    private DialogUtil confirmDialog;//对话框

    /**
     * Its emptiness decides both the prefill branch in onCreate and the TYPE flag in returnPhone.
     */
    private String phone;// 传进来的手机号

    private int companyId;// 快递公司id

    /**
     * Must hold a decimal long whenever a partial number is submitted, because toSubmit parses it
     * with Long.valueOf.
     */
    private String cabinetId;// 柜号id

    /**
     * Entry i belongs to box i; kept so each watcher can be attached to its box after prefilling.
     */
    private List<TextWatcher> textWatchers;

    /**
     * Relies on the Integer tag set in onCreate being the box index; whichever box gains focus
     * gets the highlighted border and all others the plain one.
     */
    View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                int type = (Integer) v.getTag();
                highlightField(type);
            }
        }
    };

    /**
     * Strips hyphens, dashes and spaces from the clipboard text and, only if InputValidator
     * accepts the result as a mobile number, writes character i into box i, with '*' leaving a box
     * empty. For example "138-1234-5678" becomes "13812345678" and fills boxes 0 to 10. Each
     * setText fires that box's attached watcher, which moves focus forward.
     */
    PasteEditText.PasteCallback pasteListener = new PasteEditText.PasteCallback() {
        @Override
        public void onPaste() {
            String msg = getClipboardText();
            if (!TextUtils.isEmpty(msg)) {
                AppLogger.debug("粘贴事件" + " msg:" + msg);
                String valueReplace = msg.replace("-", "").replace("—", "").replace(" ", "");
                boolean match = InputValidator.getInstance().isMobileNumber(valueReplace);
                if (match) {
                    char[] chars = valueReplace.toCharArray();
                    for (int i = 0; i < chars.length; i++) {
                        char digit = chars[i];
                        if (digit == '*') {
                            setDigit(i, "", true);
                        } else {
                            setDigit(i, String.valueOf(digit), true);
                        }
                    }
                }
            }
        }
    };

    /**
     * Handles only key-down events. Delete on an empty box clears the previous box (tag minus one)
     * and focuses it, so backspace walks left; on box 0 that index is -1 and clearField ignores
     * it. Returning true consumes the key, so the system's own deletion does not also run.
     */
    View.OnKeyListener keyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (event.getAction() != KeyEvent.ACTION_DOWN) {
                return false;
            }
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DEL:
                    if (TextUtils.isEmpty(((EditText) v).getText().toString())) {
                        clearField((Integer) v.getTag() - 1);
                    } else {
                        clearField((Integer) v.getTag());
                    }
                    return true;
            }
            return false;
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = InputPhoneBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        confirmDialog = new DialogUtil();

        // Defaults to 0 when the extra is absent.
        companyId = getIntent().getIntExtra(COMPANY, 0);
        cabinetId = getIntent().getStringExtra("cabinetId");
        phone = getIntent().getStringExtra("phone");

        Company company = CompanyCache.getInstance().getCompany(companyId);
        String mailNum = getIntent().getStringExtra(MAILNUM);
        setCompanyInfo(company.getCompanyName(), mailNum);

        textWatchers = new ArrayList<>();

        // The tag set here is the index that getEditText, the listeners and the watcher all rely
        // on, so it must match the box order.
        for (int i = 0; i < 11; i++) {
            PasteEditText et = getEditText(i);
            et.setTag(i);
            et.setOnPasteCallback(pasteListener);
            et.setOnFocusChangeListener(focusListener);
            // Created now but attached only after prefilling, so filling boxes from the passed-in
            // number does not trigger the focus jumps in afterTextChanged.
            DigitInputWatcher textWatcher = new DigitInputWatcher(et);
            textWatchers.add(textWatcher);
        }

        if (!TextUtils.isEmpty(phone)) {
            binding.tvTips.setText("请补全号码");
            AppLogger.verbose("hidePhone:" + phone);
            // Removes watchers that have not been added yet; this keeps setDigit below from firing
            // them even if they were attached earlier.
            for (int i = 0; i < 11; i++) {
                getEditText(i).removeTextChangedListener(textWatchers.get(i));
            }
            // Character i goes to box i; spaces, '*' and '-' leave that box empty. For example
            // "138****5678" fills boxes 0 to 2 and 7 to 10 and leaves 3 to 6 blank. Characters
            // past index 10 all land in the last box through getEditText's default branch.
            char[] chars = phone.toCharArray();
            for (int i = 0; i < chars.length; i++) {
                char c = chars[i];
                if (c != ' ' && c != '*' && c != '-') {
                    setDigit(i, "" + c, true);
                } else {
                    setDigit(i, "", true);
                }
            }
            // Puts the cursor in the first gap, box 3 in the example above.
            for (int i = 0; i < 11; i++) {
                PasteEditText et = getEditText(i);
                if (TextUtils.isEmpty(et.getText())) {
                    et.requestFocus();
                    break;
                }
            }
        } else {
            binding.tvTips.setText("未查询出号码，请输入手机号后四位或完整号码");
            // Index 7 is the first of the last four boxes, matching the tip that asks for the last
            // four digits.
            getEditText(7).requestFocus();
        }

        // Watchers and the delete handler go on only now, after any prefill has been written.
        for (int i = 0; i < 11; i++) {
            EditText et = getEditText(i);
            et.addTextChangedListener(textWatchers.get(i));
            et.setOnKeyListener(keyListener);
        }
    }

    /**
     * Maps index 0..10 to etDigit1..etDigit11. Any other index, negative or above 10, falls to the
     * default branch and returns the last box.
     */
    private PasteEditText getEditText(int position) {
        EditText et;
        switch (position) {
            case 0:
                et = binding.etDigit1;
                break;
            case 1:
                et = binding.etDigit2;
                break;
            case 2:
                et = binding.etDigit3;
                break;
            case 3:
                et = binding.etDigit4;
                break;
            case 4:
                et = binding.etDigit5;
                break;
            case 5:
                et = binding.etDigit6;
                break;
            case 6:
                et = binding.etDigit7;
                break;
            case 7:
                et = binding.etDigit8;
                break;
            case 8:
                et = binding.etDigit9;
                break;
            case 9:
                et = binding.etDigit10;
                break;
            case 10:
                et = binding.etDigit11;
                break;
            default:
                et = binding.etDigit11;
        }
        return (PasteEditText) et;
    }

    /**
     * Scans forward from position without wrapping around; if every later box is filled, focus
     * stays where it is.
     */
    private void focusFirstEmpty(int position) {
        for (int i = position; i < 11; i++) {
            PasteEditText et = getEditText(i);
            if (TextUtils.isEmpty(et.getText().toString().trim())) {
                et.requestFocus();
                break;
            }
        }
    }

    private void highlightField(int position) {
        for (int i = 0; i < 11; i++) {
            PasteEditText et = getEditText(i);
            if (i == position) {
                et.setBackgroundResource(R.drawable.shape_ffffff_1_2a67f0_4);
            } else {
                et.setBackgroundResource(R.drawable.shape_ffffff_1_1f1f1f_4);
            }
        }
    }

    /**
     * A negative position does nothing. Setting empty text fires the box's watcher, but
     * afterTextChanged ignores empty content.
     */
    private void clearField(int position) {
        if (position >= 0) {
            EditText et = getEditText(position);
            et.setText("");
            et.requestFocus();
        }
    }

    /**
     * Every call shown passes isEdit true, so prefilled boxes stay editable.
     */
    private void setDigit(int position, String number, boolean isEdit) {
        AppLogger.verbose("postion:" + position + "num:" + number);
        EditText et = getEditText(position);
        et.setText(number);
        et.setEnabled(isEdit);
    }

    private void setCompanyInfo(String name, String no) {
        binding.tvCompanyName.setText(name);
        binding.tvMailNum.setText(no);
    }


    public static void StartActivity(Activity activity, int companyId, String mailNumber, String cabinetId, String phone) {
        activity.startActivityForResult(new Intent(activity,
                InputPhontActivity.class)
                .putExtra(COMPANY, companyId)
                .putExtra(MAILNUM, mailNumber)
                .putExtra("cabinetId", cabinetId)
                .putExtra("phone", phone), REQUEST_PHONE);
    }

    /**
     * The label list travels through the static DeliverState field rather than the Intent; result
     * code 1 (RESULT_FIRST_USER) lets the caller tell this path from the RESULT_OK full-number
     * path.
     */
    private void finishWithCallees(String maskedPhone, List<CalleeLabelGroupInfo> calleeLabelGroupInfos) {
        Intent intent = new Intent();
        DeliverState.calleeLabelGroups = calleeLabelGroupInfos;
        intent.putExtra(PHONE, maskedPhone);
        setResult(1, intent);
        finish();
    }

    private void returnPhone(String phoneNumber) {
        Intent intent = new Intent();
        intent.putExtra(PHONE, phoneNumber);
        int type;
        if (!TextUtils.isEmpty(phone)) {
            type = 1;
        } else {
            type = 0;
        }
        intent.putExtra(TYPE, type);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Empty boxes add nothing, so the length reaches 11 when every box holds exactly one
     * character. toSubmit uses that length as its full-number test.
     */
    private String getPhoneNumber() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(binding.etDigit1.getText().toString().trim())
                .append(binding.etDigit2.getText().toString().trim())
                .append(binding.etDigit3.getText().toString().trim())
                .append(binding.etDigit4.getText().toString().trim())
                .append(binding.etDigit5.getText().toString().trim())
                .append(binding.etDigit6.getText().toString().trim())
                .append(binding.etDigit7.getText().toString().trim())
                .append(binding.etDigit8.getText().toString().trim())
                .append(binding.etDigit9.getText().toString().trim())
                .append(binding.etDigit10.getText().toString().trim())
                .append(binding.etDigit11.getText().toString().trim());
        return buffer.toString().trim();
    }

    /**
     * Empty boxes become '*', for example 1,3,8, four blanks, 5,6,7,8 gives "138****5678". The
     * last box's ternary is inverted but yields the same.
     */
    private String getMaskedPhone() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(TextUtils.isEmpty(binding.etDigit1.getText().toString().trim()) ? "*" : binding.etDigit1.getText().toString().trim())
                .append(TextUtils.isEmpty(binding.etDigit2.getText().toString().trim()) ? "*" : binding.etDigit2.getText().toString().trim())
                .append(TextUtils.isEmpty(binding.etDigit3.getText().toString().trim()) ? "*" : binding.etDigit3.getText().toString().trim())
                .append(TextUtils.isEmpty(binding.etDigit4.getText().toString().trim()) ? "*" : binding.etDigit4.getText().toString().trim())
                .append(TextUtils.isEmpty(binding.etDigit5.getText().toString().trim()) ? "*" : binding.etDigit5.getText().toString().trim())
                .append(TextUtils.isEmpty(binding.etDigit6.getText().toString().trim()) ? "*" : binding.etDigit6.getText().toString().trim())
                .append(TextUtils.isEmpty(binding.etDigit7.getText().toString().trim()) ? "*" : binding.etDigit7.getText().toString().trim())
                .append(TextUtils.isEmpty(binding.etDigit8.getText().toString().trim()) ? "*" : binding.etDigit8.getText().toString().trim())
                .append(TextUtils.isEmpty(binding.etDigit9.getText().toString().trim()) ? "*" : binding.etDigit9.getText().toString().trim())
                .append(TextUtils.isEmpty(binding.etDigit10.getText().toString().trim()) ? "*" : binding.etDigit10.getText().toString().trim())
                .append(!TextUtils.isEmpty(binding.etDigit11.getText().toString().trim()) ? binding.etDigit11.getText().toString().trim() : "*");
        return buffer.toString().trim();
    }

    /**
     * Local names aside, the test is by box index. Pattern one: boxes 0 to 6 empty and 7 to 10
     * filled (last four only). Pattern two: boxes 0 to 2 filled, 3 to 6 empty and 7 to 10 filled
     * (first three plus last four). Any other mix, such as only the last three, returns false.
     */
    private boolean isPartialPhoneInput() {
        String first3 = binding.etDigit1.getText().toString().trim();
        String second3 = binding.etDigit2.getText().toString().trim();
        String third3 = binding.etDigit3.getText().toString().trim();
        String fourth4 = binding.etDigit4.getText().toString().trim();
        String fifth4 = binding.etDigit5.getText().toString().trim();
        String sixth4 = binding.etDigit6.getText().toString().trim();
        String seventh4 = binding.etDigit7.getText().toString().trim();
        String head4 = binding.etDigit8.getText().toString().trim();
        String segment4 = binding.etDigit9.getText().toString().trim();
        String tailSix2 = binding.etDigit10.getText().toString().trim();
        String tailThree3 = binding.etDigit11.getText().toString().trim();

        boolean last4Mode = TextUtils.isEmpty(first3)
                && TextUtils.isEmpty(second3)
                && TextUtils.isEmpty(third3)
                && TextUtils.isEmpty(fourth4)
                && TextUtils.isEmpty(fifth4)
                && TextUtils.isEmpty(sixth4)
                && TextUtils.isEmpty(seventh4)
                && !TextUtils.isEmpty(head4)
                && !TextUtils.isEmpty(segment4)
                && !TextUtils.isEmpty(tailSix2)
                && !TextUtils.isEmpty(tailThree3);

        boolean head3Middle4Mode = !TextUtils.isEmpty(first3)
                && !TextUtils.isEmpty(second3)
                && !TextUtils.isEmpty(third3)
                && TextUtils.isEmpty(fourth4)
                && TextUtils.isEmpty(fifth4)
                && TextUtils.isEmpty(sixth4)
                && TextUtils.isEmpty(seventh4)
                && !TextUtils.isEmpty(head4)
                && !TextUtils.isEmpty(segment4)
                && !TextUtils.isEmpty(tailSix2)
                && !TextUtils.isEmpty(tailThree3);

        return last4Mode || head3Middle4Mode;
    }

    /**
     * 隐藏号码输入后 键盘按钮
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(binding.getRoot().getWindowToken(), 0);
        // Shows the bottom panel once the soft keyboard is dismissed.
        binding.bottomPanel.setVisibility(View.VISIBLE);
    }

    public void back(View view) {
        // Continues only when ClickFilter.isRepeatClickLong returns true for this view.
        if (!ClickFilter.isRepeatClickLong(view)) {
            return;
        }
        showClearConfirm();
    }


    private void showClearConfirm() {
        confirmDialog.showConfirmCancelDialog(getContext(), "返回上一步将清空之前录入的运单号", "取消", "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismissConfirmCancelDialog();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing without setResult delivers RESULT_CANCELED to the caller.
                finish();
                confirmDialog.dismissConfirmCancelDialog();
            }
        });
    }


    public void closeInputPhone(View view) {
        if (!ClickFilter.isRepeatClickLong(view)) {
            return;
        }

        // Confirming closes the screen with no result, like the back path.
        confirmDialog.showTitleConfirmCancelDialog(getContext(), false, "确认删除么？", ContextCompat.getColor(getContext(), R.color.color_333333), "删除后将需要重新扫描运单号", ContextCompat.getColor(getContext(), R.color.color_7a7a7a), "取消", "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismissTitleConfirmCancelDialog();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                confirmDialog.dismissTitleConfirmCancelDialog();
            }
        });

    }

    public void toSubmit(View view) {
        String phoneNum = getPhoneNumber();
        String tips = "";
        // A full-length number must pass InputValidator before anything is returned; shorter input
        // skips this check and goes to the pattern test.
        if (phoneNum.length() == 11) {
            boolean mobileNumber = InputValidator.getInstance().isMobileNumber(phoneNum);
            if (!mobileNumber) {
                tips = "请输入正确的手机号";
                ToastUtil.showBottomToast(tips);
                return;
            }
        }
        // Full numbers return at once; the two partial patterns need a server lookup by masked
        // number before finishing.
        if (phoneNum.length() == 11 || isPartialPhoneInput()) {
            hideKeyboard();
            if (phoneNum.length() == 11) {
                returnPhone(phoneNum);
            } else if (isPartialPhoneInput()) {
                final String maskedPhone = getMaskedPhone();
                LoadingDialogManager.showLoading(getContext());
                // The masked string is captured as final so the callback can pass it to
                // finishWithCallees together with the returned groups.
                ExpressApi.getInstance().listCalleeLabelGroups(Long.valueOf(cabinetId), maskedPhone, new ExpressApi.CalleeLabelCallback() {
                    @Override
                    public void onFailure(int errorCode, String message) {
                        // On failure or error a toast is shown and the screen stays open so the
                        // user can retry; the loading dialog is dismissed in onComplete.
                        ToastUtil.showCenterToast(message);
                    }

                    @Override
                    public void onError() {
                        ToastUtil.showCenterToast("网络异常，请检查网络");
                    }

                    @Override
                    public void onComplete() {
                        LoadingDialogManager.dismiss();
                    }

                    @Override
                    public void onGroupLabels(List<CalleeLabelGroupInfo> labels) {
                        finishWithCallees(maskedPhone, labels);
                    }
                });
            }
        } else {
            // Reached when the input is neither complete nor one of the two partial patterns.
            tips = "请输入完整手机号或手机号的前三后四位或后四位";
            ToastUtil.showBottomToast(tips);
        }

    }

    /**
     * Reads only the first clip item's text. Returns an empty string when the clipboard has no
     * clip, no items or no text, or when reading it throws (the exception is logged).
     */
    private String getClipboardText() {
        String msg = "";
        try {
            ClipboardManager clipboardManager = (ClipboardManager) MainApplication.getInstance().getSystemService(MainApplication.CLIPBOARD_SERVICE);
            // 判断剪切板是否有内容
            ClipData data = clipboardManager.getPrimaryClip();
            if (data != null) {
                if (data.getItemCount() > 0) {
                    CharSequence clipBoardText = data.getItemAt(0).getText();
                    if (clipBoardText != null)
                        msg = clipBoardText.toString();
                }
            }
        } catch (Exception e) {
            AppLogger.error("剪贴板获取——异常");
            AppLogger.error(e);
        }
        return msg;

    }

    @Override
    protected int getStatusBarColorRes() {
        // Status bar colour applied by BaseActivity for this screen.
        return R.color.color_edf0f2;
    }

    /**
     * Keeps each box to a single character by removing the old one when a second is typed, and
     * moves focus forward after every non-empty change.
     */
    private class DigitInputWatcher implements TextWatcher {

        private PasteEditText editText;

        private int changeStart;

        public DigitInputWatcher(PasteEditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Records where the edit begins, so afterTextChanged can tell whether the new
            // character went before or after the old one.
            changeStart = start;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() != 0) {
                // Starts from this box's own index, so once it holds a character focus moves to
                // the next empty box to the right.
                focusFirstEmpty((Integer) editText.getTag());
                // 每格只保留一位数字，去掉旧字符
                if (s.length() == 2) {
                    // Inserted at position 0, the new character sits first, so index 1 (the old
                    // one) is deleted; otherwise it was appended, so index 0 goes. Example: box
                    // holds "5", user types "7" after it, giving "57" with changeStart 1;
                    // delete(0,1) leaves "7". The delete fires this method again with length 1,
                    // which only repeats the focus move.
                    if (changeStart == 0) {
                        s.delete(1, 2);
                    } else {
                        s.delete(0, 1);
                    }
                }
            }
        }
    }

}
