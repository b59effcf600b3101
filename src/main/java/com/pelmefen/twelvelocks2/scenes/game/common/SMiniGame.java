package com.pelmefen.twelvelocks2.scenes.game.common;

/**
 * Base of the mini games; only the help uses the reward.
 */
public abstract class SMiniGame implements IMiniGame {
	public void onRewarded() {
	}
}
