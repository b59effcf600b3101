/*
 * Tracks a fractional frame position that moves by frameSpeed on each update and exposes
 * currentFrame as baseFrame plus its whole part. It offers run-once, looping and back-and-forth
 * modes.
 */
package com.pelmefen.twelvelocks2.misc;

public class AnimatedElement {
    private int baseFrame = 0;
    private float frame = 0;
    public int frameDir = 1;
    public float frameSpeed = 0.3f;
    public int currentFrame = 0;
    public int totalFrames = 1;
    public int minFrame = 0;

    public void setFrame(int frameIdx) {
        frame = frameIdx;
        currentFrame = baseFrame + frameIdx;
    }

    /**
     * Switching animation keeps the fractional offset and resets the direction to forward.
     */
    public void setBaseFrame(int frameIdx) {
        if (baseFrame != frameIdx) {
            baseFrame = frameIdx;
            frameDir = 1;
            currentFrame = baseFrame + (int)frame;
        }
    }

    /**
     * With stop set, this refuses any step that would reach totalFrames. At totalFrames 4 and
     * speed 0.3, frame 3.6 moves to 3.9, then the step to 4.2 is refused and false is returned.
     */
    public boolean updateFramesInc(boolean stop) {
        if (stop && frame + frameSpeed >= totalFrames) {
            return false;
        }
        frame += frameSpeed;
        currentFrame = baseFrame + (int)frame;
        return true;
    }

    public boolean updateFramesDec(boolean stop) {
        if (stop && frame - frameSpeed <= 0) {
            return false;
        }
        frame -= frameSpeed;
        currentFrame = baseFrame + (int) frame;
        return true;
    }

    public void updateFramesLoop() {
        frame += frameSpeed;
        if (frame >= totalFrames) {
            frame = minFrame;
        }
        currentFrame = baseFrame + (int)frame;
    }

    /**
     * Turns around one step early, when the next step would pass totalFrames or drop below
     * minFrame.
     */
    public void updateFramesRound() {
        if (frameDir > 0) {
            frame += frameSpeed;
            if (frame + frameSpeed > totalFrames) {
                frameDir = -1;
            }
        } else {
            frame -= frameSpeed;
            if (frame - frameSpeed < minFrame) {
                frameDir = 1;
            }
        }
        currentFrame = baseFrame + (int)frame;
    }
}
