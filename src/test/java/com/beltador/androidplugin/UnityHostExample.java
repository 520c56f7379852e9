package com.beltador.androidplugin;

import com.beltador.sdk.NSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's example: Robolectric starts the app and launches PluginActivity, then this does what
 * the game's Unity scripts would. Run it with the README's start command; the default test run
 * leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

    @Test
    public void playTheGamesPart() {
        Robolectric.buildActivity(PluginActivity.class).setup();

        PluginListener.getIntance().setLoginCallback("GameManager", "OnLoginBack");
        NSDK.getIntance().setUserInfo("{\"type\":\"enterServer\",\"id\":\"1001\",\"name\":\"Ann\",\"level\":12,\"serverId\":\"3\"}");
        NSDK.getIntance().login();
        NSDK.getIntance().pay(1, "gem_60", "order-1", "{\"itemID\":\"60\",\"receiptDetail\":\"{\\\"sign\\\":\\\"abc\\\"}\"}");
        UnityNotificationManager.SetNotificationEX("{\"id\":1,\"title\":\"Energy\",\"message\":\"Your energy is full\","
                + "\"delayMs\":3600000,\"repeatMs\":86400000,\"sound\":true,\"vibrate\":false,\"lights\":false,\"rgb\":0}");
    }
}
