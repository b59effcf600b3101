/*
 * Runs a tic-tac-toe game against a simple computer opponent. The board is field[x][y], where 0 is
 * empty and 1 and 2 are the two symbols. The constructor restores the board from saved array 0,
 * stored transposed as index y*3+x. It restores the active player from state 46 and completion
 * from state 19. A board that was saved already lost or full is cleared on load. After moves are
 * made, callers use checkGameComplete to decide the result and persist it.
 */
package com.pelmefen.twelvelocks2.scenes.game.level3.minigames;

import com.pelmefen.twelvelocks2.scenes.game.Game;

public class ModelTicTacToe {

    private Game game;

    public final int FIELD_SIZE = 3;

    public int [][]field;
    public boolean gameCompleted, gameFailed;

    public int activePlayer;

    public ModelTicTacToe(Game game) {
        this.game = game;
        field = new int [FIELD_SIZE][];
        for (int i = 0; i < FIELD_SIZE; i++) {
            field[i] = new int[FIELD_SIZE];
            for (int j = 0; j < FIELD_SIZE; j++) {
                field[i][j] = 0;
            }
        }

        gameCompleted = (game.getState(19) == 1);
        // Stored 1 means player 2 is active; any other value means player 1.
        activePlayer = game.getState(46) == 1 ? 2 : 1;

        int []state = game.getArrState(0);
        // With no saved board, the empty board is saved straight away.
        if (state.length == 0) {
            saveGameState();
        } else {
            for (int i = 0; i < FIELD_SIZE; i++) {
                for (int j = 0; j < FIELD_SIZE; j++) {
                    field[i][j] = state[j*FIELD_SIZE + i];
                }
            }

            // A restored lost or drawn board is cleared, but only in memory until the next save.
            checkGameComplete();
            if (gameFailed) resetGame();
        }
    }

    public void resetGame() {
        gameFailed = false;
        activePlayer = 1;
        for (int i = 0; i < FIELD_SIZE; i++) {
            for (int j = 0; j < FIELD_SIZE; j++) {
                field[i][j] = 0;
            }
        }
    }

    private boolean isMoveAllowed() {
        boolean moveAllowed = false;

        for (int i = 0; i < FIELD_SIZE; i++) {
            for (int j = 0; j < FIELD_SIZE; j++) {
                if (field[i][j] == 0) moveAllowed = true;
            }
        }

        return moveAllowed;
    }

    public void saveGameState() {
        int []state = new int[FIELD_SIZE * FIELD_SIZE];
        for (int i = 0; i < FIELD_SIZE; i++) {
            for (int j = 0; j < FIELD_SIZE; j++) {
                state[j*FIELD_SIZE + i] = field[i][j];
            }
        }
        game.setArrState(0, state);
        // Stored as 1 when player 2 is active and 0 otherwise, matching how the constructor reads
        // it.
        game.setState(46, activePlayer == 2 ? 1 : 0);
        game.setState(19, gameCompleted ? 1 : 0);
        game.saveState();
    }

    /**
     * Rates empty cell (x,y) for symbol. It returns 1 if an orthogonal neighbour holds symbol. It
     * returns 2 if placing symbol there completes three in a row, either with two cells beyond it
     * or with one cell on each side. For example, with field[0][0] and field[0][1] both 1, cell
     * (0,2) rates 2 for symbol 1.
     */
    private int checkNearSymbolsCount(int symbol, int x, int y) {
        int nearSymbols = 0;
        if (y - 1 >= 0 && field[x][y-1] == symbol) nearSymbols = 1;
        if (x - 1 >= 0 && field[x-1][y] == symbol) nearSymbols = 1;
        if (y + 1 < FIELD_SIZE && field[x][y+1] == symbol) nearSymbols = 1;
        if (x + 1 < FIELD_SIZE && field[x+1][y] == symbol) nearSymbols = 1;

        if (
                (y - 2 >= 0 && field[x][y-1] == symbol && field[x][y-2] == symbol) ||
                (x - 2 >= 0 && field[x-1][y] == symbol && field[x-2][y] == symbol) ||
                (y + 2 < FIELD_SIZE && field[x][y+1] == symbol && field[x][y+2] == symbol) ||
                (x + 2 < FIELD_SIZE && field[x+1][y] == symbol && field[x+2][y] == symbol) ||
                (x - 2 >= 0 && y - 2 >= 0 && field[x-1][y-1] == symbol && field[x-2][y-2] == symbol) ||
                (x + 2 < FIELD_SIZE && y + 2 < FIELD_SIZE && field[x+1][y+1] == symbol && field[x+2][y+2] == symbol) ||
                (x + 2 < FIELD_SIZE && y - 2 >= 0 && field[x+1][y-1] == symbol && field[x+2][y-2] == symbol) ||
                (x - 2 >= 0 && y + 2 < FIELD_SIZE && field[x-1][y+1] == symbol && field[x-2][y+2] == symbol) ||
                (x - 1 >= 0 && y - 1 >= 0 && x + 1 < FIELD_SIZE && y + 1 < FIELD_SIZE &&
                field[x-1][y-1] == symbol && field[x+1][y+1] == symbol) ||
                (x - 1 >= 0 && y - 1 >= 0 && x + 1 < FIELD_SIZE && y + 1 < FIELD_SIZE &&
                field[x-1][y+1] == symbol && field[x+1][y-1] == symbol) ||
                (x - 1 >= 0 && x + 1 < FIELD_SIZE &&
                field[x-1][y] == symbol && field[x+1][y] == symbol) ||
                (y - 1 >= 0 && y + 1 < FIELD_SIZE &&
                field[x][y-1] == symbol && field[x][y+1] == symbol)
        ) {
            nearSymbols = 2;
        }
        return nearSymbols;
    }

