/*
 * Part of the stand-in for the app's servers (see StubServer): the marketing (coupon) server that
 * couponlib calls under /marketing. Activities and coupon templates come from the data set; a
 * user's coupons are those of coupon orders that were settled (StubServer.markPaid) and the
 * merchant coupons the data set hands to its users: a purchase (coupon/buy) makes a waiting order
 * and hands out nothing by itself. Replies use the
 * ResultData envelope {data {list, signature, signTranTime}, msg {code, message}}, signed with the
 * SDK key.
 */
package wbus.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;

class MarketingRoutes {

    private static final String BASE = "/marketing";
    private static final String ACTIVITY = "/app/v2/activity/coupon/";
    /** couponType of a take-bus ticket (乘车券); the activity server's couponList asks by couponType. */
    private static final String TAKE_BUS = "1";
    /** couponKind of an alliance (merchant) coupon, 商户券 (couponlib's CouponsListBody: 1 折扣券, 2 联盟券). */
    private static final String ALLIANCE = "2";
    /** The pay channels the app pays a coupon order through: 1 Alipay, 2 WeChat H5 (DiscountActivity). */
    private static final List<String> COUPON_CHANNELS = Arrays.asList("1", "2");

    /** The coupons one settled order handed to a user. */
    private static class Group {
        String groupCouponId;
        String userId;
        String orderNo;
        JsonObject template;
        List<String> couponIds = new ArrayList<>();
        String takeTime;
        String overdueTime;
        boolean refunded;
    }

    private final StubServer server;
    private final JsonObject config;
    private final AtomicInteger serial = new AtomicInteger();
    private final List<Group> groups = new CopyOnWriteArrayList<>();

    MarketingRoutes(StubServer server) {
        this.server = server;
        this.config = server.data.getAsJsonObject("marketing");
        // the merchant coupons of the data set, each held by its user from takeTime to overdueTime
        for (JsonElement each : config.getAsJsonArray("merchantCoupons")) {
            Group group = new Group();
            group.template = each.getAsJsonObject();
            group.groupCouponId = String.format("G%08d", serial.incrementAndGet());
            group.userId = text(group.template, "userId");
            group.orderNo = "";
            group.couponIds.add(String.format("C%08d", serial.incrementAndGet()));
            group.takeTime = text(group.template, "takeTime");
            group.overdueTime = text(group.template, "overdueTime");
            groups.add(group);
        }
    }

    void register(Map<String, StubServer.Route> routes) {
        routes.put(BASE + "/activityInfo/activityInfoList", call -> list(call, config.getAsJsonArray("activities")));
        routes.put(BASE + "/groupTemplate/list", call -> list(call, templates(null)));
        routes.put(BASE + "/template/info", call -> list(call, templates(request(call))));
        routes.put(BASE + "/activityInfo/activityInfoDetail", call -> list(call, groupsOf(request(call), "")));
        routes.put(BASE + "/payChannel/payList", this::payList);
        routes.put(BASE + "/parameter/groupTemplateRule", call -> list(call, rule()));
        routes.put(BASE + "/praiseTemplate/praiseCouponByUserId", call -> list(call, groupsOf(request(call), text(request(call), "flag"),
                t -> ALLIANCE.equals(text(t, "couponKind")))));
        routes.put(BASE + "/groupTemplate/userlist", call -> list(call, groupsOf(request(call), text(request(call), "flag"),
                t -> TAKE_BUS.equals(text(t, "couponType")) && !ALLIANCE.equals(text(t, "couponKind")))));
        routes.put(BASE + "/groupTemplate/userIsCoupon", call -> list(call, groupsOf(request(call), "1")));
        routes.put(BASE + "/groupTemplate/userGroupTemplateDetail", call -> list(call, groupsOf(request(call), "")));
        routes.put(BASE + "/coupon/buyRecord", call -> list(call, groupsOf(request(call), "")));
        routes.put(BASE + "/coupon/getCouponIdByGroup", call -> list(call, couponIds(request(call), false)));
        routes.put(BASE + "/couponcoupon/getOneCouponId", call -> list(call, couponIds(request(call), true)));
        routes.put(BASE + "/coupon/buy", this::buy);
        routes.put(BASE + "/coupon/groupCouponRefund", this::refund);
        // the app's own activity server (ApiConstants.baseUrl): the same activities and templates
        routes.put(ACTIVITY + "isJoinActivity", this::joinActivity);
        routes.put(ACTIVITY + "salePriceList", this::salePriceList);
        routes.put(ACTIVITY + "buyCoupon", this::buyCoupon);
        routes.put(ACTIVITY + "changeStatus", this::changeStatus);
        routes.put(ACTIVITY + "couponList", this::couponList);
        routes.put(ACTIVITY + "orderList", this::orderList);
    }

