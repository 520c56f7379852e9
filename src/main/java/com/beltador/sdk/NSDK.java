/*
 * Singleton entry point that the game calls. onApplicationCreate must run first, because it
 * creates the channel plugin named by the CHANNEL_PLUGIN manifest metadata. Every other method
 * dereferences mINSDK, which stays null until then. Most methods log and forward the call as is.
 * setUserInfo, setSdkUserInfo, pay and share first build parameter objects from the raw arguments
 * the game passes.
 */
package com.beltador.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.beltador.sdk.utils.NSDkConfig;
import com.beltador.sdk.utils.Util;

public class NSDK {

    private static final String TAG = "NSDK";
    /**
     * volatile so the double-checked locking in getIntance sees a fully built instance.
     */
    private static volatile NSDK mNSDK;
    private INSDK mINSDK;
    /**
     * Kept across calls so that each setUserInfo JSON is merged into the same profile rather than
     * replacing it.
     */
    GameUserInfo mGameUserInfo;
    
    private NSDK() {
        
    }

    public static NSDK getIntance() {
        if (mNSDK == null) {
            synchronized (NSDK.class) {
                if (mNSDK == null) {
                    mNSDK = new NSDK();
                }
            }
        }
        return mNSDK;
    }

    /**
     * Returns null before onApplicationCreate has succeeded.
     */
    public INSDK getINSDK() {
        return mINSDK;
    }

    public void onApplicationCreate(Application application) {
        Log.i(TAG, "init");
        try {
            Context ctx = application.getApplicationContext();
            // Config is initialised before the plugin is created, so it is ready when the plugin's
            // own onApplicationCreate runs.
            NSDkConfig.getIntance().init(ctx, null);
            String channelPlugin = Util.getMetaData(ctx, "CHANNEL_PLUGIN");
            if (Util.isNullOrEmpty(channelPlugin)) {
                // Thrown so that a missing entry ends in the same catch, and the same app exit, as
                // a failed class load.
                throw new Exception("CHANNEL_PLUGIN is null! check AndroidManifest.xml");
            }
            Log.i(TAG, "init channelName:" + channelPlugin);
            // Reflection needs a public no-argument constructor. An unknown class, a failing
            // constructor or a class that is not an INSDK all throw into the catch below.
            mINSDK = (INSDK) Class.forName(channelPlugin).newInstance();
            mINSDK.onApplicationCreate(application);
        } catch (Exception e) {
            e.printStackTrace();
            // Without a plugin no other method can work, so any setup failure ends the app.
            Util.exitApp();
        }
    }

    public void onCreate(Activity activity) {
        mINSDK.onCreate(activity);
    }

    public void onStart(Activity activity) {
        mINSDK.onStart(activity);
    }

    public void onResume(Activity activity) {
        mINSDK.onResume(activity);
    }

    public void onPause(Activity activity) {
        mINSDK.onPause(activity);
    }

    public void onStop(Activity activity) {
        mINSDK.onStop(activity);
    }

    public void onRestart(Activity activity) {
        mINSDK.onRestart(activity);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        mINSDK.onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        mINSDK.onNewIntent(activity, intent);
    }

    public void onDestroy(Activity activity) {
        mINSDK.onDestroy(activity);
    }

    /**
     * 初始化
     */
    public void init(Activity activity, INSDKListener listener) {
        Log.i(TAG, "init");
        mINSDK.init(activity, listener);
    }

    /**
     * 登录
     */
    public void login() {
        Log.i(TAG, "login");
        mINSDK.login();
    }

    /**
     * 退出登录
     */
    public void logout() {
        Log.i(TAG, "logout");
        mINSDK.logout();
    }

    /**
     * 切换账号
     */
    public void switchAccount() {
        Log.i(TAG, "switchAccount");
        mINSDK.switchAccount();
    }

    /**
     * 实名注册
     */
    public void doRealName() {
        Log.i(TAG, "doRealName");
        mINSDK.doRealName();
    }

    /**
     * 设置角色基本信息
     */
    public void setUserInfo(String userInfoJson) {
        Log.i(TAG, "setUserInfo");
        // Created lazily on first use and then reused, so keys missing from later JSON keep their
        // earlier values.
        if (mGameUserInfo == null) {
            mGameUserInfo = new GameUserInfo();
        }
        mGameUserInfo.setUserInfo(userInfoJson);
        mINSDK.setUserInfo(mGameUserInfo);
    }

    /**
     * 设置SDK用户信息
     */
    public void setSdkUserInfo(String userInfo) {
        Log.i(TAG, "setSdkUserInfo");
        // A new SDKUserInfo is built on every call, so, unlike the game profile, nothing carries
        // over from earlier calls.
        SDKUserInfo sdkUserInfo = new SDKUserInfo();
        sdkUserInfo.setUserInfo(userInfo);
        mINSDK.setSdkUserInfo(sdkUserInfo);
    }

    public void checkUpdate() {
        Log.i(TAG, "checkUpdate");
        mINSDK.checkUpdate();
    }

    /**
     * 支付
     */
    public void pay(int rechargeType, String productID, String orderID, String orderInfo) {
        Log.i(TAG, "pay");
        PayParams payParams = new PayParams();
        payParams.setPayInfo(rechargeType, productID, orderID, orderInfo);
        mINSDK.pay(payParams);
    }

    /**
     * 分享
     */
    public void share(int shareMode, String text, String imagePath, String linkUrl) {
        Log.i(TAG, "share");
        ShareParams shareParams = new ShareParams();
        shareParams.setShareMode(shareMode);
        shareParams.setText(text);
        shareParams.setImagePath(imagePath);
        shareParams.setUrl(linkUrl);
        // The parameters are stored on the Share singleton before being handed to the plugin.
        Share.getIntance().mShareParams = shareParams;
        mINSDK.share(shareParams);
    }

    /**
     * 是否显示设置
     */
    public void setSettingVisible(boolean isVisible) {
        Log.i(TAG, "setSettingVisible");
        mINSDK.setSettingVisible(isVisible);
    }

    /**
     * 打开用户中心
     */
    public void openUserCenter() {
        Log.i(TAG, "openUserCenter");
        mINSDK.openUserCenter();
    }

    /**
     * 退出游戏
     */
    public void quit() {
        Log.i(TAG, "quit");
        mINSDK.quit();
    }

}
