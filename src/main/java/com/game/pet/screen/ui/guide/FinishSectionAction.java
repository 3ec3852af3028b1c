/*
 * Ends a guide section as a one-shot scene2d action; when leaving the guide it drops the overlay's
 * widgets and section list and clears its children.
 */
package com.game.pet.screen.ui.guide;

import com.badlogic.gdx.scenes.scene2d.Action;

final class FinishSectionAction extends Action {
	private final boolean exitOnFinish;
	final GuideOverlay owner;
	FinishSectionAction(GuideOverlay owner, boolean exitOnFinish) {
		this.owner = owner;
		this.exitOnFinish = exitOnFinish;
	}
	@Override
	public final boolean act(float delta) {
		if (exitOnFinish) {
			owner.leftDialog = null;
			owner.rightDialog = null;
			owner.finger = null;
			owner.highlight = null;
			owner.clickHint = null;
			owner.highlightArea = null;
			owner.maskGroup = null;
			owner.sections = null;
			owner.clear();
			if (owner.context.getPowerBar().getParent() != null) {
				owner.context.getPowerBar().setFinished(false);
			}
		}
		// True marks the action done after its first act.
		return true;
	}
}
