/*
 * Part of the stand-in for the app's servers (see StubServer): the cloud card's Hessian service at
 * /jiaxingonline/web/appService, an IAppService whose executeService dispatches by service name.
 * The app's calls leave the name empty, so an empty name is told apart by the fields the request
 * carries. It keeps users (passwords as the app sends them, RSA-encrypted with the public key it
 * hands out), text-message codes, collected cards, orders and card writes in memory. Payment is a
 * stand-in: an order stays unpaid until a test's own call, markPaid, pays it.
 */
package wbus.stub;

import com.caucho.hessian.io.ContextSerializerFactory;
import com.caucho.hessian.server.HessianSkeleton;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tordevia.jiaxing.network.IAppService;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.ref.SoftReference;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import javax.crypto.Cipher;

public class CloudService implements IAppService {

    private final StubServer server;
    private final HessianSkeleton skeleton;
    private final Map<String, Function<JsonObject, JsonObject>> services = new HashMap<>();
    private final KeyPair keys;
    private final SecureRandom random = new SecureRandom();
    /** IMEI to the transfer key handed to that device. */
    private final Map<String, String> transferKeys = new ConcurrentHashMap<>();

    CloudService(StubServer server) {
        this.server = server;
        shareSerializerTables();
        skeleton = new HessianSkeleton(this, IAppService.class);
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            keys = generator.generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        for (JsonElement user : server.data.getAsJsonObject("cloud").getAsJsonArray("users")) {
            addUser(user.getAsJsonObject().get("PHONE").getAsString(), user.getAsJsonObject().get("PASSWORD").getAsString());
        }
        services.put("serverTime", this::serverTime);
        services.put("publicKey", this::publicKey);
        services.put("transferKey", this::transferKey);
        services.put("cityInfo", this::cityInfo);
        services.put("cities", this::cities);
        services.put("smsCode", this::smsCode);
        services.put("register", this::register);
        services.put("login", this::login);
        services.put("checkSmsCode", this::checkSmsCode);
        services.put("resetPassword", this::resetPassword);
        services.put("changePassword", this::changePassword);
        services.put("testResult", this::testResult);
        services.put("userLists", this::userLists);
        services.put("collect", this::collect);
        services.put("nickname", this::nickname);
        services.put("cardState", this::cardState);
        services.put("createOrder", this::createOrder);
        services.put("orders", this::orders);
        services.put("order", this::order);
        services.put("payResult", this::payResult);
        services.put("writeCard", this::writeCard);
        services.put("refund", this::refund);
        // the one service the app names: the bank payment's result
        services.put("2280", this::payResult);
    }

    /** Keeps the parent loader's serializer table that shareSerializerTables makes. */
    private static ContextSerializerFactory parentTable;

