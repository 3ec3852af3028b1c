/*
 * Horizontal pager that places pages 720 units apart and scrolls the group's x toward the selected
 * page. PageGestureListener edits currentX and the page index during gestures. act then moves
 * currentX toward -currentPage * pageWidth and snaps it on overshoot, except while a pan is in
 * progress. showPage jumps straight to the page.
 */
package com.alvaza.game.ui;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.dalretec.candy.util.DebugLog;

public final class PagedGroup extends Group {
	float				pageWidth, minX;
	float				flingDuration	= 1f;								// 滑动持续时间
	float				flingTimer, velocityX, currentX;
	boolean				cancelTouch		= true, enabled = true;
	final Rectangle		hitBounds		= new Rectangle();
	private boolean		clampEnabled	= true;
	int					currentPage		= 0, pageStep;
	float				pageCount		= 0;
	float				dragX;
	private float		minFling		= 50;								// 最小滚动速度
	private float		maxFling		= 200f;								// 最大滚动速度
	private final float	pageSpacing		= 9.0F;
	private PageListener pageListener;
	ActorGestureListener gestureListener;

	public PagedGroup(int pages) {
		// minX is the offset that shows the last page. For example, 3 pages give -1440, which is
		// the lower bound for clampOffset.
		minX = -(pages - 1) * 720;
		pageCount = pages;
		this.pageWidth = 720;
		currentPage = 0;
		currentX = targetX();
		this.setX(currentX);
		gestureListener = new PageGestureListener(this);
		addCaptureListener(gestureListener);
	}

	/**
	 * 根据当前页面index 计算出X
	 * */
	private float targetX() {
		return -currentPage * pageWidth;
	}

	public final int getCurrentPage() {
		return currentPage;
	}

	/**
	 * 设置当前页
	 * */
	protected final void setPage(int index) {
		int oldPage = currentPage;
		// With 3 pages, index 5 becomes 2 and index -1 becomes 0. The listener is called even when
		// the result equals oldPage.
		currentPage = (int) MathUtils.clamp(index, 0, pageCount - 1);
		if (pageListener != null)
			pageListener.onPageChanged(currentPage);

		DebugLog.print("curPage:"+currentPage);
	}

	/**
	 * Shows a page at once, without scrolling to it.
	 */
	public final void showPage(int index) {
		setPage(index);
		// With currentX already on the target, act finds no distance left, so no scroll animation
		// plays.
		currentX = targetX();
	}

	public final void setPageListener(PageListener pageListener) {
		this.pageListener = pageListener;
	}

	/**
	 * 向目标页滚动
	 * */
	@Override
	public final void act(float delta) {
		super.act(delta);
		// During a pan, currentX follows the finger through the listener and is not pulled toward
		// the page.
		if (!gestureListener.getGestureDetector().isPanning()) {
			float sign = Math.signum(targetX() - currentX);
			if (sign != 0)
				currentX += (minFling + ((maxFling - minFling) * sign * pageSpacing)) * delta;
			// If this step carried currentX past the target, the product turns negative and
			// currentX snaps onto the target.
			if (sign * (targetX() - currentX) < 0)
				currentX = targetX();
		}
		// Runs every frame, so changes to currentX from the listener or showPage appear on the
		// next act.
		this.setX(currentX);
	}

	public final void nextPage() {
		setPage(currentPage + 1);
	}

	public final void previousPage() {
		setPage(currentPage - 1);
	}

	/**
	 * Keeps a dragged offset between the last page's offset and 0.
	 */
	final void clampOffset() {
		if (clampEnabled)
			currentX = MathUtils.clamp(currentX, minX, 0);
	}

}
