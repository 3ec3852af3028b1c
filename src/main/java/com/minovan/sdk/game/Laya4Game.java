/*
 * Declares an empty public class with no fields or methods.
 */
package com.minovan.sdk.game;

public class Laya4Game {
	
	
}
