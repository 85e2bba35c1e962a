/*
 * Runs the local video screens under Robolectric against a stubbed media store rooted in a file
 * directory. Each test gets a freshly installed stub and a freshly built folder grid activity. The
 * helpers drain the main looper before reading grid rows, open a folder by clicking the image
 * inside a row, and capture the intent that click starts. They then build the video list activity
 * from that intent and wait for its adapter. The tests cover folder rows, video rows and the
 * playback intent, closing the list while it loads, the share and menu rows, and the bitmap
 * sample-size arithmetic.
 */
package com.jalnelix.moviehdbox.VideoPlayer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnelix.moviehdbox.R;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import stubs.MediaStoreStub;

@RunWith(RobolectricTestRunner.class)
public class VideoFoldersTest {
    File root;
    Lisa_AlbumVideoActivity album;

    @Before
    public void setUp() {
        // The stub must be installed before the activity is built so the activity's first query
        // sees it; the returned root is later used to build expected absolute file paths.
        root = MediaStoreStub.install();
        album = Robolectric.buildActivity(Lisa_AlbumVideoActivity.class).setup().get();
    }

    /**
     * Idling the main looper first runs pending layout, so the grid has created the child at index
     * i before it is read.
     */
    static View row(AdapterView<?> g, int i) {
        shadowOf(Looper.getMainLooper()).idle();
        return g.getChildAt(i);
    }

    /**
     * Clicks the image view inside the row, not the row itself, and pops the resulting intent from
     * the started-activity queue.
     */
    Intent open(int i) {
        row(album.gridView, i).findViewById(R.id.gcImageViewService).performClick();
        return shadowOf(album).getNextStartedActivity();
    }