    // ---- request and reply ----

    /** The JSON body, with the query parameters of a GET added. */
    private static JsonObject request(StubServer.Call call) {
        JsonObject request = call.json();
        for (Map.Entry<String, String> e : call.params.entrySet()) {
            request.addProperty(e.getKey(), e.getValue());
        }
        return request;
    }

    private static String text(JsonObject json, String name) {
        return StubServer.text(json, name);
    }

    private static StubServer.Reply envelope(String code, String message, JsonObject data) {
        JsonObject msg = new JsonObject();
        msg.addProperty("code", code);
        msg.addProperty("message", message);
        JsonObject body = new JsonObject();
        body.add("data", data);
        body.add("msg", msg);
        return StubServer.Reply.json(200, body);
    }

    private static StubServer.Reply refuse(String code, String message) {
        return envelope(code, message, new JsonObject());
    }

    /** One page (pageNo, pageSize; all when absent) of the list, signed. */
    private StubServer.Reply list(StubServer.Call call, JsonArray all) throws IOException {
        JsonObject request = request(call);
        int pageNo = number(text(request, "pageNo"), 1);
        int pageSize = number(text(request, "pageSize"), Integer.MAX_VALUE);
        JsonArray page = new JsonArray();
        for (int i = 0; i < all.size(); i++) {
            if (i >= (long) (pageNo - 1) * pageSize && i < (long) pageNo * pageSize) {
                page.add(all.get(i));
            }
        }
        JsonObject data = new JsonObject();
        data.add("list", page);
        String time = RideRoutes.now();
        data.addProperty("signTranTime", time);
        data.addProperty("signature", RideRoutes.sign(server.data.getAsJsonObject("rideCode").get("sdkPrivateKey").getAsString(),
                time.getBytes(StandardCharsets.UTF_8)));
        return envelope("00000", "成功", data);
    }

