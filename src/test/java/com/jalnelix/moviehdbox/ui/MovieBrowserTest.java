/*
 * Drives the splash, home, category browser and detail screens under Robolectric against a stub
 * movie API server. Before each test the server starts on a free port and the static
 * ApiUrls.baseUrl is pointed at it; after each test it is stopped. The helpers poll a condition
 * while idling the main looper, build FrmCategory from an intent, and fetch its
 * CategoryBaseFragment from R.id.content. They also read the grid's item ids and fill a menu from
 * an activity. The tests cover navigation extras, paging on scroll, search with the genre dialog,
 * detail content, and the empty and retry view states.
 */
package com.jalnelix.moviehdbox.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnelix.moviehdbox.R;
import com.jalnelix.moviehdbox.network.ApiUrls;
import com.jalnelix.moviehdbox.network.DataLoader;
import com.jalnelix.moviehdbox.network.DataResultListener;
import com.sun.net.httpserver.HttpServer;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.MovieApiServer;

@RunWith(RobolectricTestRunner.class)
public class MovieBrowserTest {
    HttpServer server;
    String base;

    @Before
    public void start() throws Exception {
        server = MovieApiServer.start(0);
        // ApiUrls.baseUrl is static, so every screen in the test uses this server; the chained
        // assignment also keeps base for building expected URLs.
        ApiUrls.baseUrl = base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stop() {
        server.stop(0);
    }

    /**
     * Fails after 10 s. Each 20 ms pass idles the main looper so posted callbacks and view updates
     * run.
     */
    static void until(BooleanSupplier c) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !c.getAsBoolean(); Thread.sleep(20)) {
            assertTrue(System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static FrmCategory category(Intent i) {
        return Robolectric.buildActivity(FrmCategory.class, i).setup().get();
    }

    static CategoryBaseFragment frag(FrmCategory a) {
        return (CategoryBaseFragment) a.getFragmentManager().findFragmentById(R.id.content);
    }

    /**
     * Space-separated item ids in grid order, trimmed, for example "1 15 28".
     */
    static String ids(FrmCategory a) {
        GridView g = frag(a).gridView;
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < g.getCount(); i++)
            b.append(((com.jalnelix.moviehdbox.bll.MovieItem) g.getItemAtPosition(i)).id).append(' ');
        return b.toString().trim();
    }

    /**
     * Has the activity fill a fresh RoboMenu, so tests can select options by index without a real
     * options panel.
     */
    static RoboMenu menu(android.app.Activity a) {
        RoboMenu m = new RoboMenu(a);
        a.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, m);
        return m;
    }

