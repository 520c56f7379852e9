/*
 * Lazily created singleton. getIntance uses double-checked locking, and the volatile field makes a
 * fully built instance visible to other threads. init keeps the application context rather than
 * the context it is given.
 */
package com.beltador.sdk.utils;

import android.content.Context;

public class NSDkConfig {
    private static volatile NSDkConfig mNSDkConfig;
    private Context mContext;

    private NSDkConfig() {

    }

    public static NSDkConfig getIntance() {
        if (mNSDkConfig == null) {
            synchronized (NSDkConfig.class) {
                if (mNSDkConfig == null) {
                    mNSDkConfig = new NSDkConfig();
                }
            }
        }
        return mNSDkConfig;
    }

    public void init(Context context, String config) {
        mContext = context.getApplicationContext();
    }
}
