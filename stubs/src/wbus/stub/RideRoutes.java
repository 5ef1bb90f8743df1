/*
 * Part of the stand-in for the app's servers (see StubServer): the ride-code server that RidingCode
 * calls (codeUser/updateKey, updateCardIssuer, judgeOpenECard, applyECard) and the two payment-server
 * calls of the ride-code flow (user/selfAuth signs the SDK's sign body with the app's key,
 * user/selfOpenCard opens the user's e-card). Requests are checked against the selfAuth signature;
 * answers are signed with the SDK key whose public half the app holds (manifest meta-data
 * com.jalrodex.TQR.v2.SDK.PUBLICKEY). Per-user keys, issuer data and cards live in memory.
 */
package wbus.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jalrodex.TQR.couponlib.cipher.sm.SM2Utils;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.util.encoders.Hex;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

class RideRoutes {

    private static final byte[] SM2_ID = "1234567812345678".getBytes(StandardCharsets.UTF_8);
    private static final X9ECParameters SM2 = GMNamedCurves.getByName("sm2p256v1");

    /** A code user: the key pair the server made for one app user at the last key update. */
    private static class CodeUser {
        String codeUserId;
        String privateKey;
        String publicKey;
        String keyEffectiveTime;
    }

    private final StubServer server;
    private final JsonObject config;
    private final SecureRandom random = new SecureRandom();
    private final AtomicInteger serial = new AtomicInteger();
    /** App user id to code user. */
    private final Map<String, CodeUser> users = new ConcurrentHashMap<>();
    /** Issuer data handed out, to the code user id it was issued to. */
    private final Map<String, String> issued = new ConcurrentHashMap<>();
    /** Code user id and coupon id to the e-coupon id made for them. */
    private final Map<String, String> eCoupons = new ConcurrentHashMap<>();
    /** App user id to the e-card opened for it (SelfOpenCardResponse). */
    private final Map<String, JsonObject> cards = new ConcurrentHashMap<>();

    RideRoutes(StubServer server) {
        this.server = server;
        this.config = server.data.getAsJsonObject("rideCode");
    }

    void register(Map<String, StubServer.Route> routes) {
        routes.put("/codeUser/updateKey", this::updateKey);
        routes.put("/codeUser/updateCardIssuer", this::updateCardIssuer);
        routes.put("/codeUser/judgeOpenECard", this::judgeOpenECard);
        routes.put("/codeUser/applyECard", this::applyECard);
        routes.put("/app/v2/qrcode/user/selfAuth", this::selfAuth);
        routes.put("/app/v2/qrcode/user/selfOpenCard", this::selfOpenCard);
        routes.put("/app/v2/qrcode/alipayInside/sign/params", this::insideSignParams);
    }

    // ---- SM2 with hex keys, as SM2Utils and the SDK use them ----

    static String sign(String privateKeyHex, byte[] data) throws IOException {
        return Hex.toHexString(SM2Utils.sign(SM2_ID, Hex.decode(privateKeyHex), data));
    }

    static boolean verify(String publicKeyHex, byte[] data, String signatureHex) {
        try {
            return SM2Utils.verifySign(SM2_ID, Hex.decode(publicKeyHex), data, Hex.decode(signatureHex));
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }

    static String publicKeyOf(String privateKeyHex) {
        return Hex.toHexString(SM2.getG().multiply(new BigInteger(1, Hex.decode(privateKeyHex))).normalize().getEncoded(false));
    }

    private String newPrivateKey() {
        BigInteger d;
        do {
            d = new BigInteger(256, random);
        } while (d.signum() == 0 || d.compareTo(SM2.getN().subtract(BigInteger.ONE)) >= 0);
        return String.format("%064x", d);
    }

    static String now() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
    }

    /** A time kept as yyyyMMddHHmmss, as the app shows it: yyyy-MM-dd HH:mm:ss. */
    static String display(String time) {
        return time.substring(0, 4) + "-" + time.substring(4, 6) + "-" + time.substring(6, 8) + " "
                + time.substring(8, 10) + ":" + time.substring(10, 12) + ":" + time.substring(12, 14);
    }

    // ---- the riding-code server's envelope: resultCode, resultMsg, resultCount, body [..] ----

    private static StubServer.Reply answer(JsonObject body) {
        JsonObject reply = new JsonObject();
        reply.addProperty("resultCode", "00000");
        reply.addProperty("resultMsg", "成功");
        reply.addProperty("resultCount", "1");
        JsonArray list = new JsonArray();
        list.add(body);
        reply.add("body", list);
        return StubServer.Reply.json(200, reply);
    }

