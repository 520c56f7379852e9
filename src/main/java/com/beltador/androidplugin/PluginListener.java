/*
 * Bridges SDK event callbacks to Unity. A single shared instance receives each SDK result, turns
 * it into JSON and forwards it through a UnityCallback to a target that Unity registered with the
 * matching setter; a target is a game object name plus a method name. init must supply the
 * activity and the UnityCallback before results arrive, because toasts, dialogs and forwarding all
 * use them. Failures mostly reach the player as toasts when the result asks for one, and only
 * selected result codes reach Unity. Setters and SDK events share the Callback fields, so a later
 * setter call replaces the earlier target.
 */
package com.beltador.androidplugin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import com.dalrolio.mrlove.sea.eng.gp.R;
import com.beltador.sdk.GooglePlayGameServices;
import com.beltador.sdk.INSDKListener;
import com.beltador.sdk.InitResult;
import com.beltador.sdk.LoginResult;
import com.beltador.sdk.NSDKCode;
import com.beltador.sdk.NSDKMsg;
import com.beltador.sdk.NSDKResult;
import com.beltador.sdk.NotchSafeResult;
import com.beltador.sdk.PayResult;
import com.beltador.sdk.SDKUserInfo;
import com.beltador.sdk.ShareResult;
import com.beltador.sdk.utils.Util;

public class PluginListener implements INSDKListener {
    private static final String TAG = "unity.PluginListener";
    private Activity mContext;
    /**
     * Volatile so that the double-checked locking in getIntance hands other threads a fully built
     * instance.
     */
    private static volatile PluginListener mInstance;
    private UnityCallback unityCallback;
    /**
     * Unlike the other targets, this one starts with a default pair, which setInitCallback
     * replaces.
     */
    private Callback initCallback = new Callback("GameManager", "OnInitBack");
    /**
     * Each target below stays null until its setter runs. Most handlers use theirs without a null
     * check, so the setter must run before that SDK event arrives.
     */
    private Callback loginCallback;
    private Callback gotUserInfoCallback;
    private Callback logoutCallback;
    private Callback switchAccountCallback;
    private Callback payCallback;
    private Callback quitCallback;
    private Callback shareCallback;
    private Callback googleGameServicesCallback;
    private Callback messageBoxCallback;
    private Callback notchSafeAreaCallback;
    private Callback safeAreaCallback;
    /**
     * 获取单例
     */
    public static PluginListener getIntance() {
        // The first check has no lock, so calls after creation skip the monitor. The second check
        // inside the lock stops two threads that both saw null from building two instances.
        if (mInstance == null) {
            synchronized (PluginListener.class) {
                if (mInstance == null) {
                    mInstance = new PluginListener();
                }
            }
        }
        return mInstance;
    }

    private PluginListener() {
    }

    /**
     * Must run before the SDK reports any result, since the handlers call unityCallback and show
     * toasts or dialogs on mContext.
     */
    public void init(Activity context, UnityCallback unityCallback) {
        this.mContext = context;
        this.unityCallback = unityCallback;
    }

    /**
     * Names the Unity receiver of one event: the game object and method passed to
     * UnityCallback.execute.
     */
    public class Callback {
        public String gameObject;
        public String method;

        public Callback(String gameObject, String method) {
            this.gameObject = gameObject;
            this.method = method;
        }
    }

    /**
     * Implemented by the host; it receives the target pair and the payload string for each
     * forwarded event.
     */
    public interface UnityCallback {
        public void execute(String gameObject, String method, String msg);
    }

    // init
    public void setInitCallback(String gameObject, String method) {
        initCallback = new Callback(gameObject, method);
    }

