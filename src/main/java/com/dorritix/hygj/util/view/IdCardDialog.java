/*
 * Dialog that shows the front and back images of an ID card for one record. After setRecordId,
 * showAndFetch opens the dialog and asks ExpressApi for the two image URLs. onPair stores them and
 * starts a chained Glide load: front first, and back only once the front is ready. Any failure
 * switches the layout to the error icon, whose click either reloads the stored URLs or repeats the
 * fetch. A tap on the container closes the dialog.
 */
package com.dorritix.hygj.util.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import app.express.api.ExpressApi;
import app.ui.binding.DialogShowSfzBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dorritix.hygj.R;
import com.dorritix.hygj.util.LoadingDialogManager;
import com.dorritix.hygj.util.ToastUtil;

public class IdCardDialog extends Dialog {

    private final Context context;
    private DialogShowSfzBinding binding;
    /**
     * Key passed to checkOrderRealNameInfo; it must be set before showAndFetch.
     */
    private String recordId;

    /**
     * Filled by onPair and reused by the retry click, so the images can reload without another API
     * call.
     */
    private String frontUrl;
    private String backUrl;

    public IdCardDialog(Context context) {
        this(context, R.style.DialogStyle);
    }

    public IdCardDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initView(context);
    }


    private void fetchCardInfo(){
        if (null==binding){
            return;
        }
        // Two loading cues are used: the global loading dialog, which onComplete closes, and the
        // inline layout that showLoading swaps in.
        LoadingDialogManager.showLoading(getContext());
        showLoading();
        ExpressApi.getInstance().checkOrderRealNameInfo(recordId, new ExpressApi.RealNameCallback() {
            @Override
            public void onFailure(int errCode, String errMsg) {
                ToastUtil.showCenterToast(errMsg);
                showNetError();
            }

            @Override
            public void onError() {
                ToastUtil.showCenterToast("图片加载失败，请点击重试");
                showNetError();
            }

            @Override
            public void onComplete() {
                LoadingDialogManager.dismiss();
            }

            @Override
            public void onPair(String frontUrl, String backUrl) {
                if (null==binding){
                    return;
                }
                IdCardDialog.this.frontUrl = frontUrl;
                IdCardDialog.this.backUrl = backUrl;
                // Both URLs are passed so that the front listener can start the back load once the
                // front succeeds.
                loadFrontImage(IdCardDialog.this.frontUrl, IdCardDialog.this.backUrl);
            }
        });
    }

    private void loadBackImage(String backUrl){
        Glide.with(getContext()).load(backUrl)
                .placeholder(R.mipmap.sfz_back)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        ToastUtil.showCenterToast("图片加载失败，请点击重试");
                        showNetError();
                        // Returning false lets Glide still apply its own failure handling to the
                        // target view.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(binding.sfzBackIcon);
    }

    // 正面加载成功后再加载背面
    private void loadFrontImage(String frontUrl, String backUrl){
        Glide.with(getContext()).load(frontUrl)
                .placeholder(R.mipmap.sfz_front)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        ToastUtil.showCenterToast("图片加载失败，请点击重试");
                        showNetError();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // The back request starts only here, so a failed front image never
                        // triggers it.
                        loadBackImage(backUrl);
                        return false;
                    }
                })
                .into(binding.sfzFrontIcon);
    }



    private void initView(Context context){
        binding = DialogShowSfzBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        // A dim amount of 1 makes the area behind the dialog fully dark.
        getWindow().setDimAmount(1f);
        setCancelable(true);
        binding.netErrorIcon.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // Retry reloads the images only when both URLs are non-empty, and this path opens
                // no global loading dialog. If either URL is empty, the record is fetched again
                // from the API.
                if (!(TextUtils.isEmpty(frontUrl) || TextUtils.isEmpty(backUrl))){
                    showLoading();
                    loadFrontImage(frontUrl, backUrl);
                }else {
                    fetchCardInfo();
                }
            }
        });
        binding.container.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * showNetError and showLoading set netErrorIcon and netNormalLayout to opposite states, so
     * only one of them is visible at a time.
     */
    private void showNetError(){
        if (null!=binding){
            binding.netErrorIcon.setVisibility(View.VISIBLE);
            binding.netNormalLayout.setVisibility(View.GONE);
        }
    }

    private void showLoading(){
        if (null!=binding){
            binding.netErrorIcon.setVisibility(View.GONE);
            binding.netNormalLayout.setVisibility(View.VISIBLE);
        }
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    /**
     * Order matters: show first so the loading state is on screen, then the fetch fills in the
     * images.
     */
    public void showAndFetch(){
        show();
        fetchCardInfo();
    }
}
