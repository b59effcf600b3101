/*
 * Keeps per-level progress in memory and mirrors it to the Activity's private preferences. The
 * constructor reads every key once, under the prefix "level_N_" for levels 0 to 2. These cover a
 * best time, an inventory list with its count, 80 scalar states and 10 variable-length state
 * arrays. All setters change memory only; nothing is written until saveState, which rewrites every
 * key. resetStatus() clears all levels and saves at once.
 */
package com.pelmefen.twelvelocks2.misc;

import android.app.Activity;
import android.content.SharedPreferences;

public class SettingsManager {
    public static final int STATE_LEVEL_STARTED = 0;
    public static final int STATE_LEVEL_X = 1;
    public static final int STATE_GAME_TIME = 2;
    public final int LEVELS_COUNT = 3;

    /**
     * Per-level sizes: 80 scalar states, room for 20 inventory items, 10 state arrays.
     */
    private static  final int STATES_COUNT = 80;
    private static final int MAX_ITEMS_COUNT = 20;
    private static final int ARR_STATES_COUNT = 10;

    private int[] bestTime;
    private int[][] statesList;
    private int[][][] arrStatesList;
    public int[][] inventoryList;
    public int[] inventoryCount;
    public boolean gameJustFinished;

    public boolean soundsEnabled;
    private SharedPreferences sharedPreferences;
    public int level;

    public SettingsManager(Activity activity) {
        // Mode 0 is MODE_PRIVATE; these preferences belong to this Activity alone.
        sharedPreferences = activity.getPreferences(0);

        bestTime = new int[LEVELS_COUNT];
        statesList = new int[LEVELS_COUNT][];
        arrStatesList = new int[LEVELS_COUNT][][];
        inventoryList = new int[LEVELS_COUNT][];
        inventoryCount = new int[LEVELS_COUNT];

        for(int level = 0; level < LEVELS_COUNT; level++) {
            String levelPrefix = "level_" + level + "_";

            bestTime[level] = sharedPreferences.getInt(levelPrefix + "bestTime", 0);

            inventoryList[level] = new int[MAX_ITEMS_COUNT];
            inventoryCount[level] = sharedPreferences.getInt(levelPrefix + "inventoryCount", 0);
            // Only the first inventoryCount slots are read; the rest stay 0.
            for(int i = 0; i < inventoryCount[level]; i++) {
                inventoryList[level][i] = sharedPreferences.getInt(levelPrefix + "inventory" + i, 0);
            }

            statesList[level] = new int[STATES_COUNT];
            for(int i = 0; i < STATES_COUNT; i++) {
                statesList[level][i] = sharedPreferences.getInt(levelPrefix + "state" + i, 0);
            }

            arrStatesList[level] = new int[ARR_STATES_COUNT][];
            for(int i = 0; i < ARR_STATES_COUNT; i++) {
                // A missing length key reads as 0 and yields an empty array, never null.
                arrStatesList[level][i] = new int[sharedPreferences.getInt(levelPrefix + "arrLength" + i, 0)];
                for (int j = 0; j < arrStatesList[level][i].length; j++) {
                    arrStatesList[level][i][j] = sharedPreferences.getInt(levelPrefix + "arrState" + i + "_" + j, 0);
                }
            }
        }

        soundsEnabled = sharedPreferences.getBoolean("soundsEnabled", true);
    }

    public boolean isLevelUnlocked(int level) {
        // A best time of 0 means the level was never finished. Level n opens once level n-1 has a
        // best time, and level 0 is always open.
        return level == 0 || bestTime[level - 1] > 0;
    }

    public int getBestTime(int level){
        return bestTime[level];
    }
    public void setBestTime(int level, int newTime){
        // Keeps the lower time, treating 0 as no record: with 300 stored, 250 replaces it and 400
        // does not.
        if(bestTime[level] == 0 || bestTime[level] > newTime)
            bestTime[level] = newTime;
    }

    public int getState(int level, int index) {
        return statesList[level][index];
    }

    public void setState(int level, int index, int state) {
        statesList[level][index] = state;
    }

    public int[] getArrState(int level, int index) {
        // Returns the stored array itself, so writes to it change the saved state on the next
        // saveState.
        return arrStatesList[level][index];
    }

    public void setArrState(int level, int index, int[] arr) {
        // Stores the given reference; saveState persists whatever length and contents it has then.
        arrStatesList[level][index] = arr;
    }

    /**
     * Duplicate ids are ignored. There is room for at most 20 distinct items per level.
     */
    public void addInventoryItem(int level, int id) {
        for(int i = 0; i < inventoryCount[level]; i++)
            if(inventoryList[level][i] == id)
                return;

        inventoryList[level][inventoryCount[level]] = id;
        inventoryCount[level]++;
    }

    public void removeInventoryItem(int level, int id) {
        int index = Common.findArrayValue(inventoryList[level], id);
        // Rejects an index outside 0 to count-1; the array search may also match stale slots past
        // the count.
        if(index <= -1 || index >= inventoryCount[level])
            return;

        // Shifts later items down one: with [4, 7, 9] and a count of 3, removing 7 leaves [4, 9]
        // within a count of 2.
        for(int i = index; i < inventoryCount[level] - 1; i++)
            inventoryList[level][i] = inventoryList[level][i + 1];
        inventoryCount[level]--;
    }

    public boolean resetAllowed() {
        // Reset is offered once level 0 has been started or finished.
        return bestTime[0] > 0 || getState(0, STATE_LEVEL_STARTED) == 1;
    }

    public void resetStatus() {
        level = 0;
        for(int i = 0; i < LEVELS_COUNT; i++) {
            bestTime[i] = 0;
            resetStatus(i);
        }
        saveState();
    }

    /**
     * Clears one level's inventory and states in memory only; it neither saves nor touches the
     * best time.
     */
    public void resetStatus(int level) {
        inventoryCount[level] = 0;
        inventoryList[level] = new int[MAX_ITEMS_COUNT];
        statesList[level] = new int[STATES_COUNT];
        arrStatesList[level] = new int[ARR_STATES_COUNT][];
        for(int i = 0; i < ARR_STATES_COUNT; i++) {
            arrStatesList[level][i] = new int[0];
        }
    }

    public void saveState() {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        for(int level = 0; level < LEVELS_COUNT; level++) {
            String levelPrefix = "level_" + level + "_";

            editor.putInt(levelPrefix + "bestTime", bestTime[level]);

            editor.putInt(levelPrefix + "inventoryCount", inventoryCount[level]);
            // Keys past the current count or array length are not removed. They are still ignored
            // on load, since the stored count and lengths bound every read.
            for (int i = 0; i < inventoryCount[level]; i++)
                editor.putInt(levelPrefix + "inventory" + i, inventoryList[level][i]);

            for(int i = 0; i < STATES_COUNT; i++)
                editor.putInt(levelPrefix + "state" + i, statesList[level][i]);

            for(int i = 0; i < ARR_STATES_COUNT; i++) {
                editor.putInt(levelPrefix + "arrLength" + i, arrStatesList[level][i].length);
                for (int j = 0; j < arrStatesList[level][i].length; j++)
                    editor.putInt(levelPrefix + "arrState" + i + "_" + j, arrStatesList[level][i][j]);
            }
        }

        editor.putBoolean("soundsEnabled", soundsEnabled);
        // commit writes synchronously, before this method returns.
        editor.commit();
    }
}
