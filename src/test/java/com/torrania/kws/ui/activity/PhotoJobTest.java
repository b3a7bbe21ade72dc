/*
 * Runs the photo flow around a soy report. A photo taken with the camera and one picked from a
 * file are each cropped, counted on the gallery button, linked to the saved report and uploaded by
 * FilePostService. camera registers an activity that answers image capture and a content provider
 * under the media authority. MediaScanner hands out one content uri and opens whatever file it
 * last received, so the camera output can be written through the content resolver. crop feeds the
 * cropper's result back to the gallery and waits for the temporary file count; a second test
 * checks that an uncropped camera result reaches its callback.
 */
package com.torrania.kws.ui.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.torrania.kws.App;
import com.torrania.kws.AppDriver;
import com.torrania.kws.AppTestRunner;
import com.torrania.kws.R;
import com.torrania.kws.domain.datatype.Size;
import com.torrania.kws.domain.model.FileModel;
import com.torrania.kws.domain.model.TreatmentFileModel;
import com.torrania.kws.domain.table.FileTable;
import com.torrania.kws.domain.table.TreatmentFileTable;
import com.torrania.kws.infrastructure.service.network.FilePostService;
import com.torrania.kws.infrastructure.service.ui.CropService;
import com.torrania.kws.infrastructure.service.ui.GalleryPhotoService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class PhotoJobTest {

    @Test
    public void photosAreTakenPickedCroppedCountedLinkedAndUploaded() throws Exception {
        AppDriver.login();
        App app = camera();

        Intent open = new Intent(app, SoyPlotConfigActivity.class).putExtra(SoyPlotConfigActivity.PLOT_ID, 7L)
                .putExtra(SoyPlotConfigActivity.PLOT_NAME, "Lote S-302")
                .putExtra(SoyPlotConfigActivity.TREATMENT_TYPE_ID, 2L).putExtra(SoyPlotConfigActivity.TREATMENT_STEP_ID, 1L);
        ActivityController<SoyPlotConfigActivity> opener = Robolectric.buildActivity(SoyPlotConfigActivity.class, open).setup();
        // The gallery is opened from the configuration screen of plot 7, step 1.
        AppDriver.click(opener.get().findViewById(R.id.gallery_button));
        GalleryActivity gallery = AppDriver.next(opener.get());

        AppDriver.click(gallery.findViewById(R.id.take_photo_button));
        ShadowActivity.IntentForResult shot = shadowOf(gallery).getNextStartedActivityForResult();
        // The shot is written where a camera would put it, to the EXTRA_OUTPUT uri through the
        // content resolver, so it ends up in MediaScanner's file.
        try (OutputStream out = app.getContentResolver().openOutputStream(shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            ImageIO.write(new BufferedImage(1600, 1200, BufferedImage.TYPE_INT_RGB), "jpg", out);
        }
        // Null data stands for a camera that writes only to EXTRA_OUTPUT.
        shadowOf(gallery).receiveResult(shot.intent, Activity.RESULT_OK, null);
        crop(gallery, 1);

        File picked = new File(app.getCacheDir(), "picked.jpg");
        // The picked photo is a plain file, and its file uri is returned as the pick result's
        // data.
        assertTrue(ImageIO.write(new BufferedImage(900, 1400, BufferedImage.TYPE_INT_RGB), "jpg", picked));
        AppDriver.click(gallery.findViewById(R.id.pick_photo_button));
        shadowOf(gallery).receiveResult(shadowOf(gallery).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        crop(gallery, 2);

        RecyclerView cells = gallery.findViewById(R.id.photo_recycler);
        AppDriver.idleUntil(() -> cells.getAdapter().getItemCount() == 2 && cells.getChildCount() == 2, 10000);
        // A TreeSet sorts the sizes as strings, so "1024x1024" comes before "900x900" whatever the
        // row order.
        TreeSet<String> sizes = new TreeSet<>();
        for (FileModel photo : new FileTable().getTemporalDirty()) {
            BufferedImage cropped = ImageIO.read(new File(photo.getFilePath()));
            sizes.add(cropped.getWidth() + "x" + cropped.getHeight());
        }
        // Both crops come out square: 1600x1200 ends at 1024 and 900x1400 at 900, the shorter side
        // with 1024 as the largest seen.
        assertEquals("[1024x1024, 900x900]", sizes.toString());
        // A second gallery built from the same intent must load both photos from the table, and
        // again after recreation.
        ActivityController<GalleryActivity> recreated = Robolectric.buildActivity(GalleryActivity.class, gallery.getIntent()).setup();
        AppDriver.idleUntil(() -> ((RecyclerView) recreated.get().findViewById(R.id.photo_recycler)).getAdapter().getItemCount() == 2, 10000);
        recreated.recreate();
        AppDriver.idleUntil(() -> ((RecyclerView) recreated.get().findViewById(R.id.photo_recycler)).getAdapter().getItemCount() == 2, 10000);
        // The cells come from the first gallery; tapping a photo opens the full view with a file
        // uri to an existing file.
        AppDriver.click(cells.getChildAt(0).findViewById(R.id.albumPhoto_photo));
        Intent full = shadowOf(gallery).getNextStartedActivity();
        Uri shown = full.getParcelableExtra(ImageViewActivity.IMAGE_URI);
        assertEquals("file", shown.getScheme());
        assertTrue(new File(shown.getPath()).isFile());
        // Setting up the viewer with that intent must not fail.
        Robolectric.buildActivity(ImageViewActivity.class, full).setup();

        gallery.finish();
        // Pausing and resuming the configuration screen refreshes its badge, which must now show
        // 2.
        opener.pause().resume();
        TextView badge = opener.get().findViewById(R.id.gallery_button_count);
        assertEquals("2", badge.getText().toString());
        assertTrue(badge.isShown());

        AppDriver.click(opener.get().findViewById(R.id.next_button));
        SoyTreatmentActivity passes = AppDriver.next(opener.get());
        AppDriver.click(passes.findViewById(R.id.end_button));
        SoyTreatmentResultActivity result = AppDriver.next(passes);
        AppDriver.click(result.findViewById(R.id.save_button));

        // Saving the report links both photos to the same treatment and takes them out of the
        // temporary set.
        TreatmentFileModel[] links = new TreatmentFileTable().getAllToModelArray(null, null, null);
        assertEquals(2, links.length);
        assertEquals(links[0].getIdTreatment(), links[1].getIdTreatment());
        assertEquals(0, new FileTable().getTemporalDirtyCount());
        // The save starts FilePostService, but the start is only recorded, so the service is run
        // here with that intent.
        Intent upload = shadowOf(app).getNextStartedService();
        assertEquals(FilePostService.class.getName(), upload.getComponent().getClassName());
        Robolectric.buildService(FilePostService.class, upload).create().startCommand(0, 1);
        AppDriver.idleUntil(() -> new FileTable().getDirty().isEmpty(), 20000);

        for (TreatmentFileModel link : links) {
            FileModel uploaded = new FileTable().getAllToModelArray("file_id = ?", new String[]{link.getIdFile()}, null)[0];
            assertEquals(0, uploaded.getDirty());
            // An uploaded file is clean, and its url is 32 hex digits followed by .jpg.
            assertTrue(uploaded.getUrl(), uploaded.getUrl().matches("[0-9a-f]{32}\\.jpg"));
        }
        assertFalse(FilePostService.isSyncing());

        // One file is marked dirty again so that a new run has work; destroying the service
        // mid-run must clear isSyncing.
        FileModel again = new FileTable().getAllToModelArray("file_id = ?", new String[]{links[0].getIdFile()}, null)[0];
        again.setDirty(1);
        again.save();
        ServiceController<FilePostService> stopped = Robolectric.buildService(FilePostService.class, upload).create().startCommand(0, 2);
        assertTrue(FilePostService.isSyncing());
        stopped.destroy();
        assertFalse(FilePostService.isSyncing());
    }

    /** A photo taken without cropping reaches the callback when the camera returns no data or an empty intent. */
    @Test
    public void photoTakenWithoutCropReachesTheCallback() throws Exception {
        camera();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<Bitmap> photos = new ArrayList<>();
        GalleryPhotoService service = new GalleryPhotoService(host, (photo, file) -> photos.add(photo));
        // Both a null result and an empty Intent must still lead to the callback.
        for (Intent data : new Intent[]{null, new Intent()}) {
            service.takePhoto(1f, Size.EMPTY);
            Uri output = shadowOf(host).getNextStartedActivityForResult().intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            // Each round writes a fresh 64x48 JPEG to the output uri before the result goes to
            // processResult.
            try (OutputStream out = host.getContentResolver().openOutputStream(output)) {
                assertTrue(ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", out));
            }
            service.processResult(GalleryPhotoService.REQUEST_IMAGE_CAPTURE, Activity.RESULT_OK, data);
        }
        // The callback is waited for, up to 10 seconds, before both bitmaps are checked.
        AppDriver.idleUntil(() -> photos.size() == 2, 10000);
        assertNotNull(photos.get(0));
        assertNotNull(photos.get(1));
    }

    /** A camera app that answers ACTION_IMAGE_CAPTURE, and the media scanner its file output goes through. */
    private static App camera() {
        App app = App.getInstance();
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        // Implicit activity intents resolve only to filters with CATEGORY_DEFAULT, so the capture
        // intent needs it to find this camera.
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(camera);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(camera, capture);
        // Registering MediaScanner under MediaStore.AUTHORITY routes the resolver's calls for that
        // authority to it.
        Robolectric.buildContentProvider(MediaScanner.class).create(MediaStore.AUTHORITY);
        return app;
    }

    /** The system's media provider: Intent has it scan a file:// EXTRA_OUTPUT into a content uri of that file. */
    public static class MediaScanner extends ContentProvider {
        /**
         * Holds the last file passed to call; openFile opens it for any uri, so only one scanned
         * file is kept at a time.
         */
        private File scanned;

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // Each call replaces the file and returns the same content uri.
            scanned = new File(arg);
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
            return out;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // The mode string is turned into ParcelFileDescriptor flags for the last scanned file.
            return ParcelFileDescriptor.open(scanned, ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public boolean onCreate() {
            // Returning true marks the provider as loaded.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The remaining provider methods give empty answers; only call and openFile do any
            // work.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static void crop(GalleryActivity gallery, int count) {
        // The gallery must have started the cropper with CropService's request code.
        ShadowActivity.IntentForResult crop = shadowOf(gallery).getNextStartedActivityForResult();
        assertEquals(CropService.REQUEST_CROP_IMAGE, crop.requestCode);
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        // Whatever result the cropper set is handed back to the gallery as its reply.
        shadowOf(gallery).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        // The count is cumulative: 1 after the first crop, 2 after the second.
        AppDriver.idleUntil(() -> new FileTable().getTemporalDirtyCount() == count, 10000);
    }
}
