/*
 * Loads twenty-one sound effects into the SoundsManager and keeps the id it returns for each in a
 * public field, so other code plays an effect by passing that field to playSound. loadSounds has
 * to run before any effect is played, because until then every field holds Java's default of 0.
 * destroy unloads the same ids again. Music skips these fields and goes straight to the manager by
 * its resource id.
 */
package com.pelmefen.twelvelocks2.misc;

import com.pelmefen.twelvelocks2.R;

/**
 * The game's sound effects, loaded once into the SoundsManager's pool; the fields hold their
 * sound ids.
 */
public class GameSounds {
    private SoundsManager soundsManager;

    /**
     * Each holds the id that loadSound returned, not the R.raw resource id, and playSound expects
     * that value.
     */
    public int cat, click, clocks, codeClick, codeUnlock, complete, doorBell, doorOpen, doorShake, error,
            itemDropDown, itemJump, itemPick, keyDropDown, keyPick, openCap, rotate, swap1, swap2, unlock, water1;

    public GameSounds(SoundsManager soundsManager) {
        this.soundsManager = soundsManager;
    }

    /**
     * Each field takes its id from its own load call and no field depends on another, so the order
     * of these lines is free.
     */
    public void loadSounds() {
        cat = soundsManager.loadSound(R.raw.snd_cat);
        click = soundsManager.loadSound(R.raw.snd_click);
        clocks = soundsManager.loadSound(R.raw.snd_clocks);
        codeClick = soundsManager.loadSound(R.raw.snd_code_click);
        codeUnlock = soundsManager.loadSound(R.raw.snd_code_unlock);
        complete = soundsManager.loadSound(R.raw.snd_complete);
        doorBell = soundsManager.loadSound(R.raw.snd_door_bell);
        doorOpen = soundsManager.loadSound(R.raw.snd_door_open);
        doorShake = soundsManager.loadSound(R.raw.snd_door_shake);
        error = soundsManager.loadSound(R.raw.snd_error);
        itemDropDown = soundsManager.loadSound(R.raw.snd_item_drop_down);
        itemJump = soundsManager.loadSound(R.raw.snd_item_jump);
        itemPick = soundsManager.loadSound(R.raw.snd_item_pick);
        keyDropDown = soundsManager.loadSound(R.raw.snd_key_drop_down);
        keyPick = soundsManager.loadSound(R.raw.snd_key_pick);
        openCap = soundsManager.loadSound(R.raw.snd_open_cap);
        rotate = soundsManager.loadSound(R.raw.snd_rotate);
        swap1 = soundsManager.loadSound(R.raw.snd_swap_01);
        swap2 = soundsManager.loadSound(R.raw.snd_swap_02);
        unlock = soundsManager.loadSound(R.raw.snd_unlock);
        water1 = soundsManager.loadSound(R.raw.snd_water_1);
    }

    public void playSound(int soundId) {
        soundsManager.playSound(soundId);
    }

    public void playMusic(int musicId) {
        soundsManager.playMusic(musicId);
    }

    /**
     * This array has to list the same fields as loadSounds, or a sound loaded there is never
     * unloaded here.
     */
    public void destroy() {
        // The list is built from the current field values, so calling destroy before loadSounds
        // would pass only zeros to unloadSound.
        int[] sounds = {cat, click, clocks, codeClick, codeUnlock, complete, doorBell, doorOpen, doorShake, error,
                itemDropDown, itemJump, itemPick, keyDropDown, keyPick, openCap, rotate, swap1, swap2, unlock, water1};
        for (int sound : sounds) soundsManager.unloadSound(sound);
    }
}
