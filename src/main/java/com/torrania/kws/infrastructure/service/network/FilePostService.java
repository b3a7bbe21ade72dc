/*
 * Uploads dirty files one at a time as a sticky background service. start sends the SYNC_FILES
 * action, and onHandleIntent loads the dirty files from FileTable. startSync then posts the first
 * file as a FilePostRequest whose id is tracked through ResponseReceiverService. Each success for
 * the current request drops that file and sends the next, reloading dirty files when the list runs
 * out. Errors resend the current file after five seconds until the retries are used up. The static
 * syncingFiles flag keeps start and stop from acting twice and is cleared on every path that stops
 * the service.
 */
package com.torrania.kws.infrastructure.service.network;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.torrania.kws.domain.model.FileModel;
import com.torrania.kws.domain.table.FileTable;
import com.torrania.kws.infrastructure.service.NetworkStatus;
import com.torrania.kws.infrastructure.service.StickyIntentService;
import com.torrania.kws.infrastructure.service.request.FilePostRequest;
import com.torrania.restafari.network.service.ResponseReceiverService;

import java.util.ArrayList;
import java.util.List;

public class FilePostService extends StickyIntentService implements ResponseReceiverService.RequestResponse {

    private static final String SYNC_FILES = "com.torrania.kws.infrastructure.service.network.SYNC_FILES";

    protected ResponseReceiverService responseReceiverService;

    /**
     * Static so isSyncing works without an instance. It is set when a file is sent and cleared
     * when nothing is left, when retries run out, or in onDestroy.
     */
    private static boolean syncingFiles = false;

    protected List<FileModel> filesToSync;

    /**
     * Never reset on success, so it counts errors across the whole run. Errors 1 to 4 leave 4, 3,
     * 2, 1 and retry; the fifth leaves 0 and stops the service.
     */
    protected long retryCount = RETRY_COUNT;
    private static final long RETRY_COUNT = 5L;

    /**
     * Holds only the latest request id, so a success for any other id is ignored.
     */
    protected long reqId;

    public static boolean isSyncing() {
        return syncingFiles;
    }

    /**
     * Does nothing when the network is unavailable.
     */
    public static void startWithNetwork(Context context) {
        if (new NetworkStatus(context).isAvailable()) {
            FilePostService.start(context);
        }
    }

    public static void start(Context context) {
        if (!isSyncing()) {
            Intent intent = new Intent(context, FilePostService.class);
            intent.setAction(SYNC_FILES);

            context.startService(intent);
        }
    }

    public static void stop(Context context) {
        if (isSyncing()) {
            Intent intent = new Intent(context, FilePostService.class);
            intent.setAction(SYNC_FILES);

            context.stopService(intent);
        }
    }

    public FilePostService() {
        super("FilePostService");
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Created in onCreate so it exists before onStartCommand calls resume; onDestroy pauses
        // it.
        responseReceiverService = new ResponseReceiverService(FilePostService.this, FilePostService.this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        responseReceiverService.resume();
        responseReceiverService.receiveLostResponses();

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        responseReceiverService.pause();
        // Also when stopped from outside during an upload, so a later start() runs again.
        syncingFiles = false;

        super.onDestroy();
    }

    void fillFilesToSync() {
        List<FileModel> filesToSync = new FileTable().getDirty();

        // An empty result is stored as null, so startSync has a single "nothing left" case. The
        // copy is a new ArrayList that remove(0) can change.
        this.filesToSync = filesToSync == null || filesToSync.isEmpty() ? null : new ArrayList<>(filesToSync);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();

            if (SYNC_FILES.equals(action)) {
                fillFilesToSync();
                startSync();
            }
        }
    }

    private void startSync() {
        if (filesToSync != null && filesToSync.size() > 0) {
            syncingFiles = true;

            // The list head is the file in flight; it stays there until its success removes it, so
            // a retry resends the same file.
            syncFile(filesToSync.get(0));
        } else {
            syncingFiles = false;

            stopSelf();
        }
    }

    private void syncFile(FileModel fileModel) {
        reqId = FilePostRequest.addRequest(fileModel);

        responseReceiverService.addRequest(reqId);
    }

    @Override
    public void onRequestSuccess(long requestId) {
        // With files A and B, A's success removes A and sends B. B's success empties the list, so
        // dirty files are reloaded, and if none remain, startSync stops the service.
        if (requestId == this.reqId) {
            // Remove first file
            filesToSync.remove(0);

            if (filesToSync.isEmpty()) {
                fillFilesToSync();
            }

            // Start sync again
            startSync();
        }
    }

    @Override
    public void onRequestFinished(long requestId) {

    }

    @Override
    public void onRequestError(long requestId, int resultCode, String resultMsg) {
        retryCount--;

        if (retryCount > 0L) {
            new Handler().postDelayed(() -> {
                startSync();
            }, 5 * 1000L);
        } else {
            syncingFiles = false;

            stopSelf();
        }
    }
}
