package com.beltador.sdk;

/**
 * Receives the outcomes of INSDK calls. It is handed to the plugin through NSDK.init; each
 * operation reports through its matching method here.
 */
public interface INSDKListener {
    /**
     * google play游戏服务结果
     *
     * @param result
     */
    public void onGoogleGameServicesResult(GooglePlayGameServices result);

    /**
     * 获取用户信息
     * @param result
     */
    public void onGotUserInfo(SDKUserInfo result);

    /**
     * 初始化结果
     * 
     * @param result
     */
    public void onInitResult(InitResult result);

    /**
     * 登陆结果
     * 
     * @param result
     */
    public void onLoginResult(LoginResult result);

    /**
     * 切换账号
     * @param result
     */
    public void onSwitchAccount(LoginResult result);

    /**
     * 登出回调
     */
    public void onLogout();

    /**
     * 支付结果
     * 
     * @param result
     */
    public void onPayResult(PayResult result);
    
    /**
     * 分享结果
     * 
     * @param result
     */
    public void onShareResult(ShareResult result);

    /**
     * 退出游戏回调结果
     * @param result
     */
    public void onQuit(NSDKResult result);

    /**
     * 刘海屏的安全区域(全面屏)
     * @param notchSafeResult
     */
    public void onNotchSafeAreaResult(NotchSafeResult notchSafeResult);
}
