/*
 * Input dialog for a code typed from a restricted character set, with the soft keyboard requested
 * on open. setOptions stores a masked flag and a default text, and confirm passes both back with
 * the trimmed input. Cancel, confirm and the scan icon only notify the listener and never dismiss,
 * so the caller decides when the dialog closes. The overridden dismiss hides the keyboard before
 * the window goes.
 */
package com.dorritix.hygj.util.view;

import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import app.ui.binding.MailNumDialogBinding;
import app.storage.AppPrefs;

import com.dorritix.hygj.R;
import com.dorritix.hygj.util.KeyboardUtils;
import com.dorritix.hygj.util.ThrottledClickListener;

public class NumberInputDialog extends Dialog {

    private final Context context;
    private MailNumDialogBinding binding;

    public NumberInputDialog(Context context) {
        this(context, R.style.DialogStyle);
    }

    public NumberInputDialog(Context context, int themeId) {
        super(context, themeId);
        this.context = context;
        setupViews(context);
    }

    private void setupViews(Context context) {
        binding = MailNumDialogBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        // Asks for the soft keyboard to appear when the window takes focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        // Back presses and outside touches are ignored, so only the buttons or the caller close
        // it.
        setCancelable(false);
        binding.etExpressId.setInputType(InputType.TYPE_CLASS_TEXT);
        // Keys are limited to the characters listed in the text_expressidrule string resource.
        binding.etExpressId.setKeyListener(DigitsKeyListener.getInstance(context.getString(R.string.text_expressidrule)));
        // The length cap comes from user preferences and is 25 when unset. The filter also applies
        // to text placed through setInputText.
        binding.etExpressId.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(AppPrefs.getUserIntOrDefault("KEY_MAILNUM_MAX_LENGTH", 25))});

        binding.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != listener) {
                    listener.onCancel();
                }
            }
        });

        binding.btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != listener) {
                    // The input is trimmed before it is reported, and defaultText is null unless
                    // setOptions ran.
                    listener.onConfirm(defaultText, masked, binding.etExpressId.getText().toString().trim());
                }
            }
        });
        binding.ivScan.setOnClickListener(new ThrottledClickListener() {
            @Override
            protected void handleClick(View v) {
                // The scan icon reports onClear and leaves the field unchanged.
                if (null != listener) {
                    listener.onClear();
                }
            }
        });
    }

    @Override
    public void dismiss() {
        if (null != binding) {
            // The keyboard is hidden while the field still exists; super.dismiss then closes the
            // window.
            KeyboardUtils.hideKeyboard(binding.etExpressId);
        }
        super.dismiss();
    }

    public void setInputText(String text) {
        // A null text is ignored, so the field keeps its current content.
        if (null == binding || null == text) {
            return;
        }

        binding.etExpressId.setText(text);
        // The cursor goes to the end of the trimmed text, so "AB12" puts it after the 2. Empty
        // text skips setSelection.
        int selectionPosition = binding.etExpressId.getText().toString().trim().length();
        if (selectionPosition > 0) {
            binding.etExpressId.setSelection(selectionPosition);
        }
    }

    private boolean masked;
    private String defaultText;

    /**
     * Both values are only stored and are returned unchanged on confirm.
     */
    public void setOptions(boolean masked, String defaultText) {
        this.masked = masked;
        this.defaultText = defaultText;
    }

    private Listener listener;

    public void setListener(Listener phoneInputListener) {
        listener = phoneInputListener;
    }

    /**
     * Focus is requested before show so that the visible soft-input mode opens the keyboard on
     * this field.
     */
    public void showInput() {
        if (null != binding) {
            binding.etExpressId.requestFocus();
        }
        show();
    }

    public interface Listener {
        void onClear();

        void onConfirm(String defaultText, boolean masked, String inputText);

        void onCancel();
    }
}
