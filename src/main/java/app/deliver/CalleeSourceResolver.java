/*
 * Turns the flags of one RequestDeliverInfo into a one-character callee source code, logging the
 * input as JSON and each branch taken. Modes are checked in a fixed priority: customer-data input
 * matching, then customer-data matching, then last-four-digit matching, and only when none is on,
 * the query and scan results. Within a mode, the speed-deliver and choice flags pick the code. The
 * hint fields are two-argument format templates that the resolver does not read.
 */
package app.deliver;

import com.dorritix.hygj.db.model.RequestDeliverInfo;
import com.dorritix.hygj.util.JsonUtil;

import app.express.api.AppLogger;

/**
 * 根据投递信息推导呼叫人号码来源编码。
 */
public class CalleeSourceResolver {

    /**
     * These are public, static and not final, so any code can reassign them; each takes the
     * permission name first and then the feature or purpose.
     */
    public static String permissionSettingHint = "在设置-应用-和驿管家-权限中开启“%s”权限，才能正常使用%s";
    public static String permissionRequestHint = "和驿管家需要获取“%s”权限，才能正常使用%s";
    public static String privacyPermissionHint = "和驿管家需要获取您的“%s”权限，目的是为了%s。";

    /**
     * info must be non-null, since its flags are read right after logging. Null is returned only
     * when getCalleeSource() is null on the non-speed, no-matching path.
     */
    public static String getCalleeSourceCode(RequestDeliverInfo info) {
        AppLogger.info("getcalleeSource:"+JsonUtil.toJson(info));
        // An unchosen callee gives T here whatever the speed flag, whereas the next mode splits
        // that case into P and R.
        if (info.isOpenInputMatchCalleeInfo()){//客户资料匹配
            if (info.isMatchCalleeChose()) {
                if (info.isSpeedDeliver()) {
                    AppLogger.info("客户资料匹配-选择号码录入(加速投递)");
                    return "O";
                } else {
                    AppLogger.info("客户资料匹配-选择号码录入(普通隐号查询)");
                    return "Q";
                }
            } else {
                AppLogger.info("客户资料匹配-匹配出但补全号码录入)");
                return "T";
            }

        } else if(info.isOpenMatchCalleeInfo()){
            boolean isSpeed = info.isSpeedDeliver();
            boolean isChose = info.isMatchCalleeChose();

            if (isSpeed) {
                if (isChose){
                    AppLogger.info("客户资料匹配-选择号码录入(加速投递)");
                    return "O";

                }else {
                    AppLogger.info("客户资料匹配-匹配出但使用隐号录入(加速投递)");
                    return "P";
                }
            } else {
                if (isChose){
                    AppLogger.info("客户资料匹配-选择号码录入(普通隐号查询)");
                    return "Q";
                }else {
                    AppLogger.info("客户资料匹配-匹配出但使用隐号录入(普通隐号查询)");
                    return "R";
                }

            }
        }else if(info.isOpenCalleeTail()){//用号码后四位匹配
            if (info.isSpeedDeliver()) {
                if (info.isCalleeTailChose()){
                    AppLogger.info("用号码后四位匹配-选择录入(加速投递)");
                    return "G";
                }else {
                    if (info.isCalleeTailHasChose()){
                        AppLogger.info("用号码后四位匹配-补全录入(加速投递)");
                        return "H";
                    }else {
                        AppLogger.info("用号码后四位匹配-手输录入(加速投递)");
                        return "I";
                    }

                }
            }else{
                if (info.isCalleeTailChose()){
                    AppLogger.info("用号码后四位匹配-选择录入(普通隐号查询)");
                    return "J";
                }else {
                    if (info.isCalleeTailHasChose()){
                        AppLogger.info("用号码后四位匹配-补全录入(普通隐号查询)");
                        return "K";
                    }else {
                        AppLogger.info("用号码后四位匹配-手输录入(普通隐号查询)");
                        return "L";
                    }

                }
            }

        }else { // 未开启任何匹配
            if (info.isSpeedDeliver()) {
                // When both results are present, the scan wins (6) if the first three and last
                // four digits agree; otherwise the query is used (5).
                if (info.isQueryCallee() && info.isLocalScanCallee()) {
                    if (info.isHead3AndTail4Equal()) {
                        AppLogger.info("查询、识别都有，前三后四相等用识别");
                        return "6";
                    } else {
                        AppLogger.info("查询、识别都有，用查询");
                        return "5";
                    }
                } else if (info.isQueryCallee() && !info.isLocalScanCallee()) {
                    AppLogger.info("有查询、没识别");
                    return "7";
                } else if (!info.isQueryCallee() && info.isLocalScanCallee()) {
                    if (info.isQueryCalleeTimeOut()) {
                        AppLogger.info("查询超时，有识别");
                        return "C";
                    } else {
                        AppLogger.info("没查询、有识别");
                        return "8";
                    }
                } else if (!info.isQueryCallee() && !info.isLocalScanCallee()) {
                    // With neither result, calleeSource "0", "2" and "1" map to D, F and E after a
                    // query timeout, and to 9, B and A otherwise. For example, a timed-out query
                    // with voice entry ("2") gives F.
                    if (info.isQueryCalleeTimeOut()) {
                        if ("0".equals(info.getCalleeSource())) {
                            AppLogger.info("查询超时，没识别，补录-手输");
                            return "D";
                        } else if ("2".equals(info.getCalleeSource())) {
                            AppLogger.info("查询超时，没识别，补录-语音");
                            return "F";
                        } else if ("1".equals(info.getCalleeSource())) {
                            AppLogger.info("查询超时，没识别，补录-扫描");
                            return "E";
                        }
                    } else {
                        if ("0".equals(info.getCalleeSource())) {
                            AppLogger.info("没查询，没识别，补录-手输");
                            return "9";
                        } else if ("2".equals(info.getCalleeSource())) {
                            AppLogger.info("没查询，没识别，补录-语音");
                            return "B";
                        } else if ("1".equals(info.getCalleeSource())) {
                            AppLogger.info("没查询，没识别，补录-扫描");
                            return "A";
                        }
                    }

                }

                // The four branches above cover every query/scan combination, so this runs only
                // when neither result exists and calleeSource is not "0", "1" or "2", null
                // included.
                AppLogger.error("不应走到这个流程，兜底为：查询、识别都有，用查询");
                return "5";
            }else {//非加速投递
                // Without speed delivery, the stored calleeSource is returned unchanged, whether
                // or not it is null.
                return info.getCalleeSource();
            }
        }
    }
}
