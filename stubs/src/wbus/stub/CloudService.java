/*
 * Part of the stand-in for the app's servers (see StubServer): the cloud card's Hessian service at
 * /jiaxingonline/web/appService, an IAppService whose executeService dispatches by service name.
 * The app's calls leave the name empty, so an empty name is told apart by the fields the request
 * carries. Done so far: the start-up calls (server time, public key, transfer key, top-up limits).
 */
package wbus.stub;

import com.caucho.hessian.server.HessianSkeleton;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tordevia.jiaxing.network.IAppService;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import javax.crypto.Cipher;

class CloudService implements IAppService {

    private final StubServer server;
    private final HessianSkeleton skeleton = new HessianSkeleton(this, IAppService.class);
    private final Map<String, Function<JsonObject, JsonObject>> services = new HashMap<>();
    private final KeyPair keys;
    private final SecureRandom random = new SecureRandom();
    /** IMEI to the transfer key handed to that device. */
    private final Map<String, String> transferKeys = new ConcurrentHashMap<>();

    CloudService(StubServer server) {
        this.server = server;
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            keys = generator.generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        services.put("serverTime", this::serverTime);
        services.put("publicKey", this::publicKey);
        services.put("transferKey", this::transferKey);
        services.put("limitInfo", this::limitInfo);
    }

    void register(Map<String, StubServer.Route> routes) {
        routes.put("/jiaxingonline/web/appService", call -> {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            skeleton.invoke(new ByteArrayInputStream(call.body), out);
            return new StubServer.Reply(200, "x-application/hessian", out.toByteArray());
        });
    }

    @Override
    public String executeService(String serviceName, String param) {
        int md5 = param.indexOf("<MD5>");
        JsonObject request = JsonParser.parseString(md5 < 0 ? param : param.substring(0, md5)).getAsJsonObject();
        String name = serviceName == null || serviceName.isEmpty() ? nameOf(request) : serviceName;
        Function<JsonObject, JsonObject> service = services.get(name);
        return (service == null ? answer("9999", "未知的服务") : service.apply(request)).toString();
    }

    /** The service that a request with no name asks for, told by its fields. */
    private String nameOf(JsonObject request) {
        Set<String> fields = new TreeSet<>(request.keySet());
        if (fields.contains("PRIPARAM")) {
            return transferKeyRequest(request) != null ? "transferKey" : "publicKey";
        }
        if (fields.equals(new TreeSet<>(java.util.Arrays.asList("IMEI", "CALLTIME", "CITYNO")))) {
            return "serverTime";
        }
        if (fields.equals(new TreeSet<>(java.util.Arrays.asList("IMEI", "CALLTIME", "CITYNO", "SIGN")))) {
            return "limitInfo";
        }
        return "";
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

    /** The top-up amounts allowed in the asked city (a comma list), or the default ones. */
    private JsonObject limitInfo(JsonObject request) {
        JsonObject limits = server.data.getAsJsonObject("cloud").getAsJsonObject("limits");
        String city = StubServer.text(request, "CITYNO");
        JsonObject answer = answer("9000", "成功");
        answer.add("LIMITINFO", limits.has(city) ? limits.get(city) : limits.get("default"));
        return answer;
    }
}
