/*
 * Part of the stand-in for the app's servers (see StubServer): the account server that AccountCode
 * calls (account/*). It keeps each user's balance and orders. Payments are a billing service: a
 * recharge, a coupon purchase or a pay-again through Alipay, WeChat, CMB or CCB answers what the
 * app hands to the payment SDK and leaves the order unpaid; only StubServer.markPaid (a test's own
 * call) settles an order, and only a settled recharge adds to the balance.
 */
package wbus.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

class AccountRoutes {

    /** An order: a recharge, a withdrawal, a coupon purchase or a ride fare. */
    static class Order {
        String orderNo;
        String userId;
        String kind;
        long cents;
        String channel;
        /** "1" waiting (in progress), "2" paid (done), "3" failed. */
        String status = "1";
        String time = RideRoutes.now();
        String templateId;
        /** A ride fare's line and the plate of the bus whose reader took the code. */
        String line;
        String plate;
    }

    static final String RECHARGE = "recharge";
    static final String WITHDRAW = "withdraw";
    static final String COUPON = "coupon";
    static final String RIDE = "ride";

    private final StubServer server;
    private final JsonObject config;
    private final AtomicInteger serial = new AtomicInteger();
    /** User id to balance in cents. */
    private final Map<String, Long> balances = new ConcurrentHashMap<>();
    /** Order number to order, in the order they were made. */
    private final Map<String, Order> orders = new ConcurrentHashMap<>();
    private final List<Order> history = new ArrayList<>();

    AccountRoutes(StubServer server) {
        this.server = server;
        this.config = server.data.getAsJsonObject("account");
    }

    void register(Map<String, StubServer.Route> routes) {
        routes.put("/account/accountInfo", this::accountInfo);
        routes.put("/account/queryBalance", call -> strings(yuan(balance(user(call)))));
        routes.put("/account/payWay", call -> payWays());
        routes.put("/account/transactionList", this::transactionList);
        routes.put("/account/rechargeAndWithdrawList", call -> balanceList(call, true));
        routes.put("/account/balanceDetailList", call -> balanceList(call, false));
        routes.put("/account/refundChannelList", this::refundChannelList);
        routes.put("/account/refund", this::refund);
        routes.put("/account/againPay", this::againPay);
        routes.put("/app/v2/qrcode/tongxiang/orderList", this::rideRecords);
        routes.put("/account/buyMarketingTicket", call -> pay(couponOrder(call), "1", ""));
        routes.put("/account/buyMarketingTicketWeiXinH5", call -> pay(couponOrder(call), "H5", ""));
        routes.put("/account/recharge", call -> pay(rechargeOrder(call), "1", ""));
        routes.put("/account/rechargeWeiXinH5", call -> pay(rechargeOrder(call), "H5", ""));
        routes.put("/account/rechargeCmb", call -> pay(rechargeOrder(call), "CMB", ""));
        routes.put("/pay/", this::payPage);
    }

    // ---- state ----

    private long balance(String userId) {
        return balances.getOrDefault(userId, 0L);
    }

    synchronized Order newOrder(String userId, String kind, long cents, String orderNo) {
        Order order = new Order();
        order.orderNo = orderNo != null ? orderNo : String.format("%s%s%06d", kind.substring(0, 1).toUpperCase(),
                RideRoutes.now(), serial.incrementAndGet());
        order.userId = userId;
        order.kind = kind;
        order.cents = cents;
        orders.put(order.orderNo, order);
        history.add(order);
        return order;
    }

    /** Settles a waiting order: a recharge adds to the balance, a coupon purchase hands out its coupon. */
    synchronized boolean markPaid(String orderNo) {
        Order order = orders.get(orderNo);
        if (order == null || !"1".equals(order.status) || WITHDRAW.equals(order.kind)) {
            return false;
        }
        order.status = "2";
        if (RECHARGE.equals(order.kind)) {
            balances.put(order.userId, balance(order.userId) + order.cents);
        }
        if (COUPON.equals(order.kind) && order.templateId != null) {
            server.marketing.grant(order.userId, order.templateId, order.orderNo);
        }
        return true;
    }

    Order order(String orderNo) {
        return orders.get(orderNo);
    }

    synchronized List<Order> ordersOf(String userId, String... kinds) {
        List<Order> list = new ArrayList<>();
        for (int i = history.size() - 1; i >= 0; i--) {
            Order order = history.get(i);
            for (String kind : kinds) {
                if (order.userId.equals(userId) && order.kind.equals(kind)) {
                    list.add(order);
                }
            }
        }
        return list;
    }

    // ---- helpers ----

    private static String user(StubServer.Call call) {
        return StubServer.text(call.json(), "userId");
    }

