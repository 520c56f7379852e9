/*
 * Result sent to the listener for Google Play Games actions. Phase holds the action code (SignIn
 * through IncrementAchievement) and Status holds Success or Error. The constructor always passes 0
 * as errCode, so the outcome is read from Status, not errCode.
 */
package com.beltador.sdk;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GooglePlayGameServices extends NSDKResult {

    public static final int Success = 0;
    public static final int Error = 1;

    /**
     * Phase codes share number space with the status values (SignIn and Error are both 1), but
     * they are kept in separate fields.
     */
    public static final int SignIn = 1;            //登录游戏服务
    public static final int SignInSilently = 2; //静默登录游戏服务
    public static final int SignOut = 3;         //退出登录游戏服务
    public static final int SignInStatus = 11;     //游戏服务登录状态
    public static final int ShowAchievementPanel = 1001; //显示成就面板
    public static final int UnlockAchievement = 1002; //解锁成就
    public static final int IncrementAchievement = 1003; //增长成就

    public int Phase = 0;
    public int Status = 0;

    public GooglePlayGameServices(int phase, int status, String msg) {
        super(0, msg);
        this.Phase = phase;
        this.Status = status;
    }

    public int getPhase() {
        return Phase;
    }

    public void setPhase(int phase) {
        Phase = phase;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        this.Status = status;
    }

    @Override
    public String toJson() {
        // All values are written as strings, including the inherited extension.
        Map<String, String> info = new HashMap<String, String>();
        info.put("errCode", String.valueOf(this.errCode));
        info.put("msg", this.msg);
        info.put("phase",Phase + "");
        info.put("status",Status + "");
        info.put("extension",this.extension);
        return new JSONObject(info).toString();
    }

}
