/*
 * Callback a FlyingItem's arrival step invokes with the Cube it reached.
 */
package com.b.a.prop;

import com.game.cube.Cube;

public interface ArriveListener {
	void onArrive(Cube target);
}
