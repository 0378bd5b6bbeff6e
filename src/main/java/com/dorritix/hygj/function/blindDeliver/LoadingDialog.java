/*
 * Shows a full-screen spinner that can't be cancelled, with a cancel button whose tap goes only to
 * SessionCloseListener.onClose. The dialog never dismisses itself, so the listener decides what
 * closing means, and with no listener set the button does nothing.
 */
package com.dorritix.hygj.function.blindDeliver;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.ui.binding.DialogSynBlindDeliverBinding;

import com.dorritix.hygj.R;
import com.dorritix.hygj.util.ThrottledClickListener;

public class LoadingDialog extends Dialog {

    private DialogSynBlindDeliverBinding binding;

    //定义接口
    public interface SessionCloseListener {
        void onClose();
    }

    private SessionCloseListener closeListener;

    private Context context;

    public LoadingDialog(Context context){
        this(context,R.style.DialogStyle);
        this.context = context;
    }

    public LoadingDialog(Context context,int themeResId){
        super(context,themeResId);
        initView(context);
    }

    private void initView(Context context){
       binding = DialogSynBlindDeliverBinding.inflate(LayoutInflater.from(context));
       setContentView(binding.getRoot());
       getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
       // Back and outside taps are ignored, which leaves the cancel button as the only way out.
       setCancelable(false);

       binding.btnCancel.setOnClickListener(new ThrottledClickListener() {
           @Override
           protected void handleClick(View v) {
               if (closeListener != null) {
                   closeListener.onClose();
               }
           }
       });

        // The cast needs ivProgress's background to be an AnimationDrawable; it is started once
        // here and nothing in this class stops it.
        AnimationDrawable mAnimationDrawable = (AnimationDrawable) binding.ivProgress.getBackground();
        mAnimationDrawable.start();
   }


    public void setCloseListener(SessionCloseListener listener){
        this.closeListener = listener;
    }
}
