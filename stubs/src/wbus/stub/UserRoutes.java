/*
 * Part of the stand-in for the app's servers (see StubServer): the user's endpoints beside phone
 * login (AppRoutes, whose users, tokens and SMS codes these share): registration check, notices
 * read and unread, profile and avatar upload, account cancelling, the Alipay binding's stand-in,
 * score sign-in, collected lines, the user centre's captchas and passwords, the news list and the
 * my-life links.
 * The Retrofit calls name the user by the loginToken of their JSON body, the password change by
 * the access_token form field, the Volley collect and score calls by phone number.
 */
package wbus.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

class UserRoutes {

    private static final String COMMON = "/app/common/v2/";
    private static final String USER_CENTER = "/userCenter/uc/";
    private static final String QUSER = "/quser/web/";
    private static final int NOTICE_PAGE_SIZE = 10;

    private final StubServer server;
    private final AppRoutes app;
    private final SecureRandom random = new SecureRandom();
    /** Phone number to password, MD5 hex as the app sends it. */
    private final Map<String, String> passwords = new ConcurrentHashMap<>();
    /** Phone number to the ids of the notices that user has been shown. */
    private final Map<String, Set<Long>> readNotices = new ConcurrentHashMap<>();
    /** Phone number to its collected line and stop rows, by "lineId|stopId". */
    private final Map<String, Map<String, JsonObject>> collects = new ConcurrentHashMap<>();
    private final Map<String, Integer> scores = new ConcurrentHashMap<>();
    /** Phone number to the day each kind of score action last paid out, by operatingId. */
    private final Map<String, Map<String, String>> awarded = new ConcurrentHashMap<>();
    /** Picture captcha id to the text its picture shows. */
    final Map<String, String> captchas = new ConcurrentHashMap<>();
    /** Uploaded picture name to its bytes. */
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();

    UserRoutes(StubServer server, AppRoutes app) {
        this.server = server;
        this.app = app;
        for (Map.Entry<String, JsonElement> e : server.data.getAsJsonObject("passwords").entrySet()) {
            passwords.put(e.getKey(), e.getValue().getAsString());
        }
    }

    void register(Map<String, StubServer.Route> routes) {
        routes.put(COMMON + "user/check", this::checkRegister);
        routes.put(COMMON + "user/getMessageCount", this::messageCount);
        routes.put(COMMON + "user/getMessageList", this::messageList);
        routes.put(COMMON + "user/modifyUserInfo", this::modifyUserInfo);
        routes.put(COMMON + "image/upload", this::upload);
        routes.put(COMMON + "ext/user/logout", this::unregister);
        routes.put("/avatar/", this::avatar);
        routes.put("/app/v2/qrcode/auth/sign/params", this::authSignParams);
        routes.put("/app/v2/qrcode/user/thridAuth", this::thirdAuth);
        routes.put("/app/v2/user/queryBindList", this::bindList);
        routes.put("/app/v2/user/unbindThridUser", this::unbind);
        routes.put(QUSER + "scoreCenter.do", call -> StubServer.result(
                app.localise(server.data.getAsJsonObject("score").get("actions"))));
        routes.put(QUSER + "writeScore.do", this::writeScore);
        routes.put(QUSER + "getCollect.do", this::getCollect);
        routes.put(QUSER + "updateCollect.do", this::updateCollect);
        routes.put(QUSER + "deleteAllCollect.do", this::deleteCollect);
        routes.put(USER_CENTER + "getImageCaptcha.do", this::imageCaptcha);
        routes.put(USER_CENTER + "getSmsCaptcha.do", this::smsCaptcha);
        routes.put(USER_CENTER + "register.do", this::registerUser);
        routes.put(USER_CENTER + "forgetPassword.do", this::forgetPassword);
        routes.put(USER_CENTER + "updatePassword.do", this::updatePassword);
        routes.put("/zt-manager/info/queryHasPublish.do", this::news);
        routes.put("/manage/find/publish.do", this::myLife);
    }

    // ---- who is asking ----

    /** The phone number of the user whose login token the body carries, or null. */
    private String phoneOf(JsonObject request) {
        String token = StubServer.text(request, "loginToken");
        return token.isEmpty() ? null : app.tokens.get(token);
    }

    /** JalrodexCallback logs the user out on this code. */
    private static StubServer.Reply loggedOut() {
        return StubServer.fail("60003", "登录已失效，请重新登录");
    }

