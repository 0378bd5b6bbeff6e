// Stand-in for the couriers' HTTP JSON server: the account service kdg.usermanager (register, login with token, SMS
// codes printed to stdout as "SMS <phone> <applyType> <code>", basic info, messages, deposit account, append config,
// black marks, scan devices, login settings set per courier such as ENABLE_HIDE_CALLEE_QUERY).
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import standin.server.StandInServer.Call;
import standin.server.State.Courier;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import static standin.server.StandInServer.*;
import static standin.server.State.money;

/**
 * Answers the courier account endpoints from the shared in-memory State ST through handlers that
 * register() installs: open for calls made without a courier, on for calls that read the courier
 * from c.me, and control for calls that name a courier by phone and change him directly. Sign-up
 * needs a fixed order: applyAuthCode stores the code from State.digits(6) under phone/type,
 * checkAuthCode with type 0 consumes it through codeOk and marks the phone verified, and
 * pcourierInit removes that mark and creates the courier with a starting recharge balance. Login
 * issues a fresh token and returns the configs list, whose built-in keys come before the entries
 * set per courier through control config; a password reset sets the token to null. Message and
 * blacklist lists are built newest first and then paged.
 */
class UserManager {
    static final State ST = StandInServer.ST;

    static void register() {
        open("kdg.usermanager/applyAuthCode", c -> {
            String phone = c.s("phoneNum"), type = c.s("applyType");
            if (!phone.matches("1\\d{10}")) return fail(10001, "请输入正确的手机号");
            boolean known = ST.couriers.containsKey(phone);
            if ("0".equals(type) && known) return fail(10002, "该手机号已注册");
            if (!"0".equals(type) && !known) return fail(10003, "该手机号未注册");
            String code = State.digits(6);
            ST.codes.put(phone + "/" + type, code);
            System.out.println("SMS " + phone + " " + type + " " + code);
            return ok("retryInterval", 60);
        });
        open("kdg.usermanager/checkAuthCode", c -> {
            if (!codeOk(c.s("phoneNum"), "0", c.s("authCode"))) return fail(10004, "验证码错误");
            ST.verified.add(c.s("phoneNum"));
            return ok();
        });
        open("kdg.usermanager/pcourierInit", c -> {
            String phone = c.s("phoneNum");
            if (ST.couriers.containsKey(phone)) return fail(10002, "该手机号已注册");
            if (!ST.verified.remove(phone)) return fail(10005, "请先验证手机号");
            if (c.s("password").isEmpty() || c.s("contactName").isEmpty()) return fail(10006, "信息不完整");
            if (ST.company(c.i("companyId")) == null) return fail(10007, "请选择快递公司");
            Courier me = new Courier();
            me.userId = String.valueOf(ST.nextId++);
            me.phoneNum = phone;
            me.password = c.s("password");
            me.deviceID = c.s("deviceID");
            me.contactName = c.s("contactName");
            me.contactPhoneNum = c.s("contactPhoneNum");
            me.companyId = c.i("companyId");
            me.recharge = State.cents(System.getProperty("standin.initialBalance", "30.00"));
            ST.couriers.put(phone, me);
            ST.message(me, "欢迎使用，您的账号已开通");
            ExpressSendManager.seed(me);
            return ok();
        });
        open("kdg.usermanager/pcourierLogin", c -> {
            Courier me = ST.couriers.get(c.s("phoneNum"));
            if (me == null) return fail(10003, "该手机号未注册");
            if (!me.password.equals(c.s("password"))) return fail(10008, "账号或密码错误");
            if (!c.s("subAccount").isEmpty()) return fail(10009, "子账号不存在");
            me.token = UUID.randomUUID().toString().replace("-", "");
            return ok("token", me.token, "userId", me.userId, "bindYizhan", me.bindYizhan, "subAccountName", "",
                    "systemconfigs", configs(me));
        });
        open("kdg.usermanager/resetCourierPWD", c -> {
            Courier me = ST.couriers.get(c.s("phoneNum"));
            if (me == null) return fail(10003, "该手机号未注册");
            if (!codeOk(c.s("phoneNum"), "1", c.s("authCode"))) return fail(10004, "验证码错误");
            if (c.s("password").isEmpty()) return fail(10006, "请输入密码");
            me.password = c.s("password");
            me.token = null;
            ST.message(me, "您的登录密码已重置");
            return ok();
        });
        on("kdg.usermanager/getPCouriersBasicsInfo", c -> ok("data", basics(c.me)));
        on("kdg.usermanager/updatePCouriersBasicsInfo", c -> {
            if (c.s("contactName").trim().isEmpty()) return fail(10006, "请输入姓名");
            if (ST.company(c.i("companyId")) == null) return fail(10007, "请选择快递公司");
            c.me.contactName = c.s("contactName");
            c.me.contactPhoneNum = c.s("contactPhoneNum");
            c.me.companyId = c.i("companyId");
            c.me.cabinetNo = c.s("cabinetNo");
            return ok();
        });
        on("kdg.usermanager/pcourierMsgList", c -> {
            List<JsonObject> all = new ArrayList<>();
            for (String[] m : c.me.msgs) all.add(0, obj("dateStr", m[0], "msg", m[1]));
            c.me.readMsgs = c.me.msgs.size();
            int size = c.i("pageSize"), no = c.i("pageNo");
            boolean next = hasNext(all, size, no);
            return ok("data", obj("pcourierMsgInfoList", arr(page(all, size, no)), "pageNo", no, "hasNext", next),
                    "hasNext", next);
        });
        on("kdg.usermanager/pushSmsScanDeviceInfo", c -> {
            JsonArray devices = new JsonArray();
            devices.add(obj("androidVersion", "9", "manufacturer", "UROVO", "brand", "UROVO", "model", "DT50", "imei", ""));
            devices.add(obj("androidVersion", "10", "manufacturer", "SEUIC", "brand", "SEUIC", "model", "AUTOID9N", "imei", ""));
            return ok("deviceInfos", devices);
        });
        on("kdg.usermanager/getPCouriersDepositAccount", c -> ok("data", obj("totalBalance", money(c.me.recharge + c.me.income),
                "rechargeBalance", money(c.me.recharge), "incomeBalance", money(c.me.income), "newRechargeSwitch", true)));
        on("kdg.usermanager/pcouriersRechargeRefund", c -> {
            if (c.me.recharge <= 0) return fail(40020, "没有可退的充值余额");
            c.me.recharges.add(obj("type", "refund", "amount", money(c.me.recharge), "time", State.now()));
            ST.message(c.me, "充值余额" + money(c.me.recharge) + "元已申请退回");
            c.me.recharge = 0;
            return ok();
        });
        on("kdg.usermanager/queryUserAppendConfigInfo", c -> ok("data",
                obj("configSwtich", c.me.appendSwitch, "geKouNoLimit", c.me.appendLimit)));
        on("kdg.usermanager/setUserAppendConfig", c -> {
            JsonObject cfg = c.b.getAsJsonObject("appendConfig");
            if (cfg == null) return fail(10006, "缺少配置");
            Call a = new Call(cfg, c.h, c.me);
            c.me.appendSwitch = a.z("configSwtich");
            c.me.appendLimit = a.i("geKouNoLimit");
            return ok();
        });
        on("kdg.usermanager/blackRecUserList", c -> {
            List<JsonObject> all = new ArrayList<>();
            String word = c.s("searchWord");
            for (JsonObject o : c.me.blacks) {
                if (word.isEmpty() || o.get("phone").getAsString().contains(word) || o.get("name").getAsString().contains(word)) {
                    all.add(0, o);
                }
            }
            int size = c.i("pageSize"), no = c.i("pageNo");
            return ok("data", obj("blackUserInfoList", arr(page(all, size, no)), "pageNo", no, "hasNext", hasNext(all, size, no)));
        });
        on("kdg.usermanager/addBlackRecUser", c -> {
            if (!c.s("phone").matches("1\\d{10}")) return fail(10001, "请输入正确的手机号");
            if (black(c.me, c.s("phone")) != null) return fail(10010, "该号码已在黑名单中");
            c.me.blacks.add(obj("receiverBlackId", (int) ST.nextId++, "phone", c.s("phone"), "name", c.s("name"),
                    "remark", c.s("remark"), "updateTime", State.now()));
            return ok();
        });
        on("kdg.usermanager/updateBlackRecUser", c -> {
            JsonObject o = blackById(c.me, c.i("receiverBlackId"));
            if (o == null) return fail(10011, "记录不存在");
            if (!c.s("phone").matches("1\\d{10}")) return fail(10001, "请输入正确的手机号");
            JsonObject same = black(c.me, c.s("phone"));
            if (same != null && same != o) return fail(10010, "该号码已在黑名单中");
            o.addProperty("phone", c.s("phone"));
            o.addProperty("name", c.s("name"));
            o.addProperty("remark", c.s("remark"));
            o.addProperty("updateTime", State.now());
            return ok();
        });
        on("kdg.usermanager/deleteBlackRecUser", c -> {
            JsonObject o = blackById(c.me, c.i("receiverBlackId"));
            if (o == null) return fail(10011, "记录不存在");
            c.me.blacks.remove(o);
            return ok();
        });
        control("bindYizhan", c -> {
            Courier me = ST.couriers.get(c.s("phone"));
            if (me == null) return fail(10003, "no such courier");
            me.bindYizhan = !"false".equals(c.s("value"));
            return ok();
        });
        control("config", c -> {                               // the courier's company sets a login setting for him
            Courier me = ST.couriers.get(c.s("phone"));
            if (me == null) return fail(10003, "no such courier");
            me.configs.put(c.s("key"), c.s("value"));
            return ok();
        });
        control("balance", c -> {
            Courier me = ST.couriers.get(c.s("phone"));
            if (me == null) return fail(10003, "no such courier");
            if (!c.s("recharge").isEmpty()) me.recharge = State.cents(c.s("recharge"));
            if (!c.s("income").isEmpty()) me.income = State.cents(c.s("income"));
            return ok();
        });
        control("message", c -> {
            Courier me = ST.couriers.get(c.s("phone"));
            if (me == null) return fail(10003, "no such courier");
            ST.message(me, c.s("msg"));
            return ok();
        });
    }

