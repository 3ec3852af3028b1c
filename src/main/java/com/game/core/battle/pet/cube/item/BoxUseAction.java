/*
 * Runs once, as the last step of a box image's flight to the HUD. If the HUD's current star is
 * visible, it hides the star and adds explosion effect 30 at the star point. The guide shows only
 * while the "tempSkillUseTeach" preference is still true (default true) and the mission controller
 * has no sections; clearing the flag makes later boxes skip it. It then removes the image, sets
 * the pressed slot to the box value and reports a mission trigger.
 */
package com.game.core.battle.pet.cube.item;

import com.game.framework.Prefs;
import com.b.a.effect.EffectManager;
import com.b.a.effect.PooledEffectActor;
import com.game.pet.screen.ui.guide.StoryData;
import com.badlogic.gdx.scenes.scene2d.Action;

final class BoxUseAction extends Action
{

	final BoxItem item;
	
	BoxUseAction(BoxItem item)
	{
		this.item = item;
	}

	@Override
	public boolean act(float delta)
	{
		if (this.item.game.getHud().currentStar != null && this.item.game.getHud().currentStar.isVisible()) {
			boolean shouldShowTip = Prefs.getInstance().getBoolean("tempSkillUseTeach", true);
			if (shouldShowTip && this.item.game.getMissionController().hasNoSections()) {
				this.item.game.showGuide(StoryData.tempSkillSections, -1);
				Prefs.getInstance().putBoolean("tempSkillUseTeach", false);
			}
			
			this.item.game.getHud().currentStar.setVisible(false);
				
			    PooledEffectActor explosion =EffectManager.getInstance().obtainEffectByIndex(30, this.item.game.getHud().starOffsetX, this.item.game.getHud().starOffsetY);
				this.item.game.addToLayer(explosion, 2);
			}
		
		// actor is the flying image this action was added to.
		actor.remove();
		this.item.game.setPressedSlot(this.item.value);

		// Values 1 to 4 each report a different mission trigger; any other value, such as 5,
		// reports none.
		if (this.item.value == 3) {
			this.item.game.getMissionController().onTriggerReached(29);
		} else if (this.item.value == 1) {
			this.item.game.getMissionController().onTriggerReached(30);
		} else if (this.item.value == 2) {
			this.item.game.getMissionController().onTriggerReached(32);
		} else if (this.item.value == 4) {
			this.item.game.getMissionController().onTriggerReached(31);
		}
		
		return true;
	}

}
