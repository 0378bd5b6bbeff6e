// Stand-in for the couriers' HTTP JSON server: kdg.businessmanager, the part for the main screen's sync (companies,
// departure reasons, business flags, home counts) and for delivering into cabinets (cabinet info, callee lookup from
// the waybill's known callee and the callees of earlier parcels, delivery into a free compartment or appended to the
// callee's waiting parcel, hidden numbers, reopen, change compartment, abandon, open a batch, end, photo, corrections).
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import standin.server.StandInServer.Call;
import standin.server.State.Cabinet;
import standin.server.State.Company;
import standin.server.State.Courier;
import standin.server.State.Gekou;
import standin.server.State.Parcel;

import java.time.LocalDateTime;

import static standin.server.StandInServer.*;

class BusinessManager {
    static final State ST = StandInServer.ST;
    static final String BM = "kdg.businessmanager/";

    static void register() {
        open(BM + "getCompanyList", c -> {
            String t = c.s("companyType");
            boolean all = "CompanyTypeAll".equals(t);
            JsonArray kdg = new JsonArray(), link = new JsonArray(), hide = new JsonArray();
            for (Company co : ST.companies) {
                if (all || "CompanyTypeKDG".equals(t)) {
                    kdg.add(obj("companyId", co.companyId, "companyName", co.companyName, "shortCompanyName",
                            co.shortCompanyName, "imgUrl", "", "companyCode", co.companyCode, "mailLengthRange",
                            co.mailLengthRange, "sort", co.sort));
                }
                if ((all || "CompanyTypeLink".equals(t)) && "1".equals(co.linkable)) {
                    String[] l = c.me == null ? null : c.me.links.get(co.companyId);
                    link.add(obj("companyId", co.companyId, "companyName", co.companyName, "shortCompanyName",
                            co.shortCompanyName, "imgUrl", "", "companyCode", co.companyCode, "companyDesc",
                            "投递信息同步至" + co.companyName, "status", "1", "userStatus", l == null ? "0" : l[0],
                            "userPhoneNum", l == null ? "" : l[1], "linkDayDesc", "开启后次日生效",
                            "linkDayDescHighLightA", "次日", "sort", co.sort));
                }
                if (all || "CompanyTypeHide".equals(t)) {
                    hide.add(obj("companyId", co.companyId, "companyName", co.companyName, "shortCompanyName",
                            co.shortCompanyName, "imgUrl", "", "companyCode", co.companyCode, "supportHideCalleeFlag",
                            co.supportHideCalleeFlag, "sort", co.sort));
                }
            }
            return ok("companyLst", kdg, "linkCompanyLst", link, "hideCalleeCompanyLst", hide);
        });
        on(BM + "getCompanyDepartureReason", c -> {
            JsonArray a = new JsonArray();
            for (Company co : ST.companies) {
                for (String[] r : co.reasons) {
                    a.add(obj("companyId", co.companyId, "departureType", r[0], "departureReason", r[1]));
                }
            }
            return ok("companyDepartureReasons", a);
        });
        on(BM + "getUserBusinessFlag", c -> {
            boolean failed = false;
            for (JsonObject u : c.me.uploads) failed |= "3".equals(u.get("uploadStatus").getAsString());
            int untake = 0, unsent = 0;
            for (State.Order o : ST.orders.values()) {
                if (o.courier != c.me) continue;
                if ("1".equals(o.orderStatus)) untake++;
                if ("2".equals(o.orderStatus)) unsent++;
            }
            String[] kv = {"UNREAD_MSG_FLAG", c.me.msgs.size() > c.me.readMsgs ? "0" : "1", "UPLOAD_FAIL_FLAG",
                    failed ? "0" : "1", "EXPRESS_SEND_UNTAKE_COUNT", "" + untake, "EXPRESS_SEND_UNSEND_COUNT", "" + unsent};
            JsonArray a = new JsonArray();
            for (int i = 0; i < kv.length; i += 2) a.add(obj("key", kv[i], "value", kv[i + 1]));
            return ok("businessFlags", a);
        });
        on(BM + "dataHomepage", c -> {
            int retained = 0, waiting = 0, today = 0, notifyFail = 0;
            String day = State.now().substring(0, 10);
            for (Parcel p : ST.parcelsOf(c.me)) {
                if (p.inTime.startsWith(day)) today++;
                if (!"1".equals(p.packStatus)) continue;
                waiting++;
                if (p.isDetainedExpress) retained++;
                if ("2".equals(p.notifyResult)) notifyFail++;
            }
            return ok("data", obj("retentionCount", retained, "waittingPickUpCount", waiting, "todayDliCount", today,
                    "expressNotifyFailCount", notifyFail));
        });
        on(BM + "getDeliverCabinetInfo", c -> {
            Cabinet cab = ST.cabinets.get(c.l("cabinetId"));
            if (cab == null) return fail(90100, "快递柜不存在或已停用");
            int detained = 0;
            for (Parcel p : ST.parcelsOf(c.me)) if (p.cab == cab && p.isDetainedExpress) detained++;
            if (detained > 0) return fail(90091, "您在该柜有" + detained + "件滞留件，请先退回");
            return ok(cabinetInfo(cab, c.me, State.range(cab, c.s("startGroupNos"), c.s("endGroupNos"))));
        });
        on(BM + "queryCalleeByMailNum", c -> {
            String mailNum = c.s("mailNum");
            int companyId = c.i("companyId");
            JsonArray fitting = new JsonArray();
            for (Company co : ST.companies) if (State.fits(co, mailNum)) fitting.add(co.companyId);
            Cabinet cab = ST.cabinets.get(c.l("cabinetId"));
            String callee = ST.knownCallees.getOrDefault(mailNum, "");
            JsonArray groups = groups(c.me, cab, matches(cab, callee, false)), context = new JsonArray();
            for (JsonElement g : groups) context.add(g.getAsJsonObject().get("callee"));
            Object[] common = {"calleeQueryContext", context, "isOpenCalleeTail", cab != null && cab.calleeTail, "isOpenMatchCalleeInfo",
                    groups.size() > 0, "isOpenInputMatchCalleeInfo", cab != null && cab.inputMatch};
            if (intercepted(c.me, mailNum)) return fail(90019, "该运单已被拦截", common);
            for (Parcel p : ST.parcels.values()) if (p.mailNum.equals(mailNum) && ST.company(companyId) == null) companyId = p.companyId;
            if (ST.company(companyId) == null) {
                if (fitting.size() == 1) companyId = fitting.get(0).getAsInt();
                else if (fitting.size() == 0) return fail(90003, "未识别出快递公司，请选择", with(common, "recommendCompanyIds", companyIds()));
                else return fail(90004, "请确认快递公司", with(common, "recommendCompanyIds", fitting));
            }
            return ok(with(with(common, "companyId", companyId, "callee", callee), "calleeMatchLists",
                    labels(c.me, cab, matches(cab, callee, true)), "calleeGroupMatchLists", groups));
        });
        on(BM + "deliverExpressPack", c -> {
            JsonElement ctx = c.b.get("calleeQueryContext");
            JsonObject r = deliver(c, null);
            if (!r.has("calleeQueryContext")) r.add("calleeQueryContext", ctx != null && ctx.isJsonArray() ? ctx : new JsonArray());
            return r;
        });
        on(BM + "reOpenGekou", c -> {
            Parcel p = ST.parcel(c.me, c.l("expressId"));
            if (p == null) return fail(90040, "包裹不存在");
            if (!"1".equals(p.packStatus)) return fail(90041, "包裹已不在格口中");
            ST.open(p, 0, "0", "快递员重新开门");
            ST.log(p, "2", "重新开门", p.cab.name + " " + p.gekouNo + "号格口", 0);
            System.out.println("OPEN " + p.cabinetId + " " + p.gekouNo);
            return ok();
        });
        on(BM + "changeGekouType", c -> changeGekou(c, false));
        on(BM + "changeGekou", c -> changeGekou(c, c.z("deliverBatch")));
        on(BM + "cancelDeliverExpressPack", c -> {
            Parcel p = ST.parcel(c.me, c.l("expressId"));
            if (p == null) return fail(90040, "包裹不存在");
            if (!"1".equals(p.packStatus)) return fail(90041, "包裹已不在格口中，不能撤销");
            p.cancelled = true;
            ST.release(p);
            c.me.recharge += p.fee;
            c.me.uploads.removeIf(u -> u.get("expressId").getAsString().equals(String.valueOf(p.expressId)));
            ST.log(p, "9", "撤销投递", "快递员撤销投递", 0);
            return ok();
        });
        on(BM + "deliverOpenBatch", c -> {
            Cabinet cab = ST.cabinets.get(c.l("cabinetId"));
            if (cab == null) return fail(90100, "快递柜不存在或已停用");
            int[] range = State.range(cab, c.s("startGroupNos"), c.s("endGroupNos"));
            StringBuilder opened = new StringBuilder();
            for (Gekou g : cab.gekous) {
                if (g.group < range[0] || g.group > range[1] || !g.freeFor(c.me)) continue;
                g.opened = true;
                g.opens++;
                opened.append(' ').append(g.no);
            }
            if (opened.length() == 0) return fail(90018, "所选分组没有空闲格口");
            System.out.println("OPEN " + cab.cabinetId + opened);
            return ok();
        });
        on(BM + "endDeliverExpressPack", c -> {
            Parcel p = ST.parcel(c.me, c.l("expressId"));
            if (p == null) return fail(90040, "包裹不存在");
            p.ended = true;
            for (Gekou g : p.cab.gekous) g.opened = false;
            ST.settleUploads(c.me, String.valueOf(p.expressId));
            return ok();
        });
        on(BM + "eventReport", c -> {
            ST.events.add(obj("userId", c.me.userId, "event", c.s("event"), "contentJson", c.s("contentJson"), "time", State.now()));
            return ok();
        });
        Handler image = c -> {
            Parcel p = ST.parcel(c.me, c.l("expressId"));
            if (p == null) return fail(90040, "包裹不存在");
            p.deliverImgUrl = "1".equals(c.s("userShowFlag")) ? StandInServer.base() + "/standin/img/" + p.expressId + ".jpg" : "";
            return ok();
        };
        on(BM + "modifyExpressDeliverImg", image);
        on(BM + "modifyBlindExpressDeliverImg", image);
        on(BM + "queryCabinetCustomerInfoByCalleeTail", c -> {
            Cabinet cab = ST.cabinets.get(c.l("cabinetId"));
            if (cab == null) return fail(90100, "快递柜不存在或已停用");
            String tail = c.s("calleeTail");
            java.util.List<String> found = new java.util.ArrayList<>();
            for (String callee : cab.callees) {
                boolean match = tail.length() == 11 ? callee.matches(tail.replace("*", "\\d"))   // masked: "*******5678"
                        : tail.length() == 7 ? callee.startsWith(tail.substring(0, 3)) && callee.endsWith(tail.substring(3))
                        : !tail.isEmpty() && callee.endsWith(tail);
                if (match) found.add(callee);
            }
            return ok("calleeGroupMatchLists", groups(c.me, cab, found));
        });
        control("cabinet", c -> {                               // a new locker: {groups, layout of a group, speedUp, inputMatch, calleeTail, openBatch}
            long id = ST.nextId++;
            ST.cabinet(id, "新装柜" + id, "新装柜" + id + "号", c.i("groups"), c.s("layout"), false, false, false);
            ST.cabinets.get(id).speedUp = c.z("speedUp");
            ST.cabinets.get(id).inputMatch = c.z("inputMatch");
            ST.cabinets.get(id).calleeTail = !"0".equals(c.s("calleeTail"));
            ST.cabinets.get(id).openBatch = !"0".equals(c.s("openBatch"));
            return ok("cabinetId", id);
        });
        on(BM + "modifyExpressPack", BusinessManager::modify);
        on(BM + "blindModifyExpress", BusinessManager::modify);
        registerBlind();
    }