    private static int number(String text, int otherwise) {
        try {
            return Math.max(1, Integer.parseInt(text));
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    // ---- catalogue ----

    private JsonObject template(String templateId) {
        for (JsonElement t : config.getAsJsonArray("templates")) {
            if (text(t.getAsJsonObject(), "templateId").equals(templateId)) {
                return t.getAsJsonObject();
            }
        }
        return null;
    }

    /** The templates (of the asked activity and template, when given), with their addresses on this server. */
    private JsonArray templates(JsonObject request) {
        JsonArray list = new JsonArray();
        for (JsonElement each : config.getAsJsonArray("templates")) {
            JsonObject t = each.getAsJsonObject();
            if (request == null || ((text(request, "templateId").isEmpty() || text(request, "templateId").equals(text(t, "templateId")))
                    && (text(request, "activityId").isEmpty() || text(request, "activityId").equals(text(t, "activityId"))))) {
                list.add(item(t, null));
            }
        }
        return list;
    }

    /** payChannel/payList: the pay channels, each with the sale price of the asked template. */
    private StubServer.Reply payList(StubServer.Call call) throws IOException {
        JsonObject template = template(text(request(call), "templateId"));
        if (template == null) {
            return refuse("20002", "优惠券不存在");
        }
        JsonArray list = new JsonArray();
        for (JsonElement each : server.data.getAsJsonObject("account").getAsJsonArray("payWays")) {
            JsonObject way = each.getAsJsonObject();
            JsonObject price = new JsonObject();
            price.addProperty("payChannelId", text(way, "channelId"));
            price.addProperty("payChannelName", text(way, "channelName"));
            price.addProperty("payIconUrl", server.address() + text(way, "payIconUrl"));
            price.addProperty("salePrice", text(template, "salePrice"));
            price.addProperty("saleDesc", text(template, "templateName"));
            list.add(price);
        }
        return list(call, list);
    }

    private JsonArray rule() {
        JsonObject rule = new JsonObject();
        rule.addProperty("sysValue", text(config, "groupTemplateRule"));
        JsonArray list = new JsonArray();
        list.add(rule);
        return list;
    }

    /**
     * A template, or a user's coupon group of it, under every name the couponlib bodies read
     * (CommercialTenantBody, GroupTemplateBody, CouponCommonBody, CouponCommonDetailBody, ...).
     */
    private JsonObject item(JsonObject template, Group group) {
        JsonObject item = template.deepCopy();
        String icon = server.address() + text(template, "iconAddr");
        item.addProperty("iconAddr", icon);
        item.addProperty("iconUrl", icon);
        item.addProperty("logoIconAddr", icon);
        item.addProperty("advertIconAddr", icon);
        item.addProperty("jumpUrl", server.address() + "/page/" + text(template, "templateId") + ".html");
        item.addProperty("coupon_name", text(template, "templateName"));
        if (group != null) {
            item.addProperty("groupCouponId", group.groupCouponId);
            item.addProperty("groupId", group.groupCouponId);
            item.addProperty("orderNo", group.orderNo);
            item.addProperty("couponId", group.couponIds.get(0));
            item.addProperty("couponCount", group.couponIds.size());
            item.addProperty("takeTime", RideRoutes.display(group.takeTime));
            item.addProperty("createDate", RideRoutes.display(group.takeTime));
            item.addProperty("effectiveTime", RideRoutes.display(group.takeTime));
            item.addProperty("overdueTime", RideRoutes.display(group.overdueTime));
            item.addProperty("overTime", RideRoutes.display(group.overdueTime));
            item.addProperty("coupon_time", RideRoutes.display(group.overdueTime));
            item.addProperty("overdueDay", Math.max(0, days(RideRoutes.now(), group.overdueTime)));
            item.addProperty("flag", expired(group) ? "2" : "1");
        }
        return item;
    }

    private static int days(String from, String to) {
        return (int) ((millis(to) - millis(from)) / 86_400_000L);
    }

    /** A time kept as yyyyMMddHHmmss in milliseconds, 0 when it can't be read. */
    private static long millis(String time) {
        try {
            return new SimpleDateFormat("yyyyMMddHHmmss").parse(time).getTime();
        } catch (java.text.ParseException e) {
            return 0;
        }
    }

    private static boolean expired(Group group) {
        return group.overdueTime.compareTo(RideRoutes.now()) < 0;
    }

    // ---- a user's coupons ----

    /** Hands the coupons of a template to the user for a settled order (called by markPaid). */
    void grant(String userId, String templateId, String orderNo) {
        JsonObject template = template(templateId);
        if (template == null) {
            return;
        }
        Group group = new Group();
        group.groupCouponId = String.format("G%08d", serial.incrementAndGet());
        group.userId = userId;
        group.orderNo = orderNo;
        group.template = template;
        int count = template.get("couponCount").getAsInt();
        for (int i = 0; i < count; i++) {
            group.couponIds.add(String.format("C%08d", serial.incrementAndGet()));
        }
        group.takeTime = RideRoutes.now();
        group.overdueTime = new SimpleDateFormat("yyyyMMddHHmmss").format(
                new Date(System.currentTimeMillis() + template.get("effectiveDays").getAsLong() * 86_400_000L));
        groups.add(group);
    }

    /** The user's coupon groups, not refunded; flag "1" only valid ones, "2" only expired ones. */
    private JsonArray groupsOf(JsonObject request, String flag) {
        return groupsOf(request, flag, t -> true);
    }

    /** The same, of the templates that kind accepts. */
    private JsonArray groupsOf(JsonObject request, String flag, Predicate<JsonObject> kind) {
        String userId = text(request, "userId");
        String groupId = text(request, "groupCouponId");
        String templateId = text(request, "templateId");
        JsonArray list = new JsonArray();
        for (Group group : groups) {
            boolean wanted = group.userId.equals(userId) && !group.refunded
                    && (groupId.isEmpty() || groupId.equals(group.groupCouponId))
                    && (templateId.isEmpty() || templateId.equals(text(group.template, "templateId")))
                    && (!"1".equals(flag) || !expired(group))
                    && (!"2".equals(flag) || expired(group))
                    && kind.test(group.template);
            if (wanted) {
                list.add(item(group.template, group));
            }
        }
        return list;
    }

    /** The coupon ids of the asked group, or the first valid coupon id of the user. */
    private JsonArray couponIds(JsonObject request, boolean firstOnly) {
        JsonArray list = new JsonArray();
        for (Group group : groups) {
            if (group.userId.equals(text(request, "userId")) && !group.refunded && !expired(group)
                    && (firstOnly || group.groupCouponId.equals(text(request, "groupCouponId")))) {
                for (String id : group.couponIds) {
                    if (!firstOnly || list.size() == 0) {
                        JsonObject coupon = new JsonObject();
                        coupon.addProperty("couponId", id);
                        coupon.addProperty("groupCouponId", group.groupCouponId);
                        list.add(coupon);
                    }
                }
            }
        }
        return list;
    }

    private boolean signedByApp(JsonObject request, String middle) {
        JsonObject ride = server.data.getAsJsonObject("rideCode");
        String text = text(request, "userId") + middle + text(request, "appKey") + text(request, "tranTime");
        return text(request, "appKey").equals(text(ride, "appKey"))
                && RideRoutes.verify(RideRoutes.publicKeyOf(text(ride, "appPrivateKey")),
                text.getBytes(StandardCharsets.UTF_8), text(request, "signature"));
    }

    /** coupon/buy: a waiting coupon order for the template at its sale price; nothing is handed out yet. */
    private StubServer.Reply buy(StubServer.Call call) throws IOException {
        JsonObject request = request(call);
        if (!signedByApp(request, text(request, "couponIconId"))) {
            return refuse("10001", "签名验证失败");
        }
        JsonObject template = template(text(request, "templateId"));
        if (template == null || !text(template, "activityId").equals(text(request, "activityId"))) {
            return refuse("20002", "优惠券不存在");
        }
        AccountRoutes.Order order = server.account.newOrder(text(request, "userId"), AccountRoutes.COUPON,
                AccountRoutes.cents(text(template, "salePrice")), null);
        order.channel = text(request, "channelId");
        order.templateId = text(template, "templateId");
        JsonObject answer = new JsonObject();
        answer.addProperty("orderNo", order.orderNo);
        answer.addProperty("tranAmt", AccountRoutes.yuan(order.cents));
        answer.addProperty("rechargePageParam", server.address() + "/pay/" + order.orderNo + ".html");
        JsonArray list = new JsonArray();
        list.add(answer);
        return list(call, list);
    }

    // ---- the app's activity server: JalrodexResponseBody replies, the user named by the login token ----

    /** The first template of the activity, or null. */
    private JsonObject templateOfActivity(String activityId) {
        for (JsonElement t : config.getAsJsonArray("templates")) {
            if (text(t.getAsJsonObject(), "activityId").equals(activityId)) {
                return t.getAsJsonObject();
            }
        }
        return null;
    }

    /** coupon/isJoinActivity: the activity's offer; a user may buy it while the activity runs. */
    private StubServer.Reply joinActivity(StubServer.Call call) {
        JsonObject request = call.json();
        if (server.userOf(text(request, "loginToken")).isEmpty()) {
            return StubServer.fail("60003", "登录已失效，请重新登录");
        }
        JsonObject template = templateOfActivity(text(request, "activityId"));
        if (template == null) {
            return StubServer.fail("20002", "活动不存在");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("activityId", text(template, "activityId"));
        answer.addProperty("activityName", text(template, "templateName"));
        answer.addProperty("iconUrl", server.address() + text(template, "iconAddr"));
        answer.addProperty("originalPrice", text(template, "salePrice"));
        JsonArray notes = new JsonArray();
        notes.add(text(template, "purchaseNotice"));
        answer.add("buyNoteList", notes);
        answer.addProperty("sellOutFlag", "0");
        boolean running = false;
        for (JsonElement a : config.getAsJsonArray("activities")) {
            JsonObject activity = a.getAsJsonObject();
            String now = RideRoutes.now();
            running |= text(activity, "activityId").equals(text(template, "activityId")) && "1".equals(text(activity, "activityStat"))
                    && now.compareTo(text(activity, "startTime")) >= 0 && now.compareTo(text(activity, "entTime")) <= 0;
        }
        answer.addProperty("buyFlag", running ? "1" : "0");
        return StubServer.ok(answer);
    }

    /** coupon/salePriceList: the activity's sale price through each pay channel of the account server that takes coupon orders. */
    private StubServer.Reply salePriceList(StubServer.Call call) {
        JsonObject template = templateOfActivity(text(call.json(), "activityId"));
        if (template == null) {
            return StubServer.fail("20002", "活动不存在");
        }
        JsonArray list = new JsonArray();
        for (JsonElement each : server.data.getAsJsonObject("account").getAsJsonArray("payWays")) {
            JsonObject way = each.getAsJsonObject();
            if (!COUPON_CHANNELS.contains(text(way, "channelId"))) {
                continue;
            }
            JsonObject price = new JsonObject();
            price.addProperty("payChannelId", text(way, "channelId"));
            price.addProperty("payChannelName", text(way, "channelName"));
            price.addProperty("iconUrl", server.address() + text(way, "payIconUrl"));
            price.addProperty("salePrice", text(template, "salePrice"));
            list.add(price);
        }
        return StubServer.ok(list);
    }

    /** coupon/buyCoupon: a waiting coupon order at the sale price (tranAmt in cents); the account server takes the pay. */
    private StubServer.Reply buyCoupon(StubServer.Call call) {
        JsonObject request = call.json();
        String userId = server.userOf(text(request, "loginToken"));
        if (userId.isEmpty()) {
            return StubServer.fail("60003", "登录已失效，请重新登录");
        }
        JsonObject template = templateOfActivity(text(request, "activityId"));
        if (template == null) {
            return StubServer.fail("20002", "活动不存在");
        }
        long cents = AccountRoutes.cents(text(template, "salePrice"));
        if (number(text(request, "tranAmt"), -1) != cents) {
            return StubServer.fail("20003", "金额不符");
        }
        AccountRoutes.Order order = server.account.newOrder(userId, AccountRoutes.COUPON, cents, null);
        order.channel = text(request, "payChannelId");
        order.templateId = text(template, "templateId");
        JsonObject answer = new JsonObject();
        answer.addProperty("orderNo", order.orderNo);
        answer.addProperty("gatewayOrderNo", order.orderNo);
        answer.addProperty("tranAmt", AccountRoutes.yuan(cents));
        return StubServer.ok(answer);
    }

    /** coupon/changeStatus: the order's state as the billing service left it ("2" paid). */
    private StubServer.Reply changeStatus(StubServer.Call call) {
        AccountRoutes.Order order = server.account.order(text(call.json(), "gatewayOrderNo"));
        return order == null ? StubServer.fail("30201", "订单不存在") : StubServer.ok(order.status);
    }

    /**
     * coupon/couponList: a page (page from 1, pageSize; all when absent) of the user's coupons
     * (CouponListResponse) of the asked couponType, one a coupon group not refunded; times in
     * milliseconds, isExpire "2" when expired.
     */
    private StubServer.Reply couponList(StubServer.Call call) {
        JsonObject request = call.json();
        String userId = server.userOf(text(request, "loginToken"));
        if (userId.isEmpty()) {
            return StubServer.fail("60003", "登录已失效，请重新登录");
        }
        int page = number(text(request, "page"), 1);
        int pageSize = number(text(request, "pageSize"), Integer.MAX_VALUE);
        long index = 0;
        JsonArray list = new JsonArray();
        for (Group group : groups) {
            if (!group.userId.equals(userId) || group.refunded
                    || !text(group.template, "couponType").equals(text(request, "couponType"))
                    || index++ < (long) (page - 1) * pageSize || index > (long) page * pageSize) {
                continue;
            }
            String icon = server.address() + text(group.template, "iconAddr");
            JsonObject coupon = new JsonObject();
            coupon.addProperty("couponId", group.couponIds.get(0));
            coupon.addProperty("couponName", text(group.template, "templateName"));
            coupon.addProperty("imageUrl", icon);
            coupon.addProperty("startTime", String.valueOf(millis(group.takeTime)));
            coupon.addProperty("endTime", String.valueOf(millis(group.overdueTime)));
            coupon.addProperty("isExpire", expired(group) ? "2" : "1");
            JsonArray useDesc = new JsonArray();
            useDesc.add(text(group.template, "purchaseNotice"));
            coupon.add("useDesc", useDesc);
            list.add(coupon);
        }
        return StubServer.ok(list);
    }

    /**
     * coupon/orderList: a page (page from 1, pageSize) of the user's coupon orders, newest first
     * (OrderListResponse): buyTime in milliseconds, tranAmt in yuan, orderStatus "1" waiting for
     * payment or "3" paid.
     */
    private StubServer.Reply orderList(StubServer.Call call) {
        JsonObject request = call.json();
        String userId = server.userOf(text(request, "loginToken"));
        if (userId.isEmpty()) {
            return StubServer.fail("60003", "登录已失效，请重新登录");
        }
        List<AccountRoutes.Order> orders = server.account.ordersOf(userId, AccountRoutes.COUPON);
        int page = number(text(request, "page"), 1);
        int pageSize = number(text(request, "pageSize"), Integer.MAX_VALUE);
        JsonArray list = new JsonArray();
        for (int i = 0; i < orders.size(); i++) {
            if (i < (long) (page - 1) * pageSize || i >= (long) page * pageSize) {
                continue;
            }
            AccountRoutes.Order order = orders.get(i);
            JsonObject template = order.templateId == null ? null : template(order.templateId);
            JsonObject row = new JsonObject();
            row.addProperty("orderNo", order.orderNo);
            row.addProperty("showName", template == null ? "" : text(template, "templateName"));
            row.addProperty("tranAmt", AccountRoutes.yuan(order.cents));
            row.addProperty("buyTime", String.valueOf(millis(order.time)));
            row.addProperty("orderStatus", "2".equals(order.status) ? "3" : "1");
            list.add(row);
        }
        return StubServer.ok(list);
    }

    /** coupon/groupCouponRefund: gives back an unused, unexpired coupon group of the user's order. */
    private StubServer.Reply refund(StubServer.Call call) throws IOException {
        JsonObject request = request(call);
        if (!signedByApp(request, text(request, "orderNo"))) {
            return refuse("10001", "签名验证失败");
        }
        for (Group group : groups) {
            if (group.userId.equals(text(request, "userId")) && group.orderNo.equals(text(request, "orderNo"))
                    && !group.refunded && !expired(group)) {
                group.refunded = true;
                JsonArray list = new JsonArray();
                list.add("退款申请已受理");
                return list(call, list);
            }
        }
        return refuse("20003", "没有可退的优惠券");
    }
}
