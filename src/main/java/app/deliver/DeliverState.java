/*
 * Holds app-wide mutable state in public static fields that any code can read or replace, with no
 * synchronization. courierInfo and deviceInfos start as empty objects, while cabinetInfo,
 * blindDeliverInfo and calleeLabelGroups stay null until assigned, so readers must check them.
 */
package app.deliver;

import com.dorritix.hygj.db.model.BlindDeliverInfo;
import com.dorritix.hygj.db.model.CalleeLabelGroupInfo;
import com.dorritix.hygj.db.model.DeliverCabinetInfo;
import com.dorritix.hygj.db.model.DeviceInfo;
import com.dorritix.hygj.db.model.PCouriersBasicsInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局共享的静态数据。
 */
public class DeliverState {

    /** 投件柜信息。 */
    public static DeliverCabinetInfo cabinetInfo;
    /** 盲投信息。 */
    public static BlindDeliverInfo blindDeliverInfo;
    /** 快递员基础信息。 */
    public static PCouriersBasicsInfo courierInfo = new PCouriersBasicsInfo();
    /** 呼叫人标签分组列表。 */
    public static List<CalleeLabelGroupInfo> calleeLabelGroups;
    public static boolean pendingSync;
    public static boolean busy = false;
    /** 设备信息列表。 */
    public static List<DeviceInfo> deviceInfos = new ArrayList<>();

}
