/*
 * Share result that adds the share mode, fixed in the constructor, to the base result. toJson
 * writes the mode as a string beside errCode, msg and extension, but leaves out showToast.
 */
package com.beltador.sdk;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ShareResult extends NSDKResult {

    private int mode;
    public ShareResult(int errCode, int mode, String msg) {
        super(errCode, msg);
        this.mode = mode;
    }


    public int getMode() {
        return mode;
    }

    // The String argument is ignored; the mode stays unchanged.
    public void setMode(String mode) {
    }


    @Override
    public String toJson() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("errCode", String.valueOf(errCode));
        map.put("msg", msg);
        map.put("mode", String.valueOf(mode));
        map.put("extension", extension);
        return new JSONObject(map).toString();
    }
}
