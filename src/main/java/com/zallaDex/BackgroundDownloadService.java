/*
 * Wraps the Android DownloadManager behind static calls. download enqueues a request and records
 * its id in currentDownloadID, and the other query methods read one row by id. A completion
 * broadcast whose id matches the recorded one makes the receiver post a success or failure notice
 * through the NotificationHelper, using texts stored by startNotification. startNotification must
 * run before that broadcast arrives, because it sets the helper and texts the receiver reads.
 * stopNotification unregisters the receiver and clears that state.
 */
package com.zallaDex;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import java.io.File;

public class BackgroundDownloadService {

    private static final String TAG = "UnityDownloadService";
    /**
     * Sentinel id: download returns it on invalid input, the receiver uses it as the default when
     * the broadcast has no id extra, and cancelDownload rejects it.
     */
    private static final long DOWNLOAD_ERROR_ID = -1;

    private static DownloadManager downloadManager;
    private static NotificationHelper notificationHelper;
    /**
     * Holds only the most recently enqueued id, so completion of any earlier download is ignored
     * by the receiver.
     */
    private static long currentDownloadID;

    /**
     * These four texts are set by startNotification, read by the receiver and reset to empty
     * strings by stopNotification.
     */
    private static String noticeTitleSucceed;
    private static String noticeTitleFail;
    private static String noticeDescSucceed;
    private static String noticeDescFail;