    /**
     * Checks the three rows and three columns in one loop, then both diagonals.
     */
    private boolean checkLineCompleted(int symbol) {
        boolean lineCompleted = false;

        for (int i = 0; i < FIELD_SIZE; i++) {
            if (
                    (field[i][0] == symbol && field[i][1] == symbol && field[i][2] == symbol) ||
                    (field[0][i] == symbol && field[1][i] == symbol && field[2][i] == symbol)
            ) {
                lineCompleted = true;
            }
        }

        if (
                (field[0][0] == symbol && field[1][1] == symbol && field[2][2] == symbol) ||
                (field[2][0] == symbol && field[1][1] == symbol && field[0][2] == symbol)
        ) {
            lineCompleted = true;
        }

        return lineCompleted;
    }

    /**
     * Gives each empty cell a weight. It is 8 to win, 7 to block while touching an own symbol, 6
     * to block, 4 when touching both sides, 3 when touching the enemy, 2 when touching own, and 1
     * otherwise. A tie replaces the current pick with probability one half, so later tied cells
     * are favoured. If no empty cell exists, nothing updates the pick, and the symbol is written
     * to (0,0).
     */
    public void cpuMove(int symbol) {
        int maxWeight = 0;
        int cpuX = 0;
        int cpuY = 0;

        for (int i = 0; i < FIELD_SIZE; i++) {
            for (int j = 0; j < FIELD_SIZE; j++) {

                if (field[i][j] == 0) {

                    int weight = 1;

                    int thisSideStrong = checkNearSymbolsCount(symbol, i, j);
                    // For symbols 1 and 2, 3 - symbol gives the other one.
                    int enemySideStrong = checkNearSymbolsCount(3 - symbol, i, j);

                    if (thisSideStrong == 2) {
                        weight = 8;
                    } else if (enemySideStrong == 2 && thisSideStrong == 1) {
                        weight = 7;
                    } else if (enemySideStrong == 2) {
                        weight = 6;
                    } else if (enemySideStrong == 1 && thisSideStrong == 1) {
                        weight = 4;
                    } else if (enemySideStrong == 1) {
                        weight = 3;
                    } else if (thisSideStrong == 1) {
                        weight = 2;
                    }

                    if (weight > maxWeight || (weight == maxWeight && Math.random() >= 0.5)) {
                        maxWeight = weight;
                        cpuX = i;
                        cpuY = j;
                    }
                }
            }
        }

        field[cpuX][cpuY] = symbol;
    }

    /**
     * Only places the symbol. It returns false for an occupied cell and does not swap the player
     * or save.
     */
    public boolean playerMove(int symbol, int x, int y) {
        if (field[x][y] == 0) {
            field[x][y] = symbol;
            return true;
        }
        return false;
    }

    /**
     * Меняет активным игроком на противоположного
     */
    public void swapPlayer() {
        activePlayer = 3 - activePlayer;
    }

    // Проверяем пройдена ли игра

    /**
     * Проверяет состояние игры
     *
     * @return 1, если победил игрок, 2 если победил противник, и 0, если никто не победил.
     */
    private int checkWinner() {
        // Symbol 1 is checked first, so it wins if both have lines.
        int winnerId = 0;

        for (int i = 0; i < FIELD_SIZE; i++) {
            for (int j = 0; j < FIELD_SIZE; j++) {
                if (checkLineCompleted(1)) {
                    winnerId = 1;
                } else if (checkLineCompleted(2)) {
                    winnerId = 2;
                }
            }
        }

        return winnerId;
    }

    public void checkGameComplete() {
        int winnerId = checkWinner();

        // Only a win by symbol 1 completes the game. A win by 2, or a full board with no winner,
        // counts as failed. Either outcome is saved.
        if (winnerId > 0 || !isMoveAllowed()) {
            if (winnerId == 1) {
                gameCompleted = true;
            } else {
                gameFailed = true;
            }
            saveGameState();
        }
    }

    public void setGameComplete() {
        gameCompleted = true;
        saveGameState();
    }
}
