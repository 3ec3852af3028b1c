/*
 * Describes one attribute attached to a floor and turns it into a scene2d actor. Type 0 gives a
 * cube from CubeFactory, or an atlas image for id 20600. Type 1 unlocks a tool in Prefs and
 * returns its skill button.
 */
package com.game.level.data;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.game.framework.Prefs;
import com.alvaza.game.ui.OffsetInfo;
import com.game.battle.BattleScreen;
import com.game.cube.CubeFactory;
import com.dalretec.candy.util.GraphicsHelper;

/**
 * Map attribute linked to a floor.
 */

public final class MapAttr {
	
	final MapFloor floor;
	String name;
	int type;
	String description;
	int attrId;
	
	public MapAttr(MapFloor floor) {
		this.floor = floor;
	}

	/**
	 * Returns null for any type other than 0 or 1, so callers must handle a missing actor.
	 */
	public final Actor createActor(BattleScreen level) {
		Actor actor = null;
		switch (type) {
		case 0:	// cube
			if(attrId==20600){
				actor  =new Image(GraphicsHelper.findLinearRegion(level.gameAtlas, "mapedge7"));
			}else{
				actor = CubeFactory.getInstance().create(level, 0, 0, attrId);
				// Removes every listener on the created cube, so the displayed actor has no input
				// handlers.
				actor.clearListeners();
			}
			break;
		case 1:	// tool
			// The HUD click handler runs before the unlock flag is saved; ids other than 1–4 still
			// get a button but set no flag.
			level.getHud().onSkillClicked(attrId);
			if(attrId==1){
				Prefs.getInstance().putBoolean("unlock_cross", true);
			}else if(attrId==3){
				Prefs.getInstance().putBoolean("unlock_hummer", true);
			}else if(attrId ==4){
				Prefs.getInstance().putBoolean("unlock_blasting", true);
			}else if(attrId ==2){
				Prefs.getInstance().putBoolean("unlock_boom", true);
			}
			actor = level.getHud().createSkillButton(attrId, new OffsetInfo(0, 0));
			break;
		default:
			break;
		}
		return actor;
	}

	@Override
	public final String toString() {
		return "attr [name=" + name + ", type=" + type + ", description=" + description + ", id=" + attrId + "]";
	}
}