    /** Blind delivery, HTTP side; a run reports what the locker saw through /standin/blindPutIn,
     * /standin/blindAbnormalPutIn and /standin/blindEnd. */
    static void registerBlind() {
        on(BM + "getBlindDeliverCabinetInfo", c -> {
            Cabinet cab = ST.cabinets.get(c.l("cabinetId"));
            if (cab == null || !cab.blind) return fail(90100, "该柜不支持盲投");
            State.Blind b = blindAt(c.me, cab);
            JsonObject r = ok(cabinetInfo(cab, c.me, new int[]{1, cab.groups}));
            r.addProperty("hasBlindDeliver", b != null);
            r.addProperty("blindDeliverInfo", b == null ? "" : blindInfo(b).toString());
            return r;
        });
        on(BM + "chooseBlindDeliverCabinetGroup", c -> {
            Cabinet cab = ST.cabinets.get(c.l("cabinetId"));
            if (cab == null || !cab.blind) return fail(90100, "该柜不支持盲投");
            if (!c.me.bindYizhan) return fail(90101, "您的账号未绑定驿站，不能盲投");
            State.Blind b = blindAt(c.me, cab);
            if (b == null) {
                b = new State.Blind();
                b.transId = "B" + ST.nextId++;
                b.courier = c.me;
                b.cab = cab;
                ST.blinds.put(b.transId, b);
            }
            b.range = State.range(cab, c.s("startGroupNo"), c.s("endGroupNo"));
            System.out.println("BLIND " + b.transId + " " + cab.cabinetId + " groups " + b.range[0] + "-" + b.range[1]);
            return ok("blindDeliverTransId", b.transId, "blindDeliverGekouInfo", gekouInfo(b).toString());
        });
        on(BM + "blindDeliverExpressPack", c -> {
            State.Blind b = ST.blinds.get(c.s("blindDeliverTransId"));
            if (b == null || b.courier != c.me || b.ended) return fail(90073, "盲投已结束");
            if ("1".equals(b.status)) return fail(90072, "上一个包裹还未投入格口");
            JsonElement ctx = c.b.get("calleeQueryContext");
            JsonObject r = deliver(c, b);
            r.add("calleeQueryContext", ctx != null && ctx.isJsonArray() ? ctx : new JsonArray());
            return r;
        });
        on(BM + "cancelBlindDeliverExpressInfo", c -> {
            State.Blind b = blindOf(c);
            if (b == null) return fail(90073, "盲投已结束");
            if (!"1".equals(b.status)) return fail(90072, "包裹已投入格口");
            b.current = null;
            b.status = "0";
            return ok();
        });
        on(BM + "blindCancelDeliverExpressPack", c -> {
            Parcel p = ST.parcel(c.me, c.l("expressId"));
            if (p == null || p.blindTransId.isEmpty()) return fail(90073, "包裹不存在");
            if (!"1".equals(p.packStatus)) return fail(90072, "包裹已不在格口中");
            p.cancelled = true;
            ST.open(p, 0, "0", "快递员放弃投递");
            ST.release(p);
            c.me.recharge += p.fee;
            ST.log(p, "9", "放弃投递", "快递员放弃盲投", 0);
            State.Blind b = ST.blinds.get(p.blindTransId);
            if (b != null && b.current == p) b.status = "0";
            return ok();
        });
        on(BM + "endBlindDeliver", c -> {
            State.Blind b = ST.blinds.get(c.s("blindDeliverTransId"));
            if (b == null || b.courier != c.me || b.ended) return fail(90073, "盲投已结束");
            if ("1".equals(b.status)) return fail(90072, "还有包裹未投入格口");
            b.ended = true;
            return ok();
        });
        on(BM + "blindReOpen", c -> {
            Parcel p = ST.parcel(c.me, c.l("expressId"));
            if (p == null || p.blindTransId.isEmpty() || !"1".equals(p.packStatus)) return fail(90073, "包裹不在格口中");
            ST.open(p, 0, "0", "快递员重新开门");
            ST.log(p, "2", "重新开门", p.cab.name + " " + p.gekouNo + "号格口", 0);
            System.out.println("OPEN " + p.cabinetId + " " + p.gekouNo);
            return ok();
        });
        on(BM + "syncBlindInfo", c -> {
            State.Blind b = ST.blinds.get(c.s("blindDeliverTransId"));
            if (b == null || b.courier != c.me) b = blindAt(c.me, ST.cabinets.get(c.l("cabinetId")));
            boolean open = b != null && !b.ended;
            return ok("hasBlindDeliver", open, "blindDeliverInfo", b == null ? "" : blindInfo(b).toString());
        });
        on(BM + "blindErrExpressOpenCheck", c -> {
            State.Blind b = blindOf(c);
            if (b == null) return fail(90073, "盲投已结束");
            Gekou g = gekou(b.cab, c.s("blindGekouId"));
            if (g == null) return fail(90102, "格口不存在");
            g.opens++;
            System.out.println("OPEN " + b.cab.cabinetId + " " + g.no);
            return ok();
        });
        on(BM + "blindErrExpressConfirm", c -> {
            State.Blind b = blindOf(c);
            if (b == null) return fail(90073, "盲投已结束");
            Gekou g = gekou(b.cab, c.s("blindGekouId"));
            if (g == null || !g.freeFor(c.me) || b.current == null) return fail(90102, "该格口不能投递");
            Parcel p = b.current;
            place(p, g);                                        // already put in (charged, noticed) where the locker first said
            b.abnormal = new JsonArray();
            b.status = "3";
            return ok("expressPackInfo", ST.fresh(p), "expressPackShowExtInfo", b.ext, "isEndDeliver", false);
        });
        control("blindPutIn", c -> lockerPutIn(c, false));     // the locker saw the parcel go into a compartment
        control("blindAbnormalPutIn", c -> lockerPutIn(c, true)); // ... then saw other free doors of the session shut too
        control("blindEnd", c -> {                              // the locker ended the blind delivery
            State.Blind b = ST.blinds.get(c.s("transId"));
            if (b == null || b.ended) return fail(90073, "no such blind delivery");
            b.ended = true;
            return ok("push", obj("TransId", "T" + ST.nextId++, "ActionType", "endBlindDeliver", "dataJson",
                    obj("blindDeliverTransId", b.transId).toString()).toString());
        });
    }

