/*
 * Integer codes, one per scene, passed to close() and ScenesManager.setScene() to choose the next
 * scene.
 */
package com.pelmefen.twelvelocks2.scenes;

public class ScenesCodes {

    public static final int SCENE_INTRO_LOGO = 0;
    public static final int SCENE_INTRO_MAIN = 1;
    public static final int SCENE_INTRO_WELCOME = 2;
    public static final int SCENE_INTRO_END = 3;
    public static final int SCENE_INTRO_ABOUT = 4;
    public static final int SCENE_MENU_SETTINGS = 5;
    public static final int SCENE_MENU_CHAPTERS = 6;
    public static final int SCENE_INTRO_RATE = 7;
    public static final int SCENE_INTRO_PART2 = 8;
    public static final int SCENE_GAME = 9;

}
