/*
 * Holds at most one active mini-game and forwards update, touch, redraw and reward calls to it
 * while it is set. Opening optionally switches to mini-game music and hides the help button.
 * Closing restores the game music, shows the help button again and clears the game. While a game
 * is active, redraw dims the whole screen before drawing it, and a tap release that the game does
 * not claim closes it.
 */
package com.pelmefen.twelvelocks2.scenes.game.common;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.pelmefen.twelvelocks2.GameManager;
import com.pelmefen.twelvelocks2.R;
import com.pelmefen.twelvelocks2.misc.MainControls;
import com.pelmefen.twelvelocks2.scenes.game.Game;

public class MiniGameManager {
    private Game game;

    private SMiniGame activeGame;

    public MiniGameManager(Game parentGame) {
        game = parentGame;

        activeGame = null;
    }

    /**
     * Replaces any game already open without calling closeGame. When playMiniGameMusic is false,
     * the current music keeps playing.
     */
    public void openGame(SMiniGame newGame, boolean playMiniGameMusic) {
        activeGame = newGame;

        if (playMiniGameMusic) game.gameSounds.playMusic(R.raw.music_minigame);
        game.mainControls.hideButton(MainControls.BUTTON_HELP, true);
    }

    public void closeGame() {
        game.playGameMusic();
        game.mainControls.hideButton(MainControls.BUTTON_HELP, false);
        activeGame = null;
    }


    public boolean isActive() {
        return activeGame != null;
    }

    public void update() {
        if (activeGame != null) activeGame.update();
    }

    public void onRewarded() {
        if (activeGame != null) activeGame.onRewarded();
    }


    /**
     * Always returns false. The game's own result only decides whether a completed tap closes it:
     * a tap release the game reports as outside its area calls closeGame.
     */
    public boolean hitTest(int x, int y, boolean up, boolean tap) {
        if (activeGame != null) {
            if (!activeGame.hitTest(x, y, up, tap)) {
                if (up && tap) {
                    closeGame();
                }
            }
        }

        return false;
    }

    public void redraw(Canvas canvas) {
        if (activeGame != null) {
            Paint paint = new Paint();
            // setColor(0) gives transparent black, and setAlpha(180) then makes it a mostly opaque
            // black overlay behind the mini-game.
            paint.setColor(0);
            paint.setAlpha(180);
            canvas.drawRect(0, 0, GameManager.GAME_WIDTH * GameManager.GAME_SCALE + 1, GameManager.GAME_HEIGHT * GameManager.GAME_SCALE, paint);

            activeGame.redraw(canvas);
        }
    }
}
