/*
 * Turns a mini game id into a new mini game object built from the shared Level2 state, and hands
 * it to the game's openMiniGame together with a music flag. Each call constructs a new instance,
 * and nothing is cached between calls.
 */
package com.pelmefen.twelvelocks2.scenes.game.level2;

import com.pelmefen.twelvelocks2.scenes.game.common.SMiniGame;
import com.pelmefen.twelvelocks2.scenes.game.level2.minigames.MiniGameBook;
import com.pelmefen.twelvelocks2.scenes.game.level2.minigames.MiniGameElock1;
import com.pelmefen.twelvelocks2.scenes.game.level2.minigames.MiniGameElock2;
import com.pelmefen.twelvelocks2.scenes.game.level2.minigames.MiniGameEyesCap;
import com.pelmefen.twelvelocks2.scenes.game.level2.minigames.MiniGameHelp;
import com.pelmefen.twelvelocks2.scenes.game.level2.minigames.MiniGamePaper;
import com.pelmefen.twelvelocks2.scenes.game.level2.minigames.MiniGameReverse;
import com.pelmefen.twelvelocks2.scenes.game.level2.minigames.MiniGameWell;

public class Level2MiniGames {

    /**
     * Supplies the Game, the three shared models and, for the help game, the level itself.
     */
    private Level2 level;

    public Level2MiniGames(Level2 level) {
        this.level = level;
    }

    /**
     * Opens the mini game for an id from 0 to 7. Only id 1 (the reverse game) sets playMiniGameMusic.
     * Games 1 to 3 get their model from the level, so their progress lives outside the game
     * object.
     */
    public void openGame(int id) {
        boolean playMiniGameMusic = false;
        // Any id outside 0 to 7 matches no case, so s stays null and null is passed on with the
        // music flag false.
        SMiniGame s = null;
        switch (id) {
            case 0:
                s = new MiniGameBook(level.game);
                break;
            case 1:
                playMiniGameMusic = true;
                s = new MiniGameReverse(level.game, level.modelReverse);
                break;
            case 2:
                s = new MiniGameEyesCap(level.game, level.modelEyesCap);
                break;
            case 3:
                s = new MiniGameWell(level.game, level.modelWell);
                break;
            case 4:
                s = new MiniGameElock1(level.game);
                break;
            case 5:
                s = new MiniGameElock2(level.game);
                break;
            case 6:
                s = new MiniGamePaper(level.game);
                break;
            case 7:
                // Unlike the others, the help game also receives the level itself, not only the
                // game.
                s = new MiniGameHelp(level.game, level);
                break;
        }
        // Music is on for id 1 only, since the flag is set in no other case.
        level.game.openMiniGame(s, playMiniGameMusic);
    }
}
