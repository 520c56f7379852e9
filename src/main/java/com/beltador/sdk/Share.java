/*
 * Routes a share outcome to the listener registered in init, labelling it with the mode from the
 * current share parameters.
 */
package com.beltador.sdk;

import android.app.Activity;

/**
 * One shared instance. init must run, and NSDK.share must hand over mShareParams, before onResp
 * reports a result.
 */
public class Share {
    private static final String TAG = "NSDK.Share";
    private static volatile Share mShare;
    private Activity mContext;
    INSDKListener mNSDKListener;
    ShareParams mShareParams;

    private Share() {

    }

    /**
     * Double-checked locking. mShare is volatile, so a thread that skips the synchronized block
     * still sees a fully built instance.
     */
    public static Share getIntance() {
        if(mShare == null) {
            synchronized(Share.class) {
                if(mShare == null) {
                    mShare = new Share();
                }
            }
        }
        return mShare;
    }

    public Share init(Activity context, INSDKListener listener) {
        mContext = context;
        mNSDKListener = listener;
        return this;
    }

    /**
     * Success and cancel keep their code with an empty message. Any other code becomes
     * SHARE_FAILED with the code appended to msg; for example, ("net", 12) gives "net12".
     */
    public void onResp(int code, String msg) {
        ShareResult result;
        if(code == NSDKCode.SHARE_SUCCESS) {//分享成功
            result = new ShareResult(code, mShareParams.getShareMode(), "");
        } else if(code == NSDKCode.SHARE_CANCEL) {//分享取消
            result = new ShareResult(code, mShareParams.getShareMode(), "");
        } else {
            result = new ShareResult(NSDKCode.SHARE_FAILED, mShareParams.getShareMode(), msg + code);
        }

        mNSDKListener.onShareResult(result);
    }
}