    // main receiver when download complete
    private static BroadcastReceiver downloadFinishReceiver = new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent) {
            // filter download complete notification
            long referenceID = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, DOWNLOAD_ERROR_ID);
            // Example: download A gets id 5, then download B gets id 6, so currentDownloadID is 6
            // and A's completion broadcast returns here with no notification.
            if (referenceID != currentDownloadID) {
                Log.d(TAG, "download complete broadcast received, but not our download task, skip receiver.");
                return;
            }

            // check download task status, it should be succeed
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(referenceID);
            DownloadManager downloadManager = getDownloadManager(context);
            Cursor cursor = downloadManager.query(query);
            // When no row matches the id, the download is treated as failed.
            if (cursor.moveToFirst()) {
                int state = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                // Any status other than successful, such as failed or paused, sends the failure
                // texts.
                if (state == DownloadManager.STATUS_SUCCESSFUL) {
                    // send notification
                    notificationHelper.SendSystemNotification(noticeTitleSucceed, noticeDescSucceed);
                } else {
                    // send download fail notification
                    notificationHelper.SendSystemNotification(noticeTitleFail, noticeDescFail);
                }
            }
            else
            {
                // send download fail notification
                notificationHelper.SendSystemNotification(noticeTitleFail, noticeDescFail);
            }
            cursor.close();
        }
    };

    /**
     * The manager is cached on first use. That first call also resets currentDownloadID to the
     * sentinel, so the receiver matches nothing until download stores a real id.
     */
    private static DownloadManager getDownloadManager(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Context is null when get DownloadManager");
        }

        if (downloadManager == null) {
            downloadManager = (DownloadManager)context.getSystemService(Context.DOWNLOAD_SERVICE);
            currentDownloadID = DOWNLOAD_ERROR_ID;
        }

        return downloadManager;
    }

    /**
     * The helper is created before the receiver is registered because onReceive uses it.
     */
    public static void startNotification(Context context, String noticeTitleSucceed, String noticeTitleFail, String noticeDescSucceed, String noticeDescFail) {

        notificationHelper = new NotificationHelper(context);

        // start broadcast receiver for listening download state
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        context.registerReceiver(downloadFinishReceiver, filter);

        // record notification text
        BackgroundDownloadService.noticeTitleSucceed = noticeTitleSucceed;
        BackgroundDownloadService.noticeTitleFail = noticeTitleFail;
        BackgroundDownloadService.noticeDescSucceed = noticeDescSucceed;
        BackgroundDownloadService.noticeDescFail = noticeDescFail;
    }

    /**
     * Expects the receiver to have been registered by startNotification on the same context.
     */
    public static void stopNotification(Context context) {

        // unregister finish receiver
        context.unregisterReceiver(downloadFinishReceiver);

        // clear notification helper
        notificationHelper = null;

        // clear stored notification text
        noticeTitleSucceed   = "";
        noticeTitleFail      = "";
        noticeDescFail       = "";
        noticeDescSucceed    = "";
    }

    public static long download(Context context, String url, String destinationFilePath, String downloadTitle, String downloadDescription) {

        // Null context, null url or empty url returns the sentinel without enqueueing anything.
        // The destination path is not checked here.
        if (context == null || url == null || url.isEmpty()) {
            Log.d(TAG, "invalid context or url when try to download from : " + url);
            return DOWNLOAD_ERROR_ID;
        }

        // create download request
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(downloadTitle);
        request.setDescription(downloadDescription);
        // The destination is a file URI built from the given path, so the caller chooses the exact
        // target file.
        request.setDestinationUri(Uri.fromFile(new File(destinationFilePath)));

        // enqueue request and start new download task
        DownloadManager downloadManager = getDownloadManager(context);
        long operationId = downloadManager.enqueue(request);
        // This overwrites any earlier id, so only this download will produce a notification.
        currentDownloadID = operationId;

        Log.d(TAG, "start new download, ref ID : " + operationId);
        return operationId;
    }

    public static void cancelDownload(Context context, long operationId) {
        // Rejecting the sentinel means a failed download call can be passed here without effect.
        if (context == null || operationId == DOWNLOAD_ERROR_ID) {
            Log.d(TAG, "invalid parameters when try to cancel download, ref id: " + operationId);
            return;
        }

        DownloadManager downloadManager = getDownloadManager(context);
        downloadManager.remove(operationId);
    }

    /**
     * Returns downloaded bytes divided by total size, or 0 when the id is not found.
     */
    public static float getDownloadProgress(Context context, long downloadId) {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        DownloadManager downloadManager = getDownloadManager(context);
        Cursor cursor = downloadManager.query(query);
        try {
            if (cursor.moveToFirst()) {
                int sizeIndex       = cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
                int downloadedIndex = cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
                long size           = cursor.getLong(sizeIndex);
                long downloaded     = cursor.getLong(downloadedIndex);
                // Example: 250 bytes downloaded of 1000 total gives 250f / 1000 = 0.25.
                return (float)downloaded / size;
            } else {
                Log.e(TAG, "query download progress failed, ref id not found: " + downloadId);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return 0.0f;
    }

    /**
     * Finds a download id by its source URL. With no filter set, the query returns every download
     * known to the manager.
     */
    public static long getDownloadOperation(Context context, String fileUrl) {

        DownloadManager.Query query  = new DownloadManager.Query();
        DownloadManager downloadManager = getDownloadManager(context);
        Cursor cursor = downloadManager.query(query);

        try {
            // The scan stops at the first row whose URI string equals fileUrl exactly, so of
            // duplicate URLs only that first row's id is returned.
            while (cursor.moveToNext()) {
                int urlIndex = cursor.getColumnIndex(DownloadManager.COLUMN_URI);
                String url = cursor.getString(urlIndex);

                if (url.equals(fileUrl)) {
                    int idIndex = cursor.getColumnIndex(DownloadManager.COLUMN_ID);
                    return cursor.getLong(idIndex);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // No matching download.
        return DOWNLOAD_ERROR_ID;
    }

    /**
     * Returns one of the DownloadManager status constants for the id.
     */
    public static int getDownloadState(Context context, long downloadId) {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        DownloadManager downloadManager = getDownloadManager(context);
        Cursor cursor = downloadManager.query(query);
        try {
            if (cursor.moveToFirst()) {
                return cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            } else {
                Log.e(TAG, "query download state failed, ref id not found: " + downloadId);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // A missing id is reported as failed, so callers cannot tell an unknown id from a failed
        // download.
        return DownloadManager.STATUS_FAILED;
    }

    /**
     * Returns the bytes downloaded so far for the id.
     */
    public static long getDownloadedBytes(Context context, long downloadId) {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        DownloadManager downloadManager = getDownloadManager(context);
        Cursor cursor = downloadManager.query(query);
        try {
            if (cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
                return cursor.getLong(index);
            } else {
                Log.e(TAG, "query download size failed, ref id not found: " + downloadId);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // Returns zero when the id is not found, which matches a download that has not started
        // receiving data.
        return 0;
    }

}
