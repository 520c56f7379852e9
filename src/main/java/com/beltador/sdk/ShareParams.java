/*
 * Holds what to share. setShareInfo copies text, imagePath and url from a JSON string. shareMode
 * is never read from that string and has to be set through setShareMode.
 */
package com.beltador.sdk;

import android.util.Log;

import com.beltador.sdk.utils.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareParams {
    private static final String TAG = "NSDK.ShareParams";
    private int shareMode;
    private String text;
    private String imagePath;
    private String url;

    public int getShareMode() {
        return shareMode;
    }

    public void setShareMode(int shareMode) {
        this.shareMode = shareMode;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Blank input changes nothing, and each key is copied only if present, so earlier values
     * survive. On a JSONException, fields copied before the failing key stay set, and the error is
     * only logged.
     */
    public void setShareInfo(String shareInfo) {
        if (Util.isNullOrEmpty(shareInfo)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(shareInfo);
            if (jsonObject.has("text")) {
                setText(jsonObject.getString("text"));
            }
            if (jsonObject.has("imagePath")) {
                setImagePath(jsonObject.getString("imagePath"));
            }
            if (jsonObject.has("url")) {
                setUrl(jsonObject.getString("url"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(TAG, shareInfo);
        }
    }

}
