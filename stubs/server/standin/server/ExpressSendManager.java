// Stand-in for the couriers' HTTP JSON server: the send-order service kdg.expresssendmanager. Orders are seeded per new
// courier as the data senders would have created (parcels left in cabinet compartments, system property
// standin.sendOrders, default 6) or created by /standin/sendOrder{phone,cabinetId,price,itemTypeName,senderName,
// senderPhone} as a sender at a locker would, and are then changed only by these calls: take, reopen, cancel, send,
// waybill number.
package standin.server;

import com.google.gson.JsonObject;
import standin.server.StandInServer.Call;
import standin.server.State.Courier;
import standin.server.State.Gekou;
import standin.server.State.Order;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.server.StandInServer.*;

class ExpressSendManager {
    static final State ST = StandInServer.ST;
    static final String ES = "kdg.expresssendmanager/";
    static final String[][] SENDERS = {{"李雷", "13700000011", "浙江省", "杭州市", "西湖区", "文三路100号"},
            {"韩梅梅", "13700000012", "江苏省", "南京市", "鼓楼区", "中山路8号"},
            {"王芳", "13700000013", "上海市", "上海市", "浦东新区", "世纪大道1号"}};
    static final String[] ITEMS = {"文件", "日用品", "衣物", "食品"};

    static void register() {
        on(ES + "getPUserExpressSendOrderList", c -> {
            String status = c.s("orderStatus");
            List<Order> all = new ArrayList<>();
            int untake = 0, unsent = 0, total = 0;
            for (Order o : ST.orders.values()) {
                if (o.courier != c.me) continue;
                total++;
                if ("1".equals(o.orderStatus)) untake++;
                if ("2".equals(o.orderStatus)) unsent++;
                if (status.isEmpty() || status.equals(o.orderStatus)) all.add(0, o);
            }
            int size = c.b.has("pageSize") ? c.i("pageSize") : 0, no = c.i("currentPage");
            Map<String, List<Order>> byCabinet = new LinkedHashMap<>();
            for (Order o : page(all, size, no)) byCabinet.computeIfAbsent(o.cabinetName, k -> new ArrayList<>()).add(o);
            List<JsonObject> groups = new ArrayList<>();
            for (Map.Entry<String, List<Order>> e : byCabinet.entrySet()) {
                groups.add(obj("cabinetName", e.getKey(), "orderCount", e.getValue().size(), "orderInfos", e.getValue()));
            }
            return ok("cabinetOrderInfos", groups, "totalOrderCount", total, "unTakeOrderCount", untake,
                    "unSendOrderCount", unsent, "hasNextPage", hasNext(all, size, no));
        });
        on(ES + "expressSendOrderTake", c -> {
            Order o = order(c);
            if (o == null) return fail(90090, "订单不存在");
            if (!"1".equals(o.orderStatus)) return fail(90060, "该订单已揽件或已取消");
            if (o.isDCabinet && c.s("qrCodeMsg").isEmpty()) return fail(90060, "双面柜请先扫描柜机二维码");
            o.orderStatus = "2";
            o.takeTime = State.now();
            free(o);
            System.out.println("OPEN " + o.cabinetId + " " + o.gekouNo);
            return ok("orderInfo", o);
        });
        on(ES + "expressSendReOpen", c -> {
            Order o = order(c);
            if (o == null) return fail(90090, "订单不存在");
            if (!"2".equals(o.orderStatus) || !o.takeTime.startsWith(State.now().substring(0, 10))) {
                return fail(90091, "该订单的格口不能再打开");
            }
            System.out.println("OPEN " + o.cabinetId + " " + o.gekouNo);
            return ok();
        });
        on(ES + "cancelExpressSendOrder", c -> {
            Order o = order(c);
            if (o == null) return fail(90090, "订单不存在");
            if (!"1".equals(o.orderStatus) && !"2".equals(o.orderStatus)) return fail(90092, "该订单不能取消");
            if (c.s("cancelReason").isEmpty()) return fail(90093, "请选择取消原因");
            o.orderStatus = "4";
            o.cancelReason = c.s("cancelReason");
            o.cancelType = c.s("cancelType");
            free(o);
            return ok("orderInfo", o);
        });
        on(ES + "expressSendOrderSend", c -> {
            Order o = order(c);
            if (o == null) return fail(90090, "订单不存在");
            if (!"2".equals(o.orderStatus)) return fail(90094, "该订单还未揽件或已完成");
            if (!c.s("mailNum").matches("[0-9A-Za-z-]{6,25}")) return fail(90010, "运单号不正确");
            o.mailNum = c.s("mailNum");
            o.orderStatus = "3";
            c.me.income += Math.round(o.price * 100);
            ST.message(c.me, "寄件订单" + o.orderId + "已寄出，收入" + State.money(Math.round(o.price * 100)) + "元");
            return ok("orderInfo", o);
        });
        on(ES + "modifyExpressSendOrderMailnum", c -> {
            Order o = order(c);
            if (o == null) return fail(90090, "订单不存在");
            if (!c.s("mailNum").matches("[0-9A-Za-z-]{6,25}")) return fail(90010, "运单号不正确");
            if ("1".equals(o.orderStatus) || "4".equals(o.orderStatus)) return fail(90094, "该订单还未揽件或已取消");
            o.mailNum = c.s("mailNum");
            return ok();
        });
        on(ES + "checkOrderRealNameInfo", c -> {
            Order o = order(c);
            if (o == null) return fail(90090, "订单不存在");
            return ok("idcardFrontImgURl", o.idFront, "idcardBackImgURl", o.idBack);
        });
        control("sendOrder", c -> {                             // a sender at a locker leaves a parcel for the courier
            Courier me = ST.couriers.get(c.s("phone"));
            State.Cabinet cab = ST.cabinets.get(c.l("cabinetId"));
            if (me == null || cab == null) return fail(90090, "no such courier or cabinet");
            Order o = create(me, cab, c.l("price"), c.s("itemTypeName"), c.s("senderName"), c.s("senderPhone"), ST.orders.size());
            return o == null ? fail(90018, "no free compartment") : ok("orderId", o.orderId);
        });
    }

