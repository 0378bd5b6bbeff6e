// Stand-in for the couriers' HTTP JSON server: everything it holds, kept in memory (accounts, SMS codes, companies,
// cabinets and their compartments, parcels with their logs, send orders, money), seeded at start.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;

import static standin.server.StandInServer.obj;

class State {
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final Random RND = new Random();
    /** Compartment types: code, name, short name, deliver price, book price per 30 minutes. */
    static final String[][] TYPES = {{"S", "小格口", "小", "0.30", "0.10"}, {"M", "中格口", "中", "0.40", "0.15"},
            {"L", "大格口", "大", "0.50", "0.20"}};

    final Map<String, Courier> couriers = new LinkedHashMap<>();
    final Map<String, String> codes = new HashMap<>();          // phone + "/" + applyType -> code
    final Set<String> verified = new HashSet<>();               // phones whose register code was checked
    final List<Company> companies = new ArrayList<>();
    final Map<Long, Cabinet> cabinets = new LinkedHashMap<>();
    final Map<Long, Parcel> parcels = new LinkedHashMap<>();
    final Map<String, String> knownCallees = new HashMap<>();   // mailNum -> callee (earlier deliveries, company data)
    final Map<String, Order> orders = new LinkedHashMap<>();
    final List<JsonObject> events = new ArrayList<>();
    final Map<String, Blind> blinds = new LinkedHashMap<>();
    final Set<Integer> companiesDown = new HashSet<>();           // companies whose systems take no uploads for now
    long nextId = 880001;

    static class Courier {
        String userId, phoneNum, password, deviceID, contactName, contactPhoneNum, cabinetNo = "", token;
        String payeeName = "", payeeAccount = "";
        int companyId;
        boolean bindYizhan;
        long recharge, income;                                   // cents
        boolean appendSwitch;
        int appendLimit;
        final Map<String, String> configs = new LinkedHashMap<>();  // login settings set for him (hidden-number query)
        int readMsgs;
        final List<String[]> msgs = new ArrayList<>();           // {dateStr, msg}, oldest first
        final List<JsonObject> intercepts = new ArrayList<>(), blacks = new ArrayList<>(), uploads = new ArrayList<>();
        final List<JsonObject> recharges = new ArrayList<>(), withdraws = new ArrayList<>(), bookings = new ArrayList<>();
        final Map<Integer, String[]> links = new HashMap<>();    // companyId -> {status, phone}
    }

    static class Company {
        int companyId, sort;
        String companyName, shortCompanyName, companyCode, mailLengthRange, supportHideCalleeFlag, linkable;
        String[][] reasons;
    }

    static class Cabinet {
        long cabinetId;
        String name, address, servicePhoneNum = "4000000000", status = "1";
        int cabinetType, groups, detainedHours = 48, freeHours = 24;   // callees pay for pickups after freeHours
        boolean isDCabinet, nvr, blind, speedUp, inputMatch;     // speed delivery; callees typed in part are matched
        boolean openBatch = true, calleeTail = true;             // doors opened in a batch; callees matched by their tail
        final List<Gekou> gekous = new ArrayList<>();
        final Set<String> callees = new LinkedHashSet<>();
    }

    static class Gekou {
        Cabinet cab;
        int no, group;
        String type;
        Parcel parcel;
        Order order;
        Courier bookedBy;
        LocalDateTime bookedUntil;
        boolean opened;
        int opens;

        boolean bookedByOther(Courier me) {
            return bookedBy != null && bookedBy != me && bookedUntil.isAfter(LocalDateTime.now());
        }

        boolean freeFor(Courier me) {
            return parcel == null && order == null && !bookedByOther(me);
        }

        boolean bookedBy(Courier me) {
            return bookedBy == me && bookedUntil.isAfter(LocalDateTime.now());
        }
    }

    /** A parcel in a compartment; its plain fields are the JSON of ExpressPackInfo. */
    static class Parcel {
        long expressId, cabinetId;
        String pickCode, mailNum, uploadStatus = "", uploadDesc = "", inTime, takeTime = "", packStatus = "1";
        int stockDay, companyId, gekouNo;
        String notifyType = "1", notifyResult = "1", notifyResultDesc = "已接收", notifyTime, packNotifyTime, stockHours = "0";
        String callee, calleeType = "0", cabinetType, cabinetAddress, remark = "", deliverImgUrl = "", onlineStatus = "1";
        String refundReason = "", takeTypeName = "", isNeedDepartureReason = "0";
        boolean isDCabinet, nvrStatus, isDetainedExpress;
        transient Courier courier;
        transient Cabinet cab;
        transient Gekou gekou;
        transient String gekouType, blindTransId = "";
        transient long fee;
        transient boolean ended, cancelled, nvrPaid;
        transient LocalDateTime in;
        transient final List<JsonObject> logs = new ArrayList<>(), opens = new ArrayList<>();
    }

