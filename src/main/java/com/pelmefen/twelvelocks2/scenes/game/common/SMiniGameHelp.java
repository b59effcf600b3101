/*
 * A scrollable list of help rows, one per puzzle, whose progress is stored in consecutive states
 * starting at firstHelpId. Subclasses fill in setup and the textKeys, hintsCount, icons and
 * noHintsText fields, and resetList turns the stored states into visible rows. A tap on a row's
 * button while a rewarded video is loaded records the row and shows the video. The reward callback
 * then writes the row's next state, runs the skip hook, saves and rebuilds the list. Dragging
 * scrolls the list, which keeps sliding with decaying speed after release and is clamped to the
 * content height.
 */
package com.pelmefen.twelvelocks2.scenes.game.common;

import android.graphics.Canvas;
import android.graphics.PointF;

import com.pelmefen.twelvelocks2.GameManager;
import com.pelmefen.twelvelocks2.R;
import com.pelmefen.twelvelocks2.misc.Common;
import com.pelmefen.twelvelocks2.misc.DrawFont;
import com.pelmefen.twelvelocks2.misc.Sprite;
import com.pelmefen.twelvelocks2.scenes.game.Game;

public class SMiniGameHelp extends SMiniGame {
    protected final int PANEL_HEIGHT = 155;
    protected final int TOP_OFFSET = 20;
    protected Game game;

    private Sprite panelSprite;
    private Sprite buttonSprite;
    private Sprite counterSprite;
    protected Sprite icons;

    protected String noHintsText;

    /**
     * Row i reads and writes state firstHelpId + i. Its value is the number of hints bought, and
     * hintsCount+1 means the puzzle was skipped.
     */
    protected int firstHelpId; //state id of the first help item
    protected int itemsCount;
    protected int levelId;

    protected int[] listActions;
    protected int[] listTexts; //0 if not hint
    protected int[] listKeyId; //description key
    protected int[] textKeys; //description key of each row, set in setup
    protected int[] hintsCount; //hints of each row, set in setup

    /**
     * currentState is the stored state when the list was built, targetState is the value a reward
     * will write, and targetCounter is the number of hints still left to buy.
     */
    protected int[] currentState;
    protected int[] targetState;
    protected int[] targetCounter;

    protected int selectedHelp = -1;
    protected int listHeight;

    private int selectedButton;
    private boolean dragged;
    private int lastTouchY;

    //animation
    private float listYSpeed;
    private float listY;
    private float[] buttonsScale;
    private float[] buttonsScaleTarget;


    /**
     * Runs from the constructor before any array is allocated, so the itemsCount it sets fixes the
     * sizes of every per-row array. Java runs subclass field initializers only after this
     * constructor returns, so values must be assigned here rather than in initializers.
     */
    protected  void setup() {
        icons = null;
        firstHelpId = 0;
        itemsCount = 12;
        levelId = 0;
    }

    public SMiniGameHelp(Game parentGame) {
        game = parentGame;

        //resources
        panelSprite = new Sprite(game.resourcesManager.getImage(R.drawable.menu_help_panel), 1, 1);
        buttonSprite = new Sprite(game.resourcesManager.getImage(R.drawable.menu_help_button), 1, 2);
        counterSprite = new Sprite(game.resourcesManager.getImage(R.drawable.menu_help_counter), 1, 1);

        setup();

        //animation
        listY = 0;

        //list
        listHeight = 0;
        // All row arrays start zeroed, so no row is drawn or hit-tested until resetList runs.
        listActions = new int[itemsCount];
        listTexts = new int[itemsCount];
        listKeyId = new int[itemsCount];
        currentState = new int[itemsCount];
        targetState = new int[itemsCount];
        targetCounter = new int[itemsCount];

        //animation
        buttonsScale = new float[itemsCount];
        buttonsScaleTarget = new float[itemsCount];
        for (int i=0;i<buttonsScale.length;i++) {
            buttonsScale[i] = 1.0f;
            buttonsScaleTarget[i] = 1.0f;
        }

        // Asks the ad manager to check its video, because the row buttons only respond while a
        // video is loaded.
        game.videoAdManager.checkReload(true);
    }

    protected void processSkipGame() {

    }

