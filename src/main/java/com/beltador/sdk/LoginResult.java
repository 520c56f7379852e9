/*
 * Login outcome passed to the listener, holding the token, the account's openId and display name.
 * The constructor URL-encodes the token, so getToken and toJson return the encoded form.
 */
package com.beltador.sdk;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LoginResult extends NSDKResult {
    private String token = null;
    private String openId = null;
    private String displayName = null;

    public LoginResult(int errCode, String token, String openId, String displayName, String msg) {
        super(errCode, msg);
        // The raw token is assigned first, so it stays in place if the encoding below throws.
        this.token = token;

        // A null token is left null. Otherwise UTF-8 form-encoding is applied; for example "a b+c"
        // becomes "a+b%2Bc".
        if (token != null) {
            try {
                this.token = URLEncoder.encode(token, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                Log.e("Yourapp", "UnsupportedEncodingException");
            }
        }

        this.openId = openId;
        this.displayName = displayName;
    }

    public String getToken() {
        return token;
    }

    /**
     * Stores the value as given, without the URL-encoding the constructor applies.
     */
    public void setToken(String token) {
        this.token = token;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    @Override
    public String toJson() {
        // All values are written as strings; the token appears already encoded.
        Map<String, String> info = new HashMap<String, String>();
        info.put("errCode", String.valueOf(this.errCode));
        info.put("msg", this.msg);
        info.put("token", this.token);
        info.put("openId", this.openId);
        info.put("displayName", this.displayName);
        info.put("extension",this.extension);
        return new JSONObject(info).toString();
    }

}