    /**
     * Hessian makes a serializer table for each class loader up the parent chain, loading the
     * serializers its jar lists through that loader. When this copy of Hessian sits in a child
     * loader whose parent holds another copy (as in Robolectric's sandbox), the parent's table gets
     * the other copy's classes and Hessian fails; so the parent's entry is a table made through this
     * copy's loader (a child's table does not read its parent's).
     */
    private static synchronized void shareSerializerTables() {
        ClassLoader own = ContextSerializerFactory.class.getClassLoader();
        ClassLoader parent = own == null ? null : own.getParent();
        try {
            if (parent == null || parentTable != null || Class.forName(
                    ContextSerializerFactory.class.getName(), false, parent) == ContextSerializerFactory.class) {
                return;
            }
            java.lang.reflect.Field field = ContextSerializerFactory.class.getDeclaredField("_contextRefMap");
            field.setAccessible(true);
            @SuppressWarnings("unchecked")
            Map<ClassLoader, SoftReference<ContextSerializerFactory>> tables =
                    (Map<ClassLoader, SoftReference<ContextSerializerFactory>>) field.get(null);
            parentTable = new ContextSerializerFactory(null, own);
            synchronized (tables) {
                tables.put(parent, new SoftReference<>(parentTable));
            }
        } catch (ClassNotFoundException e) {
            // the parent holds no Hessian
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    void register(Map<String, StubServer.Route> routes) {
        routes.put("/jiaxingonline/web/appService", call -> {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            skeleton.invoke(new ByteArrayInputStream(call.body), out);
            return new StubServer.Reply(200, "x-application/hessian", out.toByteArray());
        });
        routes.put("/jiaxingonline/pay", this::payPage);
    }

    @Override
    public synchronized String executeService(String serviceName, String param) {
        int md5 = param.indexOf("<MD5>");
        JsonObject request = JsonParser.parseString(md5 < 0 ? param : param.substring(0, md5)).getAsJsonObject();
        Function<JsonObject, JsonObject> service = services.get(serviceName);
        if (service == null) {
            service = services.get(nameOf(request));
        }
        return (service == null ? answer("9999", "未知的服务") : service.apply(request)).toString();
    }

    /**
     * The service that a request with no name asks for, told by its fields. Requests of different
     * services that carry the same fields get one answer that holds what each of them reads.
     */
    private String nameOf(JsonObject request) {
        Set<String> fields = request.keySet();
        if (fields.contains("PRIPARAM")) {
            return transferKeyRequest(request) != null ? "transferKey" : "publicKey";
        }
        String[][] byField = {
                {"USERNAME", "login"}, {"PHONENUMBER", "register"}, {"TELNUM", "smsCode"},
                {"COMMAC", "resetPassword"}, {"USERINFO", "checkSmsCode"}, {"OLDPASS", "changePassword"},
                {"ISIOS", "cities"}, {"PAYTYPE", "createOrder"}, {"ISPAGE", "orders"}, {"TRADENO", "payResult"},
                {"NICKNAME", "nickname"}, {"ISOK", "testResult"}};
        for (String[] rule : byField) {
            if (fields.contains(rule[0])) {
                return rule[1];
            }
        }
        if (fields.contains("ORDERNO")) {
            return !fields.contains("CARDNO") ? "order" : fields.contains("STEP") ? "writeCard" : "refund";
        }
        if (fields.contains("CARDNO")) {
            return fields.contains("USERID") ? "collect" : "cardState";
        }
        if (fields.contains("USERID")) {
            return "userLists";
        }
        return fields.contains("SIGN") ? "cityInfo" : fields.contains("CALLTIME") ? "serverTime" : "";
    }

    private static JsonObject answer(String code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("RETCODE", code);
        answer.addProperty("RETMSG", message);
        return answer;
    }

    private String publicKeyText() {
        return Base64.getEncoder().encodeToString(keys.getPublic().getEncoded());
    }

    /**
     * The server time. The public key rides along: the public-key request carries the same
     * fields as this one when the device could not make its PRIPARAM.
     */
    private JsonObject serverTime(JsonObject request) {
        JsonObject answer = answer("9000", "成功");
        answer.addProperty("SERVERTIME", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
        answer.addProperty("PUBKEY", publicKeyText());
        return answer;
    }

    private JsonObject publicKey(JsonObject request) {
        JsonObject answer = answer("9000", "成功");
        answer.addProperty("PUBKEY", publicKeyText());
        return answer;
    }

    /** PRIPARAM decrypted with the private key when it is a transfer-key request (!!02@@ or !!04KEY@@), else null. */
    private String transferKeyRequest(JsonObject request) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, keys.getPrivate());
            String text = new String(cipher.doFinal(Base64.getMimeDecoder().decode(
                    request.get("PRIPARAM").getAsString())), StandardCharsets.UTF_8).trim();
            return text.matches("!!0[24].*@@") ? text : null;
        } catch (GeneralSecurityException | RuntimeException e) {
            return null;
        }
    }

