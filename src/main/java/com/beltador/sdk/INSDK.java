/*
 * Contract that each channel plugin implements. NSDK creates one instance by class name and
 * forwards every game call and Activity lifecycle event to it. Results come back through the
 * INSDKListener that is passed to init.
 */
package com.beltador.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

public interface INSDK {
    /**
     * 初始化
     */
    public void init(Activity activity, INSDKListener listener);
    
    /**
     * 登录
     */
    public void login();
    
    /**
     * 退出登录
     */
    public void logout();
    /**
     * 切换账号
     */
    public void switchAccount();
    
    /**
     * 实名注册
     */
    public void doRealName();
    
    /**
     * 设置角色基本信息
     */
    public void setUserInfo(GameUserInfo userInfo);

    /**
     * 设置SDK用户信息
     */
    public void setSdkUserInfo(SDKUserInfo userInfo);

    /**
     * 检查更新
     */
    public void checkUpdate();
    
    /**
     * 支付
     */
    public void pay(PayParams payParams);
    
    /**
     * 分享
     */
    public void share(ShareParams shareParams);

    /**
     * 是否显示设置
     */
    public void setSettingVisible(boolean aIsVisible);
    
    /**
     * 打开用户中心
     */
    public void openUserCenter();

    /**
     * 退出游戏
     */
    public void quit();
    
    
    /**
     * Lifecycle hooks that NSDK forwards from the host Activity unchanged.
     */
    public void onCreate(Activity activity);
    public void onStart(Activity activity);
    public void onResume(Activity activity);
    public void onPause(Activity activity);
    public void onStop(Activity activity);
    public void onRestart(Activity activity);
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
    public void onNewIntent(Activity activity, Intent intent);
    public void onDestroy(Activity activity);
    /**
     * Called by NSDK right after the plugin is created, before any Activity hook or init.
     */
    public void onApplicationCreate(Application application);

}