    static Order order(Call c) {
        Order o = ST.orders.get(c.s("orderId"));
        return o == null || o.courier != c.me ? null : o;
    }

    static void free(Order o) {
        if (o.gekou != null && o.gekou.order == o) o.gekou.order = null;
        o.gekou = null;
    }

    /** Send orders that senders created for a new courier, each left in a free compartment. */
    static void seed(Courier me) {
        int n = Integer.getInteger("standin.sendOrders", 6);
        List<State.Cabinet> cabs = new ArrayList<>(ST.cabinets.values());
        for (int i = 0; i < n; i++) {
            String[] s = SENDERS[i % SENDERS.length];
            if (create(me, cabs.get(i % 2), 10 + i, ITEMS[i % ITEMS.length], s[0], s[1], i) == null) return;
        }
    }

    /** A send order a sender left in a free compartment of the cabinet for the courier; null when none is free. */
    static Order create(Courier me, State.Cabinet cab, double price, String item, String name, String phone, int i) {
        Gekou g = null;
        for (Gekou k : cab.gekous) if (g == null && k.freeFor(me) && k.bookedBy == null) g = k;
        if (g == null) return null;
        String[] s = SENDERS[i % SENDERS.length], r = SENDERS[(i + 1) % SENDERS.length];
        Order o = new Order();
        o.orderId = "S" + ST.nextId++;
        o.courier = me;
        o.gekou = g;
        g.order = o;
        o.cabinetId = String.valueOf(cab.cabinetId);
        o.cabinetName = cab.name;
        o.isDCabinet = cab.isDCabinet;
        o.gekouNo = g.no;
        o.gekouType = g.type;
        o.gekouTypeName = State.type(g.type)[1];
        o.companyId = me.companyId;
        o.price = price;
        o.contactPhoneNum = phone;
        o.itemTypeName = item;
        o.orderCreateTime = o.payTime = State.now();
        o.consignor = obj("consignorId", "C" + i, "consignorName", name, "consignorPhoneNum", phone, "consignorProvince", s[2],
                "consignorCity", s[3], "consignorDistrict", s[4], "consignorAddress", s[5], "createTime", o.orderCreateTime,
                "updateTime", o.orderCreateTime, "defaultFlag", "1");
        o.consignee = obj("consigneeName", r[0], "consigneePhoneNum", r[1], "consigneeProvince", r[2], "consigneeCity", r[3],
                "consigneeDistrict", r[4], "consigneeAddress", r[5]);
        o.idFront = StandInServer.base() + "/standin/img/idcard-" + o.orderId + "-front.jpg";
        o.idBack = StandInServer.base() + "/standin/img/idcard-" + o.orderId + "-back.jpg";
        ST.orders.put(o.orderId, o);
        return o;
    }
}
