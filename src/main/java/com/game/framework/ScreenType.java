/*
 * Screen kinds that MainGame.changeScreen maps one-to-one onto screen classes.
 */
package com.game.framework;

public enum ScreenType {
	LOADING, MENU, GAME, WORLDMAP, RANKMAP, EDIT, STORY;
}
