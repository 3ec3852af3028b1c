/*
 * Actor that draws one texture region at the region's pixel size, scaled and rotated by the
 * actor's transform. setRegion caches that size and sets a default pivot at the centre, and
 * setOrigin can override the pivot. draw uses these cached values rather than the actor's width
 * and height.
 */
package com.alvaza.game.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.dalretec.candy.util.GraphicsHelper;

/**
 * 图片元素
 * */
public class ImageActor extends Actor{
	protected TextureRegion region;

	private float imageWidth;
	private float imageHeight;
	private float halfWidth;
	private float halfHeight;
	
	public ImageActor(float x,float y,TextureRegion region){
		setPosition(x, y);
		setRegion(region);
	}
	
	public ImageActor(OffsetInfo offsetInfo,TextureRegion region){
		// computeAnchorPosition runs twice with the same arguments, once for x and once for y,
		// because the this(...) call must be the constructor's first statement.
		this(GraphicsHelper.computeAnchorPosition(offsetInfo, region.getRegionWidth(), region.getRegionHeight()).x,
				GraphicsHelper.computeAnchorPosition(offsetInfo, region.getRegionWidth(), region.getRegionHeight()).y,region);
	}
	
	public final float getImageWidth(){
		return imageWidth;
	}
	
	/**
	 * 设置图片区域
	 * */
	public final void setRegion(TextureRegion region){
		this.region=region;
		imageWidth=this.region.getRegionWidth();
		imageHeight=this.region.getRegionHeight();
		// Replacing the region resets the rotation and scale pivot to the new centre, which
		// discards any earlier setOrigin.
		halfWidth=imageWidth/2f;
		halfHeight=imageHeight/2f;
	}
	
	public final float getImageHeight(){
		return imageHeight;
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		// Multiplies alpha by parentAlpha so fading parents also fade the image.
		Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		// Scale and rotation pivot on halfWidth and halfHeight, measured from the bottom-left
		// corner at getX and getY.
		batch.draw(region, getX(), getY(), halfWidth, halfHeight, imageWidth, imageHeight, getScaleX(), getScaleY(), getRotation());
	}
	
	@Override
	public void setOrigin(float originX, float originY) {
		super.setOrigin(originX, originY);
		// Keeps the draw pivot in step with the actor's origin. Despite their names, the two
		// fields can now hold any origin, not just the centre.
		halfWidth=originX;
		halfHeight=originY;
	}
	
	
	
}
