/*
 * Turns NetResponseResult payloads into model lists and builds the JSON envelope for JSON POSTs.
 * parseBusLives reads pipe-delimited strings from the data array into BusLive objects, and
 * parseCooperateList maps the objects under findList to AccessCooperate. buildRequestBody pairs a
 * head of app, device and user fields with the caller's data under info; NetApi.postWithJson
 * relies on it.
 */
package com.zt.publicmodule.core.net;

import android.util.Log;

import com.zt.publicmodule.core.model.AccessCooperate;
import com.zt.publicmodule.core.model.BusLive;
import com.zt.publicmodule.core.model.User;
import com.zt.publicmodule.core.util.AppPrefs;
import com.zt.publicmodule.core.util.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestBuilder {


    /**
     * 解析活动体
     * @param result
     * @return
     */
    public static List<AccessCooperate> parseCooperates(NetResponseResult result){
        return parseCooperateList(result.getDataObject());
    }

    public static List<BusLive> parseBusLives(NetResponseResult result,String direction){
        List<BusLive> busLiveList = new ArrayList<>();
        try {
            JSONObject jsonObject=result.getDataObject();
            JSONArray jsonArray=result.getDataArray();
            // A missing or empty data array yields an empty list.
            if(jsonArray != null) {
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        BusLive busLive = new BusLive();
                        String s = jsonArray.getString(i);
                        // Each entry has six pipe-separated fields:
                        // carId|busType|order|arrived|jingdu|weidu; e.g. "A1|2|5|0|120.1|30.2"
                        // gives order 5, arrived 0, jingdu 120.1.
                        String ss[] = s.split("\\|");
                        busLive.setArrived(Integer.valueOf(ss[3]));
                        // busNum is fixed at 1 for each entry.
                        busLive.setBusNum(1);
                        busLive.setOrder(Integer.valueOf(ss[2]));
                        busLive.setJingdu(Double.valueOf(ss[4]));
                        busLive.setWeidu(Double.valueOf(ss[5]));
                        busLive.setCarId(ss[0]);
                        busLive.setBusType(ss[1]);
                        busLiveList.add(busLive);
                    }
                }
            }
        }catch (Exception exception){
            // A malformed entry, with too few fields or non-numeric text, stops the loop; the
            // entries parsed before it are still returned.
            exception.printStackTrace();
        }

        return busLiveList;
    }



    public static List<AccessCooperate> parseCooperateList(JSONObject jsonObject) {
        List<AccessCooperate> accessCooperateList = new ArrayList<>();
        // A missing findList gives an empty list; missing keys in an item default to 0 or an empty
        // string through opt*.
        JSONArray jsonArray = jsonObject.optJSONArray("findList");
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject json = jsonArray.optJSONObject(i);
                AccessCooperate accessCooperate = new AccessCooperate();
                accessCooperate.setId(json.optInt("id"));
                accessCooperate.setIconUrl(json.optString("picUrl"));
                accessCooperate.setParam(json.optString("param"));
                accessCooperate.setName(json.optString("name"));
                accessCooperate.setLink(json.optString("link"));
                accessCooperate.setGroup(json.optString("group"));
                accessCooperateList.add(accessCooperate);
            }
        }
        return accessCooperateList;
    }


    private static JSONObject buildHead(String action) throws JSONException {
        JSONObject head = new JSONObject();
        head.put("action", action);
        head.put("appkey", AppPrefs.getKey());
        head.put("systemversion", DeviceInfo.getSystemVersion());
        head.put("appversion", AppPrefs.getAppVersion());
        head.put("appversioncode", AppPrefs.getAppVersionCode());
        head.put("deviceMode", DeviceInfo.getDeviceMode());
        head.put("udid", AppPrefs.getUdid());
        User user = AppPrefs.getUser();
        if (user != null) {
            // Only for actions containing "login": the User from AppPrefs has its session set to
            // null before its id is read.
            if (action.contains("login")) {
                user.setSession(null);
            }
            // With no user, the id key is absent; a user with a null id sends an empty string.
            head.put("id",
                    user.getUserId() == null ? "" : user.getUserId());
        }
        return head;
    }

    /**
     * The result has the shape {"head":{...},"info":data}; when called from postWithJson, the
     * action is the version string "1".
     */
    public static JSONObject buildRequestBody(String action, JSONObject data)
            throws JSONException {
        JSONObject jsonBody = new JSONObject();
        jsonBody.put("head", buildHead(action));
        jsonBody.put("info", data);
        // Logs the whole body at debug level, including the udid and user id.
        Log.d("Net Request", jsonBody.toString());
        return jsonBody;
    }
}
