package com.beltador.sdk;

import android.util.Log;

import com.beltador.sdk.utils.Util;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * User data the channel SDK reports. setUserInfo keeps every key of the JSON, a later call
 * overwriting the keys it names, and toJson writes them back.
 */
public class SDKUserInfo {
    private static final String TAG = "NSDK.SDKUserInfo";
    private JSONObject info = new JSONObject();

    public void setUserInfo(String json) {
        if (Util.isNullOrEmpty(json))
            return;
        try {
            JSONObject jsonObj = new JSONObject(json);
            Iterator<String> keys = jsonObj.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                info.put(key, jsonObj.get(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(TAG, json);
        }
    }

    public String toJson() {
        return info.toString();
    }
}
