// Stand-in for the couriers' HTTP JSON server: kdg.businessmanager, the part about money and compartments for rent:
// recharge orders (paid only when a run reports the payment through /standin/paid), withdrawals, the Alipay payee,
// free compartments, booking compartments and the booking records, and paying to watch a pickup video.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import standin.server.StandInServer.Call;
import standin.server.State.Cabinet;
import standin.server.State.Courier;
import standin.server.State.Gekou;
import standin.server.State.Parcel;

import java.time.Duration;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import static standin.server.StandInServer.*;
import static standin.server.State.money;

class BusinessMoney {
    static final State ST = StandInServer.ST;
    static final String BM = "kdg.businessmanager/";

    static void register() {
        on(BM + "createRechargeOrder", c -> {
            long amount = State.cents(c.s("amount"));
            if (amount < 100) return fail(40021, "充值金额不能少于1元");
            String orderId = "R" + ST.nextId++;
            c.me.recharges.add(obj("orderId", orderId, "amount", amount, "type", c.i("type"), "status", "unpaid", "time", State.now()));
            String nonce = State.digits(16), stamp = String.valueOf(System.currentTimeMillis() / 1000);
            if (c.i("type") == 1) {
                String order = "app_id=standin&out_trade_no=" + orderId + "&total_amount=" + money(amount) + "&subject=充值";
                return ok("data", obj("aliPayInfo", obj("signData", order + "&sign=" + AppVersionManager.md5(order.getBytes("UTF-8")))));
            }
            return ok("data", obj("wechatPayInfo", obj("appid", "wxstandin", "partnerid", "1900000001", "prepayid", orderId,
                    "package", "Sign=WXPay", "noncestr", nonce, "timestamp", stamp,
                    "sign", AppVersionManager.md5((orderId + nonce + stamp).getBytes("UTF-8")))));
        });
        control("paid", c -> {                                  // the payment service reports an order paid (by phone: his last)
            for (Courier me : ST.couriers.values()) {
                for (int i = me.recharges.size() - 1; i >= 0; i--) {
                    JsonObject o = me.recharges.get(i);
                    if (!"unpaid".equals(o.get("status").getAsString())) continue;
                    if (!c.s("orderId").equals(o.get("orderId").getAsString()) && !c.s("phone").equals(me.phoneNum)) continue;
                    o.addProperty("status", "paid");
                    me.recharge += o.get("amount").getAsLong();
                    ST.message(me, "充值" + money(o.get("amount").getAsLong()) + "元已到账");
                    return ok("orderId", o.get("orderId"));
                }
            }
            return fail(40022, "no unpaid order");
        });
        on(BM + "pcWithdrawApply", c -> {
            long amount = State.cents(c.s("amount"));
            if (amount < 100 || amount > 100000) return fail(40023, "提现金额须在1至1000元之间");
            if (amount > c.me.income) return fail(40024, "可提现余额不足");
            if (c.me.payeeAccount.isEmpty()) return fail(40025, "请先绑定支付宝账号");
            c.me.income -= amount;
            c.me.withdraws.add(obj("amount", money(amount), "payeeAccount", c.me.payeeAccount, "time", State.now()));
            ST.message(c.me, "提现" + money(amount) + "元已申请，将转入支付宝" + c.me.payeeAccount);
            return ok("data", obj("balance", money(c.me.income)));
        });
        on(BM + "aliPayAccount", c -> {
            if (c.s("aliAccount").isEmpty() || c.s("aliRealName").isEmpty()) return fail(40026, "请填写支付宝账号和姓名");
            if (!UserManager.codeOk(c.me.phoneNum, "4", c.s("authCode"))) return fail(10004, "验证码错误");
            c.me.payeeAccount = c.s("aliAccount");
            c.me.payeeName = c.s("aliRealName");
            return ok();
        });
        on(BM + "freeGeKouP", c -> {
            JsonArray a = new JsonArray();
            for (Cabinet cab : ST.cabinets.values()) {
                JsonArray stats = ST.stats(cab, c.me, new int[]{1, cab.groups});
                String[] free = {"0", "0", "0"};
                for (JsonElement e : stats) {
                    JsonObject s = e.getAsJsonObject();
                    int i = "SML".indexOf(s.get("gekouType").getAsString());
                    free[i] = String.valueOf(s.get("availableCount").getAsInt());
                }
                a.add(obj("cabinetId", cab.cabinetId, "name", cab.name, "servicePhoneNum", cab.servicePhoneNum,
                        "sgekouCount", free[0], "mgekouCount", free[1], "lgekouCount", free[2], "gekouStatisticInfos", stats,
                        "showDeliverOpenBatch", cab.openBatch, "isOpenBlindDeliver", cab.blind, "isDCabinet", cab.isDCabinet,
                        "cabinetType", cab.cabinetType));
            }
            return ok("data", a);
        });
        on(BM + "checkPUserBookGekouQualification", c -> {
            Cabinet cab = ST.cabinets.get(c.l("cabinetId"));
            if (cab == null) return fail(90001, "快递柜不存在或已停用");
            if (c.me.recharge <= 0) return fail(90002, "余额不足，请先充值");
            return ok("data", obj("isAllowBookGekou", true));
        });
        on(BM + "pcouriersBookGekouV201", c -> {
            Cabinet cab = ST.cabinets.get(c.l("cabinetId"));
            if (cab == null) return fail(90001, "快递柜不存在或已停用");
            int minutes = c.i("bookTime");
            JsonArray wanted = c.b.has("bookGekouStatisticInfoList") ? c.b.getAsJsonArray("bookGekouStatisticInfoList") : new JsonArray();
            if (minutes <= 0 || wanted.size() == 0) return fail(40027, "请选择格口和预约时长");
            List<Gekou> take = new ArrayList<>();
            long price = 0;
            JsonArray booked = new JsonArray();
            for (JsonElement e : wanted) {
                Call w = new Call(e.getAsJsonObject(), c.h, c.me);
                String[] t = State.type(w.s("gekouType"));
                int count = w.i("bookCount");
                for (Gekou g : cab.gekous) {
                    if (count > 0 && g.type.equals(w.s("gekouType")) && g.freeFor(c.me) && !g.bookedBy(c.me)) {
                        take.add(g);
                        count--;
                    }
                }
                if (t == null || count > 0) {
                    return fail(40001, "格口库存已变化，请重新选择", "data", obj("gekouStatisticInfos", ST.stats(cab, c.me, new int[]{1, cab.groups})));
                }
                price += w.i("bookCount") * (State.cents(t[3]) + State.cents(t[4]) * (minutes / 30));
                booked.add(obj("bookCount", w.i("bookCount"), "gekouType", t[0], "gekouTypeName", t[1], "gekouTypeShortName", t[2]));
            }
            if (price > c.me.recharge) return fail(40010, "余额不足，请充值");
            c.me.recharge -= price;
            LocalDateTime until = LocalDateTime.now().plusMinutes(minutes);
            for (Gekou g : take) {
                g.bookedBy = c.me;
                g.bookedUntil = until;
            }
            c.me.bookings.add(obj("cabinetName", cab.name, "amount", money(price), "bookTime", minutes,
                    "bookSuccessTime", State.now(), "until", until.format(State.TIME), "bookGekouStatisticInfoList", booked));
            ST.message(c.me, "已预约" + cab.name + take.size() + "个格口，扣费" + money(price) + "元");
            return ok();
        });
        on(BM + "getPCouriersBookGekouRecordV201", c -> {
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject b : c.me.bookings) {
                long left = Duration.between(LocalDateTime.now(), LocalDateTime.parse(b.get("until").getAsString(), State.TIME)).getSeconds();
                JsonObject r = b.deepCopy();
                r.remove("until");
                r.addProperty("remainTime", Math.max(0, left));
                r.addProperty("bookStatus", left > 0 ? "0" : "1");
                all.add(0, r);
            }
            int size = c.i("pageSize"), no = c.i("pageNo");
            return ok("data", obj("bookGekouInfoList", arr(page(all, size, no)), "hasNext", hasNext(all, size, no)));
        });
        on(BM + "nvrPay", c -> {
            Parcel p = ST.parcel(c.me, c.l("expressId"));
            if (p == null || !p.cab.nvr) return fail(90040, "该包裹没有监控视频");
            if (p.nvrPaid) return ok();
            long price = State.cents(NVR_PRICE);
            if (c.me.recharge < price) return fail(90006, "余额不足，请充值");
            c.me.recharge -= price;
            p.nvrPaid = true;
            ST.message(c.me, "查看运单" + p.mailNum + "的监控视频，扣费" + NVR_PRICE + "元");
            return ok();
        });
    }

    static final String NVR_PRICE = System.getProperty("standin.nvrPrice", "1.00");

    /** What the cabinet's video recorder offers for a parcel: its Wi-Fi, recorder login, cameras and price. */
    static JsonObject nvrData(Parcel p) {
        JsonArray cams = new JsonArray();
        for (int i = 1; i <= 2; i++) cams.add(obj("ip", "192.0.2." + (10 + i), "username", "admin", "password", "standin" + i));
        boolean free = "0.00".equals(NVR_PRICE) || State.cents(NVR_PRICE) == 0;
        return obj("paid", p.nvrPaid ? 2 : 1, "SSID", "KDG-" + p.cabinetId, "SSIDPassword", "kdg" + p.cabinetId,
                "cabinetServerPhone", p.cab.servicePhoneNum, "gekouOpenRecords", p.opens, "username", "admin",
                "password", "standin", "ip", "192.0.2.10", "isUseNVR", true, "nvrAmount", free ? "0" : NVR_PRICE,
                "nvrTimeLength", 2, "cameraInfos", cams);
    }
}
