/*
 * Loops one music resource through a ring of three MediaPlayers. Each is chained to the next with
 * setNextMediaPlayer, so playback hands over without a restart. play builds and chains the ring.
 * The completion listener then rotates it, recreating one slot per completion and moving
 * mediaPlayerIndex to the player now sounding. state gates resume and pause. stop and release free
 * every player.
 */
package com.pelmefen.twelvelocks2.misc;

import android.content.Context;
import android.media.MediaPlayer;

public class MusicPlayer {
    public static final int STATE_PLAYING = 1;
    public static final int STATE_PAUSED = 2;
    public static final int STATE_STOP = 3;

    private Context context;
    private MediaPlayer[] mediaPlayers;
    /**
     * Slot of the player currently sounding; resume and pause act only on this slot.
     */
    private int mediaPlayerIndex;
    private int state;
    private int resourceId;
    /**
     * Starts at 0.0f, so music started before any setVolume call plays silently.
     */
    private float volume;

    public MusicPlayer(Context context) {
        this.context = context;
        mediaPlayerIndex = -1;
        mediaPlayers = new MediaPlayer[3];
        state = STATE_STOP;
    }

    /**
     * Tears down any previous ring first. Each of the three players is created with the current
     * volume and the shared completion listener.
     */
    public void play(int resourceId) {
        this.resourceId = resourceId;
        stop();
        boolean error = false;
        for(int i = 0; i < mediaPlayers.length; i++) {
            MediaPlayer m = null;
            try {
                // Only an Error is caught here; a null result is handled below.
                m = MediaPlayer.create(context, resourceId);
            } catch (Error e) {
                error = true;
            }

            if(m != null) {
                m.setVolume(volume, volume);
                m.setOnCompletionListener(completionListener);
                mediaPlayers[i] = m;
            } else {
                error = true;
            }
        }
        // A thrown Error or a player that could not be created stops the music.
        if(!error) {
            try {
                // Chains 0 to 1 to 2; the completion listener extends the chain from 2 back to 0
                // later.
                mediaPlayers[0].setNextMediaPlayer(mediaPlayers[1]);
                mediaPlayers[1].setNextMediaPlayer(mediaPlayers[2]);

                mediaPlayers[0].start();
                mediaPlayerIndex = 0;

                state = STATE_PLAYING;
            } catch (Error e) {
                state = STATE_STOP;
            }
        }
        else {
            state = STATE_STOP;
        }
    }

    /**
     * Has no effect unless the player was paused, so calling it after stop or while playing does
     * nothing.
     */
    public void resume() {
        if(state == STATE_PAUSED) {
            try {
                mediaPlayers[mediaPlayerIndex].start();
                state = STATE_PLAYING;
            } catch (Error e) {
                state = STATE_STOP;
            }
        }
    }

    /**
     * state becomes PAUSED even when the current player had already stopped sounding, so resume
     * will restart it.
     */
    public void pause() {
        if(state == STATE_PLAYING) {
            try {
                if (mediaPlayers[mediaPlayerIndex].isPlaying())
                    mediaPlayers[mediaPlayerIndex].pause();
                state = STATE_PAUSED;
            } catch (Error e) {
                state = STATE_STOP;
            }
        }
    }

    public void stop() {
        for(int i = 0; i < mediaPlayers.length; i++) {
            MediaPlayer m = mediaPlayers[i];
            // The slot is cleared before its player is stopped and released.
            mediaPlayers[i] = null;

            if(m != null) {
                try {
                    if (m.isPlaying()) {
                        m.stop();
                    }
                    m.release();
                } catch (Error e) {
                }
            }
        }
        state = STATE_STOP;
    }

    /**
     * Unlike stop, frees each player without checking isPlaying or catching errors.
     */
    public void release() {
        for(int i = 0; i < mediaPlayers.length; i++) {
            MediaPlayer m = mediaPlayers[i];
            mediaPlayers[i] = null;

            if(m != null) {
                m.release();
            }
        }
        state = STATE_STOP;
    }

    public void setVolume(float volume) {
        this.volume = volume;
        for(MediaPlayer m : mediaPlayers) {
            if(m != null) {
                m.setVolume(volume, volume);
            }
        }
    }

    /**
     * Chaining means the next player has already started when this fires. Each completion releases
     * and recreates the slot after the new current one, then chains to it. For example, when slot
     * 1 finishes, slot 2 sounds, the already finished slot 0 is replaced, and 2 is chained to it.
     */
    private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener()
    {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer)
        {
            // curr is the player that takes over now, next is prepared to follow it
            int curr = 0, next = 0;
            if(mediaPlayer == mediaPlayers[0]) {
                curr = 1;
                next = 2;
            } else if(mediaPlayer == mediaPlayers[1]) {
                curr = 2;
                next = 0;
            } else if(mediaPlayer == mediaPlayers[2]) {
                curr = 0;
                next = 1;
            }

            mediaPlayerIndex = curr;
            try {
                if (mediaPlayers[next] != null) {
                    mediaPlayers[next].release();
                    mediaPlayers[next] = null;
                }
                mediaPlayers[next] = MediaPlayer.create(context, resourceId);
                mediaPlayers[next].setOnCompletionListener(this);
                mediaPlayers[next].setVolume(volume, volume);

                mediaPlayers[curr].setNextMediaPlayer(mediaPlayers[next]);
                mediaPlayers[curr].setVolume(volume, volume);
            } catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
    };
}