    /**
     * The waiting parcel went into a compartment: the push reporting it. When other free doors of the session were
     * opened and shut as well, the locker withdraws that put-in ("retract") and names two of them as where the parcel
     * may be; blindErrExpressConfirm then moves it into the door the courier confirms.
     */
    static JsonObject lockerPutIn(Call c, boolean abnormal) {
        State.Blind b = ST.blinds.get(c.s("transId"));
        if (b == null || b.ended || b.current == null || !"1".equals(b.status)) return fail(90072, "no parcel data waiting");
        Gekou g = c.s("gekouNo").isEmpty() ? ST.pick(b.cab, b.courier, "", b.range, false, null) : gekou(b.cab, c.s("gekouNo"));
        if (g == null || !g.freeFor(b.courier)) return fail(90018, "no such free compartment");
        if (b.courier.recharge < fee(g, b.courier)) return fail(90006, "balance too low");
        putIn(b.current, g);
        b.status = "3";
        JsonObject r = ok("push", push(b, "1"));
        if (abnormal) {
            for (Gekou o : b.cab.gekous) {
                if (b.abnormal.size() < 2 && o.group >= b.range[0] && o.group <= b.range[1] && o.freeFor(b.courier)) {
                    b.abnormal.add(obj("blindGekouId", String.valueOf(o.no), "gekouNo", o.no, "gekouStatus", "0"));
                }
            }
            b.status = "1";
            r.addProperty("retract", push(b, "3"));
        }
        return r;
    }

