/*
 * An NSDKResult that carries a notch safe-area reply's code and message.
 */
package com.beltador.sdk;

public class NotchSafeResult extends NSDKResult {

    public NotchSafeResult(int errCode, String msg) {
        super(errCode, msg);
    }

}
