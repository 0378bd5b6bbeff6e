/*
 * Guards Glide loads against activities that are gone: loadImage starts a load only when
 * isActivityDestroyed reports the activity as still usable.
 */
package com.dorritix.hygj.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.widget.ImageView;

public class GlideUtils {
    /**
     * 判断Activity是否Destroy
     */
    public static boolean isActivityDestroyed(Activity activity) {
        // isDestroyed exists only from API 17, so older versions check only null and finishing.
        if (activity == null ||
                activity.isFinishing() ||
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 &&
                        activity.isDestroyed())) {
            return true;
        } else
            return false;
    }

    public static void loadImage(Context context, String url, ImageView imageView){
        // The context must be an Activity; any other Context throws ClassCastException at this
        // cast.
        if (!GlideUtils.isActivityDestroyed((Activity) context)){
            // Both the memory cache and the disk cache are bypassed, so every call fetches the url
            // again.
            com.bumptech.glide.Glide.with(context).load(url)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                    .into(imageView);
        }
    }
}