    /**
     * Fills the rows from the states: a solved puzzle's row hides; any other shows the latest hint
     * bought and offers the next one, or the skip once all are bought.
     */
    protected void resetList() {
        int rowsCount = 0;
        // Example with hintsCount 3. Bought 0 gives no text, a hint action, target 1 and counter
        // 3. Bought 2 gives text 2, a more action, target 3 and counter 1. Bought 3 gives text 3,
        // a skip action, target 4 and counter 0. Bought 4 (skipped) still shows text 3 with the
        // skip action unless isSolved hides it.
        for (int i = 0; i < itemsCount; i++) {
            int bought = game.getState(firstHelpId + i);
            currentState[i] = bought;
            // A row that isSolved reports keeps zero text and zero action, which is how hitTest
            // and redraw know to leave it out.
            listKeyId[i] = textKeys[i];
            listTexts[i] = 0;
            listActions[i] = 0;
            targetCounter[i] = 0;

            if (!isSolved(i)) {
                listTexts[i] = Math.min(bought, hintsCount[i]);
                listActions[i] = bought < hintsCount[i] ? 1 : 2;
                targetState[i] = Math.min(bought, hintsCount[i]) + 1;
                targetCounter[i] = hintsCount[i] - listTexts[i];
                rowsCount++;
            }
        }
        // For example, four visible rows give 20*2 + 4*155 = 660 px of list height.
        listHeight = TOP_OFFSET * 2 + rowsCount * PANEL_HEIGHT;
    }

    protected boolean isSolved(int row) {
        return false;
    }

    /**
     * True when the row's state is past its last hint, which the skip sets.
     */
    protected boolean isSkipped(int row) {
        return game.getState(firstHelpId + row) > hintsCount[row];
    }

    @Override
    public void onRewarded() {
        if (selectedHelp != -1) {
            // targetState was fixed when the list was built, so the reward advances exactly one
            // step: the next hint, or hintsCount+1 for the skip.
            game.setState(firstHelpId + selectedHelp, targetState[selectedHelp]);
            // Called after every reward, not only skips; an override can tell a skip apart with
            // isSkipped.
            processSkipGame();
            game.settingsManager.saveState();

            resetList();

            selectedHelp = -1;
        }
    }

    @Override
    public boolean hitTest(int x, int y, boolean up, boolean tap) {
        if (!up && !this.dragged) {
            // Only the first press of a drag sets the reference Y and looks for a button; later
            // non-release calls leave the selection alone while dragged stays true.
            lastTouchY = game.swipeController.currentTouchY;
            dragged = true;

            selectedButton = -1;

            if (game.scenesManager.videoAdManager.isVideoLoaded(true)) {
                int panelX = GameManager.GAME_WIDTH / 2 - panelSprite.width / 2;
                int counter = 0;
                // Rows are counted with the same visibility test and spacing as redraw, so each
                // hit box lines up with its drawn panel.
                for (int i = 0; i < listTexts.length; i++) {
                    if (listActions[i] > 0 || listTexts[i] > 0) {
                        int panelY = (int) listY + TOP_OFFSET + counter * PANEL_HEIGHT;

                        if (listActions[i] > 0) {
                            int buttonY = panelY + 67;
                            // A 140x100 box centred at panelX+635 and panelY+67, around the drawn
                            // button.
                            if (Common.checkPointCollision(x, y, panelX + 635 - 70, buttonY - 50, 140, 100)) {
                                selectedButton = i;
                                game.gameSounds.playSound(game.gameSounds.click);
                                break;
                            }
                        }

                        counter++;
                    }
                }

                if (selectedButton != -1) buttonsScaleTarget[selectedButton] = 0.9f;
            }
        }

        if (up) {
            dragged = false;

            if (selectedButton != -1) {
                buttonsScaleTarget[selectedButton] = 1.0f;

                if (tap) {
                    selectedHelp = selectedButton;
                    // The reward arrives later through onRewarded, which uses selectedHelp to know
                    // which row to advance.
                    game.scenesManager.videoAdManager.showVideo(true);
                }

                selectedButton = -1;
            }
        }

        // Always claims the touch, so the manager never closes the help screen on a tap elsewhere.
        return true;
    }

