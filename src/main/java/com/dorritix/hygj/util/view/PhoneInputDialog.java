/*
 * Bottom-anchored dialog for entering an 11-digit recipient phone number in eleven
 * single-character boxes, optionally with a list of known numbers to pick from. setPhone must run
 * before showing: it prefills the boxes from a masked number, chooses the mode, and attaches the
 * text watchers and key listeners. Typing, deleting and pasting move focus between boxes using
 * each box's tag, which holds its index 0–10. The result leaves through PhoneInputCallback:
 * onPhoneEntered with the mode and typed number, onPhoneChosen for a list pick, or onCancel from
 * the close icon. Each of these is followed by dismiss.
 */
package com.dorritix.hygj.util.view;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.express.api.AppLogger;
import app.ui.binding.ChosePhoneDialogBinding;

import com.dorritix.hygj.R;
import com.dorritix.hygj.base.MainApplication;
import com.dorritix.hygj.db.model.CalleeLabelInfo;
import com.dorritix.hygj.util.InputValidator;
import com.dorritix.hygj.util.KeyboardUtils;
import com.dorritix.hygj.util.ThrottledClickListener;
import com.dorritix.hygj.util.ToastUtil;
import com.dorritix.hygj.util.view.pullableview.CalleeLabelAdapter;

import java.util.ArrayList;
import java.util.List;

