/*
 * Drives the video list and player screens under Robolectric, using the media store set up by
 * MediaStoreStub. Its Trips folder holds three videos: beach, canyon and hike. Each test calls
 * play, which opens the list for the selected folder, taps a cell and builds the player from the
 * intent that tap started. prep then simulates the video becoming ready with a chosen duration and
 * size. The checks cover playback controls, layout on a narrow phone, the properties and delete
 * dialogs, time formatting, audio and zoom choices, volume, brightness, lock, touch and battery.
 */
package com.jalnelix.moviehdbox.VideoPlayer;

import static android.media.AudioManager.STREAM_MUSIC;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jalnelix.moviehdbox.R;

import java.io.File;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import stubs.MediaStoreStub;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    File root;
    Lisa_VideoViewActivity p;
    ShadowVideoView sv;

    @Before
    public void setUp() {
        // install returns the root of the media files, and f builds paths under it.
        root = MediaStoreStub.install();
        // Selects the Trips folder for the list screen.
        AppConfig.selectedTitle = "Trips";
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Lisa_VideoActivity list(Intent i) throws Exception {
        Lisa_VideoActivity l = Robolectric.buildActivity(Lisa_VideoActivity.class, i).setup().get();
        // Polls every 20 ms for up to 10 s until the grid has an adapter, idling the main looper
        // so posted work runs.
        for (long end = System.currentTimeMillis() + 10000; l.gridView.getAdapter() == null
                && System.currentTimeMillis() < end; Thread.sleep(20)) idle();
        return l;
    }

    void play(int i) throws Exception {
        Lisa_VideoActivity l = list(null);
        ((ViewGroup) l.gridView.getAdapter().getView(i, null, l.gridView)).getChildAt(0).performClick();
        // Building the player from the exact intent the tap started means it receives the real
        // extras.
        p = Robolectric.buildActivity(Lisa_VideoViewActivity.class, shadowOf(l).getNextStartedActivity()).setup().get();
        sv = shadowOf(p.videoView);
    }

    void prep(int ms, int w, int h) {
        // The duration is set before onPrepared runs so the player sees it when it reacts; the
        // MediaPlayer subclass supplies only the video width and height.
        sv.setDuration(ms);
        sv.getOnPreparedListener().onPrepared(new MediaPlayer() {
            public int getVideoWidth() { return w; }
            public int getVideoHeight() { return h; }
        });
    }

    String f(String n) {
        return new File(root, "Movies/Trips/" + n).getAbsolutePath();
    }

    String text(int id) {
        return ((TextView) p.findViewById(id)).getText().toString();
    }

    View click(int id) {
        View v = p.findViewById(id);
        v.performClick();
        idle();
        return v;
    }

    @Test
    public void tappedVideoPlaysWithSeekPauseNextPreviousWrapAndBack() throws Exception {
        // Grid cell 1 plays beach.mp4.
        play(1);
        assertEquals(f("beach.mp4"), sv.getVideoPath());
        assertEquals("beach.mp4", text(R.id.songname));
        prep(61000, 1280, 720);
        assertTrue(p.videoView.isPlaying());
        SeekBar sb = p.findViewById(R.id.seekBar1);
        // After prepare, the seek bar's max is the duration in ms, and the end label shows 61 s as
        // 01:01.
        assertEquals(61000, sb.getMax());
        assertEquals("01:01", text(R.id.end));
        // A right-arrow key moves the bar by its default key step, one twentieth of 61000, so the
        // player seeks to 3050.
        sb.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertEquals(3050, p.videoView.getCurrentPosition());
        // One simulated second lets the periodic update refresh the start label: 3050 ms shows as
        // 00:03.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("00:03", text(R.id.start));
        // The first click pauses and shows the play icon; the second resumes and shows the pause
        // icon.
        for (int k = 0; k < 2; k++) {
            View b = click(R.id.playpause);
            assertEquals(k == 1, p.videoView.isPlaying());
            assertEquals(k == 0 ? R.drawable.play : R.drawable.pause, shadowOf(b.getBackground()).getCreatedFromResId());
        }
        // From beach the sequence is next, next, prev, prev, prev; the last prev from beach wraps
        // around to hike, the end of the list.
        String[] want = {"canyon", "hike", "canyon", "beach", "hike"};
        for (int k = 0; k < 5; k++) {
            click(k < 2 ? R.id.btnnext : R.id.btnprevise);
            assertEquals(f(want[k] + ".mp4"), sv.getVideoPath());
            assertEquals(want[k] + ".mp4", text(R.id.songname));
        }
        // Preparing again updates the end label: 125 s shows as 02:05.
        prep(125000, 1920, 1080);
        assertEquals("02:05", text(R.id.end));
        // Back starts the list with CLEAR_TOP, which brings an existing list to the top, and
        // finishes the player.
        click(R.id.btnback);
        Intent back = shadowOf(p).getNextStartedActivity();
        assertEquals(Lisa_VideoActivity.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(p.isFinishing());
    }

    /** The shown TextViews whose text is the word. */
    static List<TextView> labels(View root, String word) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
        List<TextView> l = new ArrayList<>();
        // findViewsWithText matches any text containing the word, ignoring case, so only exact
        // matches are kept.
        for (View v : found) if (((TextView) v).getText().toString().equals(word)) l.add((TextView) v);
        return l;
    }

    @Test
    public void everyControlShowsWholeAndLabelledOnANarrowPhone() throws Exception {
        // A 360 by 640 dp screen, matching the 360 by 640 measure used below.
        RuntimeEnvironment.setQualifiers("w360dp-h640dp");
        play(0);
        int[] ids = {R.id.btnback, R.id.btnlock, R.id.btnvolume, R.id.btnbrigthness, R.id.btnprevise, R.id.playpause,
                R.id.btnnext, R.id.btnzoominout, R.id.btnaudiotrack, R.id.btnpropeties, R.id.btndelete, R.id.unsreecnlock};
        // words[i] is the label expected on ids[i]; "Play/Pause" spans two lines.
        String[] words = {"Back", "Lock", "Volume", "Bright", "Prev", "Play/\nPause", "Next", "Zoom", "Audio", "Info", "Delete", "Unlock"};
        View root = p.getWindow().getDecorView();
        // Three states are checked: as opened, after Lock, and after Unlock.
        for (int k = 0; k < 3; k++) {
            if (k > 0) click(k == 1 ? R.id.btnlock : R.id.unsreecnlock);
            // Layout is forced at the phone size so the positions and widths read below are real.
            root.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 360, 640);
            if (k == 0) {
                Bitmap shot = Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(shot));
                SeekBar sb = p.findViewById(R.id.seekBar1);
                int[] at = new int[2];
                sb.getLocationInWindow(at);
                // the seek bar's track shows against the bar's dark background
                assertTrue(Color.red(shot.getPixel(at[0] + sb.getWidth() * 3 / 4, at[1] + sb.getHeight() / 2)) > 0x80);
            }
            for (int i = 0; i < ids.length; i++) {
                View c = p.findViewById(ids[i]);
                List<TextView> l = labels(root, words[i]);
                if (!c.isShown()) {
                    // locked: only Unlock shows; unlocked: all but Unlock, whose label then takes no room
                    assertTrue(k == 1 ? i < 11 : i == 11);
                    for (TextView t : l) assertEquals(0, t.getWidth());
                    continue;
                }
                int[] at = new int[2], lt = new int[2];
                c.getLocationInWindow(at);
                // A shown control lies fully within the 360 px width and has a non-zero width.
                assertTrue(words[i], at[0] >= 0 && at[0] + c.getWidth() <= 360 && c.getWidth() > 0);
                assertEquals(words[i], 1, l.size());
                TextView t = l.get(0);
                t.getLocationInWindow(lt);
                // The label sits exactly on its control with the same size, has one line per part
                // of its word, and no line is wider than the control.
                assertArrayEquals(at, lt);
                assertEquals(c.getWidth(), t.getWidth());
                assertEquals(c.getHeight(), t.getHeight());
                assertEquals(words[i].split("\n").length, t.getLineCount());
                for (int j = 0; j < t.getLineCount(); j++) assertTrue(t.getLayout().getLineWidth(j) <= c.getWidth());
            }
        }
    }

    String props() {
        // Opens the Info dialog and joins the text of its TextViews with "|", removing tabs so
        // only labels and values remain.
        click(R.id.btnpropeties);
        ViewGroup g = (ViewGroup) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < g.getChildCount(); i++) s.append(((TextView) g.getChildAt(i)).getText()).append('|');
        return s.toString().replace("\t", "");
    }

    @Test
    public void propertiesAndDeleteActOnThePlayingFile() throws Exception {
        play(1);
        File b = new File(f("beach.mp4"));
        try (RandomAccessFile r = new RandomAccessFile(b, "rw")) {
            // 5,500,000 bytes is about 5.245 MiB, which is shown rounded as 5.25 MB.
            r.setLength(5500000);
        }
        // The expected date uses the test's default time zone and the pattern the dialog must
        // print.
        b.setLastModified(1700000000000L);
        prep(61000, 1280, 720);
        String date = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(1700000000000L);
        // The File and Media headers carry no value; 61000 ms shows unpadded as 0:1:1, meaning
        // hours:minutes:seconds.
        assertEquals("File|Filebeach.mp4|Location" + b.getParent() + "|Size5.25 MB|Date" + date
                + "|Media|Resolution1280*720|Duration0:1:1|", props());
        // After next, the dialog describes canyon with its own 9 s duration and 640*360 size.
        click(R.id.btnnext);
        prep(9000, 640, 360);
        String c = props();
        assertTrue(c, c.startsWith("File|Filecanyon.mp4|") && c.endsWith("|Resolution640*360|Duration0:0:9|"));
        File canyon = new File(f("canyon.mp4"));
        // Round 0 answers No: canyon stays and nothing starts. Round 1 answers Yes: canyon is
        // deleted, the success toast shows and the list restarts with two videos. Round 2 answers
        // Yes again for the now missing file and gets the failure toast.
        for (int k = 0; k < 3; k++) {
            // Reset so each round reads only its own toast.
            ShadowToast.reset();
            click(R.id.btndelete);
            // Opening the delete dialog pauses playback.
            assertFalse(p.videoView.isPlaying());
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Are you sure you want delete this video?", shadowOf(d).getMessage());
            d.getButton(k == 0 ? AlertDialog.BUTTON_NEGATIVE : AlertDialog.BUTTON_POSITIVE).performClick();
            idle();
            assertFalse(d.isShowing());
            assertEquals(k == 0, canyon.exists());
            Intent i = shadowOf(p).getNextStartedActivity();
            if (k == 0) {
                assertNull(i);
                continue;
            }
            assertEquals(k == 1 ? "Video Delete Successfully" : "Not Video Delete Successfully",
                    ShadowToast.getTextOfLatestToast());
            if (k == 1) assertEquals(2, list(i).gridView.getAdapter().getCount());
        }
        // Only canyon was ever deleted; beach is still there.
        assertTrue(b.exists());
    }

    @Test
    public void formatTimePadsMinutesOnlyWhenAskedAndSecondsAlways() {
        // Minutes are total minutes with no hour part, padded to two digits only when asked;
        // seconds always take two digits, and leftover milliseconds are dropped. So 125999 ms
        // gives 2:05, 3725000 ms gives 62:05 and 59999 ms gives 00:59.
        assertEquals("02:05", Lisa_VideoViewActivity.formatTime(125000, true));
        assertEquals("2:05", Lisa_VideoViewActivity.formatTime(125999, false));
        assertEquals("62:05", Lisa_VideoViewActivity.formatTime(3725000, true));
        assertEquals("10:00", Lisa_VideoViewActivity.formatTime(600000, true));
        assertEquals("00:59", Lisa_VideoViewActivity.formatTime(59999, true));
    }

    @Test
    public void audioTrackPopupMutesAndScreenSizesMatchTheZoomDialog() throws Exception {
        play(0);
        AudioManager am = (AudioManager) p.getSystemService(AudioManager.class);
        // Item 1 mutes the music stream and item 0 unmutes it; either choice closes the popup.
        for (int r : new int[] {1, 0}) {
            click(R.id.btnaudiotrack);
            assertTrue(p.audioTrackPopup.isShowing());
            ListView l = (ListView) p.audioTrackPopup.getContentView();
            l.performItemClick(null, r, r);
            assertFalse(p.audioTrackPopup.isShowing());
            assertEquals(r == 1, am.isStreamMute(STREAM_MUSIC));
        }
        // Expected width and height of the video view for each of the five screen sizes, in list
        // order.
        int[][] s = {{320, 470}, {350, 350}, {320, 500}, {320, 800}, {320, 1500}};
        ListView z = (ListView) p.screenSizePopup.getContentView();
        for (int i = 0; i < 5; i++) {
            for (int k = 0; k < 2; k++) {
                // Each size i is first set from the popup. The zoom dialog must then show i as
                // checked, and picking (i+2)%5 there applies that size instead; for example, i=4
                // applies size 1, which is 350 by 350.
                int j = k == 0 ? i : (i + 2) % 5;
                if (k == 0) z.performItemClick(null, i, i);
                else {
                    click(R.id.btnzoominout);
                    AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
                    assertEquals(i, d.getListView().getCheckedItemPosition());
                    shadowOf(d).clickOnItem(j);
                    assertFalse(d.isShowing());
                }
                // Measuring with unspecified specs means the size comes from the chosen setting
                // alone.
                p.videoView.measure(0, 0);
                assertEquals(s[j][0], p.videoView.getMeasuredWidth());
                assertEquals(s[j][1], p.videoView.getMeasuredHeight());
            }
        }
    }

    void touch() {
        // A single ACTION_DOWN at (1,1) counts as one tap on the video.
        p.videoView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
    }

    void bars(int v) {
        assertEquals(v, p.findViewById(R.id.linearlayouttop).getVisibility());
        assertEquals(v, p.findViewById(R.id.linearlayoutbottm).getVisibility());
    }

    @Test
    public void volumeBrightnessLockTouchAndBattery() throws Exception {
        play(0);
        AudioManager am = (AudioManager) p.getSystemService(AudioManager.class);
        click(R.id.btnvolume);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        SeekBar vs = d.findViewById(R.id.volumeseekbar);
        // The volume dialog's bar spans the stream's full range and starts at the current volume.
        assertEquals(am.getStreamMaxVolume(STREAM_MUSIC), vs.getMax());
        assertEquals(am.getStreamVolume(STREAM_MUSIC), vs.getProgress());
        // Volume changes while the bar moves; releasing the bar closes the dialog.
        vs.setProgress(2);
        assertEquals(2, am.getStreamVolume(STREAM_MUSIC));
        shadowOf(vs).getOnSeekBarChangeListener().onStopTrackingTouch(vs);
        assertFalse(d.isShowing());

        // Brightness is seeded at 100 so the bar's starting value can be checked.
        Settings.System.putInt(p.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 100);
        click(R.id.btnbrigthness);
        d = ShadowAlertDialog.getLatestAlertDialog();
        SeekBar bs = d.findViewById(R.id.brithnessseekbar);
        assertEquals(100, bs.getProgress());
        // Unlike volume, brightness is written only when the bar is released, so 200 stays unsaved
        // until onStopTrackingTouch.
        bs.setProgress(200);
        assertEquals(100, Settings.System.getInt(p.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
        shadowOf(bs).getOnSeekBarChangeListener().onStopTrackingTouch(bs);
        assertEquals(200, Settings.System.getInt(p.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
        assertFalse(d.isShowing());
        click(R.id.btnbrigthness);
        bs = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.brithnessseekbar);
        // A touch with no movement keeps the saved 200.
        shadowOf(bs).getOnSeekBarChangeListener().onStartTrackingTouch(bs);
        shadowOf(bs).getOnSeekBarChangeListener().onStopTrackingTouch(bs);
        assertEquals(200, Settings.System.getInt(p.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));

        View un = p.findViewById(R.id.unsreecnlock);
        // Taps toggle the top and bottom bars: the first hides them, the second shows them again.
        touch();
        bars(View.GONE);
        touch();
        bars(View.VISIBLE);
        // Lock hides the bars and shows the unlock button. Taps then leave the bars hidden until
        // Unlock shows them again and hides the unlock button.
        click(R.id.btnlock);
        bars(View.GONE);
        assertEquals(View.VISIBLE, un.getVisibility());
        touch();
        bars(View.GONE);
        click(R.id.unsreecnlock);
        bars(View.VISIBLE);
        assertEquals(View.GONE, un.getVisibility());
        touch();
        bars(View.GONE);

        // The battery label shows the broadcast's level extra followed by a percent sign.
        p.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 42));
        idle();
        assertEquals("42%", text(R.id.bettry));
    }
}
