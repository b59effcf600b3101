/*
 * Holds the state of a plug-connection minigame. Two parallel seven-slot arrays record which plug
 * id (1 to 3, 0 for none) sits in each start and end slot. The constructor restores them from
 * saved array 1, or seeds a default layout and saves it at once. It reads completion from scalar
 * state 12. checkGameComplete latches completion once six required slot placements hold, and
 * saveGameState writes everything back.
 */
package com.pelmefen.twelvelocks2.scenes.game.level3.minigames;

import com.pelmefen.twelvelocks2.scenes.game.Game;

public class ModelElectro {

    private Game game;

    public int plugsCount;
    public int[] plugStartIds;
    public int[] plugEndIds;

    public boolean gameCompleted;

    public ModelElectro(Game game) {
        this.game = game;

        plugsCount = 7;
        plugStartIds = new int[plugsCount];
        plugEndIds = new int[plugsCount];

        gameCompleted = false;

        int []state = game.getArrState(1);
        // An empty array means nothing was saved yet; otherwise it is read in the start-then-end
        // layout that saveGameState writes.
        if (state.length != 0) {

            for (int i = 0; i < plugsCount; i++) {
                plugStartIds[i] = state[i];
                plugEndIds[i] = state[plugsCount + i];
            }
        } else {

            // Slots not set here keep their default 0.
            plugStartIds[0] = 1;
            plugStartIds[3] = 2;
            plugStartIds[1] = 3;
            plugEndIds[2] = 1;
            plugEndIds[6] = 2;
            plugEndIds[4] = 3;

            // Saving the seeded layout makes the next load take the restore branch.
            saveGameState();
        }

        if (game.getState(12) == 1) gameCompleted = true;
    }

    public void saveGameState() {
        // Index i holds start slot i and index 7+i holds end slot i, so plugEndIds[2] lands in
        // state[9].
        int []state = new int[plugsCount * 2];
        for (int i = 0; i < plugsCount; i++) {
            state[i] = plugStartIds[i];
            state[plugsCount + i] = plugEndIds[i];
        }

        game.setArrState(1, state);
        game.setState(12, gameCompleted ? 1 : 0);
        game.saveState();
    }

    // Проверяем пройдена ли игра

    /**
     * Проверяет состояние игры
     *
     * @return true, если игра пройдена, и false, если нет.
     */
    public boolean checkGameComplete() {
        // Each term checks whether a plug id sits in a slot on either side, for example plug 1 in
        // slot 2 and in slot 5. Once completed, the check is skipped.
        if (!gameCompleted) {
            int totalCount = 0;
            totalCount += plugStartIds[2] == 1 || plugEndIds[2] == 1 ? 1 : 0;
            totalCount += plugStartIds[5] == 1 || plugEndIds[5] == 1 ? 1 : 0;
            totalCount += plugStartIds[1] == 2 || plugEndIds[1] == 2 ? 1 : 0;
            totalCount += plugStartIds[6] == 2 || plugEndIds[6] == 2 ? 1 : 0;
            totalCount += plugStartIds[0] == 3 || plugEndIds[0] == 3 ? 1 : 0;
            totalCount += plugStartIds[3] == 3 || plugEndIds[3] == 3 ? 1 : 0;

            if (totalCount == 6) {
                gameCompleted = true;
                saveGameState();
            }
        }
        return gameCompleted;
    }

    /**
     * Marks the game solved whatever the current layout.
     */
    public void setGameComplete() {
        gameCompleted = true;
        saveGameState();
    }
}