    /** A blind delivery: a courier's session on a group range of a cabinet whose free doors the locker opens. */
    static class Blind {
        String transId, status = "0";                            // 0 waiting for data, 1 data submitted, 3 put in
        Courier courier;
        Cabinet cab;
        int[] range;
        Parcel current;
        JsonObject ext;
        JsonArray abnormal = new JsonArray();                  // doors the locker named for a withdrawn put-in
        boolean ended;
    }

    /** A send order a sender created; its plain fields are the JSON of OrderDataInfo. */
    static class Order {
        String orderId, contactPhoneNum, cancelType = "", mailNum = "", orderCreateTime, itemTypeName, cabinetId, cabinetName;
        String cancelReason = "", takeTime = "", gekouType, payTime, orderStatus = "1", gekouTypeName, remark = "";
        double price;
        boolean isDCabinet;
        int gekouNo, companyId;
        JsonObject consignor, consignee;
        transient Courier courier;
        transient Gekou gekou;
        transient String idFront, idBack;
    }

    State() {
        company(101, "中通快递", "中通", "ZTO", "12-15", "1", "1");
        company(102, "圆通速递", "圆通", "YTO", "10-13", "1", "1");
        company(103, "韵达快递", "韵达", "YUNDA", "13-15", "0", "1");
        company(104, "申通快递", "申通", "STO", "12-15", "0", "0");
        company(105, "顺丰速运", "顺丰", "SF", "12-15", "1", "0");
        company(106, "邮政EMS", "EMS", "EMS", "13-13", "0", "0");
        cabinets();
    }

    private void cabinets() {
        cabinet(10001L, "阳光花园1号柜", "阳光花园东门", 3, "SSSSMMML", false, false, false);
        cabinet(10002L, "科技园B座柜", "科技园B座大堂", 2, "SSMMLL", false, false, false);
        cabinet(10003L, "学府路双面柜", "学府路12号", 2, "SSSMML", true, true, true);
        cabinet(10004L, "滨江小区大柜", "滨江小区北门", 6, "SSSSMMML", false, false, false);
    }

    /** Forgets what earlier runs did (accounts, parcels, orders, bookings): the cabinets stand empty again. */
    void reset() {
        for (Collection<?> c : Arrays.asList(couriers.values(), codes.values(), verified, cabinets.values(), parcels.values(),
                knownCallees.values(), orders.values(), events, blinds.values(), companiesDown)) c.clear();
        cabinets();
    }

    private void company(int id, String name, String shortName, String code, String range, String hide, String link) {
        Company c = new Company();
        c.companyId = id;
        c.sort = companies.size() + 1;
        c.companyName = name;
        c.shortCompanyName = shortName;
        c.companyCode = code;
        c.mailLengthRange = range;
        c.supportHideCalleeFlag = hide;
        c.linkable = link;
        c.reasons = new String[][]{{"1", "收件人拒收"}, {"2", "地址错误"}, {"3", "超时未取"}};
        companies.add(c);
    }

    void cabinet(long id, String name, String address, int groups, String layout, boolean dCab, boolean nvr, boolean blind) {
        Cabinet c = new Cabinet();
        c.cabinetId = id;
        c.name = name;
        c.address = address;
        c.groups = groups;
        c.isDCabinet = dCab;
        c.cabinetType = dCab ? 1 : 0;
        c.nvr = nvr;
        c.blind = blind;
        for (int g = 1; g <= groups; g++) {
            for (char t : layout.toCharArray()) {
                Gekou k = new Gekou();
                k.cab = c;
                k.group = g;
                k.no = c.gekous.size() + 1;
                k.type = String.valueOf(t);
                c.gekous.add(k);
            }
        }
        cabinets.put(id, c);
    }

    // ---------------------------------------------------------------- helpers

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    static String money(long cents) {
        return String.format("%d.%02d", cents / 100, Math.abs(cents % 100));
    }