    @Override
    public void update() {
        if (dragged) {
            int dy = game.swipeController.currentTouchY - lastTouchY;
            lastTouchY = game.swipeController.currentTouchY;

            // While dragging, the list moves by the finger's change since the last update, and
            // that change is kept as the speed.
            listYSpeed = dy;
            listY += listYSpeed;
        } else {
            // After release, the speed decays by a fifth each update, e.g. 20, 16, 12.8, so the
            // list coasts to a stop.
            listYSpeed *= 0.8;
            listY += listYSpeed;
        }

        //clamp
        if (listY > 0 || listHeight < GameManager.GAME_HEIGHT) {
            listY = 0;
        } else if (listY < GameManager.GAME_HEIGHT - listHeight) {
            listY = GameManager.GAME_HEIGHT - listHeight;
        }

        //animation
        for (int i=0;i<buttonsScale.length;i++) {
            buttonsScale[i] += (buttonsScaleTarget[i] - buttonsScale[i]) * 0.5f;
        }
    }

    @Override
    public void redraw(Canvas canvas) {
        int panelX = GameManager.GAME_WIDTH / 2 - panelSprite.width / 2;

        int counter = 0;
        for (int i=0;i<listTexts.length;i++) {
            if (listActions[i] > 0 || listTexts[i] > 0) {
                int panelY = (int) listY + TOP_OFFSET + counter * PANEL_HEIGHT;

                panelSprite.draw(canvas, panelX, panelY, 0);
                icons.draw(canvas, panelX + 21, panelY + 26, i);

                String text = "";
                // The key joins the level, the row's description key and the hint number, e.g.
                // levelId 2, key 5, hint 1 gives level2_help_5_1. The newline puts the action text
                // on its own line.
                if (listTexts[i] > 0) text = game.resourcesManager.getTextByCode("level" + levelId + "_help_" + listKeyId[i] + "_" + listTexts[i]) + "\n";

                // The length includes the newline and the hint text, but not the action text
                // appended below.
                float textScale = text.length() > 40 ? 0.45f : 0.5f;

                if (listActions[i] > 0) {
                    String actionCode = "help_skip";
                    if (listActions[i] == 1) actionCode = currentState[i] > 0 ? "help_more" : "help_hint";
                    text += game.resourcesManager.getTextByCode(actionCode);
                }


                // The measured height centres the block of text vertically around panelY+65.
                int textHeight = game.resourcesManager.defaultFont.getTextHeight(text, -15, 420, textScale);
                game.resourcesManager.defaultFont.textOut(canvas, panelX + 150, panelY + 65 - textHeight / 2, text, -15, 420, DrawFont.ALIGN_LEFT, textScale);

                if (listActions[i] > 0) {
                    float buttonScale = buttonsScale[i];
                    boolean videoLoaded = game.scenesManager.videoAdManager.isVideoLoaded(true);
                    // Frame 0 is used while a video is loaded and frame 1 otherwise. The extra
                    // 0.15 and 0.1 stretch the button wider than it is tall on top of the press
                    // scale.
                    buttonSprite.draw(canvas, panelX + 634, panelY + 67, videoLoaded ? 0 : 1, null, 0, new PointF(buttonScale + 0.15f, buttonScale + 0.1f), new PointF(0.5f, 0.5f), 0);
                    game.resourcesManager.defaultFont.textOut(canvas, panelX + 635, panelY + 40, game.resourcesManager.getText(videoLoaded ? R.string.help_ad : R.string.help_no_ad), -15, 0, DrawFont.ALIGN_CENTER, 0.35f * buttonScale);

                    // The badge shows only while hints remain to buy, so it is hidden on skip
                    // rows.
                    if (targetCounter[i] > 0) {
                        counterSprite.draw(canvas, panelX + 615, panelY + 5, 0);
                        game.resourcesManager.defaultFont.textOut(canvas, panelX + 638, panelY + 14, String.valueOf(targetCounter[i]), 0, 0, DrawFont.ALIGN_CENTER, 0.37f);
                    }
                }


                counter++;
            }
        }

        // No visible rows, either before resetList or when every puzzle is solved, shows
        // noHintsText instead.
        if (counter == 0) {
            game.resourcesManager.defaultFont.textOut(canvas, GameManager.GAME_WIDTH / 2, 250, noHintsText, -10, 640, DrawFont.ALIGN_CENTER, 0.8f);
        }
    }
}
