package com.pelmefen.twelvelocks2.scenes.game.level2.minigames;

import com.pelmefen.twelvelocks2.R;
import com.pelmefen.twelvelocks2.misc.Sprite;
import com.pelmefen.twelvelocks2.scenes.game.Game;
import com.pelmefen.twelvelocks2.scenes.game.common.SMiniGameHelp;
import com.pelmefen.twelvelocks2.scenes.game.level2.Level2;

/**
 * Help of level 2, one row per puzzle. The state of row i (firstHelpId + i) counts the hints
 * bought; one past the last hint means the puzzle was skipped.
 */
public class MiniGameHelp extends SMiniGameHelp {

    private static final int ROW_BATS = 0;
    private static final int ROW_CLOCKS = 1;
    private static final int ROW_GHOST = 2;
    private static final int ROW_EYES_CAP = 3;
    private static final int ROW_WELL = 4;

    private Level2 level;

    public MiniGameHelp(Game game, Level2 level) {
        super(game);
        this.level = level;

        resetList();
    }

    @Override
    protected void setup() {
        icons = new Sprite(game.resourcesManager.getImage(R.drawable.level2_help_icons), 5, 1);
        noHintsText = game.resourcesManager.getText(R.string.help_no_hints_door);
        firstHelpId = 11;
        itemsCount = 5;
        levelId = 2;
        // Text key K of each row (level2_help_K_N) and how many hints it has.
        textKeys = new int[] {4, 8, 1, 2, 11};
        hintsCount = new int[] {3, 3, 2, 2, 3};
    }

    @Override
    protected boolean isSolved(int row) {
        switch (row) {
            case ROW_BATS: return game.getState(36) == 1;
            case ROW_CLOCKS: return game.getState(56) >= 3;
            case ROW_GHOST: return game.getState(28) == 1;
            case ROW_EYES_CAP: return level.modelEyesCap.gameCompleted;
            case ROW_WELL: return level.modelWell.gameCompleted;
        }
        return true;
    }

    /**
     * Gives what solving the skipped puzzle gives. Elements that keep their progress to themselves
     * while they run get their key straight into the inventory. The elements are then built again
     * from the states, so the puzzle shows solved and can't give its key a second time.
     */
    @Override
    protected void processSkipGame() {
        if (selectedHelp == -1 || !isSkipped(selectedHelp)) return;

        switch (selectedHelp) {
            case ROW_BATS:
                game.inventory.addItem(13);
                game.setState(36, 1);
                game.setState(37, 1);
                // The bats stand at the code 2, 0, 1, 3.
                game.setState(38, 2);
                game.setState(39, 0);
                game.setState(40, 1);
                game.setState(41, 3);
                break;
            case ROW_CLOCKS:
                game.inventory.addItem(21);
                game.setState(56, 3);
                game.setState(57, 1);
                break;
            case ROW_GHOST:
                game.inventory.addItem(11);
                game.setState(28, 1);
                game.setState(30, 1);
                break;
            case ROW_EYES_CAP:
                level.modelEyesCap.rotation = -600;
                level.modelEyesCap.saveRotation();
                level.modelEyesCap.setGameComplete();
                break;
            case ROW_WELL:
                level.modelWell.rotation = 0;
                level.modelWell.saveRotation();
                level.modelWell.setWaterTaken();
                level.modelWell.setGameComplete();
                break;
        }
        level.createElements();
    }
}
