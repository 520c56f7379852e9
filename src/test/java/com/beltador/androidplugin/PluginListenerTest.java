/*
 * Robolectric tests of how PluginListener turns SDK results into Unity messages, toasts and
 * dialogs. Each test runs with a plain activity and a callback that records "object.method
 * message" strings instead of calling UnitySendMessage. The tests feed results with chosen error
 * codes and check which reach Unity, what text is shown and what JSON is sent. Setup names a Game
 * target for every result kind. sentTo checks a recorded entry and parses its JSON payload.
 */
package com.beltador.androidplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Process;

import com.beltador.sdk.InitResult;
import com.beltador.sdk.LoginResult;
import com.beltador.sdk.NSDK;
import com.beltador.sdk.NSDKResult;
import com.beltador.sdk.NotchSafeResult;
import com.beltador.sdk.PayResult;
import com.beltador.sdk.Share;
import com.beltador.sdk.ShareResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PluginListenerTest {

    /**
     * JUnit builds a new test instance per test, so this list starts empty each time, while the
     * listener singleton is re-initialised with a callback that fills it.
     */
    private final List<String> sent = new ArrayList<String>();
    private Activity activity;
    private PluginListener listener;

    @Before
    public void joinToARecordingUnity() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        listener = PluginListener.getIntance();
        listener.init(activity, new PluginListener.UnityCallback() {
            @Override
            public void execute(String gameObject, String method, String msg) {
                sent.add(gameObject + "." + method + " " + msg);
            }
        });
        listener.setLoginCallback("Game", "OnLogin");
        listener.setPayCallback("Game", "OnPay");
        listener.setShareCallback("Game", "OnShare");
        listener.setQuitCallback("Game", "OnQuit");
        listener.setMessageBoxCallback("Game", "OnBox");
    }

    /**
     * An entry such as "Game.OnPay {...}" must start with the target, a space and a brace, and
     * parsing begins just past that space, at target length + 1.
     */
    private JSONObject sentTo(String target, int index) throws Exception {
        assertTrue(sent.get(index).startsWith(target + " {"));
        return new JSONObject(sent.get(index).substring(target.length() + 1));
    }

    @Test
    public void resultsReachTheTargetsTheirSettersName() throws Exception {
        // Calling the setter again re-targets login results, and the test expects only the new
        // target to receive one.
        listener.setLoginCallback("Account", "OnLoggedIn");
        listener.onLoginResult(new LoginResult(100, "a+b", "open1", "Ann", ""));

        assertEquals(1, sent.size());
        JSONObject json = sentTo("Account.OnLoggedIn", 0);
        // The token "a+b" arrives as "a%2Bb", so the listener URL-encodes it before sending.
        assertEquals("a%2Bb", json.getString("token"));
        assertEquals("open1", json.getString("openId"));
    }

    @Test
    public void onlyTheForwardedCodesReachUnity() throws Exception {
        // Of these nine results only four reach Unity: pay 133, share 180, quit 125 and message
        // box 136. The message-box result arrives as plain text, not JSON.
        listener.onLoginResult(new LoginResult(103, null, null, null, ""));
        listener.onPayResult(new PayResult(131, ""));
        listener.onPayResult(new PayResult(133, ""));
        listener.onShareResult(new ShareResult(181, 1, ""));
        listener.onShareResult(new ShareResult(180, 1, ""));
        listener.onQuit(new NSDKResult(126, ""));
        listener.onQuit(new NSDKResult(125, ""));
        listener.onMessageBox(new NSDKResult(130, ""));
        listener.onMessageBox(new NSDKResult(136, ""));

        assertEquals(4, sent.size());
        assertEquals("133", sentTo("Game.OnPay", 0).getString("errCode"));
        assertEquals("180", sentTo("Game.OnShare", 1).getString("errCode"));
        assertEquals("125", sentTo("Game.OnQuit", 2).getString("errCode"));
        assertEquals("Game.OnBox Payment initialization failed", sent.get(3));
    }

    @Test
    public void toastsCarryTheTextAndEndWithTheCode() {
        // Pay code 130 with empty text shows no toast. Each toast ends with a space and the code,
        // for example "Payment failed card declined 131" or "try later 126".
        listener.onPayResult(new PayResult(130, ""));
        assertNull(ShadowToast.getTextOfLatestToast());

        listener.onPayResult(new PayResult(131, "card declined"));
        assertEquals("Payment failed card declined 131", ShadowToast.getTextOfLatestToast());
        listener.onPayResult(new PayResult(133, ""));
        assertEquals("Payment in progress 133", ShadowToast.getTextOfLatestToast());
        listener.onQuit(new NSDKResult(126, "try later"));
        assertEquals("try later 126", ShadowToast.getTextOfLatestToast());

        // setShowToast(false) suppresses this login toast, so the count stays at the three toasts
        // above.
        LoginResult quiet = new LoginResult(101, null, null, null, "x");
        quiet.setShowToast(false);
        listener.onLoginResult(quiet);
        assertEquals(3, ShadowToast.shownToastCount());
    }

    @Test
    public void aFailedInitShowsTheDialogWhoseButtonExits() {
        // Init code 50 opens no dialog and 51 opens one. Its positive button kills the process,
        // which shows up after idling the main looper, and nothing is sent to Unity.
        listener.onInitResult(new InitResult(50, ""));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        listener.onInitResult(new InitResult(51, ""));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Initialization failed, the game will exit", shadowOf(dialog).getTitle());
        // Clears kill records left by earlier tests, so wasKilled reflects only this click.
        ShadowProcess.clearKilledProcesses();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertTrue(sent.isEmpty());
    }

    @Test
    public void aChannelsShareReplyReachesUnityWithTheShareMode() throws Exception {
        // NSDK.share records mode 2, and the channel's reply 180 reaches Unity as OnShare JSON
        // carrying that mode. Reply 182 only shows a toast. The unlisted reply 5 is shown as
        // "err5" under code 181.
        NSDK.getIntance().share(2, "Join me", "", "http://localhost/invite");
        Share.getIntance().init(activity, listener).onResp(180, "");
        Share.getIntance().onResp(182, "ignored");
        assertEquals("Share cancelled 182", ShadowToast.getTextOfLatestToast());
        Share.getIntance().onResp(5, "err");
        assertEquals("Share failed err5 181", ShadowToast.getTextOfLatestToast());

        assertEquals(1, sent.size());
        JSONObject json = sentTo("Game.OnShare", 0);
        assertEquals("180", json.getString("errCode"));
        assertEquals("2", json.getString("mode"));
    }

    @Test
    public void aNotchResultReachesTheTargetOfTheLaterSetter() throws Exception {
        // The notch setter is called after setSafeAreaCallback, and its target receives the result
        // with the message in its msg field.
        listener.setSafeAreaCallback("Screen", "OnSafeArea");
        listener.setNotchSafeAreaCallback("Screen", "OnNotch");
        listener.onNotchSafeAreaResult(new NotchSafeResult(0, "top=80"));

        assertEquals(1, sent.size());
        assertEquals("top=80", sentTo("Screen.OnNotch", 0).getString("msg"));
    }
}