    static String push(State.Blind b, String pushStatus) {
        JsonObject data = obj("pushStatus", pushStatus, "blindDeliverGekouInfo", gekouInfo(b), "expressPackInfo", ST.fresh(b.current),
                "expressPackShowExtInfo", b.ext, "blindABNormalDatas", b.abnormal);
        return obj("TransId", "T" + ST.nextId++, "ActionType", "synExpressPack", "dataJson", data.toString()).toString();
    }

    static State.Blind blindAt(Courier me, Cabinet cab) {
        for (State.Blind b : ST.blinds.values()) if (b.courier == me && b.cab == cab && !b.ended) return b;
        return null;
    }

    /** The blind delivery named by the request's expressId (its transaction id, or its submitted parcel's id). */
    static State.Blind blindOf(Call c) {
        for (State.Blind b : ST.blinds.values()) {
            if (b.courier != c.me || b.ended) continue;
            if (b.transId.equals(c.s("expressId")) || b.current != null && String.valueOf(b.current.expressId).equals(c.s("expressId"))) return b;
        }
        return null;
    }

    static Gekou gekou(Cabinet cab, String no) {
        for (Gekou g : cab.gekous) if (String.valueOf(g.no).equals(no)) return g;
        return null;
    }

    static JsonObject gekouInfo(State.Blind b) {
        int free = 0;
        for (Gekou g : b.cab.gekous) if (g.group >= b.range[0] && g.group <= b.range[1] && g.freeFor(b.courier)) free++;
        return obj("availableGekouCount", free, "blindDeliverCabinetGroupCount", b.range[1] - b.range[0] + 1,
                "blindStartGroupNo", b.range[0], "blindEndGroupNo", b.range[1]);
    }

