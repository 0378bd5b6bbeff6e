/*
 * EditText that shows a clear icon in its right compound-drawable slot only while it has focus and
 * holds text; releasing a touch over that icon empties the field. The view is its own focus
 * listener and text watcher, and keeps the focus state in a field so the watcher knows when to
 * show the icon.
 */
package com.dorritix.hygj.util.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.dorritix.hygj.R;
import com.dorritix.hygj.util.DensityUtil;

public class ClearnEditText extends EditText implements View.OnFocusChangeListener, TextWatcher {

    private final Context context;

    private Drawable clearIcon;

    private boolean focused;

    public ClearnEditText(final Context context,AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public ClearnEditText(final Context context, AttributeSet attrs,int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    private void init() {
        // A right drawable from the layout is used if present, otherwise a default icon; either
        // way it is sized to 24dp square.
        clearIcon=getCompoundDrawables()[2];

        if(clearIcon==null){
           clearIcon =getResources().getDrawable(R.mipmap.icon_close_editetext);
        }
        clearIcon.setBounds(0, 0, DensityUtil.dpToPx(24.0F), DensityUtil.dpToPx(24.0F));

        setClearIconVisible(false);
        // Registering itself means a later setOnFocusChangeListener call from outside replaces
        // this and the icon stops following focus.
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (getCompoundDrawables()[2] != null) {
                // The touch counts when x falls inside the right drawable's strip: between width
                // minus total right padding and width minus plain right padding.
                boolean touchble = event.getX() > (getWidth() - getTotalPaddingRight())
                        && (event.getX() < (getWidth() - getPaddingRight()));

                if (touchble) {
                    // Clearing fires onTextChanged with empty text, which hides the icon again.
                    setText("");
                }
            }
        }

        // The event still reaches EditText so cursor placement and focus work as usual.
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.focused=hasFocus;
        setClearIconVisible(hasFocus && getText().length()>0);
    }

    protected void setClearIconVisible(boolean visible) {
        Drawable right = visible ? clearIcon : null;
        // Only the right slot changes; the left, top and bottom drawables are passed back as they
        // are.
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only while focused, so setting text from code on an unfocused field does not show the
        // icon.
        if(focused)
            setClearIconVisible(s.length()>0);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,int after) {}

    @Override
    public void afterTextChanged(Editable s) {}
}