    static String yuan(long cents) {
        return BigDecimal.valueOf(cents, 2).toPlainString();
    }

    /** A yuan amount as cents, or -1 when it is not a positive amount. */
    static long cents(String yuan) {
        try {
            BigDecimal value = new BigDecimal(yuan).movePointRight(2);
            return value.signum() > 0 && value.scale() <= 0 ? value.longValueExact() : -1;
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static StubServer.Reply list(JsonArray body) {
        JsonObject reply = new JsonObject();
        reply.addProperty("resultCode", "00000");
        reply.addProperty("resultMsg", "成功");
        reply.addProperty("resultCount", String.valueOf(body.size()));
        reply.add("body", body);
        return StubServer.Reply.json(200, reply);
    }

    private static StubServer.Reply one(JsonElement body) {
        JsonArray list = new JsonArray();
        list.add(body);
        return list(list);
    }

    private static StubServer.Reply strings(String value) {
        return one(new com.google.gson.JsonPrimitive(value));
    }

    private static StubServer.Reply refuse(String code, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("resultCode", code);
        reply.addProperty("resultMsg", message);
        reply.add("body", new JsonArray());
        return StubServer.Reply.json(200, reply);
    }

    private static int number(JsonObject request, String name, int otherwise) {
        try {
            return Integer.parseInt(StubServer.text(request, name));
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** Orders filtered by status and date (yyyyMMdd or longer, inclusive), one page of them. */
    private static JsonObject page(JsonObject request, List<Order> all, String listName, Row maker) {
        String status = StubServer.text(request, "tranStat");
        String start = StubServer.text(request, "startDate");
        String end = StubServer.text(request, "endDate");
        List<Order> kept = new ArrayList<>();
        for (Order order : all) {
            String day = order.time.substring(0, 8);
            if ((status.isEmpty() || status.equals(order.status))
                    && (start.isEmpty() || day.compareTo(start.replace("-", "")) >= 0)
                    && (end.isEmpty() || day.compareTo(end.replace("-", "")) <= 0)) {
                kept.add(order);
            }
        }
        int pageNo = Math.max(1, number(request, "pageNo", 1));
        int pageSize = Math.max(1, number(request, "pageSize", 10));
        JsonArray list = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(kept.size(), pageNo * pageSize); i++) {
            list.add(maker.make(kept.get(i)));
        }
        JsonObject body = new JsonObject();
        body.addProperty("pageNo", String.valueOf(pageNo));
        body.addProperty("pageSize", String.valueOf(pageSize));
        body.addProperty("total", String.valueOf(kept.size()));
        if (!status.isEmpty()) {
            body.addProperty("tranStat", status);
        }
        body.add(listName, list);
        return body;
    }

    private interface Row {
        JsonObject make(Order order);
    }

    // ---- routes ----

    /** account/payWay: the pay channels of the data set, their icons on this server. */
    private StubServer.Reply payWays() {
        JsonArray body = new JsonArray();
        for (JsonElement each : config.getAsJsonArray("payWays")) {
            JsonObject way = each.getAsJsonObject().deepCopy();
            way.addProperty("payIconUrl", server.address() + StubServer.text(way, "payIconUrl"));
            body.add(way);
        }
        return list(body);
    }

    /** account/accountInfo: balance, the opened e-card, and whether a withdrawal is in progress. */
    private StubServer.Reply accountInfo(StubServer.Call call) {
        String userId = user(call);
        boolean withdrawing = false;
        for (Order order : ordersOf(userId, WITHDRAW)) {
            withdrawing |= "1".equals(order.status);
        }
        JsonObject body = new JsonObject();
        body.addProperty("balance", yuan(balance(userId)));
        body.addProperty("ecardNo", server.ride.eCardNo(userId));
        body.addProperty("agentChannel", config.get("agentChannel").getAsString());
        body.addProperty("payConf", config.get("payConf").getAsString());
        body.addProperty("paymentStat", withdrawing ? "2" : "1");
        body.addProperty("refundStatus", withdrawing ? "1" : "0");
        return one(body);
    }

    /** account/transactionList: the user's ride fares (PaymentOrderBody). */
    private StubServer.Reply transactionList(StubServer.Call call) {
        JsonObject request = call.json();
        return one(page(request, ordersOf(StubServer.text(request, "userId"), RIDE), "tranInfos", order -> {
            JsonObject info = new JsonObject();
            info.addProperty("outTradeNo", order.orderNo);
            info.addProperty("payChannel", order.channel == null ? "0" : order.channel);
            info.addProperty("tranAmtYuan", yuan(order.cents));
            info.addProperty("tranDate", order.time);
            info.addProperty("tranSno", order.orderNo.substring(1));
            info.addProperty("tranStat", order.status);
            return info;
        }));
    }

    /**
     * tongxiang/orderList (app server): the ride records (TakeBusRecord) of the user ids in
     * thridUsers, newest first, with the line and plate of the bus that took the code; status 100
     * paid, 13 unpaid.
     */
    private StubServer.Reply rideRecords(StubServer.Call call) {
        JsonArray list = new JsonArray();
        JsonElement users = call.json().get("thridUsers");
        if (users != null && users.isJsonArray()) {
            for (JsonElement user : users.getAsJsonArray()) {
                for (Order order : ordersOf(user.getAsString(), RIDE)) {
                    JsonObject record = new JsonObject();
                    record.addProperty("outTradeNo", order.orderNo);
                    record.addProperty("orderPrice", order.cents);
                    record.addProperty("payPrice", order.cents);
                    record.addProperty("createTime", RideRoutes.display(order.time));
                    record.addProperty("actualOrderTime", RideRoutes.display(order.time));
                    record.addProperty("lineShort", order.line);
                    record.addProperty("carryCode", order.plate);
                    record.addProperty("status", "2".equals(order.status) ? 100 : 13);
                    list.add(record);
                }
            }
        }
        return StubServer.ok(list);
    }

    /** rechargeAndWithdrawList / balanceDetailList: recharges (refundFlag 1) and withdrawals (2). */
    private StubServer.Reply balanceList(StubServer.Call call, boolean withApplied) {
        JsonObject request = call.json();
        return one(page(request, ordersOf(StubServer.text(request, "userId"), RECHARGE, WITHDRAW), "rechargeInfos", order -> {
            JsonObject info = new JsonObject();
            info.addProperty("createTime", order.time);
            info.addProperty("custId", order.userId);
            info.addProperty("mrchId", config.get("merchantId").getAsString());
            info.addProperty("orderNo", order.orderNo);
            info.addProperty("orderStat", order.status);
            info.addProperty("payChannel", order.channel);
            info.addProperty("refundFlag", RECHARGE.equals(order.kind) ? "1" : "2");
            info.addProperty("tranAmtYuan", yuan(order.cents));
            if (withApplied) {
                info.addProperty("tranAmtYuanApply", yuan(order.cents));
            }
            return info;
        }));
    }

    /** account/refundChannelList: the channels the user's settled recharges came through. */
    private StubServer.Reply refundChannelList(StubServer.Call call) {
        String userId = user(call);
        JsonArray body = new JsonArray();
        List<String> seen = new ArrayList<>();
        for (Order order : ordersOf(userId, RECHARGE)) {
            if ("2".equals(order.status) && !seen.contains(order.channel)) {
                seen.add(order.channel);
                JsonObject channel = new JsonObject();
                channel.addProperty("channelId", order.channel);
                channel.addProperty("acctNo", "****" + userId.substring(Math.max(0, userId.length() - 4)));
                body.add(channel);
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("resultCode", "00000");
        reply.addProperty("resultMsg", "成功");
        reply.add("body", body);
        return StubServer.Reply.json(200, reply);
    }

    /** account/refund: the whole balance goes out through one of the user's recharge channels. */
    private synchronized StubServer.Reply refund(StubServer.Call call) {
        JsonObject request = call.json();
        String userId = StubServer.text(request, "userId");
        String channel = StubServer.text(request, "refundChannelId");
        boolean known = false;
        for (Order order : ordersOf(userId, RECHARGE)) {
            known |= "2".equals(order.status) && channel.equals(order.channel);
        }
        if (!known) {
            return refuse("30301", "退款渠道不可用");
        }
        long amount = balance(userId);
        if (amount < 100) {
            return refuse("30302", "余额小于1元，不能提现");
        }
        balances.put(userId, 0L);
        Order order = newOrder(userId, WITHDRAW, amount, null);
        order.channel = channel;
        return strings("提现申请已受理，" + yuan(amount) + "元将退回原支付账户");
    }

    private Order rechargeOrder(StubServer.Call call) {
        JsonObject request = call.json();
        long amount = cents(StubServer.text(request, "tranAmt"));
        if (amount <= 0 && call.path.endsWith("Cmb")) {
            amount = config.get("cmbAmountCents").getAsLong();
        }
        if (amount <= 0) {
            return null;
        }
        Order order = newOrder(StubServer.text(request, "userId"), RECHARGE, amount, null);
        order.channel = call.path.endsWith("H5") ? "2" : call.path.endsWith("Cmb") ? "4" : "1";
        return order;
    }

    /** The coupon order of the marketing server with that number, or a new one for an order made elsewhere. */
    private Order couponOrder(StubServer.Call call) {
        JsonObject request = call.json();
        long amount = cents(StubServer.text(request, "tranAmt"));
        String orderNo = StubServer.text(request, "orderNo");
        Order order = orders.get(orderNo);
        if (order != null) {
            return COUPON.equals(order.kind) && order.cents == amount ? order : null;
        }
        if (amount <= 0) {
            return null;
        }
        order = newOrder(StubServer.text(request, "userId"), COUPON, amount, orderNo);
        order.channel = call.path.endsWith("H5") ? "2" : "1";
        return order;
    }

    /** account/againPay: pays a waiting ride fare again through payWay 1 Alipay, 2 WeChat, 5 CCB. */
    private StubServer.Reply againPay(StubServer.Call call) {
        JsonObject request = call.json();
        Order order = orders.get(StubServer.text(request, "outTradeNo"));
        if (order == null || !order.userId.equals(StubServer.text(request, "userId"))) {
            return refuse("30201", "订单不存在");
        }
        String payWay = StubServer.text(request, "payWay");
        if (!payWay.matches("[125]")) {
            return refuse("30202", "不支持的支付方式");
        }
        order.channel = payWay;
        return pay(order, payWay, StubServer.text(request, "returnUrl"));
    }

    /**
     * What the payment SDK needs for a waiting order: an Alipay order string (1), WeChat pay
     * parameters (2), CCB parameters with their MD5 (5), a WeChat H5 page (H5) or a CMB page (CMB).
     */
    private StubServer.Reply pay(Order order, String way, String returnUrl) {
        if (order == null) {
            return refuse("00001", "参数错误");
        }
        if (!"1".equals(order.status)) {
            return refuse("30203", "订单已支付");
        }
        String amount = yuan(order.cents);
        String page = server.address() + "/pay/" + order.orderNo + ".html";
        switch (way) {
            case "H5": {
                JsonObject body = new JsonObject();
                body.addProperty("mwebUrl", page);
                return one(body);
            }
            case "CMB": {
                JsonObject body = new JsonObject();
                body.addProperty("h5url", page);
                body.addProperty("pageInfo", page);
                return one(body);
            }
            // Unlike WeChat Pay, where the prepayid comes from the unified order call, this
            // prepayid is built from the order number.
            case "2": {
                JsonObject params = new JsonObject();
                params.addProperty("appid", config.get("wechatAppId").getAsString());
                params.addProperty("partnerid", config.get("merchantId").getAsString());
                params.addProperty("prepayid", "wx" + order.orderNo);
                params.addProperty("package", "Sign=WXPay");
                params.addProperty("noncestr", order.orderNo);
                params.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                // WeChat Pay signs the sorted appid, partnerid, prepayid, package, noncestr and
                // timestamp together with the merchant key; here the sign is only the MD5 of the
                // order number followed by the amount.
                params.addProperty("sign", md5(order.orderNo + amount));
                return strings(params.toString());
            }
            case "5": {
                String data = "MERCHANTID=" + config.get("merchantId").getAsString() + "&ORDERID=" + order.orderNo
                        + "&PAYMENT=" + amount + "&CURCODE=01&RETURNURL=" + returnUrl;
                JsonObject params = new JsonObject();
                params.addProperty("data", data);
                params.addProperty("sign", md5(data));
                return strings(params.toString());
            }
            default:
                // A real alipay.trade.app.pay order string carries out_trade_no, total_amount and
                // subject inside a biz_content JSON, along with charset, version, sign_type and a
                // sign made with the merchant's key. This string gives them as plain parameters,
                // unencoded and unsigned.
                return strings("app_id=" + config.get("alipayAppId").getAsString() + "&method=alipay.trade.app.pay"
                        + "&out_trade_no=" + order.orderNo + "&total_amount=" + amount
                        + "&subject=" + order.kind + "&timestamp=" + order.time);
        }
    }

    /** /pay/ORDER.html: the H5 payment page, which tells the order and that it waits for payment. */
    private StubServer.Reply payPage(StubServer.Call call) {
        Order order = orders.get(call.path.substring("/pay/".length()).replace(".html", ""));
        if (order == null) {
            return new StubServer.Reply(404, "text/plain", new byte[0]);
        }
        String html = "<html><head><meta charset=\"utf-8\"><title>支付</title></head><body><h3>订单 " + order.orderNo
                + "</h3><p>金额 " + yuan(order.cents) + " 元</p><p>" + ("1".equals(order.status) ? "待支付" : "已支付")
                + "</p></body></html>";
        return new StubServer.Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A ride paid by code on a bus of the line: the fare is booked as a waiting order of the user. */
    Order rideFare(String userId, String line, String plate) {
        Order order = newOrder(userId, RIDE, config.get("fareCents").getAsLong(), null);
        order.line = line;
        order.plate = plate;
        return order;
    }
}
