/*
 * Image actor from the world map atlas, named takeAway. It is built fully transparent and at a
 * tenth of its size, so it is not visible as created.
 */
package com.game.battle;

import com.alvaza.game.ui.ImageActor;
import com.alvaza.game.ui.OffsetInfo;
import com.dalretec.candy.util.GraphicsHelper;

final class TakeAwayActor extends ImageActor {
	final WorldMapScreen owner;

	public TakeAwayActor(WorldMapScreen owner, OffsetInfo offsetInfo) {
		super(offsetInfo, GraphicsHelper.findLinearRegion(owner.worldMapAtlas, "takeaway"));
		this.owner = owner;
		setName("takeAway");
		setColor(1, 1, 1, 0);
		setScale(0.1f);
	}
}
