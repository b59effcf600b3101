package com.pelmefen.twelvelocks2.scenes.game.level3.minigames;

import com.pelmefen.twelvelocks2.scenes.game.Game;

/**
 * Door bell. Each ring moves the picture one step on; step 3 means the game is completed. The step
 * is kept in state 8.
 */
public class ModelDindon {

    private Game game;

    public final int STEPS_COUNT = 3;

    public int step;
    public boolean gameCompleted;

    public ModelDindon(Game game) {
        this.game = game;

        step = game.getState(8);
        gameCompleted = step >= STEPS_COUNT;
    }

    /**
     * One ring: the next step, saved at once. Rings after completion change nothing.
     */
    public void ring() {
        if (!gameCompleted) {
            step++;
            if (step >= STEPS_COUNT) {
                step = STEPS_COUNT;
                gameCompleted = true;
            }
            saveGameState();
        }
    }

    private void saveGameState() {
        game.setState(8, step);
        game.saveState();
    }
}