    private static StubServer.Reply refuse(String code, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("resultCode", code);
        reply.addProperty("resultMsg", message);
        reply.addProperty("resultCount", "0");
        reply.add("body", new JsonArray());
        return StubServer.Reply.json(200, reply);
    }

    /** Adds serverTime and the SDK key's signature of codeUserId + serverTime. */
    private JsonObject signed(String codeUserId) throws IOException {
        JsonObject body = new JsonObject();
        String serverTime = now();
        body.addProperty("codeUserId", codeUserId);
        body.addProperty("serverTime", serverTime);
        body.addProperty("signature", sign(config.get("sdkPrivateKey").getAsString(),
                (codeUserId + serverTime).getBytes(StandardCharsets.UTF_8)));
        return body;
    }

    /**
     * The reason to refuse a signed request, or null: the app key must be known and the signature
     * must be the app server's (selfAuth) over userId + extra + appKey + tranTime.
     */
    private StubServer.Reply check(JsonObject request, String extra) {
        String userId = StubServer.text(request, "userId");
        String appKey = StubServer.text(request, "appKey");
        if (userId.isEmpty() || StubServer.text(request, "tranTime").isEmpty()) {
            return refuse("00001", "参数为空");
        }
        if (!appKey.equals(config.get("appKey").getAsString())) {
            return refuse("10003", "应用未登记");
        }
        String text = userId + extra + appKey + StubServer.text(request, "tranTime");
        if (!verify(publicKeyOf(config.get("appPrivateKey").getAsString()),
                text.getBytes(StandardCharsets.UTF_8), StubServer.text(request, "signature"))) {
            return refuse("10001", "签名验证失败");
        }
        return null;
    }

    /** The code user of the request's user, when the request names that code user's id. */
    private CodeUser codeUser(JsonObject request) {
        CodeUser user = users.get(StubServer.text(request, "userId"));
        return user != null && user.codeUserId.equals(StubServer.text(request, "codeUserId")) ? user : null;
    }

    /** codeUser/updateKey: a new key pair for the user (a code user is made at the first update). */
    private StubServer.Reply updateKey(StubServer.Call call) throws IOException {
        JsonObject request = call.json();
        StubServer.Reply refused = check(request, "");
        if (refused != null) {
            return refused;
        }
        CodeUser user = users.computeIfAbsent(StubServer.text(request, "userId"), id -> {
            CodeUser u = new CodeUser();
            u.codeUserId = String.format("CU%010d", serial.incrementAndGet());
            return u;
        });
        String created = now();
        Date effective = new Date(System.currentTimeMillis() + config.get("keyValidHours").getAsLong() * 3600_000L);
        synchronized (user) {
            user.privateKey = newPrivateKey();
            user.publicKey = publicKeyOf(user.privateKey);
            user.keyEffectiveTime = new SimpleDateFormat("yyyyMMddHHmmss").format(effective);
        }
        JsonObject body = signed(user.codeUserId);
        body.addProperty("keyCreateTime", created);
        body.addProperty("keyEffectiveTime", user.keyEffectiveTime);
        body.addProperty("privateKey", user.privateKey);
        body.addProperty("publicKeyX", user.publicKey.substring(2, 66));
        body.addProperty("publicKeyY", user.publicKey.substring(66));
        return answer(body);
    }

    /**
     * codeUser/updateCardIssuer: new issuer data for the code user, good for a number of codes;
     * refused until the user's e-card is opened (user/selfOpenCard) and while a ride of the user is unpaid.
     */
    private StubServer.Reply updateCardIssuer(StubServer.Call call) throws IOException {
        JsonObject request = call.json();
        StubServer.Reply refused = check(request, StubServer.text(request, "codeUserId"));
        if (refused != null) {
            return refused;
        }
        CodeUser user = codeUser(request);
        if (user == null) {
            return refuse("10002", "码用户不存在");
        }
        if (user.keyEffectiveTime.compareTo(now()) < 0) {
            return refuse("10004", "密钥已过期");
        }
        if (!cards.containsKey(StubServer.text(request, "userId"))) {
            return refuse("30055", "乘车码未开通");
        }
        for (AccountRoutes.Order order : server.account.ordersOf(StubServer.text(request, "userId"), AccountRoutes.RIDE)) {
            if ("1".equals(order.status)) {
                return refuse("30052", "有未支付的乘车订单");
            }
        }
        String signData = config.get("issuerId").getAsString() + user.codeUserId.substring(2)
                + String.format("%06d", serial.incrementAndGet());
        issued.put(signData, user.codeUserId);
        JsonObject body = signed(user.codeUserId);
        body.addProperty("signData", signData);
        body.addProperty("signEffectiveCount", config.get("issuerUseCount").getAsString());
        return answer(body);
    }

