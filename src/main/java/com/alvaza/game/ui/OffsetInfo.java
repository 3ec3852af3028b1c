package com.alvaza.game.ui;

/**
 * Anchor offsets read by GraphicsHelper.computeAnchorPosition. align defaults to 1. extraX and
 * extraY start at 0 and nothing here changes them.
 */
public final class OffsetInfo {
	private int align;
	private float offsetX;
	private float offsetY;
	private float extraX;
	private float extraY;
	
	public OffsetInfo(float offsetX,float offsetY){
		this(offsetX, offsetY, 1);
	}
	
	public OffsetInfo(float offsetX,float offsetY,int align){
		this.offsetX=offsetX;
		this.offsetY=offsetY;
		this.align=align;
		extraX=0f;
		extraY=0f;
	}
	
	public final float getOffsetX(){
		return offsetX;
	}
	
	public final float getOffsetY(){
		return offsetY;
	}
	
	public final int getAlign(){
		return align;
	}
}