    /**
     * A new transfer key for the device (!!02), or its current one again when it names it
     * (!!04KEY); sent as "!!KEY@@" encrypted with the private key, which the app opens with the
     * public key.
     */
    private JsonObject transferKey(JsonObject request) {
        String asked = transferKeyRequest(request);
        String imei = StubServer.text(request, "IMEI");
        String known = transferKeys.get(imei);
        String key = asked.startsWith("!!04") && asked.equals("!!04" + known + "@@") ? known
                : String.format("%016X", random.nextLong());
        transferKeys.put(imei, key);
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, keys.getPrivate());
            JsonObject answer = answer("9000", "成功");
            answer.addProperty("TKEY", Base64.getEncoder().encodeToString(
                    cipher.doFinal(("!!" + key + "@@").getBytes(StandardCharsets.UTF_8))));
            return answer;
        } catch (GeneralSecurityException e) {
            return answer("9999", e.getMessage());
        }
    }

    /**
     * What the app reads with a signed request of its city alone: the top-up amounts allowed (a
     * comma list), the commands that read a card's number, balance and data (APDUS), and UNION,
     * whose entries hold both the layout of the card's transaction records and the commands of the
     * phone's one-key test; each of the asked city or the default ones.
     */
    private JsonObject cityInfo(JsonObject request) {
        JsonObject cloud = server.data.getAsJsonObject("cloud");
        String city = StubServer.text(request, "CITYNO");
        JsonObject answer = answer("9000", "成功");
        for (String[] part : new String[][]{{"limits", "LIMITINFO"}, {"readCard", "APDUS"}, {"records", "UNION"}}) {
            JsonObject byCity = cloud.getAsJsonObject(part[0]);
            answer.add(part[1], byCity.has(city) ? byCity.get(city) : byCity.get("default"));
        }
        return answer;
    }

    /** The payment channels of the asked city (PAYMENT flags), when top-up is offered there. */
    private JsonObject cities(JsonObject request) {
        JsonObject city = server.data.getAsJsonObject("cloud").getAsJsonObject("cities")
                .getAsJsonObject(StubServer.text(request, "CITYNO"));
        if (city == null) {
            return answer("9102", "所选城市暂不支持充值");
        }
        JsonObject answer = answer("9000", "成功");
        JsonArray list = new JsonArray();
        list.add(city);
        answer.add("CITYS", list);
        return answer;
    }

    // ---- users ----

    /** Phone number to user (USERID, TEMINALID, PHONE, PASSWORD, TESTOVERFLAG). */
    private final Map<String, JsonObject> users = new HashMap<>();
    /** USEFLAG and phone number to the last code sent (0 register, 1 forgotten password). */
    private final Map<String, String> smsCodes = new HashMap<>();
    /** Phone number to the random number that a checked forgotten-password code gave. */
    private final Map<String, String> resetRandoms = new HashMap<>();

    /** The code last sent by text message to the phone number for the use (0 register, 1 forgotten password). */
    public synchronized String smsCode(String phone, String use) {
        return smsCodes.get(use + phone);
    }

    /** The text that the app encrypted with the public key; the !!..@@ wrapping some pages add is taken off. */
    private String decrypt(String cipherText) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, keys.getPrivate());
            String text = new String(cipher.doFinal(Base64.getMimeDecoder().decode(cipherText)),
                    StandardCharsets.UTF_8).trim();
            return text.startsWith("!!") && text.endsWith("@@") ? text.substring(2, text.length() - 2) : text;
        } catch (GeneralSecurityException | RuntimeException e) {
            return null;
        }
    }

    /**
     * The reply's signature as the app checks it: MD5 of "key=value&..." over the named keys in
     * order (empty values left out). The app names no keys in this build, so it is MD5 of "".
     */
    private static String sign(JsonObject json, String... keys) {
        StringBuilder text = new StringBuilder();
        Arrays.sort(keys);
        for (String key : keys) {
            String value = StubServer.text(json, key);
            if (!value.isEmpty()) {
                text.append(text.length() > 0 ? "&" : "").append(key).append('=').append(value);
            }
        }
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(
                    text.toString().getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b & 0xff));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private JsonObject userById(String userId) {
        for (JsonObject user : users.values()) {
            if (StubServer.text(user, "USERID").equals(userId)) {
                return user;
            }
        }
        return null;
    }

    /** A six-digit code sent to the phone: to a new number for registering (0), to a user's for a forgotten password (1). */
    private JsonObject smsCode(JsonObject request) {
        String phone = StubServer.text(request, "TELNUM");
        String use = StubServer.text(request, "USEFLAG");
        if (!phone.matches("1\\d{10}")) {
            return answer("9301", "手机号码格式不正确");
        }
        if ("0".equals(use) && users.containsKey(phone)) {
            return answer("9302", "该手机号已注册");
        }
        if ("1".equals(use) && !users.containsKey(phone)) {
            return answer("9303", "该手机号未注册");
        }
        smsCodes.put(use + phone, String.format("%06d", random.nextInt(1000000)));
        return answer("9000", "成功");
    }

    /** A new user for a phone number with the register code sent to it; the code is used up. */
    private JsonObject register(JsonObject request) {
        String phone = StubServer.text(request, "PHONENUMBER");
        String code = StubServer.text(request, "MSGCHECK");
        String password = decrypt(StubServer.text(request, "USERPASS"));
        if (code.isEmpty() || !code.equals(smsCodes.get("0" + phone))) {
            return answer("9304", "验证码错误");
        }
        if (users.containsKey(phone)) {
            return answer("9302", "该手机号已注册");
        }
        if (password == null || password.isEmpty()) {
            return answer("9305", "密码解析失败");
        }
        smsCodes.remove("0" + phone);
        addUser(phone, password);
        return answer("9000", "注册成功");
    }

    private void addUser(String phone, String password) {
        JsonObject user = new JsonObject();
        user.addProperty("USERID", String.valueOf(10001 + users.size()));
        user.addProperty("TEMINALID", String.format("%012d", 900000000001L + users.size()));
        user.addProperty("PHONE", phone);
        user.addProperty("PASSWORD", password);
        user.addProperty("TESTOVERFLAG", "0");
        users.put(phone, user);
    }

    /** A user's id, terminal id and test flag, signed, for the right phone number and password. */
    private JsonObject login(JsonObject request) {
        JsonObject user = users.get(StubServer.text(request, "USERNAME"));
        String password = decrypt(StubServer.text(request, "USERPASS"));
        if (user == null || password == null || !password.equals(StubServer.text(user, "PASSWORD"))) {
            return answer("9306", "用户名或密码错误");
        }
        JsonObject answer = answer("9000", "登录成功");
        for (String key : new String[]{"USERID", "TEMINALID", "TESTOVERFLAG"}) {
            answer.add(key, user.get(key));
        }
        answer.addProperty("SIGN", sign(answer));
        return answer;
    }

    /** Checks a forgotten-password code (used up) and hands out the random number the reset must carry. */
    private JsonObject checkSmsCode(JsonObject request) {
        String phone = StubServer.text(request, "USERINFO");
        String code = StubServer.text(request, "MSGCHECK");
        if (code.isEmpty() || !code.equals(smsCodes.get("1" + phone))) {
            return answer("9304", "验证码错误");
        }
        smsCodes.remove("1" + phone);
        String number = String.valueOf(100000000L + random.nextInt(900000000));
        resetRandoms.put(phone, number);
        JsonObject answer = answer("9000", "成功");
        answer.addProperty("RANDOM", number);
        return answer;
    }

    /**
     * Sets a new password when COMMAC is "IMEI|RANDOM" of the checked code, 3DES-encrypted with
     * the app's key (AppConfig.desKey, empty in this build) the way AppDes.TripDESencrypt1 does.
     */
    private JsonObject resetPassword(JsonObject request) {
        String phone = StubServer.text(request, "USERINFO");
        String number = resetRandoms.get(phone);
        String password = decrypt(StubServer.text(request, "NEWPASS"));
        if (number == null || !StubServer.text(request, "COMMAC").equalsIgnoreCase(
                tripleDes("", StubServer.text(request, "IMEI") + "|" + number))) {
            return answer("9307", "安全校验失败");
        }
        if (password == null || password.isEmpty()) {
            return answer("9305", "密码解析失败");
        }
        resetRandoms.remove(phone);
        users.get(phone).addProperty("PASSWORD", password);
        return answer("9000", "密码重置成功");
    }

    private static String tripleDes(String key, String text) {
        try {
            byte[] keyBytes = Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 24);
            Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new javax.crypto.spec.SecretKeySpec(keyBytes, "DESede"));
            StringBuilder hex = new StringBuilder();
            for (byte b : cipher.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b & 0xff));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private JsonObject changePassword(JsonObject request) {
        JsonObject user = userById(StubServer.text(request, "USERID"));
        String old = decrypt(StubServer.text(request, "OLDPASS"));
        String password = decrypt(StubServer.text(request, "NEWPASS"));
        if (user == null || old == null || !old.equals(StubServer.text(user, "PASSWORD"))) {
            return answer("9308", "原密码错误");
        }
        if (password == null || password.isEmpty()) {
            return answer("9305", "密码解析失败");
        }
        user.addProperty("PASSWORD", password);
        return answer("9000", "密码修改成功");
    }

    /** The phone's one-key test has been run: the user's TESTOVERFLAG becomes 1 from the next login on. */
    private JsonObject testResult(JsonObject request) {
        JsonObject user = userById(StubServer.text(request, "USERID"));
        if (user == null) {
            return answer("9309", "用户不存在");
        }
        user.addProperty("TESTOVERFLAG", "1");
        return answer("9000", "成功");
    }

    // ---- collected cards ----

    /** USERID to card number to nickname, in the order collected. */
    private final Map<String, Map<String, String>> collected = new HashMap<>();

    private Map<String, String> collectedOf(String userId) {
        return collected.computeIfAbsent(userId, id -> new LinkedHashMap<>());
    }

    /**
     * The user's collected cards (CARDS) and the top-up points of the asked city (NOTICE, COUNT):
     * both pages send the same fields.
     */
    private JsonObject userLists(JsonObject request) {
        String userId = StubServer.text(request, "USERID");
        if (userById(userId) == null) {
            return answer("9309", "用户不存在");
        }
        JsonObject answer = answer("9000", "成功");
        JsonArray cards = new JsonArray();
        for (Map.Entry<String, String> card : collectedOf(userId).entrySet()) {
            JsonObject each = new JsonObject();
            each.addProperty("CARDNO", card.getKey());
            each.addProperty("NICKNAME", card.getValue());
            cards.add(each);
        }
        answer.add("CARDS", cards);
        JsonArray places = new JsonArray();
        String city = StubServer.text(request, "CITYNO");
        for (JsonElement place : server.data.getAsJsonObject("cloud").getAsJsonArray("fillPlaces")) {
            if (city.equals(StubServer.text(place.getAsJsonObject(), "CITYNO"))) {
                places.add(place);
            }
        }
        answer.addProperty("COUNT", String.valueOf(places.size()));
        answer.add("NOTICE", places);
        return answer;
    }

    /**
     * Collecting and deleting a card send the same fields; the pages collect only cards not yet
     * collected and delete only collected ones, so a collected card is deleted, another collected.
     */
    private JsonObject collect(JsonObject request) {
        String userId = StubServer.text(request, "USERID");
        String cardNo = StubServer.text(request, "CARDNO");
        if (userById(userId) == null) {
            return answer("9309", "用户不存在");
        }
        Map<String, String> cards = collectedOf(userId);
        if (cards.remove(cardNo) != null) {
            return answer("9000", "删除成功");
        }
        if (!cardNo.matches("\\d{8,20}")) {
            return answer("9401", "卡号格式不正确");
        }
        cards.put(cardNo, "");
        return answer("9000", "收藏成功");
    }

    private JsonObject nickname(JsonObject request) {
        Map<String, String> cards = collectedOf(StubServer.text(request, "USERID"));
        String cardNo = StubServer.text(request, "CARDNO");
        if (!cards.containsKey(cardNo)) {
            return answer("9402", "该卡未收藏");
        }
        cards.put(cardNo, request.get("NICKNAME").getAsString());
        return answer("9000", "修改成功");
    }

    /** A card's state (the data set's entry for it, or the default one), signed. */
    private JsonObject cardState(JsonObject request) {
        JsonObject cloud = server.data.getAsJsonObject("cloud");
        String cardNo = StubServer.text(request, "CARDNO");
        JsonObject cards = cloud.getAsJsonObject("cards");
        JsonObject answer = answer("9000", "成功");
        for (Map.Entry<String, JsonElement> e : (cards.has(cardNo) ? cards.getAsJsonObject(cardNo)
                : cloud.getAsJsonObject("cardDefault")).entrySet()) {
            answer.add(e.getKey(), e.getValue());
        }
        answer.addProperty("SIGN", sign(answer));
        return answer;
    }

    // ---- orders ----

    /**
     * Order number to order (the ORDER fields of the order lists, with USERID and TRADENO). ORDERSTATE:
     * 0 unpaid, 1 paid and waiting to be written to the card, 2 written to the card, 5 refund asked for.
     */
    private final Map<String, JsonObject> orders = new LinkedHashMap<>();

    private static String now() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
    }

    /** The payment stand-in: only this call sets an order paid (state 1, paid and waiting to be written to the card). */
    public synchronized void markPaid(String orderNo) {
        JsonObject order = orders.get(orderNo);
        order.addProperty("ORDERSTATE", "1");
        order.addProperty("PAYTIME", now());
        order.addProperty("TRADENO", String.format("%016d", Math.abs(random.nextLong() % 10000000000000000L)));
    }

    /** The state of an order (0 unpaid, 1 paid), for tests. */
    public synchronized String orderState(String orderNo) {
        JsonObject order = orders.get(orderNo);
        return order == null ? null : StubServer.text(order, "ORDERSTATE");
    }

    /**
     * A new unpaid order of the user for the card and amount (ORDERMONEY in fen), with its payment
     * address; refused while the user has the most unpaid orders the data set allows.
     */
    private JsonObject createOrder(JsonObject request) {
        String userId = StubServer.text(request, "USERID");
        String cardNo = StubServer.text(request, "CARDNO");
        int fen = request.has("ORDERMONEY") ? request.get("ORDERMONEY").getAsInt() : 0;
        if (userById(userId) == null) {
            return answer("9309", "用户不存在");
        }
        if (!cardNo.matches("\\d{8,20}") || fen <= 0 || fen % 100 != 0) {
            return answer("9201", "订单参数错误");
        }
        int unpaid = 0;
        for (JsonObject order : orders.values()) {
            if (userId.equals(StubServer.text(order, "USERID")) && "0".equals(StubServer.text(order, "ORDERSTATE"))) {
                unpaid++;
            }
        }
        if (unpaid >= server.data.getAsJsonObject("cloud").get("maxUnpaidOrders").getAsInt()) {
            return answer("9212", "下单次数达到上限");
        }
        String time = now();
        String orderNo = time + String.format("%04d", orders.size() + 1);
        JsonObject order = new JsonObject();
        order.addProperty("ORDERNO", orderNo);
        order.addProperty("USERID", userId);
        order.addProperty("CARDNO", cardNo);
        order.addProperty("CITYNO", StubServer.text(request, "CITYNO"));
        order.addProperty("ORDERMONEY", String.valueOf(fen / 100));
        order.addProperty("POUNDAGE", StubServer.text(request, "POUNDAGE"));
        order.addProperty("ORDERSTATE", "0");
        order.addProperty("ORDERTIME", time);
        order.addProperty("ORDERTYPE", StubServer.text(request, "ORDERTYPE"));
        order.addProperty("PAYTYPE", StubServer.text(request, "PAYTYPE"));
        order.addProperty("PAYTIME", "");
        order.addProperty("FINISHTIME", "");
        order.addProperty("SUPPLYTIME", "");
        orders.put(orderNo, order);
        JsonObject answer = answer("9000", "下单成功");
        answer.addProperty("ORDERNO", orderNo);
        answer.addProperty("PAYURL", payUrl(orderNo));
        answer.addProperty("SIGN", sign(answer));
        return answer;
    }

    private String payUrl(String orderNo) {
        return server.address() + "/jiaxingonline/pay?ORDERNO=" + orderNo;
    }

    /** The payment page of an order: its number, amount and whether it is paid. Nothing here pays. */
    private StubServer.Reply payPage(StubServer.Call call) {
        JsonObject order;
        synchronized (this) {
            order = orders.get(call.param("ORDERNO"));
        }
        if (order == null) {
            return new StubServer.Reply(404, "text/plain", new byte[0]);
        }
        String html = "<html><head><meta charset=\"utf-8\"></head><body><p>" + StubServer.text(order, "ORDERNO")
                + "</p><p>" + StubServer.text(order, "ORDERMONEY") + "</p><p>"
                + ("0".equals(StubServer.text(order, "ORDERSTATE")) ? "未支付" : "已支付") + "</p></body></html>";
        return new StubServer.Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The user's orders, newest first: the one asked by ORDERNO, or those of CARDNO (a page of
     * PAGESIZE when ISPAGE is 1), filtered by ORDERTYPE when given; without either, the card
     * numbers that have orders (CARDS).
     */
    private JsonObject orders(JsonObject request) {
        String userId = StubServer.text(request, "USERID");
        String orderNo = StubServer.text(request, "ORDERNO");
        String cardNo = StubServer.text(request, "CARDNO");
        String type = StubServer.text(request, "ORDERTYPE");
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject order : orders.values()) {
            if (userId.equals(StubServer.text(order, "USERID"))
                    && (type.isEmpty() || type.equals(StubServer.text(order, "ORDERTYPE")))) {
                mine.add(0, order);
            }
        }
        if (orderNo.isEmpty() && cardNo.isEmpty()) {
            Set<String> numbers = new java.util.LinkedHashSet<>();
            for (JsonObject order : mine) {
                numbers.add(StubServer.text(order, "CARDNO"));
            }
            JsonObject answer = answer("9000", numbers.isEmpty() ? "卡号查询为空" : "成功");
            JsonArray cards = new JsonArray();
            for (String number : numbers) {
                JsonObject card = new JsonObject();
                card.addProperty("CARDNO", number);
                card.addProperty("NICKNAME", collectedOf(userId).getOrDefault(number, ""));
                cards.add(card);
            }
            answer.addProperty("CARDAllCOUNT", String.valueOf(numbers.size()));
            answer.add("CARDS", cards);
            return answer;
        }
        mine.removeIf(order -> !(orderNo.isEmpty() ? cardNo : orderNo)
                .equals(StubServer.text(order, orderNo.isEmpty() ? "CARDNO" : "ORDERNO")));
        int from = 0;
        int to = mine.size();
        if ("1".equals(StubServer.text(request, "ISPAGE"))) {
            int size = request.get("PAGESIZE").getAsInt();
            from = Math.min(to, (request.get("PAGE").getAsInt() - 1) * size);
            to = Math.min(to, from + size);
        }
        JsonObject answer = answer("9000", mine.isEmpty() ? "订单查询为空" : "成功");
        JsonArray list = new JsonArray();
        for (JsonObject order : mine.subList(from, to)) {
            JsonObject each = order.deepCopy();
            each.remove("USERID");
            each.remove("TRADENO");
            list.add(each);
        }
        answer.addProperty("ORDERAllCOUNT", String.valueOf(mine.size()));
        answer.add("ORDER", list);
        return answer;
    }

    /**
     * An order of the user: paying it again, asking whether it is paid and cancelling it send the
     * same fields, so the answer holds the payment address and the state (signed STATE, CARDNO,
     * PAYTIME) and cancels nothing.
     */
    private JsonObject order(JsonObject request) {
        JsonObject order = orders.get(StubServer.text(request, "ORDERNO"));
        if (order == null || !StubServer.text(order, "USERID").equals(StubServer.text(request, "USERID"))) {
            return answer("9202", "订单不存在");
        }
        JsonObject answer = answer("9000", "成功");
        answer.addProperty("PAYURL", payUrl(StubServer.text(order, "ORDERNO")));
        answer.add("STATE", order.get("ORDERSTATE"));
        answer.add("CARDNO", order.get("CARDNO"));
        answer.add("PAYTIME", order.get("PAYTIME"));
        answer.addProperty("SIGN", sign(answer));
        return answer;
    }

    /** Whether the user's order has been paid: 9000 with its card number once paid. */
    private JsonObject payResult(JsonObject request) {
        JsonObject order = orders.get(StubServer.text(request, "ORDERNO"));
        if (order == null || !StubServer.text(order, "USERID").equals(StubServer.text(request, "USERID"))) {
            return answer("9202", "订单不存在");
        }
        if ("0".equals(StubServer.text(order, "ORDERSTATE"))) {
            return answer("9203", "订单未支付");
        }
        JsonObject answer = answer("9000", "已支付");
        answer.add("CARDNO", order.get("CARDNO"));
        return answer;
    }

    /** A refund of the user's order that is paid and not yet written to its card: the order becomes state 5. */
    private JsonObject refund(JsonObject request) {
        JsonObject order = orders.get(StubServer.text(request, "ORDERNO"));
        if (order == null || !StubServer.text(order, "USERID").equals(StubServer.text(request, "USERID"))) {
            return answer("9202", "订单不存在");
        }
        if (!"1".equals(StubServer.text(order, "ORDERSTATE"))) {
            return answer("9205", "该订单不可退款");
        }
        order.addProperty("ORDERSTATE", "5");
        return answer("9000", "退款申请已受理");
    }

    // ---- writing a top-up to the card ----

    /** Card writes by serial number (SERNO): the order, the next step, the load (amount, terminal, session) and the balance it makes. */
    private final Map<String, JsonObject> writes = new HashMap<>();

    /**
     * Writes a paid order's top-up to its card through the page's chip, a step a call: the page
     * sends STEP, the card's answers to the last commands (INAPDU) and the write's SERNO. Step 0
     * selects the purse (3F01) and initializes a load of the order's amount on the user's terminal;
     * step 1 checks the card's MAC1 and sends the credit for load with its MAC2, the last command;
     * step 2 checks the card's TAC and sets the order written (state 2). Signed as the app checks.
     */
    private JsonObject writeCard(JsonObject request) {
        JsonObject order = orders.get(StubServer.text(request, "ORDERNO"));
        if (order == null || !StubServer.text(order, "CARDNO").equals(StubServer.text(request, "CARDNO"))) {
            return answer("9202", "订单不存在");
        }
        String state = StubServer.text(order, "ORDERSTATE");
        if (!"1".equals(state)) {
            return "0".equals(state) ? answer("9203", "订单未支付") : answer("9204", "订单不可写卡");
        }
        String step = StubServer.text(request, "STEP");
        JsonObject write = "0".equals(step) ? new JsonObject() : writes.get(StubServer.text(request, "SERNO"));
        if (write == null || !"0".equals(step) && (!step.equals(StubServer.text(write, "STEP"))
                || !StubServer.text(write, "ORDERNO").equals(StubServer.text(order, "ORDERNO")))) {
            return answer("9702", "写卡步骤错误");
        }
        JsonObject answer = answer("9000", "成功");
        JsonObject out = new JsonObject();
        JsonArray commands = new JsonArray();
        if ("0".equals(step)) {
            String serNo = now() + String.format("%06d", random.nextInt(1000000));
            String terminal = String.format("%12s", StubServer.text(userById(StubServer.text(order, "USERID")), "TEMINALID"))
                    .replace(' ', '0');
            write.addProperty("ORDERNO", StubServer.text(order, "ORDERNO"));
            write.addProperty("AMOUNT", String.format("%08X", Integer.parseInt(StubServer.text(order, "ORDERMONEY")) * 100));
            write.addProperty("TERMINAL", terminal.substring(terminal.length() - 12));
            writes.put(serNo, write);
            commands.add(command("00A40000023F01", "00"));
            commands.add(command("805000020B01" + StubServer.text(write, "AMOUNT") + StubServer.text(write, "TERMINAL") + "10", "01"));
            out.addProperty("LASTAPDU", "00");
            answer.addProperty("SERNO", serNo);
            write.addProperty("STEP", "1");
        } else if ("1".equals(step)) {
            String init = returned(request, "8050");
            String amount = StubServer.text(write, "AMOUNT");
            String terminal = StubServer.text(write, "TERMINAL");
            if (init == null || init.length() != 32 || !init.substring(24).equalsIgnoreCase(
                    mac(init.substring(16, 24) + init.substring(8, 12) + init.substring(0, 8) + amount + "02" + terminal))) {
                writes.remove(StubServer.text(request, "SERNO"));
                return answer("9701", "卡片认证失败");
            }
            String session = init.substring(16, 24) + init.substring(8, 12) + amount + "02" + terminal + now();
            write.addProperty("SESSION", session);
            write.addProperty("BALANCE", String.format("%08X", Long.parseLong(init.substring(0, 8), 16) + Long.parseLong(amount, 16)));
            commands.add(command("805200000B" + session.substring(session.length() - 14) + mac(session) + "04", "01"));
            out.addProperty("LASTAPDU", "01");
            answer.addProperty("SERNO", StubServer.text(request, "SERNO"));
            answer.addProperty("QMONEY", String.valueOf(Long.parseLong(init.substring(0, 8), 16)));
            answer.addProperty("HMONEY", String.valueOf(Long.parseLong(StubServer.text(write, "BALANCE"), 16)));
            write.addProperty("STEP", "2");
        } else {
            String tac = returned(request, "8052");
            writes.remove(StubServer.text(request, "SERNO"));
            if (tac == null || !tac.equalsIgnoreCase(mac(StubServer.text(write, "SESSION") + StubServer.text(write, "BALANCE")))) {
                return answer("9701", "卡片认证失败");
            }
            order.addProperty("ORDERSTATE", "2");
            order.addProperty("FINISHTIME", now());
            answer.addProperty("SERNO", StubServer.text(request, "SERNO"));
        }
        answer.addProperty("STEP", String.valueOf(Integer.parseInt(step) + 1));
        answer.addProperty("SIGN", sign(answer));
        if (commands.size() > 0) {
            out.add("APDU", commands);
            answer.add("OUTAPDU", out);
        }
        return answer;
    }

    private static JsonObject command(String apdu, String dataFlag) {
        JsonObject command = new JsonObject();
        command.addProperty("APDUDATA", apdu);
        command.addProperty("DATAFLAG", dataFlag);
        command.addProperty("RETSW", "9000");
        return command;
    }

    /**
     * The card's data in answer to the command that begins with the given header, from the
     * request's INAPDU (the list sits under a key the app leaves empty), or null when it did not
     * answer 9000.
     */
    private static String returned(JsonObject request, String header) {
        JsonElement in = request.get("INAPDU");
        if (in == null || !in.isJsonObject() || !in.getAsJsonObject().has("")) {
            return null;
        }
        for (JsonElement each : in.getAsJsonObject().getAsJsonArray("")) {
            JsonObject result = each.getAsJsonObject();
            if (StubServer.text(result, "APDUDATA").startsWith(header) && "9000".equals(StubServer.text(result, "APDUSW"))) {
                return StubServer.text(result, "RETDATA");
            }
        }
        return null;
    }

    /** The card's MACs as the card stand-in makes them (for its DES MACs): the first four bytes of MD5 over the fields. */
    private static String mac(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        try {
            StringBuilder mac = new StringBuilder();
            byte[] digest = java.security.MessageDigest.getInstance("MD5").digest(bytes);
            for (int i = 0; i < 4; i++) {
                mac.append(String.format("%02X", digest[i] & 0xff));
            }
            return mac.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
