/*
 * Schedules local notifications with AlarmManager and shows them when the alarm fires. The static
 * schedulers run against Unity's current activity. They pack the title, message, id and flags into
 * an Intent aimed at this receiver and register it as a broadcast PendingIntent whose request code
 * is the notification id. When the alarm fires, onReceive unpacks those extras, builds a
 * notification whose tap opens the app's launch activity, and posts it under the same id. Alarms
 * are keyed by that id, so scheduling again with an id replaces the earlier alarm, and
 * CancelNotification removes it.
 */
package com.beltador.androidplugin;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;
import android.util.Log;

import com.dalrolio.mrlove.sea.eng.gp.R;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;

public class UnityNotificationManager extends BroadcastReceiver {
    /**
     * Schedules a one-shot notification to be shown after delayMs.
     */
    public static void SetNotification(int id, long delayMs, String title, String message, String ticker, int sound, int vibrate, int lights, String largeIcon, String smallIcon, int color, String bundle) {
		// Needs a live Unity activity, which serves as the context for the Intent and for the
		// PendingIntent.
		Activity mainActivity = UnityPlayer.currentActivity;
        AlarmManager am = (AlarmManager) mainActivity.getApplicationContext().getSystemService(Context.ALARM_SERVICE);

        Intent notificationIntent = new Intent(mainActivity, UnityNotificationManager.class);

        notificationIntent.putExtra("ticker", ticker);
        notificationIntent.putExtra("title", title);
        notificationIntent.putExtra("message", message);
        notificationIntent.putExtra("id", id);
        notificationIntent.putExtra("color", color);
        // Unity passes flags as ints, and only 1 turns a feature on, so 0 and 2 both mean off.
        notificationIntent.putExtra("sound", sound == 1);
        notificationIntent.putExtra("vibrate", vibrate == 1);
        notificationIntent.putExtra("lights", lights == 1);
        notificationIntent.putExtra("l_icon", largeIcon);
        notificationIntent.putExtra("s_icon", smallIcon);
        notificationIntent.putExtra("bundle", bundle);
        
        Log.d("notification", "push notification after " + delayMs + ", content is " + message);
        try{

			// On API 23 and later setExact is used; older devices use set. The trigger is
			// wall-clock now plus delayMs, so a delay of 3600000 aims at one hour from now, and
			// RTC_WAKEUP wakes the device for it.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
				am.setExact(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delayMs,
                        PendingIntent.getBroadcast(mainActivity, id, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT));
			else
				am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delayMs, PendingIntent.getBroadcast(mainActivity, id, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT));

		} catch (Exception e) {
			// A scheduling failure is only logged, and the caller gets no signal.
			Log.d("notification", "exception: " + e.getMessage());
        }

    }

    /**
     * Works like SetNotification but repeats every repeatMs after the first trigger. It always
     * uses setRepeating, and failures are only printed as a stack trace.
     */
    public static void SetRepeatingNotification(int id, long delayMs, String title, String message, String ticker, long repeatMs, int sound, int vibrate, int lights, String largeIcon, String smallIcon, int color, String bundle) {
        Activity mainActivity = UnityPlayer.currentActivity;
        AlarmManager am = (AlarmManager) mainActivity.getApplicationContext().getSystemService(Context.ALARM_SERVICE);

        Intent notificationIntent = new Intent(mainActivity, UnityNotificationManager.class);

        notificationIntent.putExtra("ticker", ticker);
        notificationIntent.putExtra("title", title);
        notificationIntent.putExtra("message", message);
        notificationIntent.putExtra("id", id);
        notificationIntent.putExtra("color", color);
        // Same rule as the one-shot scheduler: only 1 enables a flag.
        notificationIntent.putExtra("sound", sound == 1);
        notificationIntent.putExtra("vibrate", vibrate == 1);
        notificationIntent.putExtra("lights", lights == 1);
        notificationIntent.putExtra("l_icon", largeIcon);
        notificationIntent.putExtra("s_icon", smallIcon);
        notificationIntent.putExtra("bundle", bundle);
            
        try{
            Log.d("notification", "push notification after " + delayMs + " repeat interval " + repeatMs + ", content is " + message);
            // FLAG_UPDATE_CURRENT gives an existing PendingIntent for this id the new extras
            // (title, message). The first trigger is after delayMs, and it then repeats every
            // repeatMs.
            am.setRepeating(AlarmManager.RTC_WAKEUP, delayMs + System.currentTimeMillis(), repeatMs,
                    PendingIntent.getBroadcast(mainActivity, id,
                            notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	/**
	 * Schedules a notification described by a JSON string.
	 *
	 * @return the notification id, or -1 on error
	 */
	public static int SetNotificationEX(String jsonString) {
		// A null or empty string returns -1 before any parsing.
		if (jsonString == null || jsonString.length() == 0) {
			Log.d("notification", "A null json string occured!!!");
			return -1;
		}

		try {
			Log.d("notification", jsonString);

			// Every key read below is required, because the org.json getters throw on a missing or
			// mistyped key, and the catch turns that into -1.
			JSONObject json = new JSONObject(jsonString);

			int id = json.getInt("id");
			String msg = json.getString("message");

			// An empty message stops here and returns -1 without scheduling anything.
			if (msg == null || msg.length() == 0) {
				return -1;
			}

			String title = json.getString("title");
			long delayMs = json.getLong("delayMs");
			long repeatMs = json.getLong("repeatMs");
			boolean sound = json.getBoolean("sound");
			boolean vibrate = json.getBoolean("vibrate");
			boolean lights = json.getBoolean("lights");
			int rgb = json.getInt("rgb");

			Activity mainActivity = UnityPlayer.currentActivity;
			AlarmManager am = (AlarmManager) mainActivity.getApplicationContext().getSystemService(Context.ALARM_SERVICE);

			Intent notificationIntent = new Intent(mainActivity, UnityNotificationManager.class);

			// The message also serves as the ticker text.
			notificationIntent.putExtra("ticker", msg);
			notificationIntent.putExtra("title", title);
			notificationIntent.putExtra("message", msg);
			notificationIntent.putExtra("id", id);
			notificationIntent.putExtra("color", rgb);
			notificationIntent.putExtra("sound", sound);
			notificationIntent.putExtra("vibrate", vibrate);
			notificationIntent.putExtra("lights", lights);

			// A positive delay schedules a repeating alarm. For example, delayMs 60000 with
			// repeatMs 86400000 fires first one minute from now, then once a day. A delay of zero
			// or less takes the one-shot branch, and repeatMs is ignored.
			if (delayMs > 0) {
				Log.d("notification", "push notification after " + delayMs + " repeat interval " + repeatMs + ", content is " + msg);
				// set repeating
				am.setRepeating(AlarmManager.RTC_WAKEUP, delayMs + System.currentTimeMillis(), repeatMs,
						PendingIntent.getBroadcast(mainActivity, id, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT));
			} else {
				// Here the trigger time is now or in the past, so the alarm goes off as soon as it
				// is registered.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
					am.setExact(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delayMs,
							PendingIntent.getBroadcast(mainActivity, id, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT));
				else
					am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delayMs, PendingIntent.getBroadcast(mainActivity, id, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT));
			}

			// Returns the caller's id so the same value can later be passed to CancelNotification.
			return id;
		} catch (Exception e) {
			// Parse errors and scheduling errors are logged and mapped to -1.
			Log.e("notification", e.toString());
			return -1;
		}
	}

    /**
     * Runs when an alarm fires. It reads the extras placed by the schedulers and falls back to
     * defaults when one is missing: color 0, all flags off, id 0.
     */
    public void onReceive(Context context, Intent intent) {
        NotificationManager notificationManager = (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

        try {
            // get data from intent
            String ticker = intent.getStringExtra("ticker");
            String title = intent.getStringExtra("title");
            String message = intent.getStringExtra("message");
            int color = intent.getIntExtra("color",0);
            // The package name is used to find the launch Intent and also serves as the
            // notification channel id.
            String packageName = context.getPackageName();
            boolean sound = intent.getBooleanExtra("sound",false);
            boolean vibrate = intent.getBooleanExtra("vibrate",false);
            boolean lights = intent.getBooleanExtra("lights",false);
            int id = intent.getIntExtra("id",0);

            Log.d("notification", "onReceive " + message);
            Log.d("notification", "bundle = " +packageName);


            // set receive action
            Intent mainIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);

            // Request code 0 is shared by every notification, so they all reuse one content
            // PendingIntent, which FLAG_UPDATE_CURRENT refreshes.
            PendingIntent rPendingIntent = PendingIntent.getActivity(context, 0, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            // set builder for notification
            Notification.Builder builder = new Notification.Builder(context);
            // Auto-cancel removes the notification from the shade once it is tapped.
            builder.setContentIntent(rPendingIntent).setAutoCancel(true)
                    .setContentTitle(title)
                    .setContentText(message);

			// setColor exists only from API 21.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
				builder.setColor(color);
			}

			// From API 26 a notification needs a channel; this id is the package name, which
			// matches the channel created below.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
				builder.setChannelId(packageName);
			}

			// A missing or empty ticker is left unset.
			if (ticker != null && ticker.length()>0)
                builder.setTicker(ticker);

            // The small icon is a fixed app drawable and the large icon is the app's launcher
            // icon; no icon extra is read here.
            builder.setSmallIcon(R.drawable.ic_fcm_push);
            builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(),context.getApplicationInfo().icon));

            // set sound
            if(sound)
                builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

            // set vibration
            if(vibrate)
                builder.setVibrate(new long[] {1000, 1000});

            // set lights
            if(lights)
                builder.setLights(Color.GREEN, 3000, 3000);

            // set builder to notification object
            Notification n = builder.build();

			// The channel is created before notify. Its name is the current notification's title
			// and its importance is low; recreating an existing channel id does not change its
			// importance.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
				NotificationChannel channel = new NotificationChannel(packageName, title,
						NotificationManager.IMPORTANCE_LOW);
				notificationManager.createNotificationChannel(channel);
			}


			// Posting under the scheduled id replaces any notification already shown with that id.
			notificationManager.notify(id, n);
		} catch (Exception e) {
            // Any failure while building or posting is printed, and no notification is posted.
            e.printStackTrace();
        }
    }

    /**
     * Cancels only the pending alarm for this id; a notification already on screen stays.
     */
    public static void CancelNotification(int id) {
        Activity mainActivity = UnityPlayer.currentActivity;
        AlarmManager am = (AlarmManager) mainActivity.getApplicationContext().getSystemService(Context.ALARM_SERVICE);

        // Extras are not part of PendingIntent matching, so this bare Intent, with the same
        // receiver class and request code id, matches the scheduled one.
        Intent notificationIntent = new Intent(mainActivity, UnityNotificationManager.class);
        am.cancel(PendingIntent.getBroadcast(mainActivity, id, notificationIntent, 0));
    }
}
