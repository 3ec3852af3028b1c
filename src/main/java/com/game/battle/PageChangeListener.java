/*
 * Keeps the two page arrows in step with the paged scroller. On each page change, the previous
 * arrow (actor "500") is greyed and untouchable on page 0, and the next arrow ("501") on the last
 * page; otherwise each is white and touchable. An arrow that is not found is skipped.
 */
package com.game.battle;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.alvaza.game.ui.PageListener;

final class PageChangeListener implements PageListener {
	final RankMapScreen owner;

	PageChangeListener(RankMapScreen owner) {
		this.owner = owner;
	}

	@Override
	public void onPageChanged(int nextPage) {
		Actor prev = owner.findActorByName("500");
		if (prev != null) {
			if (nextPage == 0) {
				prev.setColor(Color.GRAY);
				prev.setTouchable(Touchable.disabled);
			} else {
				prev.setColor(Color.WHITE);
				prev.setTouchable(Touchable.enabled);
			}
		}

		Actor next = owner.findActorByName(String.valueOf(501));
		if (next != null) {
			if (nextPage == owner.pageCount - 1) {
				next.setColor(Color.GRAY);
				next.setTouchable(Touchable.disabled);
			} else {
				next.setColor(Color.WHITE);
				next.setTouchable(Touchable.enabled);
			}
		}
	}
}
