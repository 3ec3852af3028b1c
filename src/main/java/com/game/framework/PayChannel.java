/*
 * Payment channel choices. MainGame holds one as its static default.
 */
package com.game.framework;

public enum PayChannel {
	DAODAOPAY, UNICOM, CMCC, CMMM, TELECOM,
}
