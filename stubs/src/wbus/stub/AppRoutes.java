/*
 * Part of the stand-in for the app's servers (see StubServer): the app, user-centre and user
 * endpoints that the start calls (ads, app info, config, common messages, gold check, version
 * check, token refresh) and phone login with a verification code. Users, tokens and third-party
 * bindings live in memory.
 */
package wbus.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

class AppRoutes {

    private final StubServer server;
    private final SecureRandom random = new SecureRandom();
    /** Phone number to the last verification code sent to it. */
    final Map<String, String> codes = new ConcurrentHashMap<>();
    /** Phone number to account (loginAccountId, loginName, nickName, avatar, mobile). */
    final Map<String, JsonObject> users = new ConcurrentHashMap<>();
    /** Login token or access token to phone number, and refresh token to phone number. */
    final Map<String, String> tokens = new ConcurrentHashMap<>();
    final Map<String, String> refreshTokens = new ConcurrentHashMap<>();
    /** Phone number to its bound third-party accounts (ThirdPartyUserWrap). */
    final Map<String, List<JsonObject>> binds = new ConcurrentHashMap<>();
    /** The last account id handed out; a cancelled account's id is not handed out again. */
    final AtomicInteger lastId = new AtomicInteger(100000);

    AppRoutes(StubServer server) {
        this.server = server;
        for (JsonElement user : server.data.getAsJsonArray("users")) {
            JsonObject account = user.getAsJsonObject().deepCopy();
            users.put(account.get("loginName").getAsString(), account);
            lastId.accumulateAndGet(account.get("loginAccountId").getAsInt(), Math::max);
        }
    }

    void register(Map<String, StubServer.Route> routes) {
        routes.put("/zt-manager/ads.do", this::ads);
        routes.put("/zt-manager/appInfo/list.do", this::appInfo);
        routes.put("/userCenter/uc/refreshToken.do", this::refreshToken);
        routes.put("/app/common/v2/config", call -> StubServer.ok(server.data.get("config")));
        routes.put("/app/common/v2/user/getCommonMsgList", this::messages);
        routes.put("/app/common/v2/user/verificationCode", this::verificationCode);
        routes.put("/app/common/v2/user/login", this::login);
        routes.put("/app/common/v2/user/updateVersion", this::checkVersion);
        routes.put("/app/common/v2/ext/gold/checkIsDisable", this::goldDisabled);
        routes.put("/page/", this::page);
        routes.put("/img/", this::image);
    }

