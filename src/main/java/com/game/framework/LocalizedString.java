/*
 * One translated text and its font name; StringManager fills the package-private fields while
 * parsing, and callers only read them.
 */
package com.game.framework;

public final class LocalizedString {
	String value;
	String fontName;
	final StringManager manager;

	public LocalizedString(StringManager manager) {
		this.manager = manager;
	}

	public final String getValue() {
		return this.value;
	}

	public final String getFontName() {
		return this.fontName;
	}

	@Override
	public final String toString() {
		return "Value [value=" + this.value + ", fontName=" + this.fontName + "]";
	}
}
