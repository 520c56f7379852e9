/*
 * Base result handed back to callers: an error code, a message, a toast flag and an opaque
 * extension string. toJson serializes them into one JSON object, with the code and the flag
 * written as strings.
 */
package com.beltador.sdk;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class NSDKResult {
    protected int errCode   = 0;
    protected String msg    = "";
    protected boolean showToast  = true;
    protected String extension = null;

    public NSDKResult() {
    }

    /**
     * A null msg is stored as "", matching what getMsg returns. setMsg does not do this, so later
     * nulls are guarded only by getMsg.
     */
    public NSDKResult(int errCode, String msg) {
        this.errCode = errCode;
        this.msg = msg != null ? msg : "";
    }

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public String getMsg() {
        return msg != null ? msg : "";
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean getShowToast() {
        return showToast;
    }

    public void setShowToast(boolean showToast) {
        this.showToast = showToast;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    /**
     * Reads the msg field directly, not through getMsg. Example: new NSDKResult(5, null) yields
     * errCode "5", msg "" and showToast "true".
     */
    public String toJson() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("errCode", String.valueOf(errCode));
        map.put("msg", msg);
        map.put("showToast", String.valueOf(showToast));
        map.put("extension", extension);
        return new JSONObject(map).toString();
    }
}
