/*
 * Hosts the game in Unity's player activity and passes every lifecycle callback, plus activity
 * results and new intents, to the NSDK singleton after the superclass has handled it. onCreate
 * wires things up in a fixed order. First NSDK gets onCreate. Then PluginListener receives this
 * activity and a callback that sends its messages through UnitySendMessage. Only then is NSDK
 * initialised with that listener.
 */
package com.beltador.androidplugin;

import android.content.Intent;
import android.os.Bundle;

import com.beltador.sdk.NSDK;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

/**
 * The game's launcher activity. Each lifecycle call goes on to NSDK, and PluginListener hands the
 * SDK's results to Unity.
 */
public class PluginActivity extends UnityPlayerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NSDK.getIntance().onCreate(this);
        PluginListener.getIntance().init(this, new PluginListener.UnityCallback() {
            @Override
            public void execute(String gameObject, String method, String msg) {
                UnityPlayer.UnitySendMessage(gameObject, method, msg);
            }
        });
        NSDK.getIntance().init(this, PluginListener.getIntance());
    }

    @Override
    protected void onStart() {
        super.onStart();
        NSDK.getIntance().onStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        NSDK.getIntance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        NSDK.getIntance().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        NSDK.getIntance().onStop(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        NSDK.getIntance().onRestart(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        NSDK.getIntance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        NSDK.getIntance().onNewIntent(this, intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NSDK.getIntance().onDestroy(this);
    }
}
