/*
 * Receives the clicked cube when a click passes CubeClickListener's check.
 */
package com.game.cube;

public interface CubeListener {
	void onSelect(Cube cube);
}
