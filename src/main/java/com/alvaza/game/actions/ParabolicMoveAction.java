/*
 * Moves an actor along a path of constant acceleration, from where it is when the action starts to
 * a fixed target, in 0.55 seconds. create stores the starting velocities and the target. begin
 * records the start point and solves for the acceleration that lands exactly on the target at the
 * end. update then places the actor from the elapsed time.
 */
package com.alvaza.game.actions;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

/**
 * 抛物线运动
 * */
public class ParabolicMoveAction extends TemporalAction {
	private float startX, startY;
	private float targetX, targetY;
	private float accelX, accelY;
	private float velocityX;// x轴初速度
	private float velocityY;// Y轴初速度

	public static ParabolicMoveAction create(float targetX, float targetY, float horSpeed,
			float verSpeed) {
		ParabolicMoveAction action = Actions.action(ParabolicMoveAction.class);
		// The duration is fixed here and is not a parameter, so the acceleration in begin is
		// always solved for 0.55 seconds.
		action.setDuration(0.55f);
		action.velocityX = horSpeed;
		action.velocityY = verSpeed;
		action.targetX = targetX;
		action.targetY = targetY;
		return action;
	}

	@Override
	protected void begin() {
		startX = actor.getX();
		startY = actor.getY();
		// Solves target = start + v*T + a*T²/2 for a. For example, start 0, target 100, v 40 and T
		// 0.55 give a = (100 - 22) * 2 / 0.3025 ≈ 515.7.
		accelX = (targetX - startX - velocityX * getDuration()) * 2
				/ (float) Math.pow(getDuration(), 2);
		accelY = (targetY - startY - velocityY * getDuration()) * 2
				/ (float) Math.pow(getDuration(), 2);
	}

	@Override
	protected void update(float percent) {
		// Turns percent back into seconds so the same velocities and accelerations apply. At
		// percent 1 this reproduces the target exactly.
		float t = getDuration() * percent;
		actor.setPosition(startX + velocityX * t + accelX * 0.5f * (t * t),
				startY + velocityY * t + accelY * 0.5f * (t * t));
	}
}