    static JsonObject blindInfo(State.Blind b) {
        return obj("blindDeliverTransId", b.transId, "status", b.status, "blindDeliverGekouInfo", gekouInfo(b),
                "expressPackInfo", b.current == null ? new JsonObject() : tree(ST.fresh(b.current)),
                "expressPackShowExtInfo", b.ext == null ? new JsonObject() : b.ext, "blindABNormalDatas", b.abnormal);
    }

    static JsonObject cabinetInfo(Cabinet cab, Courier me, int[] range) {
        boolean overtime = false;                               // his parcels there that callees now pay to pick up
        for (Parcel p : ST.parcelsOf(me)) {
            overtime |= p.cab == cab && "1".equals(p.packStatus) && Long.parseLong(p.stockHours) >= cab.freeHours;
        }
        return obj("cabinetName", cab.name, "cabinetStatus", cab.status, "groupNos", groupNos(cab), "deliverSpeedUpSwitch", cab.speedUp ? "1" : "0",
                "cabinetType", cab.cabinetType, "overTimeChargeFlag", overtime, "showDeliverOpenBatch", cab.openBatch,
                "isOpenCalleeTail", cab.calleeTail, "gekouStatisticInfos", ST.stats(cab, me, range).toString(),
                "gekouGroupStatisticsArr", ST.groupStats(cab, me).toString());
    }

