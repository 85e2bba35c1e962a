/*
 * Checks ResponseParser on literal JSON and DataLoader against a local stub HTTP server. Parsing
 * is expected to yield null whenever a required field is missing or mistyped, or the text isn't
 * JSON. The loader test feeds callback results into a list and idles the main looper until the
 * expected count arrives. Failed requests report null, and cancel drops results of requests
 * already issued.
 */
package com.jalnelix.moviehdbox.network;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalnelix.moviehdbox.bll.CategoryResponse;
import com.jalnelix.moviehdbox.bll.MovieDetailResponse;
import com.jalnelix.moviehdbox.utils.ResponseDecoder;
import com.sun.net.httpserver.HttpServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.MovieApiServer;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

    @Test
    public void parserReadsGoodTextAndGivesNullForBad() {
        CategoryResponse r = ResponseParser.parseFilmList(
                "{\"movies\":[{\"id\":\"7\",\"name\":\"A\",\"server\":\"s1\",\"image\":\"u\"}],\"hasMore\":true}");
        assertEquals(1, r.items.size());
        assertEquals("7", r.items.get(0).id);
        assertEquals("A", r.items.get(0).name);
        assertEquals("s1", r.items.get(0).server);
        assertEquals("u", r.items.get(0).image);
        assertTrue(r.hasMore);
        assertFalse(ResponseParser.parseFilmList("{\"movies\":[],\"hasMore\":false}").hasMore);
        MovieDetailResponse d = ResponseParser.parseDetail(
                "{\"description\":\"d\",\"info\":\"i\",\"videos\":[{\"name\":\"Part 1\"}]}");
        assertEquals("d", d.description);
        assertEquals("i", d.info);
        assertEquals("Part 1", d.videos.get(0).name);
        assertEquals(2, ResponseParser.parseAppConfig("{\"status\":2}").status);
        // One entry lacking an id makes the whole list null rather than skipping that entry.
        assertNull(ResponseParser.parseFilmList("{\"movies\":[{\"name\":\"A\"}],\"hasMore\":true}"));
        assertNull(ResponseParser.parseFilmList("{\"hasMore\":true}"));
        assertNull(ResponseParser.parseDetail("{\"description\":\"d\",\"videos\":[]}"));
        assertNull(ResponseParser.parseAppConfig("{\"status\":\"x\"}"));
        assertNull(ResponseParser.parseFilmList(ResponseDecoder.decode("<html>")));
        assertNull(ResponseParser.parseDetail("not json"));
        assertNull(ResponseParser.parseAppConfig(null));
    }

    /**
     * Polls every 20 ms and fails the assertion after 10 s; each pass idles the main looper, where
     * callbacks are delivered.
     */
    static void until(List<String> got, int n) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; got.size() < n; Thread.sleep(20)) {
            assertTrue(System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void loaderCallsBackNullOnFailureAndCancelDropsPendingResults() throws Exception {
        HttpServer server = MovieApiServer.start(0);
        // Port 0 lets the OS choose, so the base URL is built from the port actually bound.
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        List<String> got = new ArrayList<>();
        DataLoader loader = new DataLoader(RuntimeEnvironment.getApplication());
        try {
            loader.load(base + "version", got::add);
            loader.load(base + "nothing", got::add);
            // Nothing listens on loopback port 1, so this load is expected to fail and report
            // null.
            loader.load("http://127.0.0.1:1/version", got::add);
            until(got, 3);
            // This load's listener must never run after cancel. The next load still succeeds,
            // showing cancel doesn't disable the loader; a stray "dropped" would occupy index 3
            // and fail the last assertion.
            loader.load(base + "detail?id=1", r -> got.add("dropped"));
            loader.cancel();
            loader.load(base + "detail?id=1", got::add);
            until(got, 4);
        } finally {
            server.stop(0);
        }
        // Results are indexed in the order the loads were issued and arrive still encoded, so they
        // are decoded before comparing.
        assertEquals("{\"status\":1}", ResponseDecoder.decode(got.get(0)));
        assertNull(got.get(1));
        assertNull(got.get(2));
        assertTrue(ResponseDecoder.decode(got.get(3)).contains("Silver Harbor"));
    }
}
