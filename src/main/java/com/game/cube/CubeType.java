/*
 * The ordinals of FOOD, BLOCK and ITEM (1 to 3) equal CubeFactory's type digits.
 */
package com.game.cube;

public enum CubeType {
    NONE, FOOD, BLOCK, ITEM
}