    static String groupNos(Cabinet cab) {
        StringBuilder b = new StringBuilder();
        for (int g = 1; g <= cab.groups; g++) b.append(g == 1 ? "" : ",").append(g);
        return b.toString();
    }

    /**
     * Callees of earlier parcels in the cabinet that a waybill's callee may be: those its digits (a hidden number
     * masks some with '*') match, or with byTail those that only end in its last four digits.
     */
    static java.util.List<String> matches(Cabinet cab, String callee, boolean byTail) {
        java.util.List<String> found = new java.util.ArrayList<>();
        for (String known : cab == null || !callee.matches("1[\\d*]{10}") ? java.util.Collections.<String>emptySet() : cab.callees) {
            if (byTail ? known.endsWith(callee.substring(7)) : known.matches(callee.replace("*", "\\d"))) found.add(known);
        }
        return found;
    }

    /** One label per callee: where he takes parcels and what the courier marked him with. */
    static JsonArray labels(Courier me, Cabinet cab, java.util.List<String> callees) {
        JsonArray labels = new JsonArray();
        for (String callee : callees) {
            JsonObject black = UserManager.black(me, callee);
            labels.add(obj("callee", callee, "address", cab.name, "nickName", black == null ? "" : black.get("name").getAsString(),
                    "remark", black == null ? "" : black.get("remark").getAsString()));
        }
        return labels;
    }

    static JsonArray groups(Courier me, Cabinet cab, java.util.List<String> callees) {
        JsonArray groups = new JsonArray();
        for (JsonElement label : labels(me, cab, callees)) {
            JsonArray one = new JsonArray();
            one.add(label);
            groups.add(obj("callee", label.getAsJsonObject().get("callee"), "calleeMatchLists", one));
        }
        return groups;
    }

    static Object[] with(Object[] kv, Object... more) {
        Object[] all = java.util.Arrays.copyOf(kv, kv.length + more.length);
        System.arraycopy(more, 0, all, kv.length, more.length);
        return all;
    }

    static JsonArray companyIds() {
        JsonArray a = new JsonArray();
        for (Company co : ST.companies) a.add(co.companyId);
        return a;
    }

    static boolean intercepted(Courier me, String mailNum) {
        for (JsonObject o : me.intercepts) if (o.get("mailNum").getAsString().equals(mailNum)) return true;
        return false;
    }

