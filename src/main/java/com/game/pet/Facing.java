/*
 * Four directions whose ordinals index the animation table's columns.
 */
package com.game.pet;

public enum Facing {
  LEFT, RIGHT, DOWN, FRONT
}
