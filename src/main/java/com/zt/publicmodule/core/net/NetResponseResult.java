/*
 * Parses a server reply with resultCode, resultDes and data keys into fields. resultCode "1" marks
 * success and keeps data according to its JSON type, any other code keeps resultDes, and every
 * other top-level key goes into extras. parse builds each instance in one pass, and nothing
 * changes it afterwards.
 */
package com.zt.publicmodule.core.net;

import com.zt.publicmodule.core.util.LogUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetResponseResult {

    private String json;
    /**
     * At most one of these three is set, and only on success; a data value of any other type,
     * including JSON null, leaves all three null.
     */
    private JSONObject dataObject;
    private JSONArray dataArray;
    private String dataString;
    private String resultCode;
    private String resultDes;
    private boolean success = false;
    private Map<String, Object> extras = new HashMap<>();

    /**
     * The text is logged before parsing, so malformed input is still logged before the
     * JSONException is thrown.
     */
    public static NetResponseResult parse(String responseJson) throws JSONException {
        NetResponseResult netResponseResult = new NetResponseResult();
        netResponseResult.json = responseJson;
        LogUtil.log("NetResponseResult", "response the json data = " + responseJson);

        JSONObject jsonObject = new JSONObject(responseJson);
        // optString turns a missing key into "" and a number into text, so resultCode 1 and "1"
        // both succeed, while 1.0 becomes "1.0" and fails.
        netResponseResult.resultCode = jsonObject.optString("resultCode");
        if ("1".equals(netResponseResult.resultCode)) {
            netResponseResult.success = true;
            if (jsonObject.has("data")) {
                Object object = jsonObject.get("data");
                if (object instanceof JSONObject) {
                    netResponseResult.dataObject = (JSONObject) object;
                } else if (object instanceof JSONArray) {
                    netResponseResult.dataArray = (JSONArray) object;
                } else if (object instanceof String) {
                    netResponseResult.dataString = (String) object;
                }
            }
        } else {
            netResponseResult.resultDes = jsonObject.optString("resultDes");
        }

        Iterator<String> iter = jsonObject.keys();
        while (iter.hasNext()) {
            String key = iter.next();
            // For {"resultCode":"1","data":{},"total":5}, extras ends up as {total=5}.
            if (!key.equals("resultCode") && !key.equals("resultDes") && !key.equals("data")) {
                netResponseResult.extras.put(key, jsonObject.get(key));
            }
        }
        return netResponseResult;
    }


    public String getJson() {
        return json;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getResultDes() {
        // On failure optString has already stored "" for a missing resultDes, so this fallback is
        // returned only for successful results, where resultDes is never set.
        if (resultDes == null) {
            return "unknown exception!";
        }
        return resultDes;
    }

    public JSONObject getDataObject() {
        return dataObject;
    }

    public JSONArray getDataArray() {
        return dataArray;
    }
}
