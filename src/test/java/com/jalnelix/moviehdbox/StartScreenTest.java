/*
 * Tests the start screen against a local CatalogServer on port 443. It covers the more-apps grid
 * and its taps, the rate button, back, the error toast, arrange-id ordering and the exit dialog.
 * Network results arrive asynchronously, so checks poll with await, which idles the main looper
 * between tries.
 */
package com.jalnelix.moviehdbox;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.*;
import com.jalnelix.moviehdbox.helpers.ExitActivity;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.nio.file.*;
import java.util.function.BooleanSupplier;
import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;
import stubs.CatalogServer;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {
    /**
     * Started by each test that needs it and stopped in stop(), so the port is free for the next
     * test.
     */
    HttpServer server;

    @After
    public void stop() {
        if (server != null) server.stop(0);
    }

    static void await(BooleanSupplier c) throws Exception {
        // Tries up to 200 times, 50 ms apart (about 10 s), idling the main looper each time so
        // posted callbacks run; fails if the condition still doesn't hold.
        for (int i = 0; i < 200 && !c.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(c.getAsBoolean());
    }

    static Lisa_StartActivity start() {
        return Robolectric.buildActivity(Lisa_StartActivity.class).setup().get();
    }

    static String uri(Activity a) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each call returns
        // the next one started.
        return shadowOf(a).getNextStartedActivity().getDataString();
    }

    @Test
    public void gridShowsKeptAppsAndTapRateAndBackOpenTheirTargets() throws Exception {
        // The DATA catalog yields exactly these three kept apps, in this order.
        server = CatalogServer.start(CatalogServer.DATA, 443);
        Lisa_StartActivity a = start();
        GridView g = a.findViewById(R.id.grid_view);
        await(() -> g.getAdapter() != null);
        ListAdapter ad = g.getAdapter();
        String[] names = {"Pixel Garden", "Word Lantern", "Color Drop"};
        assertEquals(3, ad.getCount());
        for (int i = 0; i < 3; i++) {
            View v = ad.getView(i, null, g);
            assertEquals(names[i], ((TextView) v.findViewById(R.id.app_name)).getText().toString());
            ImageView icon = v.findViewById(R.id.app_icon);
            // Icons load asynchronously, so each one is awaited before the next row is checked.
            await(() -> icon.getDrawable() != null);
        }
        // Tapping the second app must start a VIEW intent carrying that app's store link.
        g.performItemClick(ad.getView(1, null, g), 1, 1);
        Intent tap = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tap.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.wordlantern", tap.getDataString());
        a.findViewById(R.id.btn_rate).performClick();
        // Rate opens the store page for this app's own package.
        assertEquals("market://details?id=com.jalnelix.moviehdbox", uri(a));
        // Back doesn't close the screen directly; it starts the exit confirmation.
        a.onBackPressed();
        assertEquals(ExitActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void missingOrBadCatalogShowsToast() throws Exception {
        // An empty root means the catalog file is missing, so the first launch must show the
        // toast.
        Path root = Files.createTempDirectory("cat");
        server = CatalogServer.start(root.toFile(), 443);
        for (int n = 1; n <= 2; n++) {
            start();
            // n is copied into an effectively final local so the lambda can read it.
            int shown = n;
            await(() -> ShadowToast.shownToastCount() == shown);
            assertEquals("Unable to fetch data from server", ShadowToast.getTextOfLatestToast());
            Files.createDirectories(root.resolve("json"));
            // For the second round the file exists but holds cut-off JSON, which must show the
            // same toast again, bringing the count to 2.
            Files.writeString(root.resolve("json/apps.json"), "{\"attend\":");
        }
    }

    @Test
    public void arrangeIdsCompareNumericallyAndNonNumericAsEqual() throws Exception {
        Lisa_StartActivity a = start();
        // ArrangeIdComparator is an inner class, so it is created through an activity instance.
        Lisa_StartActivity.ArrangeIdComparator c = a.new ArrangeIdComparator(a);
        // "2" sorting before "10" shows numeric rather than text order. "01" equals 1 whether
        // stored as text or as a number, and a non-numeric or missing id compares equal to
        // anything.
        JSONObject two = new JSONObject("{at_arrange_id:'2'}"), ten = new JSONObject("{at_arrange_id:'10'}");
        assertTrue(c.compare(two, ten) < 0);
        assertTrue(c.compare(ten, two) > 0);
        assertEquals(0, c.compare(new JSONObject("{at_arrange_id:'01'}"), new JSONObject("{at_arrange_id:1}")));
        assertEquals(0, c.compare(new JSONObject("{at_arrange_id:'x'}"), ten));
        assertEquals(0, c.compare(two, new JSONObject()));
    }

    /**
     * Records whether finishAffinity ran, to tell Yes from No, since both end with the activity
     * finishing.
     */
    public static class Exit extends ExitActivity {
        boolean all;

        @Override
        public void finishAffinity() {
            all = true;
            super.finishAffinity();
        }
    }

    @Test
    public void exitYesClosesAllScreensNoGoesBack() {
        // Yes must finish through finishAffinity; No must finish without it.
        for (int b : new int[] {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
            Exit e = Robolectric.buildActivity(Exit.class).setup().get();
            ShadowAlertDialog.getLatestAlertDialog().getButton(b).performClick();
            // Idling lets the button's click handler run before the checks.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(e.isFinishing());
            assertEquals(b == DialogInterface.BUTTON_POSITIVE, e.all);
        }
    }
}
