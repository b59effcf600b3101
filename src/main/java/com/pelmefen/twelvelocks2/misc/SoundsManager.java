/*
 * Owns sound playback for an Activity. A SoundPool plays short effects at the shared volume, and a
 * MusicPlayer plays looping music at 60 percent of it. Enabling and disabling only sets that
 * volume to 1 or 0, so the enabled flag is derived from it.
 */
package com.pelmefen.twelvelocks2.misc;

import android.app.Activity;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

public class SoundsManager {
    private Activity activity;
    private SoundPool soundPool;
    private float volume;
    private MusicPlayer musicPlayer;
    private int currentMusicId;

    protected final float MUSIC_VOLUME = 0.6f;

    public SoundsManager(Activity activity, boolean isEnabled) {
        volume = 1.0f;
        this.activity = activity;

        musicPlayer = new MusicPlayer(activity.getApplicationContext());
        currentMusicId = 0;

        // Hardware volume keys then adjust the music stream while this Activity is in front.
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // API 21 and later use the builder; older systems use the legacy constructor. Both allow
        // five simultaneous streams.
        if (Build.VERSION.SDK_INT >= 21) {
            soundPool = new SoundPool.Builder()
                .setMaxStreams(5)
                .build();
        } else {
            soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 1);
        }

        setEnabled(isEnabled);
    }

    public void setEnabled(boolean isEnabled) {
        setVolume(isEnabled ? 1.0f : 0.0f);
    }

    public boolean getEnabled() {
        return volume > 0.0f;
    }
    public void pause() {
        musicPlayer.pause();
    }

    public void resume() {
        musicPlayer.resume();
    }

    public int loadSound(int resourceId) {
        return soundPool.load(activity, resourceId, 1);
    }

    public void playSound(int soundId) {
        // Plays once at normal rate with priority 0.
        soundPool.play(soundId, volume, volume, 0, 0, 1.0f);
    }

    public int playRandomSound(int[] sounds) {
        // Picks an index from 0 to length-1; an empty array throws.
        int index = (int)(sounds.length * Math.random());
        playSound(sounds[index]);
        return sounds[index];
    }

    public void unloadSound(int soundId) {
        soundPool.unload(soundId);
    }

    public void setVolume(float volume) {
        // Music is scaled down: a volume of 1.0 gives the music player 0.6.
        musicPlayer.setVolume(MUSIC_VOLUME * volume);
        this.volume = volume;
    }

    public void playMusic(int musicId) {
        // An id of 0 means no music. Requesting the id already playing does nothing, so the track
        // is not restarted.
        if(musicId != currentMusicId) {
            stopMusic();
            currentMusicId = musicId;

            if(currentMusicId > 0)
                musicPlayer.play(currentMusicId);
        }
    }

    public void stopMusic() {
        currentMusicId = 0;

        musicPlayer.stop();
    }

    /**
     * Both players are released, so this object cannot play anything afterwards.
     */
    public void unloadAll() {
        soundPool.release();
        musicPlayer.release();
    }
}