    /** A data-set address that starts with "/" points at this server. */
    JsonElement localise(JsonElement json) {
        if (json.isJsonObject()) {
            JsonObject copy = new JsonObject();
            for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                copy.add(e.getKey(), localise(e.getValue()));
            }
            return copy;
        }
        if (json.isJsonArray()) {
            JsonArray copy = new JsonArray();
            for (JsonElement e : json.getAsJsonArray()) {
                copy.add(localise(e));
            }
            return copy;
        }
        if (json.isJsonPrimitive() && json.getAsJsonPrimitive().isString() && json.getAsString().startsWith("/")) {
            return new com.google.gson.JsonPrimitive(server.address() + json.getAsString());
        }
        return json;
    }

    /**
     * NetApi.queryAd: the ad groups of the asked area (AdResult), or of the default area. The global
     * ad list (ad) also holds each ad that a group (normal, stop, line, location) places, once:
     * AdBannerManager looks a group's ads up there by id.
     */
    private StubServer.Reply ads(StubServer.Call call) {
        JsonObject byArea = server.data.getAsJsonObject("ads");
        JsonElement ads = byArea.get(call.param("areaCode"));
        JsonObject area = (ads != null ? ads : byArea.get("default")).getAsJsonObject().deepCopy();
        JsonArray global = area.has("ad") ? area.getAsJsonArray("ad") : new JsonArray();
        Set<String> ids = new HashSet<>();
        for (JsonElement ad : global) {
            ids.add(StubServer.text(ad.getAsJsonObject(), "id"));
        }
        for (Map.Entry<String, JsonElement> group : area.entrySet()) {
            if (group.getKey().equals("ad") || !group.getValue().isJsonArray()) {
                continue;
            }
            for (JsonElement slot : group.getValue().getAsJsonArray()) {
                JsonElement placed = slot.getAsJsonObject().get("ad");
                for (JsonElement ad : placed != null && placed.isJsonArray() ? placed.getAsJsonArray() : new JsonArray()) {
                    if (ids.add(StubServer.text(ad.getAsJsonObject(), "id"))) {
                        global.add(ad);
                    }
                }
            }
        }
        area.add("ad", global);
        return StubServer.result(localise(area));
    }

    /** NetApi.queryOpenedLines: the app info entries (AppInfo) published for the asked area. */
    private StubServer.Reply appInfo(StubServer.Call call) {
        String area = call.param("areaCode");
        JsonArray list = new JsonArray();
        for (JsonElement info : server.data.getAsJsonArray("appInfo")) {
            String infoArea = StubServer.text(info.getAsJsonObject(), "areaCode");
            if (infoArea.isEmpty() || infoArea.equals(area)) {
                list.add(localise(info));
            }
        }
        return StubServer.result(list);
    }

    /**
     * getCommonMessages / getInformationList: messages of the asked code (a program type or a
     * position code such as the news tab's; all for none), paged.
     */
    private StubServer.Reply messages(StubServer.Call call) {
        JsonObject request = call.json();
        String code = StubServer.text(request, "code");
        int page = request.has("page") ? request.get("page").getAsInt() : 1;
        int limit = request.has("limit") ? request.get("limit").getAsInt() : Integer.MAX_VALUE;
        JsonArray list = new JsonArray();
        int index = 0;
        for (JsonElement message : server.data.getAsJsonArray("messages")) {
            if (!code.isEmpty() && !code.equals(StubServer.text(message.getAsJsonObject(), "programTypeId"))
                    && !code.equals(StubServer.text(message.getAsJsonObject(), "programPositionCode"))) {
                continue;
            }
            if (index >= (long) (page - 1) * limit && index < (long) page * limit) {
                list.add(localise(message));
            }
            index++;
        }
        return StubServer.ok(list);
    }

    /** /page/ID.html: the page that a message's or an app info's detailUrl names, made from it. */
    private StubServer.Reply page(StubServer.Call call) {
        String id = call.path.substring("/page/".length()).replace(".html", "");
        JsonObject message = null;
        for (String group : new String[]{"messages", "appInfo", "notices"}) {
            for (JsonElement each : server.data.getAsJsonArray(group)) {
                if (id.equals(StubServer.text(each.getAsJsonObject(), "id", "infoId"))) {
                    message = each.getAsJsonObject();
                }
            }
        }
        if (message == null) {
            return new StubServer.Reply(404, "text/plain", new byte[0]);
        }
        String html = "<html><head><meta charset=\"utf-8\"><title>" + StubServer.text(message, "title")
                + "</title></head><body><h3>" + StubServer.text(message, "title") + "</h3><p>"
                + StubServer.text(message, "description") + "</p></body></html>";
        return new StubServer.Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** /img/NAME.png: a plain placeholder picture, one solid colour worked out from its name. */
    private StubServer.Reply image(StubServer.Call call) throws java.io.IOException {
        String name = call.path.substring("/img/".length());
        BufferedImage image = new BufferedImage(360, 160, BufferedImage.TYPE_INT_RGB);
        Color color = new Color(Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.5f, 0.8f));
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return new StubServer.Reply(200, "image/png", out.toByteArray());
    }

    /** checkGoldDisable: whether gold is switched off for the asked model type. */
    private StubServer.Reply goldDisabled(StubServer.Call call) {
        String modelType = StubServer.text(call.json(), "modelType");
        boolean disabled = false;
        for (JsonElement type : server.data.getAsJsonObject("gold").getAsJsonArray("disabledModelTypes")) {
            disabled |= type.getAsString().equals(modelType);
        }
        return StubServer.ok(disabled);
    }

    /** user/updateVersion: compares the client's version name with the latest one of its client type. */
    private StubServer.Reply checkVersion(StubServer.Call call) {
        JsonObject request = call.json();
        JsonObject latest = server.data.getAsJsonObject("version");
        String installed = StubServer.text(request, "version");
        String newest = StubServer.text(latest, "version");
        JsonObject answer = new JsonObject();
        answer.addProperty("versionName", newest);
        answer.addProperty("needUpdate", compareVersions(installed, newest) < 0);
        answer.addProperty("forceUpdate", compareVersions(installed, StubServer.text(latest, "minVersion")) < 0);
        answer.addProperty("content", StubServer.text(latest, "description"));
        answer.add("url", localise(latest.get("downloadUrl")));
        return StubServer.ok(answer);
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parse(x[i]) : 0;
            int q = i < y.length ? parse(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** user/verificationCode: makes a six-digit code for the phone number (sent back as the SMS would be). */
    private StubServer.Reply verificationCode(StubServer.Call call) {
        String phone = StubServer.text(call.json(), "mobile", "loginName");
        if (!phone.matches("1\\d{10}")) {
            return StubServer.fail("10002", "手机号码格式不正确");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        return StubServer.ok(code);
    }

    /**
     * Binds the channel's third-party user to the account of the phone number, in place of the
     * account's earlier binding of that channel.
     */
    void bind(String phone, int channel, String userId, String nickName) {
        JsonObject user = new JsonObject();
        user.addProperty("userId", userId);
        user.addProperty("accessToken", UUID.randomUUID().toString().replace("-", ""));
        if (!nickName.isEmpty()) {
            user.addProperty("nickName", nickName);
        }
        JsonObject wrap = new JsonObject();
        wrap.addProperty("channelId", channel);
        wrap.addProperty("userId", userId);
        wrap.add("user", user);
        List<JsonObject> list = binds.computeIfAbsent(phone, p -> new ArrayList<>());
        list.removeIf(w -> w.get("channelId").getAsInt() == channel);
        list.add(wrap);
    }

    /**
     * user/login: the verification code must be the last one made for the phone number; it is used
     * up. A phone number seen for the first time gets a new account. A login that names a
     * third-party user (userId) and its channel (channelType, as BindPhoneActivity's does) binds
     * that user to the account. Answers LoginInfo with the account's bound third-party users.
     */
    private StubServer.Reply login(StubServer.Call call) {
        JsonObject request = call.json();
        String phone = StubServer.text(request, "loginName", "mobile");
        String code = StubServer.text(request, "verifyCode");
        if (code.isEmpty() || !code.equals(codes.get(phone))) {
            return StubServer.fail("10001", "验证码错误");
        }
        codes.remove(phone);
        JsonObject account = users.computeIfAbsent(phone, p -> {
            JsonObject a = new JsonObject();
            a.addProperty("loginAccountId", String.valueOf(lastId.incrementAndGet()));
            a.addProperty("loginName", p);
            a.addProperty("mobile", p);
            a.addProperty("nickName", p.substring(0, 3) + "****" + p.substring(7));
            a.addProperty("avatar", "/img/avatar.png");
            return a;
        });
        String thirdUser = StubServer.text(request, "userId");
        int channel = request.has("channelType") ? request.get("channelType").getAsInt() : 0;
        if (!thirdUser.isEmpty() && channel > 0) {
            bind(phone, channel, thirdUser, "");
        }
        JsonArray thirdUsers = new JsonArray();
        binds.getOrDefault(phone, new ArrayList<>()).forEach(thirdUsers::add);
        String token = UUID.randomUUID().toString().replace("-", "");
        String refresh = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, phone);
        refreshTokens.put(refresh, phone);
        JsonObject info = new JsonObject();
        info.addProperty("loginToken", token);
        info.addProperty("refreshToken", refresh);
        info.add("loginAccount", localise(account));
        info.add("thridUserList", thirdUsers);
        return StubServer.ok(info);
    }

    /**
     * refreshToken.do (OAuth form post): a known refresh token is exchanged for a new pair and used
     * up; anything else is refused with an "error" body, as NetClient expects.
     */
    private StubServer.Reply refreshToken(StubServer.Call call) {
        String phone = refreshTokens.remove(call.param("refresh_token"));
        if (!"refresh_token".equals(call.param("grant_type")) || phone == null) {
            JsonObject error = new JsonObject();
            error.addProperty("error", "invalid_grant");
            error.addProperty("error_description", "Invalid refresh token");
            return StubServer.Reply.json(400, error);
        }
        String access = UUID.randomUUID().toString().replace("-", "");
        String refresh = UUID.randomUUID().toString().replace("-", "");
        tokens.put(access, phone);
        refreshTokens.put(refresh, phone);
        JsonObject answer = new JsonObject();
        answer.addProperty("access_token", access);
        answer.addProperty("refresh_token", refresh);
        answer.addProperty("token_type", "bearer");
        answer.addProperty("expires_in", 7200);
        return StubServer.Reply.json(200, answer);
    }
}
