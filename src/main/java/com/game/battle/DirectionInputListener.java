package com.game.battle;

import com.badlogic.gdx.Input.TextInputListener;

final class DirectionInputListener implements TextInputListener {
	final ItemSelectListener owner;

	DirectionInputListener(ItemSelectListener owner) {
		this.owner = owner;
	}

	@Override
	public void canceled() {
	}

	@Override
	public void input(String direction) {
		// The tens digit of selectedDirection is kept and the units digit set: up 0, right 1, down 2,
		// left 3. So "2" (left) turns 15 into 13. Other input changes nothing, and direction must
		// be non-null.
		if (direction.equals("上") || direction.equals("0")) {
			int baseBarrier = owner.owner.selectedDirection / 10 * 10;
			owner.owner.selectedDirection = baseBarrier + 0;
		} else if (direction.equals("下") || direction.equals("1")) {
			int baseBarrier = owner.owner.selectedDirection / 10 * 10;
			owner.owner.selectedDirection = baseBarrier + 2;
		} else if (direction.equals("左") || direction.equals("2")) {
			int baseBarrier = owner.owner.selectedDirection / 10 * 10;
			owner.owner.selectedDirection = baseBarrier + 3;
		} else if (direction.equals("右") || direction.equals("3")) {
			int baseBarrier = owner.owner.selectedDirection / 10 * 10;
			owner.owner.selectedDirection = baseBarrier + 1;
		}
	}
}
