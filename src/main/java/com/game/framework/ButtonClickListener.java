/*
 * Turns touch input on a scene2d actor into a callback with the pressed actor, in one of two
 * modes. Plain mode greys the actor while pointer 0 is down and leaves the click to ClickListener.
 * Animated mode shrinks the actor on press and, on release over it, plays a squash-and-stretch
 * sequence that ends in a DelayedClickAction which calls clicked. The pressed flag is shared with
 * that action, so a second press is refused until the animation's click has fired.
 */
package com.game.framework;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public final class ButtonClickListener extends ClickListener {
	private ActorCallback callback;
	/**
	 * True from an animated press until DelayedClickAction fires the click or the touch ends
	 * outside the actor; plain mode never sets it.
	 */
	protected boolean pressed;
	private boolean animate;
	protected Actor actor;
	/**
	 * Parsed from the actor's name, so every button actor must be named with a decimal integer or
	 * touchDown throws NumberFormatException.
	 */
	protected int index;

	public ButtonClickListener(ActorCallback callbackObject) {
		this(callbackObject, false);
	}

	public ButtonClickListener(ActorCallback callbackObject, boolean animated) {
		this(animated);
		this.callback = callbackObject;
	}

	private ButtonClickListener(boolean animated) {
		this.pressed = false;
		this.animate = animated;
	}

	@Override
	public final void clicked(InputEvent event, float x, float y) {
		super.clicked(event, x, y);
		if (this.callback != null)
			this.callback.handle(this.actor);
	}

	@Override
	public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		boolean bInput = true;
		if ((pointer != 0) || (this.pressed)) {
			bInput = false;
		} else {
			this.actor = event.getListenerActor();
			this.index = Integer.parseInt(this.actor.getName());

			if (this.animate) {
				this.pressed = true;
				this.actor.addAction(Actions.scaleTo(0.95F, 0.95F, 0.1F));
			} else {
				this.actor.setColor(Color.GRAY);
				// Only plain mode passes the press to ClickListener, which fires clicked on
				// release; animated presses skip it and click only through DelayedClickAction.
				bInput = super.touchDown(event, x, y, pointer, button);
			}

		}

		return bInput;
	}

	@Override
	public final void touchDragged(InputEvent event, float x, float y, int pointer) {
		if (pointer == 0) {
			if (!this.animate) {
				if (!isOver(this.actor, x, y)) {
					this.actor.setColor(Color.WHITE);
				} else {
					this.actor.setColor(Color.GRAY);
				}
			}
			super.touchDragged(event, x, y, pointer);
		}
	}

	@Override
	public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		if (pointer == 0) {
			if (this.animate) {
				if (isOver(this.actor, x, y)) {
					SoundManager.getInstance().playSound("ButtonClick");
					// Drops the still-running press scale so it cannot fight the release sequence.
					this.actor.clearActions();
					this.actor.addAction(
							Actions.sequence(Actions.scaleTo(0.9F, 1.1F, 0.15F), Actions.scaleTo(1.1F, 0.9F, 0.1F),
									Actions.scaleTo(1.0F, 1.0F, 0.1F), new DelayedClickAction(this, event, x, y)));
				} else {
					this.pressed = false;
					this.actor.setColor(Color.WHITE);
					this.actor.addAction(Actions.scaleTo(1.0F, 1.0F, 0.2F));
				}
			} else {
				SoundManager.getInstance().playSound("ButtonClick");
				this.actor.setColor(Color.WHITE);
			}
			super.touchUp(event, x, y, pointer, button);
		}
	}
}