    /**
     * Puts a parcel into a free compartment of the type within the group range, charging the courier. In a blind
     * delivery (b not null) the parcel's data is only recorded; the locker reports later which door it went into.
     */
    static JsonObject deliver(Call c, State.Blind b) {
        Cabinet cab = ST.cabinets.get(c.l("cabinetId"));
        if (cab == null || b != null && b.cab != cab) return fail(90100, "快递柜不存在或已停用");
        String mailNum = c.s("mailNum"), callee = c.s("callee"), known = ST.knownCallees.getOrDefault(mailNum, "");
        boolean hidden = "3".equals(c.s("calleeSource"));       // hidden number: the waybill's data names the callee
        if (hidden && known.isEmpty()) return fail(90020, "未查询到该运单的收件人号码");
        if (hidden) callee = known;
        if (!mailNum.matches("[0-9A-Za-z-]{6,25}")) return fail(90010, "运单号不正确");
        if (!callee.matches("1\\d{10}") && !(callee.contains("*") && callee.equals(known))) return fail(90012, "请填写正确的收件人手机号");
        if (intercepted(c.me, mailNum)) return fail(90019, "该运单已被拦截，不能投递");
        for (Parcel p : ST.parcels.values()) {
            if (p.mailNum.equals(mailNum) && !p.cancelled && "1".equals(p.packStatus)) return fail(90005, "该运单已在柜中，不能重复投递");
        }
        Company co = ST.company(c.i("companyId"));
        JsonArray fitting = new JsonArray();
        for (Company f : ST.companies) if (State.fits(f, mailNum)) fitting.add(f.companyId);
        if (c.i("companyId") == 999 && fitting.size() == 1) co = ST.company(fitting.get(0).getAsInt()); // 999 (自动识别): the one company the waybill fits
        if (co == null) return fail(90003, "未识别出快递公司，请选择", "recommendCompanyIds", fitting.size() > 1 ? fitting : companyIds());
        JsonObject black = UserManager.black(c.me, callee);
        if (black != null && !c.z("blackCalleeIn")) {
            return fail(90011, "该收件人已被标记", "blackUserInfo", obj("callee", callee, "name", black.get("name").getAsString(),
                    "remark", black.get("remark").getAsString()));
        }
        if (hidden && callee.contains("*")) {                   // the courier picks whom the masked number is, or completes it
            JsonObject pack = obj("mailNum", mailNum, "callee", callee, "companyId", co.companyId, "calleeType", "0");
            java.util.List<String> same = matches(cab, callee, false), tail = matches(cab, callee, true);
            if (same.size() > 0) return fail(90092, "请选择收件人", "expressPackInfo", pack, "calleeGroupMatchLists",
                    groups(c.me, cab, same), "calleeQueryContext", same);
            if (cab.calleeTail && tail.size() > 0) return fail(90084, "请补全收件人手机号", "expressPackInfo", pack, "calleeMatchLists",
                    labels(c.me, cab, tail), "calleeQueryContext", tail);
            return fail(90083, "请补全收件人手机号", "expressPackInfo", pack);
        }
        int[] range = State.range(cab, c.s("startGroupNos"), c.s("endGroupNos"));
        Gekou append = null;                                    // his setting on: with the callee's waiting parcel
        for (Parcel w : ST.parcelsOf(c.me)) {
            if (b == null && c.me.appendSwitch && w.cab == cab && "1".equals(w.packStatus) && w.callee.equals(callee)
                    && w.gekou.group >= range[0] && w.gekou.group <= range[1]
                    && (c.me.appendLimit == 0 || w.gekouNo <= c.me.appendLimit)) append = w.gekou;
        }
        Gekou g = b != null ? null : append != null ? append : ST.pick(cab, c.me, c.s("gekouType"), range, c.z("deliverBatch"), null);
        if (b == null && g == null) return fail(90018, "该类型格口已满，请更换格口类型或分组");
        if (b == null && c.me.recharge < fee(g, c.me)) return fail(90006, "余额不足，请充值后再投递");
        boolean newCallee = cab.callees.add(callee);
        Parcel p = new Parcel();
        p.expressId = ST.nextId++;
        p.courier = c.me;
        p.cab = cab;
        p.cabinetId = cab.cabinetId;
        p.cabinetAddress = cab.address;
        p.cabinetType = String.valueOf(cab.cabinetType);
        p.isDCabinet = cab.isDCabinet;
        p.nvrStatus = cab.nvr;
        p.mailNum = mailNum;
        p.callee = callee;
        p.companyId = co.companyId;
        p.isNeedDepartureReason = co.reasons.length > 0 ? "1" : "0";
        p.in = LocalDateTime.now().withNano(0);
        p.inTime = p.in.format(State.TIME);
        p.notifyTime = p.packNotifyTime = p.inTime;
        p.pickCode = State.digits(6);
        JsonObject ext = obj("appendExpress", append != null ? "1" : "0", "companyMatchFlag", State.fits(co, mailNum),
                "newCallee", newCallee, "isDeliverMsg", append != null,
                "deliverMsg", append != null ? "已追加至" + append.no + "号格口，与该收件人的其他包裹同格口" : "");
        if (b != null) {
            p.blindTransId = b.transId;
            b.current = p;
            b.ext = ext;
            b.status = "1";
            return ok("expressPackInfo", p, "expressPackShowExtInfo", ext, "recommendCompanyIds", new JsonArray());
        }
        putIn(p, g);
        JsonObject r = ok("expressPackInfo", ST.fresh(p), "gekouStatisticInfos", ST.stats(cab, c.me, range),
                "gekouGroupStatisticsArr", ST.groupStats(cab, c.me), "recommendCompanyIds", new JsonArray());
        for (java.util.Map.Entry<String, JsonElement> e : ext.entrySet()) r.add(e.getKey(), e.getValue());
        return r;
    }

    static long fee(Gekou g, Courier me) {
        return g.bookedBy(me) ? 0 : State.cents(State.type(g.type)[3]);
    }

