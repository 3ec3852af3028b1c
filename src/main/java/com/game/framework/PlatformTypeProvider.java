/*
 * Reports which libGDX application type the game runs on.
 */
package com.game.framework;

import com.badlogic.gdx.Application.ApplicationType;

public abstract interface PlatformTypeProvider {
	public abstract ApplicationType getPlatformType();
}