    private static StubServer.Reply result(String code, String description, JsonElement data) {
        JsonObject body = new JsonObject();
        body.addProperty("resultCode", code);
        body.addProperty("resultDes", description);
        if (data != null) {
            body.add("data", data);
        }
        return StubServer.Reply.json(200, body);
    }

    // ---- account ----

    /** user/check: true when no account has the phone number yet (it may register). */
    private StubServer.Reply checkRegister(StubServer.Call call) {
        String phone = StubServer.text(call.json(), "mobile", "loginName");
        return StubServer.ok(!app.users.containsKey(phone));
    }

    /** user/modifyUserInfo: sets the nickname and avatar that are given; answers the account. */
    private StubServer.Reply modifyUserInfo(StubServer.Call call) {
        JsonObject request = call.json();
        String phone = phoneOf(request);
        if (phone == null || !app.users.containsKey(phone)) {
            return loggedOut();
        }
        JsonObject account = app.users.get(phone);
        for (String name : new String[]{"nickName", "avatar"}) {
            String value = StubServer.text(request, name);
            if (!value.isEmpty()) {
                account.addProperty(name, value);
            }
        }
        return StubServer.ok(app.localise(account));
    }

    /**
     * image/upload (multipart: loginName, loginAccountId, jalrodexAppId, nikeNamePart, imageFile):
     * keeps the picture, makes it the account's avatar and answers the address it is served at.
     */
    private StubServer.Reply upload(StubServer.Call call) {
        Map<String, byte[]> parts = multipart(call);
        String phone = text(parts.get("loginName"));
        JsonObject account = app.users.get(phone);
        if (account == null || !text(parts.get("loginAccountId")).equals(StubServer.text(account, "loginAccountId"))) {
            return loggedOut();
        }
        byte[] image = parts.get("imageFile");
        if (image == null || image.length == 0) {
            return StubServer.fail("10003", "请选择图片");
        }
        String name = StubServer.text(account, "loginAccountId") + "-" + UUID.randomUUID().toString().substring(0, 8) + ".png";
        images.put(name, image);
        account.addProperty("avatar", "/avatar/" + name);
        return StubServer.ok(server.address() + "/avatar/" + name);
    }

    /** /avatar/NAME: an uploaded picture. */
    private StubServer.Reply avatar(StubServer.Call call) {
        byte[] image = images.get(call.path.substring("/avatar/".length()));
        return image == null ? new StubServer.Reply(404, "text/plain", new byte[0])
                : new StubServer.Reply(200, "image/png", image);
    }

    /** ext/user/logout: cancels the account; its tokens and everything kept for it go. */
    private StubServer.Reply unregister(StubServer.Call call) {
        String phone = phoneOf(call.json());
        if (phone == null) {
            return loggedOut();
        }
        app.users.remove(phone);
        app.tokens.values().removeIf(phone::equals);
        app.refreshTokens.values().removeIf(phone::equals);
        for (Map<String, ?> kept : new Map[]{passwords, readNotices, collects, scores, awarded, app.binds}) {
            kept.remove(phone);
        }
        return StubServer.ok(true);
    }

    // ---- notices (the message centre) ----

    private static long millis(String time) {
        return LocalDateTime.parse(time, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
                .atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** The notices of the program type, newest first, as MsgDetail. */
    private List<JsonObject> notices(String programTypeId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : server.data.getAsJsonArray("notices")) {
            JsonObject notice = element.getAsJsonObject();
            if (!programTypeId.equals(StubServer.text(notice, "programTypeId"))) {
                continue;
            }
            JsonObject detail = app.localise(notice).getAsJsonObject();
            detail.addProperty("createTime", millis(StubServer.text(notice, "createTime")));
            detail.addProperty("updateTime", millis(StubServer.text(notice, "updateTime")));
            list.add(detail);
        }
        list.sort((a, b) -> Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong()));
        return list;
    }

    /**
     * user/getMessageCount: the notices of the program type made after createTime (the app's
     * last look at the message centre) that the user has not been shown yet.
     */
    private StubServer.Reply messageCount(StubServer.Call call) {
        JsonObject request = call.json();
        long since = request.has("createTime") ? request.get("createTime").getAsLong() : 0;
        String phone = phoneOf(request);
        Set<Long> read = phone == null ? Collections.<Long>emptySet() : readNotices.getOrDefault(phone, Collections.<Long>emptySet());
        int count = 0;
        for (JsonObject notice : notices(StubServer.text(request, "programTypeId"))) {
            if (notice.get("createTime").getAsLong() > since && !read.contains(notice.get("id").getAsLong())) {
                count++;
            }
        }
        return StubServer.ok(count);
    }