    /** The parcel is in the compartment: charge, store, log, notify the callee, upload to the company. */
    static void putIn(Parcel p, Gekou g) {
        p.fee = fee(g, p.courier);
        p.courier.recharge -= p.fee;
        p.in = LocalDateTime.now().withNano(0);
        p.inTime = p.notifyTime = p.packNotifyTime = p.in.format(State.TIME);
        place(p, g);
        ST.parcels.put(p.expressId, p);
        ST.knownCallees.put(p.mailNum, p.callee);
        ST.log(p, "1", "投递入柜", p.cab.name + " " + g.no + "号格口", 0);
        ST.open(p, 0, "0", "快递员投递");
        ST.upload(p, "0");
        ST.message(p.courier, "运单" + p.mailNum + "已投递至" + p.cab.name + g.no + "号格口");
        System.out.println("NOTIFY " + p.callee + " " + p.mailNum + " " + p.pickCode);
    }

    static void place(Parcel p, Gekou g) {
        ST.release(p);
        g.parcel = p;
        g.opened = false;
        if (g.bookedBy == p.courier) g.bookedBy = null;
        p.gekou = g;
        p.gekouNo = g.no;
        p.gekouType = g.type;
    }

    static JsonObject changeGekou(Call c, boolean batch) {
        Parcel p = ST.parcel(c.me, c.l("expressId"));
        if (p == null) return fail(90040, "包裹不存在");
        if (!"1".equals(p.packStatus)) return fail(90041, "包裹已不在格口中");
        int[] range = State.range(p.cab, c.s("startGroupNos"), c.s("endGroupNos"));
        Gekou old = p.gekou, g = ST.pick(p.cab, c.me, c.s("gekouType"), range, batch, old);
        if (g == null) return fail(90018, "该类型格口已满，请更换格口类型或分组");
        long fee = g.bookedBy(c.me) ? 0 : State.cents(State.type(g.type)[3]);
        if (c.me.recharge + p.fee < fee) return fail(90006, "余额不足，请充值");
        c.me.recharge += p.fee - fee;
        p.fee = fee;
        place(p, g);
        ST.log(p, "3", "更换格口", old.no + "号格口更换为" + g.no + "号格口", 0);
        ST.open(p, 0, "0", "快递员更换格口");
        return ok("gekouStatisticInfos", ST.stats(p.cab, c.me, range), "gekouGroupStatisticsArr",
                ST.groupStats(p.cab, c.me), "expressPackInfo", ST.fresh(p));
    }

    static JsonObject modify(Call c) {
        Parcel p = ST.parcel(c.me, c.l("expressId"));
        if (p == null) return fail(90040, "包裹不存在");
        if (!"1".equals(p.packStatus)) return fail(90041, "包裹已不在格口中，不能修改");
        String mailNum = c.b.has("mailNum") ? c.s("mailNum") : p.mailNum, callee = c.b.has("callee") ? c.s("callee") : p.callee;
        int companyId = c.b.has("companyId") ? c.i("companyId") : p.companyId;
        if (!mailNum.matches("[0-9A-Za-z-]{6,25}")) return fail(90010, "运单号不正确");
        if (!callee.matches("1\\d{10}")) return fail(90012, "请填写正确的收件人手机号");
        if (ST.company(companyId) == null) return fail(90003, "请选择快递公司");
        boolean newCallee = !callee.equals(p.callee);
        StringBuilder what = new StringBuilder();
        if (!mailNum.equals(p.mailNum)) what.append("运单号").append(p.mailNum).append("改为").append(mailNum).append(' ');
        if (newCallee) what.append("收件人").append(p.callee).append("改为").append(callee).append(' ');
        if (companyId != p.companyId) what.append("快递公司改为").append(ST.company(companyId).shortCompanyName);
        ST.knownCallees.remove(p.mailNum);
        p.mailNum = mailNum;
        p.callee = callee;
        p.companyId = companyId;
        ST.knownCallees.put(mailNum, callee);
        p.cab.callees.add(callee);
        if (newCallee) {
            p.notifyTime = p.packNotifyTime = State.now();
            System.out.println("NOTIFY " + callee + " " + mailNum + " " + p.pickCode);
        }
        ST.log(p, "4", "修改快递信息", what.toString().trim(), 0);
        for (JsonObject u : c.me.uploads) {
            if (u.get("expressId").getAsString().equals(String.valueOf(p.expressId)) && "3".equals(u.get("uploadStatus").getAsString())) {
                u.addProperty("uploadStatus", "1");
                u.addProperty("uploadStatusDesc", "上传中");
            }
        }
        if (p.ended) ST.settleUploads(c.me, String.valueOf(p.expressId));
        return ok("expressPackInfo", ST.fresh(p), "newCallee", newCallee);
    }
}
