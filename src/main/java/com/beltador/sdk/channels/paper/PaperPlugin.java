/*
 * Adapts the INSDK interface for one channel: most calls only write a log line under one tag and
 * then return. Only three values are kept: the activity from onCreate, the listener from init and
 * the last GameUserInfo from setUserInfo. No method shown here reads them back.
 */
package com.beltador.sdk.channels.paper;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.util.Log;

import com.beltador.sdk.GameUserInfo;
import com.beltador.sdk.INSDK;
import com.beltador.sdk.INSDKListener;
import com.beltador.sdk.PayParams;
import com.beltador.sdk.SDKUserInfo;
import com.beltador.sdk.ShareParams;
import com.beltador.sdk.utils.Util;

public class PaperPlugin implements INSDK {

	/**
	 * All log lines from this class are written under this single tag.
	 */
	private static final String TAG = "NSDK.PaperPlugin";
	
	/**
	 * Holds null until onCreate runs.
	 */
	private Activity mContext;
	private INSDKListener mListener;

	/**
	 * Protected, so subclasses can read it; each setUserInfo call replaces it.
	 */
	protected GameUserInfo mGameUserInfo;
		
	@Override
	public void onCreate(Activity activity) {
		mContext = activity;
		// The returned value is discarded.
		Util.isApkDebugable(activity);
	}

	@Override
	public void onApplicationCreate(Application application) {

	}	
	@Override
	public void init(Activity activity, INSDKListener listener) {
		Log.i(TAG, "init");
		mListener = listener;
		
	}

	@Override
	public void login() {
		Log.i(TAG, "login");

	}

	@Override
	public void logout() {
		Log.i(TAG, "logout");
	}

	@Override
	public void switchAccount() {
		Log.i(TAG, "switchAccount");
	}

	@Override
	public void doRealName() {
		Log.i(TAG, "doRealName");
	}

	@Override
	public void pay(PayParams params) {
		Log.i(TAG, "pay");
	}

	@Override
	public void share(ShareParams params) {
		Log.i(TAG, "share");
	}

	@Override
	public void setSettingVisible(boolean visible) {
		Log.i(TAG, "setSettingVisible");

	}

	@Override
	public void openUserCenter() {
		Log.i(TAG, "openUserCenter");

	}

	@Override
	public void setUserInfo(GameUserInfo userInfo) {
		Log.i(TAG, "setUserInfo");
		// The value is stored before the type check, so every scene updates it; a null userInfo is
		// stored and then throws NullPointerException on getType().
		mGameUserInfo = userInfo;
		// Calling equals on the constant makes a null type compare false rather than throw.
		if(GameUserInfo.SetScene.UpdateInfo.equals(userInfo.getType())) {

		}
	}
	
	@Override
	public void setSdkUserInfo(SDKUserInfo sdkUserInfo) {

	}
	
	@Override
	public void checkUpdate() {
		
	}
	
	@Override
	public void quit() {
		Log.i(TAG, "quit");
	}

	/**
	 * The activity lifecycle hooks from here on have empty bodies.
	 */
	@Override
	public void onPause(Activity activity) {
	}

	@Override
	public void onResume(Activity activity) {
	}

	@Override
	public void onStart(Activity activity) {
	}

	@Override
	public void onStop(Activity activity) {
	}

	@Override
	public void onDestroy(Activity activity) {
	}

	@Override
	public void onNewIntent(Activity activity, Intent newIntent) {
	}
	
	@Override
	public void onRestart(Activity activity) {
	}
	
	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
	}
	
}
