/*
 * Runs a 5x5 pipe-rotation puzzle laid out between two fixed end pieces. A tap release on a cell,
 * accepted only while the puzzle is unsolved and no rotation animation is running, turns that cell
 * in the model, tests for a solution and saves the state. update steps rotationTime from 1 down to
 * 0 and closes the mini game once completion has lasted past 50 updates. redraw splits each field
 * value into a piece frame (value / 4) and a quarter-turn count (value % 4), and draws the last
 * turned cell partway through its turn.
 */
package com.pelmefen.twelvelocks2.scenes.game.level1.minigames;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;

import com.pelmefen.twelvelocks2.GameManager;
import com.pelmefen.twelvelocks2.R;
import com.pelmefen.twelvelocks2.misc.Common;
import com.pelmefen.twelvelocks2.misc.Sprite;
import com.pelmefen.twelvelocks2.scenes.game.Game;
import com.pelmefen.twelvelocks2.scenes.game.common.SMiniGame;

public class MiniGamePipe extends SMiniGame {
    private Game game;
    private ModelPipeGame model;

    /**
     * selectedX and selectedY hold the cell whose turn is being animated.
     */
    private int selectedX, selectedY;
    private float rotationTime;

    private Sprite background, pipeSprite, pipeEndSprite;

    private int gameFinishTime;

    public MiniGamePipe(Game g, ModelPipeGame m) {
        game = g;
        model = m;

        background = new Sprite(game.resourcesManager.getImage(R.drawable.big_pipe_bg), 1, 1);
        pipeSprite = new Sprite(game.resourcesManager.getImage(R.drawable.big_pipe), 4, 1);
        pipeEndSprite = new Sprite(game.resourcesManager.getImage(R.drawable.big_pipe_end), 1, 2);
    }

    public void update() {
        if (rotationTime > 0) {
            rotationTime -= .2f;
            if (rotationTime < 0) {
                rotationTime = 0;
            }
        }

        if (model.gameCompleted) {
            gameFinishTime++;

            if (gameFinishTime > 50) {
                game.closeMiniGame();
            }
        }
    }

    public boolean hitTest(int tx, int ty, boolean up, boolean tap) {
        int xCenter = GameManager.GAME_WIDTH / 2;

        // Only a completed tap turns a cell; presses and drags do nothing but the hit test.
        if (up && tap) {
            if (!model.gameCompleted) {
                if (rotationTime == 0) {
                    Point rotateCell = null;

                    // The 58 px hit boxes on a 56 px pitch overlap by 2 px. Because the loops do
                    // not break, the match with the larger x, then the larger y, wins.
                    for (int x = 0; x < 5; x++) {
                        for (int y = 0; y < 5; y++) {
                            if (Common.checkPointCollision(tx, ty,
                                    xCenter - 107 + x * 56 - 29,
                                    224 + y * 56 - 29,
                                    58, 58)) {
                                rotateCell = new Point(x, y);
                            }
                        }
                    }

                    if (rotateCell != null) {
                        selectedX = rotateCell.x;
                        selectedY = rotateCell.y;

                        rotationTime = 1;

                        game.gameSounds.playSound(game.gameSounds.swap1);
                        model.rotateCell(rotateCell.x, rotateCell.y);

                        // This class sets model.gameCompleted itself from the result of
                        // checkGameComplete, before the state is saved.
                        if (model.checkGameComplete()) {
                            game.gameSounds.playSound(game.gameSounds.complete);
                            model.gameCompleted = true;
                            gameFinishTime = 0;
                        }

                        model.saveGameState();
                    }
                }
            }
        }


        return Common.checkPointCollision(tx, ty, xCenter - 219, 125, background.width, background.height);
    }

    public void redraw(Canvas canvas) {
        int xCenter = GameManager.GAME_WIDTH / 2;

        background.draw(canvas, xCenter - 219, 125, 0);

        // Two fixed end pieces sit outside the grid, one by its top-left corner and one by its
        // bottom-right corner.
        pipeEndSprite.draw(canvas, xCenter - 123, 187, 0);
        pipeEndSprite.draw(canvas, xCenter + 101, 470, 1);
        for (int x = 0; x < 5; x++) {
            for (int y = 0; y < 5; y++) {
                int spriteIndex = model.field[x][y] / 4;
                float rotation = (model.field[x][y] % 4) * 90;

                // Right after a turn, the cell is drawn 90 degrees short of its new angle and
                // catches up as rotationTime falls. A field value of 6 gives frame 1 at 180
                // degrees, drawn from 90 toward 180.
                if (selectedX == x && selectedY == y) rotation += -90 * rotationTime;

                pipeSprite.draw(canvas,
                        xCenter - 107 + x * 56, 224 + y * 56,
                        spriteIndex, null, rotation, null, new PointF(.5f, .5f), 0);
            }
        }
    }
}
