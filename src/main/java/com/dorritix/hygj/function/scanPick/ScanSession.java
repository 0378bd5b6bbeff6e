/*
 * Holds the state of the pack currently being picked in static fields that every screen reads
 * directly. setPackInfo copies the mail number and express id out of the pack and stores the
 * caller's flags, remark and photo path. clearPackInfo clears only the pack reference, so every
 * other field keeps its last value until the next setPackInfo.
 */
package com.dorritix.hygj.function.scanPick;

import com.dorritix.hygj.db.model.Company;
import com.dorritix.hygj.db.model.ExpressPackInfo;

public class ScanSession {
    public static ExpressPackInfo packInfo;
    // 当前公司
    public static Company company;
    // 已选择公司id
    public static int selectedCompanyId = -1;

    // 当前单号
    public static String mailNum;
    public static String remark;
    public static boolean confirmed;
    public static String photoPath;
    public static long expressId;
    public static boolean isNew;
    public static boolean isHideCallee;
    public static boolean isSpeedUp;

    /**
     * Reads info's mail number and id straight away, so info must not be null.
     */
    public static void setPackInfo(ExpressPackInfo info,boolean isconfirmed,String inputRemark,boolean hideCalleeFlag,boolean isNewPack,String path,boolean isSpeedUpConsign) {
        remark = inputRemark;
        confirmed = isconfirmed;
        isNew = isNewPack;
        photoPath = path;
        mailNum = info.getMailNum();
        expressId = info.getExpressId();
        isHideCallee = hideCalleeFlag;
        packInfo = info;
        isSpeedUp = isSpeedUpConsign;
    }

    public static void clearPackInfo(){packInfo = null;}
}
