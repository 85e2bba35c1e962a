/*
 * Walks the launch path under Robolectric. The splash screen must start the start screen, whose
 * download button must be visible, and tapping the start button there must open the album screen.
 */
package com.jalnelix.moviehdbox;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.jalnelix.moviehdbox.VideoPlayer.Lisa_AlbumVideoActivity;
import com.jalnelix.moviehdbox.helpers.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartJobTest {

    @Test
    public void launcherLeadsToStartScreenWhoseStartOpensTheAlbums() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash finishes itself, so its only trace is the intent it started; that same intent
        // is then used to build the start screen.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Lisa_StartActivity.class.getName(), next.getComponent().getClassName());

        Lisa_StartActivity start = Robolectric.buildActivity(Lisa_StartActivity.class, next).setup().get();
        // Checked after the splash has set downloadEnabled, which this button's visibility
        // follows.
        assertEquals(View.VISIBLE, start.findViewById(R.id.btn_download).getVisibility());
        start.findViewById(R.id.btn_start).performClick();
        assertEquals(Lisa_AlbumVideoActivity.class.getName(),
                shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }
}