    static long cents(String amount) {
        try {
            return new java.math.BigDecimal(amount.trim()).movePointRight(2).longValue();
        } catch (RuntimeException e) {
            return -1;
        }
    }

    static String digits(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) b.append(RND.nextInt(10));
        return b.toString();
    }

    static String[] type(String code) {
        for (String[] t : TYPES) if (t[0].equals(code)) return t;
        return null;
    }

    Courier byToken(String token, String userId) {
        if (token == null) return null;
        for (Courier c : couriers.values()) {
            if (token.equals(c.token) && (userId == null || userId.equals(c.userId))) return c;
        }
        return null;
    }

    Company company(int id) {
        for (Company c : companies) if (c.companyId == id) return c;
        return null;
    }

    static boolean fits(Company c, String mailNum) {
        String[] r = c.mailLengthRange.split("-");
        return mailNum.length() >= Integer.parseInt(r[0]) && mailNum.length() <= Integer.parseInt(r[1]);
    }

    /** Parses a group range; an empty or unset end means the cabinet's first or last group. */
    static int[] range(Cabinet cab, String start, String end) {
        int from = num(start, 1), to = num(end, cab.groups);
        return new int[]{from < 1 ? 1 : from, to < 1 ? cab.groups : to};
    }

    static int num(String s, int def) {
        try {
            return s == null || s.isEmpty() ? def : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    void message(Courier c, String msg) {
        c.msgs.add(new String[]{now(), msg});
    }

    void log(Parcel p, String type, String name, String remark, int user) {
        p.logs.add(obj("createTime", now(), "logType", type, "logTypeName", name, "opeRemark", remark,
                "opeUserType", user, "opeUserTypeName", user == 0 ? "快递员" : user == 1 ? "收件人" : "系统"));
    }

    /** A door-open record; its id is unique, as the app names a record's video clips by it. */
    void open(Parcel p, int openerType, String outWay, String outWayName) {
        p.opens.add(obj("id", nextId++, "openerType", openerType, "outWay", outWay, "outWayName", outWayName,
                "openTime", now()));
        if (p.gekou != null) p.gekou.opens++;
    }

    /** Brings a parcel's derived fields (days in stock, detained) up to date and returns it. */
    Parcel fresh(Parcel p) {
        LocalDateTime until = "1".equals(p.packStatus) ? LocalDateTime.now() : LocalDateTime.parse(p.takeTime, TIME);
        long hours = Duration.between(p.in, until).toHours();
        p.stockDay = (int) (hours / 24);
        p.stockHours = String.valueOf(hours);
        p.isDetainedExpress = "1".equals(p.packStatus) && hours >= p.cab.detainedHours;
        return p;
    }

    /** The courier's parcels that were not abandoned, newest first, fresh. */
    List<Parcel> parcelsOf(Courier me) {
        List<Parcel> list = new ArrayList<>();
        for (Parcel p : parcels.values()) if (p.courier == me && !p.cancelled) list.add(0, fresh(p));
        return list;
    }

    Parcel parcel(Courier me, long expressId) {
        Parcel p = parcels.get(expressId);
        return p == null || p.courier != me || p.cancelled ? null : fresh(p);
    }

    /** Frees a parcel's compartment once it has left it, unless parcels appended to it are still there. */
    void release(Parcel p) {
        if (p.gekou == null || p.gekou.parcel != p) return;
        p.gekou.parcel = null;
        for (Parcel o : parcels.values()) if (o != p && o.gekou == p.gekou && !o.cancelled && "1".equals(o.packStatus)) p.gekou.parcel = o;
    }

    /** Per type: compartments free for this courier within the group range (his booked ones too), and those he booked. */
    JsonArray stats(Cabinet cab, Courier me, int[] range) {
        JsonArray a = new JsonArray();
        for (String[] t : TYPES) {
            int free = 0, booked = 0, present = 0;
            for (Gekou g : cab.gekous) {
                if (!g.type.equals(t[0])) continue;
                present++;
                if (g.group < range[0] || g.group > range[1] || !g.freeFor(me)) continue;
                if (g.bookedBy(me)) booked++;
                free++;
            }
            if (present == 0) continue;
            a.add(obj("gekouType", t[0], "gekouTypeName", t[1], "gekouTypeShortName", t[2], "availableCount", free,
                    "userBookGekouCount", booked, "deliverPrice", t[3], "deliverBookPrice", t[4],
                    "priceIntroduce", t[1] + "每件" + t[3] + "元，预约每30分钟" + t[4] + "元", "selectCount", 0));
        }
        return a;
    }

    /** Per group: free compartments, the host group (hostType "0") and whether a blind delivery runs there. */
    JsonArray groupStats(Cabinet cab, Courier me) {
        Set<Integer> blindGroups = new HashSet<>();
        for (Blind b : blinds.values()) {
            for (int g = b.range[0]; b.cab == cab && !b.ended && g <= b.range[1]; g++) blindGroups.add(g);
        }
        JsonArray a = new JsonArray();
        for (int g = 1; g <= cab.groups; g++) {
            int free = 0;
            for (Gekou k : cab.gekous) if (k.group == g && k.freeFor(me)) free++;
            a.add(obj("groupNo", String.valueOf(g), "hostType", g == 1 ? "0" : "1", "avaliableCount", free,
                    "blindDeliverStatus", blindGroups.contains(g) ? "1" : "0"));
        }
        return a;
    }

    /** A compartment of the type in the range for this courier: one he booked, then one opened in a batch, then any free. */
    Gekou pick(Cabinet cab, Courier me, String type, int[] range, boolean batch, Gekou not) {
        Gekou best = null;
        int bestRank = 9;
        for (Gekou g : cab.gekous) {
            if (g == not || g.group < range[0] || g.group > range[1] || !g.freeFor(me)) continue;
            if (type != null && !type.isEmpty() && !g.type.equals(type)) continue;
            int rank = g.bookedBy(me) ? 0 : batch && g.opened ? 1 : 2;
            if (rank < bestRank) {
                best = g;
                bestRank = rank;
            }
        }
        return best;
    }

    /** Records the upload of a parcel's state to its company when the courier syncs data with it. */
    void upload(Parcel p, String uploadType) {
        String[] link = p.courier.links.get(p.companyId);
        if (link == null || !"1".equals(link[0])) return;
        Company c = company(p.companyId);
        p.uploadStatus = "1";
        p.uploadDesc = "上传中";
        p.courier.uploads.add(obj("expressId", String.valueOf(p.expressId), "uploadType", uploadType, "uploadStatus", "1",
                "uploadStatusDesc", "上传中", "uploadTime", now(), "mailNum", p.mailNum, "callee", p.callee,
                "gekouNo", String.valueOf(p.gekouNo), "companyId", p.companyId, "companyCode", c.companyCode,
                "companyName", c.companyName, "companyShortName", c.shortCompanyName, "uploadErrReason", "",
                "uploadErrType", "", "canDelFlag", false, "packNum", "1"));
    }

    /**
     * The company answers uploads still in progress: refused while its system is down (upload again later), a
     * waybill number of the wrong length (edit it) or one it already took for the same step (delete the record).
     */
    void settleUploads(Courier me, String expressId) {
        for (JsonObject u : me.uploads) {
            if (!"1".equals(u.get("uploadStatus").getAsString())) continue;
            if (expressId != null && !expressId.equals(u.get("expressId").getAsString())) continue;
            Parcel p = parcels.get(Long.parseLong(u.get("expressId").getAsString()));
            Company c = company(p.companyId);
            boolean down = companiesDown.contains(c.companyId), dup = false;
            for (JsonObject o : me.uploads) {
                dup |= o != u && "2".equals(o.get("uploadStatus").getAsString()) && p.mailNum.equals(o.get("mailNum").getAsString())
                        && o.get("uploadType").equals(u.get("uploadType"));
            }
            boolean ok = !down && !dup && fits(c, p.mailNum);
            u.addProperty("mailNum", p.mailNum);
            u.addProperty("callee", p.callee);
            u.addProperty("uploadStatus", ok ? "2" : "3");
            u.addProperty("uploadStatusDesc", ok ? "上传成功" : down ? c.shortCompanyName + "系统繁忙" : dup ? "运单已上传过"
                    : "运单号不符合" + c.shortCompanyName + "规则");
            u.addProperty("uploadErrReason", ok || down ? "" : dup ? "该运单已上传过" : "运单号长度应为" + c.mailLengthRange + "位");
            u.addProperty("uploadErrType", ok ? "" : down ? "2" : dup ? "1" : "0");
            u.addProperty("canDelFlag", dup);
            u.addProperty("uploadTime", now());
            p.uploadStatus = ok ? "2" : "3";
            p.uploadDesc = u.get("uploadStatusDesc").getAsString();
        }
    }
}
