/*
 * Tests MusicPlayer against Robolectric's MediaPlayer shadow. Media is registered so that create
 * succeeds, and a create listener records every player made. With that record the tests check the
 * playing state, the volume after a pause, release on stop, and the result when one player fails
 * to load.
 */
package com.pelmefen.twelvelocks2.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import com.pelmefen.twelvelocks2.GameHost;
import com.pelmefen.twelvelocks2.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** The looping music: volume, pause and resume, stopping, and a player that can't be made. */
@RunWith(RobolectricTestRunner.class)
public class MusicPlayerTest {
    private final List<MediaPlayer> created = new ArrayList<>();
    private MusicPlayer music;

    @Before
    public void setUp() {
        GameHost.registerMedia();
        // Players are recorded in creation order, so the tests can reach players that MusicPlayer
        // keeps to itself.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> created.add(player));
        music = new MusicPlayer(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aPausedTrackResumesAtTheNewVolumeAndStopReleasesEveryPlayer() {
        music.setVolume(0.6f);
        music.play(R.raw.music_intro);
        // One play call creates three players here; the first is the one that sounds.
        assertEquals(3, created.size());
        MediaPlayer current = created.get(0);
        assertTrue(current.isPlaying());

        music.pause();
        // A volume set while paused must still apply when playback resumes, which is why the left
        // volume reads 0 afterwards.
        music.setVolume(0);
        music.resume();
        assertTrue(current.isPlaying());
        assertEquals(0, shadowOf(current).getLeftVolume(), 0);

        // Paused or only queued, each player is let go.
        music.pause();
        // END is the shadow's state after release.
        music.stop();
        for (MediaPlayer player : created) {
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        }
    }

    @Test
    public void aPlayerThatCantBeMadeStopsTheMusic() {
        // This replaces setUp's listener. Once two players exist, it registers an IOException for
        // the intro track's resource URI, so the first player loads but a later one for that track
        // fails.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            created.add(player);
            if (created.size() == 2) {
                ShadowMediaPlayer.addException(DataSource.toDataSource("android.resource://"
                        + RuntimeEnvironment.getApplication().getPackageName() + "/" + R.raw.music_intro), new IOException("gone"));
            }
        });
        music.play(R.raw.music_intro);
        // Three players are still made, and the first, which loaded fine, is no longer playing.
        assertEquals(3, created.size());
        assertFalse(created.get(0).isPlaying());
    }
}