    /** codeUser/judgeOpenECard: the number of the e-card opened for the user, "" when none is. */
    private StubServer.Reply judgeOpenECard(StubServer.Call call) {
        JsonObject request = call.json();
        CodeUser user = users.get(StubServer.text(request, "userId"));
        JsonObject body = new JsonObject();
        body.addProperty("codeUserId", user == null ? "" : user.codeUserId);
        body.addProperty("eCardNo", eCardNo(StubServer.text(request, "userId")));
        return answer(body);
    }

    /** codeUser/applyECard: the e-coupon id of the coupon for the code user (made once, then found). */
    private StubServer.Reply applyECard(StubServer.Call call) throws IOException {
        JsonObject request = call.json();
        String couponId = StubServer.text(request, "couponId");
        StubServer.Reply refused = check(request, StubServer.text(request, "codeUserId") + couponId);
        if (refused != null) {
            return refused;
        }
        CodeUser user = codeUser(request);
        if (user == null) {
            return refuse("10002", "码用户不存在");
        }
        String eCardId = eCoupons.computeIfAbsent(user.codeUserId + "/" + couponId,
                key -> String.format("EC%010d", serial.incrementAndGet()));
        JsonObject body = signed(user.codeUserId);
        body.addProperty("eCardId", eCardId);
        return answer(body);
    }

    /** user/selfAuth: the app server's signature (app key) of the SDK's sign body (hex). */
    private StubServer.Reply selfAuth(StubServer.Call call) throws IOException {
        String body = StubServer.text(call.json(), "body");
        if (body.isEmpty() || body.length() % 2 != 0) {
            return StubServer.fail("10003", "签名数据为空");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("sign", sign(config.get("appPrivateKey").getAsString(), Hex.decode(body)));
        return StubServer.ok(answer);
    }

    /** user/selfOpenCard: opens the user's e-card; a second open finds the card the first made. */
    private StubServer.Reply selfOpenCard(StubServer.Call call) {
        String userId = StubServer.text(call.json(), "userId");
        if (userId.isEmpty()) {
            return StubServer.fail("10003", "用户为空");
        }
        return StubServer.ok(cards.computeIfAbsent(userId, id -> {
            JsonObject card = new JsonObject();
            card.addProperty("cardNo", config.get("cardPrefix").getAsString() + String.format("%08d", serial.incrementAndGet()));
            card.addProperty("cardStatus", "1");
            card.addProperty("cardType", "1");
            card.addProperty("channelId", config.get("channelId").getAsString());
            card.addProperty("codeStatus", "1");
            card.addProperty("userId", id);
            card.addProperty("jalrodexAppId", config.get("appKey").getAsString());
            return card;
        }));
    }

    /** alipayInside/sign/params: the Alipay Inside authorisation parameters of the user, signed with the app key. */
    private StubServer.Reply insideSignParams(StubServer.Call call) throws IOException {
        String mobile = StubServer.text(call.json(), "mobile");
        if (mobile.isEmpty()) {
            return StubServer.fail("10003", "手机号为空");
        }
        String params = "app_id=" + StubServer.text(server.data.getAsJsonObject("account"), "alipayAppId")
                + "&biz_type=buscode_auth&mobile=" + mobile + "&timestamp=" + now();
        return StubServer.ok(params + "&sign=" + sign(config.get("appPrivateKey").getAsString(),
                params.getBytes(StandardCharsets.UTF_8)));
    }

    String eCardNo(String userId) {
        JsonObject card = cards.get(userId);
        return card == null ? "" : card.get("cardNo").getAsString();
    }

    /**
     * What a bus's reader does with a ride code "issuer data,code user,time,signature": the issuer
     * data must have been issued to that code user and the signature must be by the code user's
     * current key. Answers the app user id the code is good for, or null.
     */
    String verifyRideCode(String code) {
        String[] parts = code == null ? new String[0] : code.split(",");
        if (parts.length != 4 || !parts[1].equals(issued.get(parts[0]))) {
            return null;
        }
        for (Map.Entry<String, CodeUser> e : users.entrySet()) {
            CodeUser user = e.getValue();
            if (user.codeUserId.equals(parts[1]) && verify(user.publicKey,
                    (parts[0] + "," + parts[1] + "," + parts[2]).getBytes(StandardCharsets.UTF_8), parts[3])) {
                return e.getKey();
            }
        }
        return null;
    }
}