    @Test
    public void splashAsksServerThenOpensHomeWhoseGenreAndSearchOpenCategory() throws Exception {
        FrmSplash s = Robolectric.buildActivity(FrmSplash.class).setup().get();
        // The splash finishes only after storing the server's config, whose status is 1.
        until(s::isFinishing);
        assertEquals(1, UIApplication.appConfig.status);
        Intent i = shadowOf(s).getNextStartedActivity();
        assertEquals(FrmHomeNew.class.getName(), i.getComponent().getClassName());
        FrmHomeNew home = Robolectric.buildActivity(FrmHomeNew.class, i).setup().get();
        ListView list = home.findViewById(R.id.genreList);
        // Row 2 of the genre list is Action; tapping it opens the category with ID "17" and that
        // name.
        assertEquals("Action", ((TextView) list.getChildAt(2)).getText().toString());
        shadowOf(list).performItemClick(2);
        i = shadowOf(home).getNextStartedActivity();
        assertEquals(FrmCategory.class.getName(), i.getComponent().getClassName());
        assertEquals("17", i.getStringExtra("ID"));
        assertEquals("Action", i.getStringExtra("Name"));
        // Home's first menu item opens the category in search mode with an empty key.
        home.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu(home).getItem(0));
        i = shadowOf(home).getNextStartedActivity();
        assertEquals(FrmCategory.class.getName(), i.getComponent().getClassName());
        assertTrue(i.getBooleanExtra("Search", false));
        assertEquals("", i.getStringExtra("Key"));
    }

    @Test
    public void genrePagesLoadOnScrollUntilTheLastThenATapOpensDetail() throws Exception {
        FrmCategory a = category(new Intent().putExtra("ID", "17").putExtra("Name", "Action"));
        assertEquals("Genres: Action", a.getActionBar().getTitle());
        // The first page holds 32 items.
        until(() -> frag(a).gridView.getCount() == 32);
        GridView g = frag(a).gridView;
        List<String> urls = new ArrayList<>();
        // Installed only after page 1 has loaded, this loader subclass records every later URL
        // while still loading normally.
        frag(a).loader = new DataLoader(a) {
            @Override
            public void load(String url, DataResultListener l) {
                urls.add(url);
                super.load(url, l);
            }
        };
        // A relayout without scrolling to the end must not request another page.
        g.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, urls.size());
        // Selecting the last item requests page 2, which adds three items to make 35. Selecting
        // the new last item afterwards must not request again, so exactly one URL is recorded.
        g.setSelection(31);
        shadowOf(Looper.getMainLooper()).idle();
        until(() -> g.getCount() == 35);
        g.setSelection(34);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[" + base + "category?genre=17&page=2&count=32]", urls.toString());
        StringBuilder want = new StringBuilder();
        // Expected ids are 1 through 35 in order, with no duplicates from the second page.
        for (int n = 1; n <= 35; n++) want.append(n).append(n < 35 ? " " : "");
        assertEquals(want.toString(), ids(a));
        // Item 35's extras pass the id, name, server and a poster URL on the stub server.
        shadowOf(g).performItemClick(34);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(FrmMovieDetail_New.class.getName(), i.getComponent().getClassName());
        assertEquals("35", i.getStringExtra("ID"));
        assertEquals("The Lantern Run", i.getStringExtra("Name"));
        assertEquals("s1", i.getStringExtra("Server"));
        assertEquals(base + "posters/p5.png", i.getStringExtra("Image"));
    }

    @Test
    public void searchShowsKeywordResultsAndGenresDialogReloads() throws Exception {
        // Search mode with an empty key first lists the full first page of 32.
        FrmCategory a = category(new Intent().putExtra("Search", true).putExtra("Name", "Search").putExtra("Key", ""));
        until(() -> frag(a).gridView.getCount() == 32);
        EditText box = a.findViewById(R.id.searchBox);
        box.setText("harbor");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        until(() -> "1 15 28".equals(ids(a)));
        box.setText("orchard");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        until(() -> "2 32".equals(ids(a)));
        // The category's first menu item opens the genres dialog; choosing its item 7 reloads the
        // grid, leaving only movie 2.
        a.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu(a).getItem(0));
        AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(d).clickOnItem(7);
        until(() -> "2".equals(ids(a)));
    }

    @Test
    public void detailShowsPosterDescriptionInfoAndVideos() throws Exception {
        FrmMovieDetail_New d = Robolectric.buildActivity(FrmMovieDetail_New.class, new Intent().putExtra("ID", "1")
                .putExtra("Name", "Silver Harbor").putExtra("Server", "s1").putExtra("Image", base + "posters/p1.png")).setup().get();
        ImageView poster = d.findViewById(R.id.image);
        // The stub poster is decoded as RGB_565 so its pixel at (32, 48) can be compared exactly
        // with the centre pixel of the bitmap the screen shows.
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inPreferredConfig = Bitmap.Config.RGB_565;
        int want = BitmapFactory.decodeFile("stubs/data/movies/posters/p1.png", o).getPixel(32, 48);
        until(() -> {
            Bitmap b = ((BitmapDrawable) poster.getDrawable()).getBitmap();
            return b.getPixel(b.getWidth() / 2, b.getHeight() / 2) == want;
        });
        TextView des = d.findViewById(R.id.txt_des);
        until(() -> des.getText().length() > 0);
        assertEquals("Silver Harbor: a night watchman guards the last ship in port.", des.getText().toString());
        assertEquals("Year: 2011\nRuntime: 95 min", ((TextView) d.findViewById(R.id.txt_info)).getText().toString());
        // Idling lets the list lay out its rows before they are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, d.listView.getChildCount());
        assertEquals("Part 2", ((TextView) d.listView.getChildAt(1)).getText().toString());
    }

    @Test
    public void viewStatesEmptyOnFailedAnswerAndTryAgainReloads() throws Exception {
        // Nothing listens on loopback port 1, so the first load fails and the empty state must
        // show alone.
        ApiUrls.baseUrl = "http://127.0.0.1:1/";
        FrmCategory a = category(new Intent().putExtra("ID", "17").putExtra("Name", "Action"));
        View list = a.findViewById(R.id.listContainer), prog = a.findViewById(R.id.progressContainer),
                empty = a.findViewById(R.id.emptyContainer);
        until(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.GONE, prog.getVisibility());
        // Restored before the retry. The click must switch to progress at once, before any answer
        // arrives, and the list shows only after the page loads.
        ApiUrls.baseUrl = base;
        a.findViewById(R.id.bnt_tryagain).performClick();
        assertEquals(View.VISIBLE, prog.getVisibility());
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        until(() -> frag(a).gridView.getCount() == 32);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, prog.getVisibility());
    }
}