    /** A code is good once: it must be the last one sent to the phone for the type. */
    static boolean codeOk(String phone, String type, String code) {
        String want = ST.codes.get(phone + "/" + type);
        if (want == null || !want.equals(code)) return false;
        ST.codes.remove(phone + "/" + type);
        return true;
    }

    static JsonObject black(Courier me, String phone) {
        for (JsonObject o : me.blacks) if (o.get("phone").getAsString().equals(phone)) return o;
        return null;
    }

    static JsonObject blackById(Courier me, int id) {
        for (JsonObject o : me.blacks) if (o.get("receiverBlackId").getAsInt() == id) return o;
        return null;
    }

    static JsonObject basics(Courier me) {
        return obj("contactName", me.contactName, "contactPhoneNum", me.contactPhoneNum, "companyId", me.companyId,
                "cabinetNo", me.cabinetNo, "balance", money(me.recharge), "ktxBalance", money(me.income), "subAccount", "",
                "subAccountName", "", "payeeName", me.payeeName, "payeeAccount", me.payeeAccount, "phoneNum", me.phoneNum);
    }

    /** Settings the app keeps from login (written to its preferences as they are). */
    static JsonArray configs(Courier me) {
        String web = StandInServer.base() + "/standin/page/";
        String[] kv = {"contactName", me.contactName, "companyId", String.valueOf(me.companyId), "phoneNum", me.phoneNum,
                "systemTime", State.now().substring(0, 10), "PCOURIER_MSG_PAGE_SIZE", "10",
                "PCOURIER_DELIVER_RECORD_YQJ_PAGE_SIZE", "10", "PCOURIER_EXPRESS_BLACKLIST_PAGE_SIZE", "10",
                "KEY_UPLOAD_LIST_PAGESIZE", "10", "KEY_USER_EXPRESSSEND_PAGESIZE", "5", "KEY_PCOURIER_EXPRESSPACK_LIST_PAGESIZE", "10",
                "KEY_QUERY_CALLEE_BY_MAILNUM_TIMEOUT_SECOND", "5", "KEY_MAILNUM_MAX_LENGTH", "25",
                "PCOURIER_HISTORY_EXPRESS_QUERY_DATE", "6", "KEY_PCOURIER_WITHDRAW_ARRIVAL_HOURS", "24",
                "KEY_BILLSPORTALURL", web + "bills", "KEY_GUIDE_QUESTION_APP_URL", web + "guide",
                "KEY_AGREEMENT_URL_HW", web + "agreement", "KEY_SECRET_PROTOCOL_URL_HW", web + "privacy"};
        JsonArray a = new JsonArray();
        for (int i = 0; i < kv.length; i += 2) a.add(obj("key", kv[i], "value", kv[i + 1]));
        for (java.util.Map.Entry<String, String> e : me.configs.entrySet()) a.add(obj("key", e.getKey(), "value", e.getValue()));
        return a;
    }
}