    @Override
    public void onInitResult(InitResult initResult) {
        Log.d(TAG, "onInitResult " + initResult.toJson());
        // Success only logs. Any other code shows a dialog titled with the INIT_FAIL_EXIT text,
        // and its single button calls Util.exitApp.
        if (initResult.getErrCode() != NSDKCode.INIT_SUCCESS) {
            String message = NSDKMsg.getErrorMsg(NSDKCode.INIT_FAIL_EXIT, null);

            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle(message).setMessage(R.string.pape_error_dialog).setPositiveButton(R.string.pape_comfirm_dialog, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    Util.exitApp();
                }
            });
            builder.create().show();
        }
    }

    // login
    public void setLoginCallback(String gameObject, String method) {
        loginCallback = new Callback(gameObject, method);
    }

    @Override
    public void onLoginResult(LoginResult loginResult) {
        String result = loginResult.toJson();
        Log.d(TAG, "onLoginResult " + result);

        // Only a successful login reaches Unity, and only if a target was registered. A failure
        // can at most produce a toast, when the result asks for one.
        if (loginResult.getErrCode() == NSDKCode.LOGIN_SUCCESS) {
            if (loginCallback != null) {
                unityCallback.execute(loginCallback.gameObject, loginCallback.method, result);
            }
        } else {
            if(loginResult.getShowToast()){
                showMsg(loginResult.getErrCode(),loginResult.getMsg());
            }
        }
    }
    //Google Game Services
    public void setGoogleGameServicesCallback(String gameObject, String method) {
        googleGameServicesCallback = new Callback(gameObject, method);
    }

    @Override
    public void onGoogleGameServicesResult(GooglePlayGameServices googlePlayGameServices) {
        String result = googlePlayGameServices.toJson();
        // Every result is forwarded whatever its code, provided a target exists.
        if (googleGameServicesCallback != null) {
            unityCallback.execute(googleGameServicesCallback.gameObject, googleGameServicesCallback.method, result);
        }
    }
    // login finish

    // userinfo
    public void setGotUserInfoCallback(String gameObject, String method) {
        gotUserInfoCallback = new Callback(gameObject, method);
    }

    @Override
    public void onGotUserInfo(SDKUserInfo userInfo) {
        String userInfoJson = userInfo.toJson();
        Log.d(TAG, "onGotUserInfo " + userInfoJson);
        // Forwards every user info result; setGotUserInfoCallback must have run first because the
        // target is used without a null check.
        unityCallback.execute(gotUserInfoCallback.gameObject, gotUserInfoCallback.method, userInfoJson);
    }
    // userinfo finish

    // logout
    public void setLogoutCallback(String gameObject, String method) {
        logoutCallback = new Callback(gameObject, method);
    }

    @Override
    public void onLogout() {
        Log.d(TAG, "onLogout");
        // Sends an empty payload because logout carries no data; setLogoutCallback must have run
        // first.
        unityCallback.execute(logoutCallback.gameObject, logoutCallback.method, "");
    }
    // logout finish

    // switchAccount
    public void setSwitchAccountCallback(String gameObject, String method) {
        switchAccountCallback = new Callback(gameObject, method);
    }

    @Override
    public void onSwitchAccount(LoginResult accountResult) {
        String result = accountResult.toJson();
        Log.d(TAG, "onSwitchAccount " + result);
        // Reuses the login success code, so only a successful switch reaches Unity and failures
        // get at most the toast.
        if (accountResult.getErrCode() == NSDKCode.LOGIN_SUCCESS) {
            unityCallback.execute(switchAccountCallback.gameObject, switchAccountCallback.method, result);
        } else {
            if(accountResult.getShowToast()){
                showMsg(accountResult.getErrCode(),accountResult.getMsg());
            }
        }
    }
    // switchAccount finish

    // pay
    public void setPayCallback(String gameObject, String method) {
        payCallback = new Callback(gameObject, method);
    }

    @Override
    public void onPayResult(PayResult payResult) {
        String result = payResult.toJson();
        Log.d(TAG, "onPayResult " + result);
        int errCode = payResult.getErrCode();
        // The toast covers every non-success code the SDK flags, including in-progress and
        // unknown. The check below still forwards those two codes to Unity.
        if(payResult.getShowToast() && errCode!=NSDKCode.PAY_SUCCESS){
            showMsg(errCode, payResult.getMsg());
        }
        // Forwards success, in-progress and unknown outcomes. Every other code, such as failure or
        // cancel, is not sent to Unity and shows at most a toast.
        if (errCode== NSDKCode.PAY_SUCCESS ||
                errCode== NSDKCode.PAY_INPROGRESS ||
                errCode== NSDKCode.PAY_RET_UNKNOWN) {
            unityCallback.execute(payCallback.gameObject, payCallback.method, result);
        }
    }
    // pay finish

    // share
    public void setShareCallback(String gameObject, String method) {
        shareCallback = new Callback(gameObject, method);
    }

    @Override
    public void onShareResult(ShareResult shareResult) {
        String result = shareResult.toJson();
        Log.d(TAG, "onShareResult " + result);
		// Unlike pay, this toast check does not exclude success, so a flagged successful share
		// also shows a toast.
		if(shareResult.getShowToast())
			showMsg(shareResult.getErrCode(),shareResult.getMsg());
        if(shareResult.getErrCode() == NSDKCode.SHARE_SUCCESS) {
            unityCallback.execute(shareCallback.gameObject, shareCallback.method, result);
        }
    }
    // share finish

    public void setQuitCallback(String gameObject, String method) {
        quitCallback = new Callback(gameObject, method);
    }

    @Override
    public void onQuit(NSDKResult nsdkResult) {
        String result = nsdkResult.toJson();
        Log.d(TAG, "onQuit " + result);
        if(nsdkResult.getShowToast())
            showMsg(nsdkResult.getErrCode(), nsdkResult.getMsg());
        // Only QUIT_SUCCESS is forwarded, while a flagged toast appears for any code.
        if(nsdkResult.getErrCode()==NSDKCode.QUIT_SUCCESS){
            unityCallback.execute(quitCallback.gameObject, quitCallback.method, result);
        }
    }
    // quit finish

    // message box
    public void setMessageBoxCallback(String gameObject, String method) {
        messageBoxCallback = new Callback(gameObject, method);
    }

    public void onMessageBox(NSDKResult msgBoxResult) {
         Log.d(TAG,"onMessageBox  "+msgBoxResult.toJson());
        // Only PAY_INIT_FAILED is forwarded, and the payload is the readable error text from
        // NSDKMsg rather than the result's JSON.
        if(msgBoxResult.getErrCode()==NSDKCode.PAY_INIT_FAILED){
            unityCallback.execute(messageBoxCallback.gameObject, messageBoxCallback.method, NSDKMsg.getErrorMsg(msgBoxResult.getErrCode(), msgBoxResult.getMsg()));
        }
    }

    // notch safe area
    public void setNotchSafeAreaCallback(String gameObject, String method) {
        // Stores into safeAreaCallback, the same field setSafeAreaCallback writes, so whichever of
        // the two setters runs last decides where notch results go.
        safeAreaCallback = new Callback(gameObject, method);
    }

    @Override
    public void onNotchSafeAreaResult(NotchSafeResult notchSafeResult) {
        String result = notchSafeResult.toJson();
        Log.d(TAG, "onNotchSafeAreaResult:" + result);
        // Forwards every notch result; one of the two safe area setters must have run first.
        unityCallback.execute(safeAreaCallback.gameObject, safeAreaCallback.method, result);
    }


    public void setSafeAreaCallback(String gameObject, String method) {
        safeAreaCallback = new Callback(gameObject, method);
    }

    private void showMsg(int errCode,String errMsg){
        // By default the text is NSDKMsg's wording for the code combined with the SDK message.
        String showErrMsg = NSDKMsg.getErrorMsg(errCode, errMsg);
        // For pay failure, pay cancel, share failure and login failure, the generic wording for
        // the code is kept and the raw SDK message is appended, so both appear.
        if(errCode == NSDKCode.PAY_FAIL || errCode == NSDKCode.PAY_CANCEL || errCode == NSDKCode.SHARE_FAILED || errCode == NSDKCode.LOGIN_FAIL)
            showErrMsg = NSDKMsg.getErrorMsg(errCode,"") + " " + errMsg;

        // The numeric code always ends the text. For example, LOGIN_FAIL with message timeout
        // gives the generic login failure wording, a space, timeout, a space, then the code value.
        showErrMsg = showErrMsg+" "+errCode;
        // Shown as a long toast on the activity that was given to init.
        Util.showToast(mContext, showErrMsg, Toast.LENGTH_LONG);
    }
}
