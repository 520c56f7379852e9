/*
 * Result of plugin initialisation, carrying only the base code and message.
 */
package com.beltador.sdk;

public class InitResult extends NSDKResult {

    public InitResult(int errCode, String msg) {
        super(errCode, msg);
    }

}