public class PhoneInputDialog extends Dialog {
    /**
     * Reported through onPhoneEntered: MODE_WITH_LIST when setPhone received a non-empty list,
     * MODE_EMPTY otherwise.
     */
    public static int MODE_WITH_LIST = 2;
    public static int MODE_EMPTY = 1;
    View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Highlights whichever box gains focus. The int cast relies on initView having set
            // each box's tag to its integer index.
            if (hasFocus) {
                int tag = (int) v.getTag();
                highlightField(tag);
            }
        }
    };
    /**
     * 立即粘贴回调
     */
    PasteEditText.PasteCallback pasteCallback = new PasteEditText.PasteCallback() {
        @Override
        public void onPaste() {
            //判断剪贴板
            String msg = readClipboard();
            if (!TextUtils.isEmpty(msg)) {
                AppLogger.debug("粘贴事件 msg:" + msg);
                // Strips hyphens, a long dash and spaces, so a number pasted as "138-0000 0000"
                // becomes plain digits before validation.
                msg = msg.replace("-", "");
                msg = msg.replace("—", "");
                msg = msg.replace(" ", "");
                // Nothing is written unless the validator accepts the cleaned text. Character i
                // then goes to box i, a '*' leaves that box empty, and any index past 10 writes
                // into the last box.
                if (InputValidator.getInstance().isMobileNumber(msg)) {
                    char[] chars = msg.toCharArray();
                    for (int i = 0; i < chars.length; i++) {
                        char num = chars[i];
                        if (num != '*') {
                            setDigit(i, String.valueOf(num), true);
                        } else {
                            setDigit(i, "", true);
                        }
                    }
                }
            }
        }
    };
    View.OnKeyListener keyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                // Delete on a box that holds a digit clears that box. Delete on an empty box
                // clears and focuses the previous one, so an empty box 5 moves to box 4. The event
                // is consumed either way, so the default delete handling never runs.
                if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                    PasteEditText editText = (PasteEditText) v;
                    String num = editText.getText().toString();
                    int index;
                    if (TextUtils.isEmpty(num)) {
                        index = ((int) v.getTag()) - 1;
                    } else {
                        index = (int) v.getTag();
                    }
                    moveFocusBack(index);
                    return true;
                }
            }

            return false;
        }
    };
    private final Context context;
    private ChosePhoneDialogBinding binding;
    private CalleeLabelAdapter phoneAdapter;
    private List<TextWatcher> textWatchers;
    private PhoneInputCallback callback;
    /**
     * Set by setPhone and reported with onPhoneEntered.
     */
    private int mode;

    public PhoneInputDialog(Context context) {
        this(context, R.style.DialogStyle);
    }

    public PhoneInputDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initView(context);
    }

    private void moveFocusBack(int position) {
        // Negative positions are ignored; this is the case when delete is pressed in an already
        // empty first box (index 0 - 1 = -1).
        if (position >= 0) {
            EditText editText = getEditText(position);
            editText.setText("");
            editText.requestFocus();
        }
    }

    private String readClipboard() {
        // Returns the first clip item's text. It returns "" when there is no clip, no item or no
        // text, or when reading the clipboard throws; the exception is logged.
        try {
            ClipboardManager clipboard = (ClipboardManager) MainApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData primaryClip = clipboard.getPrimaryClip();
            if (primaryClip != null) {
                if (primaryClip.getItemCount() > 0) {
                    ClipData.Item item = primaryClip.getItemAt(0);
                    CharSequence text = item.getText();
                    if (text != null) return text.toString();
                    else return "";
                }
            }
        } catch (Exception e) {
            AppLogger.error("剪贴板获取——异常");
            AppLogger.error(e);
        }
        return "";
    }

    private PasteEditText getEditText(int index) {
        // Maps a box index to its view; any index outside 0–10 falls back to the last box.
        switch (index) {
            case 0:
                return binding.etNum1;
            case 1:
                return binding.etNum2;
            case 2:
                return binding.etNum3;
            case 3:
                return binding.etNum4;
            case 4:
                return binding.etNum5;
            case 5:
                return binding.etNum6;
            case 6:
                return binding.etNum7;
            case 7:
                return binding.etNum8;
            case 8:
                return binding.etNum9;
            case 9:
                return binding.etNum10;
            case 10:
                return binding.etNum11;
            default:
                return binding.etNum11;
        }
    }

    private String getPhoneNumber() {
        StringBuffer sb = new StringBuffer();
        sb.append(binding.etNum1.getText().toString().trim())
                .append(binding.etNum2.getText().toString().trim())
                .append(binding.etNum3.getText().toString().trim())
                .append(binding.etNum4.getText().toString().trim())
                .append(binding.etNum5.getText().toString().trim())
                .append(binding.etNum6.getText().toString().trim())
                .append(binding.etNum7.getText().toString().trim())
                .append(binding.etNum8.getText().toString().trim())
                .append(binding.etNum9.getText().toString().trim())
                .append(binding.etNum10.getText().toString().trim())
                .append(binding.etNum11.getText().toString().trim());
        // Empty boxes add nothing, so a partly filled form yields fewer than 11 characters, which
        // the OK handler rejects.
        return sb.toString().trim();
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(binding.getRoot().getWindowToken(), 0);
        // Besides closing the soft keyboard, this shows the llInputPhone layer again; tapping that
        // layer later refocuses the first empty box.
        binding.llInputPhone.setVisibility(View.VISIBLE);
    }

    private void initView(Context context) {
        binding = ChosePhoneDialogBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());

        setCancelable(false);
        getWindow().setGravity(Gravity.BOTTOM);
        // Bottom gravity plus full width and content height makes the dialog sit as a strip along
        // the bottom of the screen.
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(RecyclerView.VERTICAL);

        phoneAdapter = new CalleeLabelAdapter(context);
        phoneAdapter.setOnCalleeClickListener(new CalleeLabelAdapter.OnCalleeClickListener() {
            @Override
            public void onCalleeClick(CalleeLabelInfo info) {
                hideKeyboard();
                if (callback != null) {
                    callback.onPhoneChosen(info.getCallee());
                }
                dismiss();
            }
        });
        binding.rvList.setLayoutManager(manager);
        binding.rvList.setAdapter(phoneAdapter);

        binding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
                if (callback != null) {
                    callback.onCancel();
                }
                dismiss();
            }
        });
        binding.btnOk.setOnClickListener(new ThrottledClickListener() {
            @Override
            protected void handleClick(View view) {
                String phone = getPhoneNumber();
                // The length check comes first, so an incomplete number gets its own message
                // before the mobile-number format check runs.
                if (phone.length() != 11) {
                    ToastUtil.showBottomToast("请先录入收件人号码");
                    return;
                }
                if (!InputValidator.getInstance().isMobileNumber(phone)) {
                    ToastUtil.showBottomToast("您输入的手机号不正确");
                    return;
                }
                hideKeyboard();
                if (callback != null) {
                    callback.onPhoneEntered(mode, phone);
                }
                dismiss();
            }
        });

        binding.llChosePhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
            }
        });
        binding.llInputPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Highlights the first empty box and opens the keyboard for it, then hides this
                // layer so the boxes can receive input.
                focusEmptyField();
                binding.llInputPhone.setVisibility(View.GONE);
            }
        });

        textWatchers = new ArrayList<>();
        // The focus, key and text listeners read these tags (0–10) back as box indexes. The
        // watchers are only created here; setPhone attaches them later.
        for (int i = 0; i < 11; i++) {
            PasteEditText editText = getEditText(i);
            editText.setTag(i);
            editText.setOnPasteCallback(pasteCallback);
            editText.setOnFocusChangeListener(focusChangeListener);
            textWatchers.add(new PhoneTextWatcher(editText));
        }
    }

    /**
     * Scans the boxes in order and stops at the first whose trimmed text is empty, returning true.
     * When all eleven are filled, it changes nothing and returns false.
     */
    private boolean focusEmptyField() {
        for (int i = 0; i < 11; i++) {
            AppCompatEditText editText = getEditText(i);
            if (TextUtils.isEmpty(editText.getText().toString().trim())) {
                highlightField(i);
                KeyboardUtils.showKeyboard(editText);
                return true;
            }
        }
        return false;
    }

    private void focusFrom(int position) {
        // Starts at the given box, so after a digit lands in box i, focus goes to the first empty
        // box from i onward. Earlier boxes are not considered, and focus stays put if every later
        // box is filled.
        for (int i = position; i < 11; i++) {
            PasteEditText editText = getEditText(i);
            if (TextUtils.isEmpty(editText.getText().toString().trim())) {
                editText.requestFocus();
                break;
            }
        }
    }

    private void highlightField(int index) {
        for (int i = 0; i < 11; i++) {
            EditText editText = getEditText(i);
            // Only the box at index gets the highlighted background; an index outside 0–10 clears
            // every highlight.
            editText.setBackgroundResource(i == index ? R.drawable.shape_f2f6ff_2a67f0 : R.drawable.shape_a8a8a8);
        }
    }


    private void setDigit(int index, String str, boolean enabled) {
        AppLogger.info("postion:" + index + "num:" + str);
        EditText editText = getEditText(index);
        // While the watchers are attached, this setText also triggers PhoneTextWatcher; setPhone
        // detaches them first so prefilling does not shift focus.
        editText.setText(str);
        editText.setEnabled(enabled);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void setPhone(String hidePhone, List<CalleeLabelInfo> phones) {
        AppLogger.info("hidePhone:" + hidePhone);
        if (TextUtils.isEmpty(hidePhone)) {
            // With no masked number, only the first box is prefilled, with 1, and the other ten
            // stay empty.
            hidePhone = "1**********";
        }

        for (int i = 0; i < 11; i++) {
            PasteEditText editText = getEditText(i);
            // The watchers are removed before the prefill loop and re-added afterwards. This keeps
            // the programmatic setText calls from running the focus-moving and trimming logic.
            editText.removeTextChangedListener(textWatchers.get(i));
            editText.setBackgroundResource(R.drawable.shape_a8a8a8);
        }

        char[] chars = hidePhone.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            char num = chars[i];
            // Spaces, asterisks and hyphens in the masked number leave their boxes empty for the
            // user to fill. Every other character is copied into the box at its position.
            if (num == ' ' || num == '*' || num == '-') {
                setDigit(i, "", true);
            } else {
                setDigit(i, "" + num, true);
            }
        }
        // With no known numbers, the dialog enters keyboard entry mode: the first empty box is
        // focused and the soft keyboard is requested. With known numbers, the list is shown, focus
        // goes to the list area and the keyboard is kept hidden.
        if (phones == null || phones.size() == 0) {
            AppLogger.info("phones 无值");
            mode = MODE_EMPTY;
            focusEmptyField();
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            binding.llChosePhone.setVisibility(View.GONE);
        } else {
            AppLogger.info("phones.size:" + phones.size());
            mode = MODE_WITH_LIST;
            binding.llChosePhone.requestFocus();
            phoneAdapter.setData(phones);
            binding.llChosePhone.setVisibility(View.VISIBLE);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }

        for (int i = 0; i < 11; i++) {
            EditText editText = getEditText(i);
            editText.addTextChangedListener(textWatchers.get(i));
            // Key listeners are attached here rather than in initView, so delete handling only
            // starts once setPhone has run.
            editText.setOnKeyListener(keyListener);
        }

        binding.llInputPhone.setVisibility(View.VISIBLE);
    }

    public void setCallback(PhoneInputCallback callback) {
        this.callback = callback;
    }

    public void showDialog() {
        show();
    }

    public interface PhoneInputCallback {
        void onPhoneEntered(int mode, String calleePhone);

        void onPhoneChosen(String calleePhone);

        void onCancel();
    }

    private class PhoneTextWatcher implements TextWatcher {
        private int previousStart;
        private PasteEditText editText;

        public PhoneTextWatcher(PasteEditText editText) {
            this.editText = editText;

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Records where the edit starts, so afterTextChanged can tell which of two characters
            // is the new one.
            previousStart = start;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Each box keeps one character. When a second arrives, previousStart shows where it
            // went. If it was inserted at 0, the new character is first and index 1 is dropped;
            // otherwise the old character at 0 is dropped. Either way the newest character stays,
            // so typing "7" after "5" leaves "7". The delete re-enters this method with length 1,
            // which only repeats the focus step.
            if (s.length() != 0) {//输入
                focusFrom((Integer) editText.getTag());
                if (s.length() == 2) {
                    //粘贴时会触发
                    if (previousStart == 0) {
                        s.delete(1, 2);
                    } else {
                        s.delete(0, 1);
                    }
                }
            }
        }
    }

}
