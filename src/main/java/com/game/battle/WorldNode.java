/*
 * World map group for one world. It holds the world's level number and locked flag, and adds an
 * icon image and a star-count label when asked. Its actor name is the level with a leading 0,
 * which WorldSelectListener.touchDown parses back to an int.
 */
package com.game.battle;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

final class WorldNode extends Group {
	private int level;
	private boolean locked;
	private Image icon;
	private Label starLabel;
	final WorldMapScreen owner;

	public WorldNode(WorldMapScreen owner, int level, boolean locked) {
		this.owner = owner;
		this.level = level;
		// Level 3 gives the name "03", which Integer.parseInt reads back as 3.
		setName(0 + String.valueOf(level));
		this.locked = locked;
	}

	public int getLevel() {
		return level;
	}

	public void setStars(int starNum, int totalStars) {
		starLabel = new Label("", new Label.LabelStyle(owner.getGame().fontHeiti, Color.WHITE));
		String starText = String.format(owner.getGame().getStringManager().getString("worldMapStarNum"), starNum, totalStars);
		starLabel.setFontScale(1);

		// The label sits 75 units right of this level's entry in owner.holePositions. Each call
		// adds a new label instead of replacing the old one.
		starLabel.setPosition(owner.holePositions[level][0] + 75, owner.holePositions[level][1]);
		starLabel.setText(starText);
		starLabel.setAlignment(Align.center);
		addActor(starLabel);
	}

	public void setIcon(TextureRegion textureRegion) {
		icon = new Image(textureRegion);
		addActor(icon);
		// The group takes the icon's size and centres its origin, so scale actions shrink and grow
		// it about its middle.
		setWidth(icon.getWidth());
		setHeight(icon.getHeight());
		setOrigin(getWidth() / 2f, getHeight() / 2f);
	}

	public boolean isLocked() {
		return locked;
	}

	public void unlock() {
		locked = false;
	}
}
