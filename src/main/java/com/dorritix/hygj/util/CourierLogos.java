package com.dorritix.hygj.util;

import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import app.deliver.FilePaths;
import com.dorritix.hygj.R;
import com.dorritix.hygj.base.MainApplication;

import java.io.File;

/**
 * Company logos. A bundled logo is the mipmap "icon_<companyCode>" (lower case); a company without
 * one has its logo downloaded to FilePaths.getCompanyIconPath(companyCode) (ExpressApi
 * fetchCompanyList), and R.mipmap.icon_emply stands for a missing logo.
 */
public class CourierLogos {

    public static int getLogoResId(String companyCode) {
        if (TextUtils.isEmpty(companyCode)) {
            return R.mipmap.icon_emply;
        }
        MainApplication app = MainApplication.getInstance();
        int resId = app.getResources().getIdentifier("icon_" + companyCode.toLowerCase(), "mipmap", app.getPackageName());
        return resId != 0 ? resId : R.mipmap.icon_emply;
    }

    public static void showLogo(String companyCode, ImageView imageView) {
        int resId = getLogoResId(companyCode);
        String iconPath = FilePaths.getCompanyIconPath(companyCode);
        if (resId == R.mipmap.icon_emply && new File(iconPath).exists()) {
            imageView.setImageBitmap(BitmapFactory.decodeFile(iconPath));
        } else {
            imageView.setImageResource(resId);
        }
    }
}