    /** user/getMessageList: a page (from 1) of the program type's notices; they count as read. */
    private StubServer.Reply messageList(StubServer.Call call) {
        JsonObject request = call.json();
        int page = request.has("page") ? Math.max(1, request.get("page").getAsInt()) : 1;
        List<JsonObject> all = notices(StubServer.text(request, "programTypeId"));
        String phone = phoneOf(request);
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * NOTICE_PAGE_SIZE; i < Math.min(all.size(), page * NOTICE_PAGE_SIZE); i++) {
            list.add(all.get(i));
            if (phone != null) {
                readNotices.computeIfAbsent(phone, p -> ConcurrentHashMap.newKeySet()).add(all.get(i).get("id").getAsLong());
            }
        }
        return StubServer.ok(list);
    }

    // ---- the Alipay binding (a sign-in service: a plain stand-in) ----

    /** auth/sign/params: the authorisation text that the Alipay SDK is handed. */
    private StubServer.Reply authSignParams(StubServer.Call call) {
        if (phoneOf(call.json()) == null) {
            return loggedOut();
        }
        return StubServer.ok("apiname=com.alipay.account.auth&app_id="
                + StubServer.text(server.data.getAsJsonObject("account"), "alipayAppId")
                + "&auth_type=AUTHACCOUNT&target_id=" + UUID.randomUUID().toString().replace("-", ""));
    }

    /** user/thridAuth: binds the account the auth code stands for (ThirdAuthResponse). */
    private StubServer.Reply thirdAuth(StubServer.Call call) {
        JsonObject request = call.json();
        String phone = phoneOf(request);
        String authCode = StubServer.text(request, "authCode");
        if (phone == null) {
            return loggedOut();
        }
        if (authCode.isEmpty()) {
            return StubServer.fail("10004", "授权码无效");
        }
        int channel = request.has("channelType") ? request.get("channelType").getAsInt() : 1;
        String userId = "2088" + String.format("%012d", Math.abs((long) authCode.hashCode()));
        app.bind(phone, channel, userId, "支付宝用户" + userId.substring(userId.length() - 4));
        JsonObject answer = new JsonObject();
        answer.add("loginAccount", app.localise(app.users.get(phone)));
        answer.addProperty("loginToken", StubServer.text(request, "loginToken"));
        answer.addProperty("status", 1);
        answer.add("thridUserList", bound(phone, channel));
        return StubServer.ok(answer);
    }

    private JsonArray bound(String phone, int channel) {
        JsonArray array = new JsonArray();
        for (JsonObject wrap : app.binds.getOrDefault(phone, Collections.<JsonObject>emptyList())) {
            if (wrap.get("channelId").getAsInt() == channel) {
                array.add(wrap);
            }
        }
        return array;
    }

    /** queryBindList: the accounts of the channel bound to the user. */
    private StubServer.Reply bindList(StubServer.Call call) {
        JsonObject request = call.json();
        String phone = phoneOf(request);
        if (phone == null) {
            return loggedOut();
        }
        return StubServer.ok(bound(phone, Integer.parseInt(StubServer.text(request, "channelType"))));
    }

    /**
     * unbindThridUser: drops the user's binding of the channel; userId names either the bound
     * third-party user or the user's own account (loginAccountId), as UserInfoActivity sends it.
     */
    private StubServer.Reply unbind(StubServer.Call call) {
        JsonObject request = call.json();
        String phone = phoneOf(request);
        if (phone == null) {
            return loggedOut();
        }
        int channel = Integer.parseInt(StubServer.text(request, "channelType"));
        String userId = StubServer.text(request, "userId");
        boolean own = userId.equals(StubServer.text(app.users.get(phone), "loginAccountId"));
        boolean removed = app.binds.getOrDefault(phone, new ArrayList<>()).removeIf(
                w -> w.get("channelId").getAsInt() == channel && (own || StubServer.text(w, "userId").equals(userId)));
        return StubServer.ok(removed);
    }

    // ---- score ----

    /**
     * writeScore.do (phone, operatingId): pays the action's points once a day to a known user;
     * answers the points added and the new total.
     */
    private StubServer.Reply writeScore(StubServer.Call call) {
        String phone = call.param("phone");
        String action = call.param("operatingId");
        JsonElement points = server.data.getAsJsonObject("score").getAsJsonObject("points").get(action);
        if (!app.users.containsKey(phone)) {
            return StubServer.resultError("0", "请先登录");
        }
        if (points == null) {
            return StubServer.resultError("0", "没有这项积分活动");
        }
        String today = LocalDate.now().toString();
        Map<String, String> days = awarded.computeIfAbsent(phone, p -> new ConcurrentHashMap<>());
        if (today.equals(days.get(action))) {
            return StubServer.resultError("0", "今天已经签到过了");
        }
        days.put(action, today);
        int score = scores.merge(phone, points.getAsInt(), Integer::sum);
        JsonObject answer = new JsonObject();
        answer.addProperty("addScore", points.getAsInt());
        answer.addProperty("score", score);
        return StubServer.result(answer);
    }

    // ---- collected lines (by phone number) ----

    /** The rows of a collect post: {head, info: {data: [...]}}. */
    private static JsonArray collectRows(StubServer.Call call) {
        JsonObject info = call.json().getAsJsonObject("info");
        JsonArray rows = info == null ? null : info.getAsJsonArray("data");
        return rows == null ? new JsonArray() : rows;
    }

    /** getCollect.do (phone, cityCode): the user's collected rows of the city. */
    private StubServer.Reply getCollect(StubServer.Call call) {
        String city = call.param("cityCode");
        JsonArray array = new JsonArray();
        for (JsonObject row : collects.getOrDefault(call.param("phone"), Collections.<String, JsonObject>emptyMap()).values()) {
            if (city.isEmpty() || city.equals(StubServer.text(row, "cityCode"))) {
                array.add(row);
            }
        }
        return StubServer.result(array);
    }

    /** updateCollect.do: adds each row, or updates the fields it gives of the row already kept. */
    private StubServer.Reply updateCollect(StubServer.Call call) {
        int count = 0;
        for (JsonElement element : collectRows(call)) {
            JsonObject row = element.getAsJsonObject();
            String phone = StubServer.text(row, "phone");
            if (!app.users.containsKey(phone)) {
                continue;
            }
            JsonObject kept = collects.computeIfAbsent(phone, p -> new LinkedHashMap<>()).computeIfAbsent(
                    StubServer.text(row, "lineId") + "|" + StubServer.text(row, "stopId"), k -> new JsonObject());
            for (Map.Entry<String, JsonElement> e : row.entrySet()) {
                kept.add(e.getKey(), e.getValue());
            }
            count++;
        }
        return count == 0 ? StubServer.resultError("0", "请先登录") : StubServer.result(null);
    }

    /** deleteAllCollect.do: drops each row named (phone, lineId, stopId). */
    private StubServer.Reply deleteCollect(StubServer.Call call) {
        for (JsonElement element : collectRows(call)) {
            JsonObject row = element.getAsJsonObject();
            Map<String, JsonObject> kept = collects.get(StubServer.text(row, "phone"));
            if (kept != null) {
                kept.remove(StubServer.text(row, "lineId") + "|" + StubServer.text(row, "stopId"));
            }
        }
        return StubServer.result(null);
    }

    // ---- the user centre: captchas and passwords ----

    /** getImageCaptcha.do?appId=ID: a picture of four digits, kept for that id. */
    private StubServer.Reply imageCaptcha(StubServer.Call call) throws java.io.IOException {
        String text = String.format("%04d", random.nextInt(10000));
        captchas.put(call.param("appId"), text);
        BufferedImage image = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xF2F2F2));
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(new Color(0x1F3A93));
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 26));
        g.drawString(text, 16, 30);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return new StubServer.Reply(200, "image/png", out.toByteArray());
    }

    /**
     * getSmsCaptcha.do (phone, appId, captcha): with the picture's text right, makes a six-digit
     * SMS code for the phone (sent back as the SMS would be); the picture is used up.
     */
    private StubServer.Reply smsCaptcha(StubServer.Call call) {
        String phone = call.param("phone");
        String expected = captchas.remove(call.param("appId"));
        if (expected == null || !expected.equals(call.param("captcha"))) {
            return result("0", "图形验证码错误", null);
        }
        if (!phone.matches("1\\d{10}")) {
            return result("0", "手机号码格式不正确", null);
        }
        String code = String.format("%06d", random.nextInt(1000000));
        app.codes.put(phone, code);
        return result("1", "验证码已发送", new com.google.gson.JsonPrimitive(code));
    }

    /** Whether the SMS code is the last one made for the phone; a right one is used up. */
    private boolean smsCodeRight(String phone, String code) {
        return !code.isEmpty() && app.codes.remove(phone, code);
    }

    /** register.do (captcha = SMS code, phone, password, nikeName): a new account with a password. */
    private StubServer.Reply registerUser(StubServer.Call call) {
        String phone = call.param("phone");
        if (app.users.containsKey(phone)) {
            return result("0", "该手机号已注册", null);
        }
        if (!smsCodeRight(phone, call.param("captcha"))) {
            return result("0", "短信验证码错误", null);
        }
        JsonObject account = new JsonObject();
        account.addProperty("loginAccountId", String.valueOf(app.lastId.incrementAndGet()));
        account.addProperty("loginName", phone);
        account.addProperty("mobile", phone);
        account.addProperty("nickName", call.param("nikeName").isEmpty() ? phone : call.param("nikeName"));
        account.addProperty("avatar", "/img/avatar.png");
        app.users.put(phone, account);
        passwords.put(phone, call.param("password"));
        return result("1", "注册成功", null);
    }

    /** forgetPassword.do (phone, password, captcha = SMS code): sets a known user's password. */
    private StubServer.Reply forgetPassword(StubServer.Call call) {
        String phone = call.param("phone");
        if (!app.users.containsKey(phone)) {
            return result("0", "该手机号未注册", null);
        }
        if (!smsCodeRight(phone, call.param("captcha"))) {
            return result("0", "短信验证码错误", null);
        }
        passwords.put(phone, call.param("password"));
        return result("1", "操作成功", null);
    }

    /** updatePassword.do (phone, password, newPassword, access_token): the old one must match. */
    private StubServer.Reply updatePassword(StubServer.Call call) {
        String phone = call.param("phone");
        if (!phone.equals(app.tokens.get(call.param("access_token")))) {
            return result("0", "登录已失效，请重新登录", null);
        }
        if (!call.param("password").equals(passwords.get(phone))) {
            return result("0", "原密码错误", null);
        }
        passwords.put(phone, call.param("newPassword"));
        return result("1", "密码修改成功", null);
    }

    // ---- news ----

    /**
     * info/queryHasPublish.do (type "1" the banner, "0" the list; PageSize, PageIndex from 1):
     * {rows, nextFlag Y when more pages follow}.
     */
    private StubServer.Reply news(StubServer.Call call) {
        String type = call.param("type");
        int size = call.param("PageSize").isEmpty() ? Integer.MAX_VALUE : Integer.parseInt(call.param("PageSize"));
        int index = call.param("PageIndex").isEmpty() ? 1 : Math.max(1, Integer.parseInt(call.param("PageIndex")));
        List<JsonElement> matching = new ArrayList<>();
        for (JsonElement news : server.data.getAsJsonArray("news")) {
            if (type.isEmpty() || type.equals(StubServer.text(news.getAsJsonObject(), "type"))) {
                matching.add(app.localise(news));
            }
        }
        JsonArray rows = new JsonArray();
        long from = (long) (index - 1) * size;
        for (long i = from; i < Math.min(matching.size(), from + size); i++) {
            rows.add(matching.get((int) i));
        }
        JsonObject answer = new JsonObject();
        answer.add("rows", rows);
        answer.addProperty("nextFlag", from + size < matching.size() ? "Y" : "N");
        return StubServer.result(answer);
    }

    /** find/publish.do: the my-life links; the app reads findList at the top of the reply. */
    private StubServer.Reply myLife(StubServer.Call call) {
        JsonObject body = new JsonObject();
        body.addProperty("resultCode", "1");
        body.add("findList", app.localise(server.data.get("myLife")));
        return StubServer.Reply.json(200, body);
    }

    // ---- multipart bodies ----

    private static String text(byte[] bytes) {
        return bytes == null ? "" : new String(bytes, StandardCharsets.UTF_8);
    }

    /** The parts of a multipart/form-data body by their names. */
    private static Map<String, byte[]> multipart(StubServer.Call call) {
        Map<String, byte[]> parts = new HashMap<>();
        int at = call.contentType.indexOf("boundary=");
        if (at < 0) {
            return parts;
        }
        String boundary = "--" + call.contentType.substring(at + "boundary=".length()).replace("\"", "").split(";")[0];
        // ISO-8859-1 keeps each byte as one char, so the picture's bytes come back unchanged.
        String body = new String(call.body, StandardCharsets.ISO_8859_1);
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (headEnd < 0 || name < 0 || name > headEnd) {
                continue;
            }
            String partName = part.substring(name + 6, part.indexOf('"', name + 6));
            String content = part.substring(headEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            parts.put(partName, content.getBytes(StandardCharsets.ISO_8859_1));
        }
        return parts;
    }
}
