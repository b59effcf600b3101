/*
 * Cycles a three-frame sprite animation. update counts down a random wait of 60 to 119 ticks while
 * calling updateFramesDec, then calls updateFramesInc each tick until it returns false, when a new
 * wait is drawn. draw and getFrame both read the shared AnimatedElement's current frame.
 */
package com.pelmefen.twelvelocks2.misc;

import android.graphics.Canvas;

public class EyeAnimation {
    private Sprite sprite;
    private int time;

    private AnimatedElement animation;

    public EyeAnimation(Sprite sprite) {
        this.sprite = sprite;
        animation = new AnimatedElement();
        animation.totalFrames = 3;
        time = getTime();
    }

    private int getTime() {
        return  (int)(60 + Math.random() * 60);
    }

    public void update() {
        if(time > 0) {
            time--;
            animation.updateFramesDec(true);
        } else {
            if(!animation.updateFramesInc(true)) {
                time = getTime();
            }
        }
    }

    public void draw(Canvas canvas, int x, int y) {
        sprite.draw(canvas, x, y, animation.currentFrame);
    }

    public int getFrame() {
        return animation.currentFrame;
    }
}
