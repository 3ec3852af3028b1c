/*
 * Receives the clamped page index each time PagedGroup.setPage runs, whether or not the page
 * changed.
 */
package com.alvaza.game.ui;

public interface PageListener {
	public void onPageChanged(int currentPage);
}