    /**
     * The adapter is set only after loading finishes, so this polls every 20 ms for up to 10 s,
     * idling the looper each pass. It returns the activity even on timeout, leaving a null adapter
     * for the caller's assertions to catch.
     */
    static Lisa_VideoActivity list(Intent i) throws Exception {
        Lisa_VideoActivity a = Robolectric.buildActivity(Lisa_VideoActivity.class, i).setup().get();
        for (long end = System.currentTimeMillis() + 10000; a.gridView.getAdapter() == null
                && System.currentTimeMillis() < end; Thread.sleep(20))
            shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /**
     * Assumes child 0 of a row is an ImageView holding a BitmapDrawable; the returned bitmap may
     * be null, as for the trailer row below.
     */
    static Bitmap thumbnail(View row) {
        return ((BitmapDrawable) ((ImageView) ((ViewGroup) row).getChildAt(0)).getDrawable()).getBitmap();
    }

    /**
     * Here id is a child index within the row, not a resource id.
     */
    static String text(View row, int id) {
        return ((TextView) ((ViewGroup) row).getChildAt(id)).getText().toString();
    }

    @Test
    public void folderRowsShowNameAndThumbnailAndTapOpensThatFolder() {
        String[] names = {"Trips", "Family", "Clips"};
        assertEquals(3, album.gridView.getAdapter().getCount());
        for (int i = 0; i < 3; i++) {
            View r = row(album.gridView, i);
            assertEquals(names[i], text(r, 1));
            // Only the first two folders are expected to carry a thumbnail.
            if (i < 2) assertNotNull(thumbnail(r));
        }
        Intent i = open(1);
        assertEquals(Lisa_VideoActivity.class.getName(), i.getComponent().getClassName());
        // Opening a folder also records its title in the static AppConfig.selectedTitle.
        assertEquals("Family", AppConfig.selectedTitle);
        // Blanks every thumbnail path in the stub store, then rebuilds the grid. The first
        // folder's row becomes GONE, while the third row stays visible and still reads "Clips".
        ContentValues empty = new ContentValues();
        empty.put(MediaStore.Video.Thumbnails.DATA, "");
        album.getContentResolver().update(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, empty, null, null);
        album = Robolectric.buildActivity(Lisa_AlbumVideoActivity.class).setup().get();
        assertEquals(View.GONE, row(album.gridView, 0).getVisibility());
        assertEquals(View.VISIBLE, row(album.gridView, 2).getVisibility());
        assertEquals("Clips", text(row(album.gridView, 2), 1));
    }

    @Test
    public void videoListShowsFolderVideosTapPlaysOneAndBackReturns() throws Exception {
        Lisa_VideoActivity a = list(open(0));
        String[] files = {"hike.mp4", "beach.mp4", "canyon.mp4"};
        // Expected pixel (0,0) colour of each thumbnail, in the same order as the file names.
        int[] thumbs = {Color.rgb(40, 170, 120), Color.rgb(0, 200, 120), Color.rgb(80, 140, 120)};
        assertEquals(3, a.gridView.getAdapter().getCount());
        for (int i = 0; i < 3; i++) {
            View r = row(a.gridView, i);
            assertEquals(files[i], text(r, 1));
            assertEquals(thumbs[i], thumbnail(r).getPixel(0, 0));
        }
        // The third folder lists trailer.mp4, which has no thumbnail bitmap.
        Lisa_VideoActivity clips = list(open(2));
        assertEquals("trailer.mp4", text(row(clips.gridView, 0), 1));
        assertNull(thumbnail(row(clips.gridView, 0)));
        ((ViewGroup) row(a.gridView, 1)).getChildAt(0).performClick();
        // Tapping row 1's image plays beach.mp4. The intent carries its absolute path under
        // "videofilename" and index 1 under "songpostion", and the same pair lands in AppConfig's
        // static fields.
        Intent p = shadowOf(a).getNextStartedActivity();
        String beach = new File(root, "Movies/Trips/beach.mp4").getAbsolutePath();
        assertEquals(Lisa_VideoViewActivity.class.getName(), p.getComponent().getClassName());
        assertEquals(beach, p.getStringExtra("videofilename"));
        assertEquals(1, p.getIntExtra("songpostion", -1));
        assertEquals(beach, AppConfig.lastPlayedPath);
        assertEquals(1, AppConfig.lastPlayedPosition);
        // Back must start the folder grid activity and finish the list.
        a.onBackPressed();
        assertEquals(Lisa_AlbumVideoActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void videoListClosedWhileLoadingClosesItsDialog() {
        // Routing AsyncTask work to a paused executor keeps the load from finishing, so the
        // loading dialog is still showing when the activity is torn down.
        PausedExecutorService bg = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(bg);
        ActivityController<Lisa_VideoActivity> c = Robolectric.buildActivity(Lisa_VideoActivity.class).setup();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        // Destroying mid-load must dismiss the dialog. Letting the held task run afterwards must
        // still set the adapter without failing on the destroyed activity.
        c.pause().stop().destroy();
        assertFalse(d.isShowing());
        bg.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(c.get().gridView.getAdapter());
    }

    @Test
    public void shareDialogAndMenuRowsShareRateAndMoreAppsOrToast() throws Exception {
        Lisa_VideoActivity v = list(open(0));
        Activity[] acts = {album, v};
        View[] controls = {album.findViewById(R.id.btnshare), v.findViewById(R.id.view1)};
        String store = "market://details?id=com.jalnelix.moviehdbox";
        // Expected payloads: share text plus store link for row 0, the store link for row 1, the
        // publisher search link for row 2.
        String[] want = {AppConfig.shareText + store, store, "market://search?q=com.jalnelix"};
        for (int k = 0; k < 2; k++) {
            for (int r = 0; r < 5; r++) {
                // Each control is tried five times. For r 3 and 4, Robolectric's activity checking
                // makes starts with no resolvable handler fail, and the code is expected to show a
                // toast instead.
                shadowOf(RuntimeEnvironment.getApplication()).checkActivities(r > 2);
                ShadowToast.reset();
                controls[k].performClick();
                assertTrue(k == 0 ? album.shareDialog.isShowing() : v.popupWindow.isShowing());
                ListView l = (ListView) (k == 0 ? ((ViewGroup) album.shareDialog
                        .findViewById(android.R.id.content)).getChildAt(0) : v.popupWindow.getContentView());
                // Maps r 0..4 to item positions 0, 1, 2, 1, 2, so rows 1 and 2 are retried with
                // checking on.
                int p = r < 3 ? r : r - 2;
                l.performItemClick(row(l, p), p, p);
                // Any item click must close the share dialog or popup.
                assertFalse(k == 0 ? album.shareDialog.isShowing() : v.popupWindow.isShowing());
                Intent i = shadowOf(acts[k]).getNextStartedActivity();
                if (r > 2) {
                    assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
                    continue;
                }
                assertEquals(0, ShadowToast.shownToastCount());
                assertEquals(r == 0 ? Intent.ACTION_SEND : Intent.ACTION_VIEW, i.getAction());
                assertEquals(want[r], r == 0 ? i.getStringExtra(Intent.EXTRA_TEXT) : i.getDataString());
                if (r == 0) assertEquals("text/plain", i.getType());
            }
        }
    }

    @Test
    public void sampleSizeIsLargestPowerOfTwoKeepingRequestedSize() {
        // Each case is outWidth, outHeight, reqWidth, reqHeight, expected. The expected value is
        // the largest power of two whose divided width and height both stay at or above the
        // request. For example, 400/4 = 100 meets 100, but 399/4 falls under 100, giving 2; and
        // 2000x2000 for 200x100 gives 8, because 2000/16 = 125 is under 200.
        int[][] c = {{100, 100, 100, 100, 1}, {50, 80, 100, 100, 1}, {400, 400, 100, 100, 4},
                {399, 400, 100, 100, 2}, {1000, 300, 100, 100, 2}, {2000, 300, 200, 100, 2}, {2000, 2000, 200, 100, 8}};
        for (int[] x : c) {
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.outWidth = x[0];
            o.outHeight = x[1];
            assertEquals(x[4], BitmapSampler.calculateInSampleSize(o, x[2], x[3]));
        }
    }
}
