/*
 * Part of the stand-in for the app's servers (see StubServer): the custom-bus server's report of a
 * paid order (app/orderBack/apply.do, posted by the WeChat pay result screen with access_token and
 * tradeNo). Each report is kept by its trade number with the token that sent it.
 */
package wbus.stub;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class CustomBusRoutes {

    /** Trade number to the access token it was reported with. */
    final Map<String, String> reports = new ConcurrentHashMap<>();

    void register(Map<String, StubServer.Route> routes) {
        routes.put("/custom-bus/app/orderBack/apply.do", this::applyBack);
    }

    private StubServer.Reply applyBack(StubServer.Call call) {
        String tradeNo = call.param("tradeNo");
        if (tradeNo.isEmpty()) {
            return StubServer.resultError("0", "tradeNo is missing");
        }
        reports.put(tradeNo, call.param("access_token"));
        JsonObject data = new JsonObject();
        data.addProperty("tradeNo", tradeNo);
        return StubServer.result(data);
    }
}
