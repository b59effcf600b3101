/*
 * Runs a 6x6 line-drawing puzzle in which pairs of hot points of four colours must be joined by
 * paths over model.field. A press in hitTest on a coloured cell clears that colour. If the cell is
 * a hot point, the press also starts a drag whose path is kept in model.points and
 * model.pointsCount. While dragging, update follows the live touch from game.swipeController each
 * frame. It cuts the path back when the touch revisits a cell and adds a cell when the touch is on
 * an orthogonal neighbour. Entering a cell that already holds the drag colour ends the drag and
 * passes the path to model.applyDragPoints. redraw draws the grid, the hot points and every path
 * with end, straight and corner pieces.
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

public class MiniGameElectroBlock extends SMiniGame {
    private Game game;
    private ModelElectroBlock model;

    private Sprite background, lineSprite, cellSprite;

    /**
     * dragged is true while a path is being drawn. dragColor is the pressed cell's field value (1
     * to 4 for colours, 0 for empty); arrays are indexed by dragColor - 1.
     */
    private boolean dragged;
    private int dragColor;

    private int gameFinishTime;

    public MiniGameElectroBlock(Game g, ModelElectroBlock m) {
        game = g;
        model = m;

        background = new Sprite(game.resourcesManager.getImage(R.drawable.big_electro2_bg), 1, 1);
        // Frames are laid out four per colour, selected as (color - 1) * 4 + cellType. cellType is
        // 0 for a hot point or lone point, 1 for a path end, 2 for a straight piece and 3 for a
        // corner.
        lineSprite = new Sprite(game.resourcesManager.getImage(R.drawable.big_electro2_line), 4, 4);
        cellSprite = new Sprite(game.resourcesManager.getImage(R.drawable.big_electro2_cell), 1, 1);
    }

    public boolean hitTest(int tx, int ty, boolean up, boolean tap) {
        int xCenter = GameManager.GAME_WIDTH / 2;

        // The grid cell comes from the swipe controller's current touch, not from tx and ty, which
        // are used only for the return value.
        Point hitPoint = getHitPoint();

        if (!up && !model.gameCompleted && hitPoint != null) {
            game.gameSounds.playSound(game.gameSounds.click);
            dragColor = model.field[hitPoint.x][hitPoint.y];
            if (dragColor > 0) {
                // A hot point restarts the path with itself as the only point; any other cell of
                // that colour just drops the path.
                if (model.isHotPoint(hitPoint.x, hitPoint.y)) {
                    dragged = true;
                    model.points[dragColor - 1][0] = hitPoint;
                    model.pointsCount[dragColor - 1] = 1;
                } else {
                    model.pointsCount[dragColor - 1] = 0;
                }
                model.clearColor(dragColor);
                model.saveGameState();
            }
        } else {
            // A release, a completed game or a press off the grid ends an unfinished drag and
            // throws its path away.
            if (dragged) {
                dragged = false;
                if (dragColor > 0) {
                    model.pointsCount[dragColor - 1] = 0;
                }
            }
        }

        return Common.checkPointCollision(tx, ty, xCenter - 201, 130, background.width, background.height);
    }

    private Point getHitPoint() {
        int xCenter = GameManager.GAME_WIDTH / 2;

        // Hit boxes are 48 px on drawCell's 48 px pitch, measured from the same origin.
        for (int x = 0; x < 6; x++) {
            for (int y = 0; y < 6; y++) {
                if (Common.checkPointCollision(game.swipeController.currentTouchX, game.swipeController.currentTouchY,
                        xCenter - 115 + x * 48 - 24,
                        y * 48 + 213 - 24,
                        48, 48)) {
                    return new Point(x, y);
                }
            }
        }
        return null;
    }

    public void update() {
        if (model.gameCompleted) {
            gameFinishTime++;

            if (gameFinishTime > 50) {
                game.closeMiniGame();
            }
        }

        // The rest runs only during a drag, once per frame.
        if (!dragged) return;
        Point hitPoint = getHitPoint();
        // Only empty cells or cells already of the drag colour can be entered.
        if (hitPoint != null && (model.field[hitPoint.x][hitPoint.y] == 0 ||
                model.field[hitPoint.x][hitPoint.y] == dragColor)) {
            // Backtracking: if the touched cell is already on the path, the path is cut to end
            // there. For a path A, B, C, touching B again gives count 2. B is then not a neighbour
            // of itself, so nothing is appended.
            for (int i = 0; i < model.pointsCount[dragColor - 1]; i++) {
                if (model.points[dragColor - 1][i].equals(hitPoint)) {
                    model.pointsCount[dragColor - 1] = i + 1;
                    break;
                }
            }
            Point lastPoint = model.points[dragColor - 1][model.pointsCount[dragColor - 1] - 1];

            // Only up, down, left or right neighbours of the last point extend the path, so a
            // swipe that jumps over cells adds nothing until the touch reaches a neighbour.
            if ((hitPoint.x == lastPoint.x && (hitPoint.y + 1 == lastPoint.y || hitPoint.y - 1 == lastPoint.y) ||
                    hitPoint.y == lastPoint.y && (hitPoint.x + 1 == lastPoint.x || hitPoint.x - 1 == lastPoint.x))) {
                model.points[dragColor - 1][model.pointsCount[dragColor - 1]] = hitPoint;
                model.pointsCount[dragColor - 1]++;
                if (model.field[hitPoint.x][hitPoint.y] == dragColor && model.pointsCount[dragColor - 1] > 1) {
                    dragged = false;
                    model.applyDragPoints(dragColor);
                    model.saveGameState();

                    if (model.gameCompleted) {
                        game.gameSounds.playSound(game.gameSounds.complete);
                    }
                }
            }
        }
    }

    /**
     * Turns grid coordinates into the pixel centre of the cell on a 48 px pitch. The 0.5 anchor
     * centres the frame there, and rotation is in degrees.
     */
    private void drawCell(Canvas canvas, int x, int y, int color, int cellType, int rotation) {
        int xCenter = GameManager.GAME_WIDTH / 2;

        x = xCenter - 115 + 48 * x;
        y = 213 + 48 * y;

        lineSprite.draw(canvas, x, y, (color - 1) * 4 + cellType, null, rotation, null, new PointF(.5f, .5f), 0);
    }

    /**
     * Angle from p1 to p2 in screen coordinates (y grows downward): right 0, down 90, left 180, up
     * -90.
     */
    private int getRotation(Point p1, Point p2) {
        return (int) (Math.atan2(p2.y - p1.y, p2.x - p1.x) * 180 / Math.PI);
    }

    public void redraw(Canvas canvas) {
        int xCenter = GameManager.GAME_WIDTH / 2;

        background.draw(canvas, xCenter - 201, 130, 0);

        for (int x = 0; x < 6; x++) {
            for (int y = 0; y < 6; y++) {
                int cx = xCenter - 115 + 48 * x;
                int cy = 213 + 48 * y;

                cellSprite.draw(canvas, cx - 30, cy - 30, 0);
            }
        }

        // HOT_POINTS come in pairs: entries 2k and 2k+1 belong to colour k+1.
        for (int i = 0; i < model.HOT_POINTS.length; i++) {
            Point p = model.HOT_POINTS[i];
            drawCell(canvas, p.x, p.y, 1 + i / 2, 0, 0);
        }

        for (int color = 1; color <= 4; color++) {
            for (int p = 0; p < model.pointsCount[color - 1]; p++) {
                Point prevPoint;
                Point nextPoint;
                Point curPoint = model.points[color - 1][p];
                int rotation = 0;
                int cellType = 0;

                // A point that has a successor faces it. The first point is an end piece.
                // Otherwise the piece is straight if the previous and next points share a row or
                // column, and a corner if not.
                if (p < model.pointsCount[color - 1] - 1) {
                    nextPoint = model.points[color - 1][p + 1];
                    rotation = getRotation(curPoint, nextPoint);

                    if (p == 0) {
                        cellType = 1;
                    } else {
                        prevPoint = model.points[color - 1][p - 1];

                        if (prevPoint.x == nextPoint.x || prevPoint.y == nextPoint.y) {
                            cellType = 2;
                        } else {
                            cellType = 3;

                            // A corner's rotation follows the sides its neighbours sit on: left
                            // and up give 180, left and down give 90, right and up give 270, right
                            // and down give 0.
                            if (prevPoint.x < curPoint.x || nextPoint.x < curPoint.x) {
                                if (prevPoint.y < curPoint.y || nextPoint.y < curPoint.y) {
                                    rotation = 180;
                                } else {
                                    rotation = 90;
                                }
                            } else {
                                if (prevPoint.y < curPoint.y || nextPoint.y < curPoint.y) {
                                    rotation = 270;
                                } else {
                                    rotation = 0;
                                }
                            }
                        }
                    }
                } else {
                    // The last point of a path with two or more points is an end piece turned back
                    // toward its predecessor. A lone point keeps cellType 0 and rotation 0.
                    if (p > 0 && p == model.pointsCount[color - 1] - 1) {
                        prevPoint = model.points[color - 1][p - 1];

                        cellType = 1;
                        rotation = getRotation(curPoint, prevPoint);
                    }
                }

                drawCell(canvas, curPoint.x, curPoint.y, color, cellType, rotation);
            }
        }
    }
}
