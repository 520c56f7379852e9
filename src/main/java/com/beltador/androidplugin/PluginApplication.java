/*
 * Stores the running Application in a static field for getInstance, set in onCreate before NSDK
 * starts its per-application setup.
 */
package com.beltador.androidplugin;

import android.app.Application;

import com.beltador.sdk.NSDK;

public class PluginApplication extends Application {
    private static PluginApplication mInstance;

    public static PluginApplication getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        NSDK.getIntance().onApplicationCreate(this);
    }
}
