/*
 * Robolectric tests that run PluginActivity end to end. The first test points the manifest
 * meta-data at a recording channel plugin, drives the whole lifecycle, checks the calls NSDK
 * forwards and follows a quit result into the "Unity" log. The other two tests schedule
 * notifications through UnityNotificationManager and fire the shadow AlarmManager's alarms to see
 * what gets posted, replaced and cancelled. RecordingPlugin keeps its calls and listener in static
 * fields because the test never holds the instance NSDK creates from the class name.
 */
package com.beltador.androidplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.beltador.sdk.INSDKListener;
import com.beltador.sdk.NSDK;
import com.beltador.sdk.NSDKResult;
import com.beltador.sdk.channels.paper.PaperPlugin;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PluginActivityTest {

    /** A channel plugin that notes each call NSDK forwards to it. */
    public static class RecordingPlugin extends PaperPlugin {
        /**
         * Shared by every RecordingPlugin instance and across tests, so the first test clears it
         * before driving the activity.
         */
        static final List<String> calls = new ArrayList<String>();
        static INSDKListener listener;

        @Override public void init(Activity activity, INSDKListener listener) { calls.add("init"); RecordingPlugin.listener = listener; }
        @Override public void onCreate(Activity activity) { calls.add("onCreate"); }
        @Override public void onStart(Activity activity) { calls.add("onStart"); }
        @Override public void onResume(Activity activity) { calls.add("onResume"); }
        @Override public void onPause(Activity activity) { calls.add("onPause"); }
        @Override public void onStop(Activity activity) { calls.add("onStop"); }
        @Override public void onRestart(Activity activity) { calls.add("onRestart"); }
        @Override public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) { calls.add("onActivityResult " + requestCode); }
        @Override public void onNewIntent(Activity activity, Intent intent) { calls.add("onNewIntent"); }
        @Override public void onDestroy(Activity activity) { calls.add("onDestroy"); }
    }

    @Test
    public void theLauncherActivityForwardsItsLifecycleAndJoinsResultsToUnity() {
        Application app = RuntimeEnvironment.getApplication();
        // Points CHANNEL_PLUGIN at RecordingPlugin and reruns onApplicationCreate, so NSDK uses
        // this class instead of the default PaperPlugin for the rest of the test.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("CHANNEL_PLUGIN", RecordingPlugin.class.getName());
        NSDK.getIntance().onApplicationCreate(app);
        // Drops anything recorded during application start-up, so the expected list starts with
        // the activity's own onCreate.
        RecordingPlugin.calls.clear();

        // setup() drives create, start, post-create, resume and visible. The assertSame confirms
        // UnityPlayerActivity's onCreate ran and made this activity the current one.
        ActivityController<PluginActivity> controller = Robolectric.buildActivity(PluginActivity.class).setup();
        assertSame(controller.get(), UnityPlayer.currentActivity);
        Intent request = new Intent(Intent.ACTION_PICK);
        // Starting a request with code 5 and feeding a RESULT_OK reply back through the shadow
        // triggers onActivityResult, which the plugin records as "onActivityResult 5".
        controller.get().startActivityForResult(request, 5);
        shadowOf(controller.get()).receiveResult(request, Activity.RESULT_OK, null);
        // restart() runs onRestart followed by onStart, which is why onStart appears twice in the
        // expected list.
        controller.newIntent(new Intent()).pause().stop().restart().destroy();

        // "init" follows "onCreate" because PluginActivity calls NSDK's onCreate before its init.
        assertEquals(Arrays.asList("onCreate", "init", "onStart", "onResume", "onActivityResult 5", "onNewIntent",
                "onPause", "onStop", "onRestart", "onStart", "onDestroy"), RecordingPlugin.calls);

        // The listener NSDK handed to the plugin is PluginListener's singleton. Once
        // setQuitCallback names a target, a quit result with code 125 must be logged exactly once
        // under the "Unity" tag as a JSON message to Game.OnQuit.
        assertSame(PluginListener.getIntance(), RecordingPlugin.listener);
        PluginListener.getIntance().setQuitCallback("Game", "OnQuit");
        RecordingPlugin.listener.onQuit(new NSDKResult(125, ""));
        assertEquals(1, ShadowLog.getLogsForTag("Unity").size());
        assertTrue(ShadowLog.getLogsForTag("Unity").get(0).msg.startsWith("UnitySendMessage Game.OnQuit {"));
    }

    @Test
    public void aScheduledNotificationIsPostedWithItsTitleAndText() {
        Robolectric.buildActivity(PluginActivity.class).setup();
        Context context = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));

        // Id 7 is the id the test later reads back from NotificationManager and then cancels.
        // Exactly one alarm must be scheduled.
        UnityNotificationManager.SetNotification(7, 60000, "Energy", "Your energy is full", "", 1, 0, 0, "", "", 0, "");
        assertEquals(1, alarms.getScheduledAlarms().size());
        // Firing the alarm and idling the main looper lets the delivered broadcast run, so the
        // notification is posted under id 7.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        ShadowLooper.idleMainLooper();

        Notification posted = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(7);
        assertEquals("Energy", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Your energy is full", posted.extras.getString(Notification.EXTRA_TEXT));

        // Both calls use id 8. Only the second text, "New offer", is expected when the alarm
        // fires, so the second call replaces the first.
        UnityNotificationManager.SetRepeatingNotification(8, 60000, "Daily", "Come back", "", 86400000L, 0, 0, 0, "", "", 0, "");
        UnityNotificationManager.SetRepeatingNotification(8, 60000, "Daily", "New offer", "", 86400000L, 0, 0, 0, "", "", 0, "");
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        ShadowLooper.idleMainLooper();
        Notification repeated = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(8);
        assertEquals("New offer", repeated.extras.getString(Notification.EXTRA_TEXT));
        UnityNotificationManager.CancelNotification(7);
        UnityNotificationManager.CancelNotification(8);
        // The list is empty only if the repeated call for id 8 replaced its alarm rather than
        // adding a second one.
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void aJsonNotificationRepeatsAfterAPositiveDelayAndNeedsAMessage() {
        Robolectric.buildActivity(PluginActivity.class).setup();
        AlarmManager manager = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        // String.format fills in the message and delayMs, while repeatMs stays fixed at 86400000.
        String json = "{\"id\":9,\"title\":\"Daily\",\"message\":\"%s\",\"delayMs\":%d,\"repeatMs\":86400000,"
                + "\"sound\":false,\"vibrate\":false,\"lights\":false,\"rgb\":0}";

        // A positive delay returns id 9 with an alarm repeating every 86400000. Rescheduling id 9
        // with delay 0 leaves one alarm with interval 0, so the repeat applies only after a
        // positive delay.
        assertEquals(9, UnityNotificationManager.SetNotificationEX(String.format(json, "Come back", 3600000)));
        assertEquals(86400000L, shadowOf(manager).peekNextScheduledAlarm().interval);
        assertEquals(9, UnityNotificationManager.SetNotificationEX(String.format(json, "Come back", 0)));
        assertEquals(1, shadowOf(manager).getScheduledAlarms().size());
        assertEquals(0L, shadowOf(manager).peekNextScheduledAlarm().interval);

        // -1 marks rejection, which the test expects for an empty message, an empty string and
        // JSON holding only an id.
        assertEquals(-1, UnityNotificationManager.SetNotificationEX(String.format(json, "", 3600000)));
        assertEquals(-1, UnityNotificationManager.SetNotificationEX(""));
        assertEquals(-1, UnityNotificationManager.SetNotificationEX("{\"id\":9}"));
    }
}
