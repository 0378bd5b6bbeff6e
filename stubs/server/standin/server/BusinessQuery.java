// Stand-in for the couriers' HTTP JSON server: kdg.businessmanager, the part about parcels already delivered (queries,
// lists by status and cabinet, logs, history, open check, return, re-notify, redeliver, remark, door-open and video
// records), the courier's settings lists (data sync per company, intercepts, upload records), and the control actions
// for what a real server learns from the lockers and the SMS service (pickup, notify result, time in stock, callee data).
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import standin.server.StandInServer.Call;
import standin.server.State.Company;
import standin.server.State.Courier;
import standin.server.State.Parcel;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.server.StandInServer.*;

class BusinessQuery {
    static final State ST = StandInServer.ST;
    static final String BM = "kdg.businessmanager/";

    interface Filter {
        boolean test(Parcel p);
    }

    static void register() {
        on(BM + "getPCouriersExpressInfoList", c -> {
            String word = c.s("searchWord");
            List<Parcel> all = mine(c, p -> word.isEmpty() || p.mailNum.contains(word) || p.callee.endsWith(word));
            int size = c.i("pageSize"), no = c.i("currentPage");
            return ok("data", obj("expressPackInfo", arr(page(all, size, no)), "hasNextPage", hasNext(all, size, no)));
        });
        on(BM + "deliverUntakeRecordListV360", c -> ok("data", byCabinet(mine(c, p -> waiting(p) && inRange(c, p.inTime)
                && (c.s("notifyStatus").isEmpty() || c.s("notifyStatus").equals(p.notifyResult))))));
        on(BM + "deliverRetainRecordList", c -> ok("data", byCabinet(mine(c, p -> waiting(p) && p.isDetainedExpress))));
        on(BM + "deliverRecordList", c -> {
            List<Parcel> all = mine(c, p -> p.packStatus.equals(c.s("packStatus")) && inRange(c, p.takeTime));
            int size = c.i("pageSize"), no = c.i("pageNo");
            return ok("data", obj("expressPackInfoList", arr(page(all, size, no)), "expressNum", all.size(), "pageNo", no,
                    "hasNext", hasNext(all, size, no)));
        });
        on(BM + "cabinetUntakeRecordList", c -> records(c, mine(c, p -> waiting(p) && p.cabinetId == c.l("cabinetId")
                && inRange(c, p.inTime) && (c.s("notifyStatus").isEmpty() || c.s("notifyStatus").equals(p.notifyResult)))));
        on(BM + "cabinetRetainRecordList", c -> records(c, mine(c, p -> waiting(p) && p.isDetainedExpress
                && p.cabinetId == c.l("cabinetId"))));
        on(BM + "queryExpressLogBus", c -> {
            Parcel p = ST.parcel(c.me, c.l("expressId"));
            if (p == null) return fail(90040, "包裹不存在");
            return ok("data", obj("logDatas", p.logs));
        });
        on(BM + "getPCouriersExpressInfoHistoryList", c -> ok("data", obj("expressPackInfo", mine(c, p ->
                (p.in.getYear() + "-" + p.in.getMonthValue()).equals(c.s("date")) && (c.b.has("mailNum") ? p.mailNum.contains(c.s("mailNum"))
                        : !c.b.has("callee") || p.callee.endsWith(c.s("callee")))))));
        on(BM + "checkExpressOpen", c -> {
            Parcel p = ST.parcel(c.me, c.l("expressId"));
            if (p == null) return fail(90040, "包裹不存在");
            if (!waiting(p)) return fail(90060, "包裹已不在格口中");
            if (p.isDCabinet && c.s("qrCodeMsg").isEmpty()) return fail(90052, "双面柜请先扫描柜机二维码");
            ST.open(p, 0, "0", "快递员开门检查");
            ST.log(p, "5", "开门检查", p.cab.name + " " + p.gekouNo + "号格口", 0);
            System.out.println("OPEN " + p.cabinetId + " " + p.gekouNo);
            return ok();
        });
        on(BM + "refundExpressPackV360", c -> {
            Parcel p = ST.parcel(c.me, c.l("expressId"));
            if (p == null) return fail(90040, "包裹不存在");
            if (!waiting(p)) return fail(90060, "包裹已不在格口中，不能退回");
            if (p.isDCabinet && c.s("qrCodeMsg").isEmpty()) return fail(90052, "双面柜请先扫描柜机二维码");
            if ("1".equals(p.isNeedDepartureReason) && c.s("departureReason").isEmpty()) return fail(90061, "请选择退回原因");
            p.packStatus = "3";
            p.takeTime = State.now();
            p.takeTypeName = "快递员退回";
            p.refundReason = c.s("departureReason");
            ST.open(p, 0, "2", "快递员退回");
            ST.release(p);
            ST.log(p, "6", "退回", p.refundReason, 0);
            ST.upload(p, "2");
            ST.settleUploads(c.me, String.valueOf(p.expressId));
            int left = mine(c, q -> waiting(q) && q.isDetainedExpress && q.cab == p.cab).size();
            return ok("expressPackInfo", ST.fresh(p), "refundExpressCount", left);
        });
        on(BM + "pExpressReNotify", c -> {
            Parcel p = ST.parcel(c.me, c.l("expressId"));
            if (p == null) return fail(90040, "包裹不存在");
            if (!waiting(p)) return fail(90060, "包裹已不在格口中");
            notify(p);
            ST.log(p, "7", "重新通知", "通知" + p.callee, 0);
            return ok("expressPackInfo", p);
        });
        on(BM + "retainExpressReDeliver", c -> {
            Parcel p = ST.parcel(c.me, c.l("expressId"));
            if (p == null || !waiting(p)) return fail(90002, "包裹已不在格口中");
            if (!p.isDetainedExpress) return fail(90005, "该包裹不是滞留件");
            long fee = State.cents(State.type(p.gekouType)[3]);
            if (c.me.recharge < fee) return fail(90006, "余额不足，请充值");
            c.me.recharge -= fee;
            p.in = LocalDateTime.now().withNano(0);
            p.inTime = p.in.format(State.TIME);
            notify(p);
            ST.open(p, 0, "0", "快递员重投");
            ST.log(p, "8", "退回并重投", p.cab.name + " " + p.gekouNo + "号格口", 0);
            return ok();
        });
        on(BM + "updateExpressInfoRemark", c -> {
            Parcel p = ST.parcel(c.me, c.l("expressId"));
            if (p == null) return fail(90040, "包裹不存在");
            p.remark = c.s("remark");
            ST.log(p, "10", "修改备注", p.remark, 0);
            return ok();
        });
        on(BM + "openGekouRecord", c -> {
            Parcel p = ST.parcel(c.me, c.l("expressId"));
            return p == null ? fail(90040, "包裹不存在") : ok("data", p.opens);
        });
        on(BM + "openGekouNvrRecord", c -> {
            Parcel p = ST.parcel(c.me, c.l("expressId"));
            if (p == null || !p.cab.nvr) return fail(90040, "该包裹没有监控视频");
            return ok("data", BusinessMoney.nvrData(p));
        });
        on(BM + "getUserInterceptMailNum", c -> ok("interceptRecords", arr(reversed(c.me.intercepts))));
        on(BM + "addUserInterceptMailNum", c -> {
            String mailNum = c.s("mailNum");
            if (mailNum.length() < 8) return fail(90070, "运单号不能少于8位");
            if (BusinessManager.intercepted(c.me, mailNum)) return fail(90071, "该运单已在拦截列表中");
            Company co = ST.company(c.i("companyId"));
            c.me.intercepts.add(obj("mailNum", mailNum, "companyId", co == null ? 0 : co.companyId,
                    "companyName", co == null ? "" : co.companyName, "createTime", State.now()));
            return ok();
        });
        on(BM + "deleteUserInterceptMailNum", c -> c.me.intercepts.removeIf(o -> o.get("mailNum").getAsString()
                .equals(c.s("mailNum"))) ? ok() : fail(90072, "该运单不在拦截列表中"));
        on(BM + "uploadDataList", c -> {
            String status = c.i("status") == 0 ? "3" : c.i("status") == 1 ? "1" : "2";
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject u : reversed(c.me.uploads)) if (status.equals(u.get("uploadStatus").getAsString())) all.add(u);
            return ok("uploadDataInfoLst", arr(page(all, c.i("pageSize"), c.i("currentPage"))), "totalCount", all.size());
        });
        on(BM + "deleteFailUpload", c -> {
            List<String> ids = java.util.Arrays.asList(c.s("expressId").split(","));
            boolean any = c.me.uploads.removeIf(u -> ids.contains(u.get("expressId").getAsString())
                    && "3".equals(u.get("uploadStatus").getAsString()));
            return any ? ok() : fail(90080, "没有可删除的记录");
        });
        on(BM + "reUploadToCompany", c -> {
            int count = 0;
            for (JsonObject u : c.me.uploads) {
                if (!"3".equals(u.get("uploadStatus").getAsString())) continue;
                u.addProperty("uploadStatus", "1");
                count++;
            }
            ST.settleUploads(c.me, null);
            return ok("reuploadCount", count);
        });
        on(BM + "openUserApplyCompany", c -> {
            if (!c.b.has("userApplyInfos") || !c.b.get("userApplyInfos").isJsonArray()) return fail(90081, "参数错误");
            for (JsonElement e : c.b.getAsJsonArray("userApplyInfos")) {
                Call a = new Call(e.getAsJsonObject(), c.h, c.me);
                Company co = ST.company(a.i("companyId"));
                if (co == null || !"1".equals(co.linkable)) return fail(90082, "该快递公司不支持数据同步");
                if ("1".equals(a.s("applyStatus")) && !a.s("phoneNum").matches("1\\d{10}")) return fail(10001, "请输入正确的联系电话");
            }
            for (JsonElement e : c.b.getAsJsonArray("userApplyInfos")) {
                Call a = new Call(e.getAsJsonObject(), c.h, c.me);
                c.me.links.put(a.i("companyId"), new String[]{"1".equals(a.s("applyStatus")) ? "1" : "0", a.s("phoneNum")});
            }
            return ok();
        });
        control("pickup", c -> {                                // the callee took the parcel out with its pickup code
            Parcel p = byMailNum(c.s("mailNum"));
            if (p == null || !waiting(p)) return fail(90040, "no parcel waiting with that mailNum");
            p.packStatus = "2";
            p.takeTime = State.now();
            p.takeTypeName = "取件码取件";
            ST.open(p, 1, "1", "取件码取件");
            ST.release(p);
            ST.log(p, "11", "取件", "收件人取件码取件", 1);
            ST.upload(p, "1");
            ST.settleUploads(p.courier, String.valueOf(p.expressId));
            return ok("expressId", p.expressId);
        });
        control("notify", c -> {                                // the SMS service reports the pickup notice's result
            Parcel p = byMailNum(c.s("mailNum"));
            if (p == null) return fail(90040, "no such parcel");
            p.notifyResult = c.s("result");
            p.notifyResultDesc = "1".equals(p.notifyResult) ? "已接收" : "2".equals(p.notifyResult) ? "发送失败" : "发送中";
            return ok();
        });
        control("age", c -> {                                   // time passes for a parcel in stock
            Parcel p = byMailNum(c.s("mailNum"));
            if (p == null) return fail(90040, "no such parcel");
            p.in = p.in.minusHours(c.l("hours"));
            p.inTime = p.in.format(State.TIME);
            return ok("isDetainedExpress", ST.fresh(p).isDetainedExpress);
        });
        control("companyDown", c -> {                          // a company's system stops or starts taking uploads
            if (c.z("down")) ST.companiesDown.add(c.i("companyId"));
            else ST.companiesDown.remove(c.i("companyId"));
            return ok();
        });
        control("callee", c -> {                                // a company's waybill data names the callee
            ST.knownCallees.put(c.s("mailNum"), c.s("callee"));
            return ok();
        });
    }

    static boolean waiting(Parcel p) {
        return "1".equals(p.packStatus);
    }

    static boolean inRange(Call c, String time) {
        String from = c.s("startDate"), to = c.s("endDate");
        return (from.isEmpty() || time.compareTo(from) >= 0) && (to.isEmpty() || time.compareTo(to) <= 0);
    }

    static List<Parcel> mine(Call c, Filter f) {
        List<Parcel> list = new ArrayList<>();
        for (Parcel p : ST.parcelsOf(c.me)) if (f.test(p)) list.add(p);
        return list;
    }

    static <T> List<T> reversed(List<T> items) {
        List<T> r = new ArrayList<>(items);
        java.util.Collections.reverse(r);
        return r;
    }

    static Parcel byMailNum(String mailNum) {
        Parcel found = null;
        for (Parcel p : ST.parcels.values()) if (p.mailNum.equals(mailNum) && !p.cancelled) found = ST.fresh(p);
        return found;
    }

    static void notify(Parcel p) {
        p.notifyResult = "1";
        p.notifyResultDesc = "已接收";
        p.notifyTime = p.packNotifyTime = State.now();
        System.out.println("NOTIFY " + p.callee + " " + p.mailNum + " " + p.pickCode);
    }

    static JsonObject records(Call c, List<Parcel> all) {
        int size = c.i("pageSize"), no = c.i("pageNo");
        return ok("data", obj("recordList", arr(page(all, size, no)), "totalCount", all.size(), "hasNext", hasNext(all, size, no)));
    }

    /** Parcels grouped per cabinet as DeliverUntakeRecordData; a cabinet with more than a page of them (showType 1) is
     *  listed on its own screen, not here. */
    static List<JsonObject> byCabinet(List<Parcel> parcels) {
        Map<Long, List<Parcel>> groups = new LinkedHashMap<>();
        for (Parcel p : parcels) groups.computeIfAbsent(p.cabinetId, k -> new ArrayList<>()).add(p);
        List<JsonObject> out = new ArrayList<>();
        for (List<Parcel> g : groups.values()) {
            int detained = 0;
            for (Parcel p : g) if (p.isDetainedExpress) detained++;
            State.Cabinet cab = g.get(0).cab;
            out.add(obj("cabinetId", cab.cabinetId, "cabinetName", cab.name, "expressSumNum", g.size(),
                    "detainedExpressSumNum", detained, "detainedTime", cab.detainedHours, "showType", g.size() > 10 ? 1 : 0,
                    "expressPackInfoList", g.size() > 10 ? new ArrayList<Parcel>() : g));
        }
        return out;
    }
}
