/*
 * Robolectric tests of BackgroundDownloadService over the shadow DownloadManager. Setup registers
 * the completion texts and teardown stops the notifications. Each test starts downloads, edits the
 * shadow request's sizes and status, sends ACTION_DOWNLOAD_COMPLETE broadcasts and reads back what
 * was posted.
 */
package com.zallaDex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BackgroundDownloadServiceTest {

    private static final String URL = "http://localhost/pack.bin";
    private Context context;

    @Before
    public void start() {
        context = RuntimeEnvironment.getApplication();
        // Per the assertions, "Done" and "Pack ready" are the success title and text, and "Pack
        // broken" is the failure text.
        BackgroundDownloadService.startNotification(context, "Done", "Failed", "Pack ready", "Pack broken");
    }

    @After
    public void stop() {
        BackgroundDownloadService.stopNotification(context);
    }

    private ShadowDownloadManager.ShadowRequest request(long id) {
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        return shadowOf(shadowOf(manager).getRequest(id));
    }

    /**
     * Broadcasts completion for one id, idles the main looper so the receiver runs, and returns
     * every notification posted so far.
     */
    private List<Notification> completed(long id) {
        Intent intent = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        intent.putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id);
        context.sendBroadcast(intent);
        ShadowLooper.idleMainLooper();
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void aTrackedDownloadReportsItsProgressAndCompletion() throws PackageManager.NameNotFoundException {
        // Checks that the manifest requests INTERNET before the download is started.
        String[] asked = context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        assertTrue(asked != null && Arrays.asList(asked).contains(android.Manifest.permission.INTERNET));
        long id = BackgroundDownloadService.download(context, URL, context.getCacheDir() + "/pack.bin", "Pack", "Downloading");

        // The running download is found again by its URL.
        assertEquals(id, BackgroundDownloadService.getDownloadOperation(context, URL));
        // Progress is bytes so far over total size, so 100 / 400 gives 0.25. The successful status
        // is also what the state query and the completion broadcast see.
        request(id).setTotalSize(400);
        request(id).setBytesSoFar(100);
        request(id).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        assertEquals(0.25f, BackgroundDownloadService.getDownloadProgress(context, id), 0.0001f);
        assertEquals(100, BackgroundDownloadService.getDownloadedBytes(context, id));
        assertEquals(DownloadManager.STATUS_SUCCESSFUL, BackgroundDownloadService.getDownloadState(context, id));

        List<Notification> posted = completed(id);
        assertEquals(1, posted.size());
        assertEquals("Done", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Pack ready", posted.get(0).extras.getString(Notification.EXTRA_TEXT));
        // Tapping the notification opens PluginActivity.
        assertEquals("com.beltador.androidplugin.PluginActivity",
                shadowOf(posted.get(0).contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void onlyTheTrackedIdNotifiesAndACancelledOneFails() {
        // The test expects completion of the first id to post nothing, while the second, started
        // later, is the one that notifies.
        long first = BackgroundDownloadService.download(context, URL, context.getCacheDir() + "/a.bin", "A", "");
        long second = BackgroundDownloadService.download(context, URL + "?2", context.getCacheDir() + "/b.bin", "B", "");
        assertTrue(completed(first).isEmpty());

        // After cancelDownload the state reads failed and the URL lookup returns -1, and the
        // completion broadcast posts the failure text.
        BackgroundDownloadService.cancelDownload(context, second);
        assertEquals(DownloadManager.STATUS_FAILED, BackgroundDownloadService.getDownloadState(context, second));
        assertEquals(-1, BackgroundDownloadService.getDownloadOperation(context, URL + "?2"));
        List<Notification> posted = completed(second);
        assertEquals(1, posted.size());
        assertEquals("Pack broken", posted.get(0).extras.getString(Notification.EXTRA_TEXT));
    }
}
