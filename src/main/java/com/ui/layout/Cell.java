package com.ui.layout;

/**
 * Layout properties for one table cell. Boxed fields use null for "not set", so copyFrom only
 * overlays the properties a source cell actually set.
 */
public final class Cell
{
	/**
	 * Starts at -1, and clear() puts it back to -1.
	 */
	int align = -1;

	float minWidth;
	float minHeight;
	float prefWidth;
	float prefHeight;

	/**
	 * Must be set through setTable before attach() is called. clear() sets it back to null.
	 */
	private Table2 table;

	Value topSpace;
	Value leftSpace;
	Value bottomSpace;
	Value rightSpace;
	Value topPadValue;
	Value leftPadValue;
	Value bottomPadValue;
	Value rightPadValue;

	Float scaleX;
	Float scaleY;

	Integer cellAlign;
	Integer fillX;
	Integer expandY;

	Boolean visible;
	Integer uniformMode;
	Boolean ignoreCell;
	Boolean uniform;

	Object userObject;
	
	int colspan;
	int rowspan;

	float topPad;
	float leftPad;
	float bottomPad;
	float rightPad;
	

	Value prefWidthValue;
	Value prefHeightValue;
	Value minWidthValue;
	Value minHeightValue;
	Value maxWidthValue;
	Value maxHeightValue;

	boolean dirty;

	/** Registers this cell with the toolkit of its table. */
	public final Cell attach()
	{
		// Throws NullPointerException if no table is set, including after clear().
		this.table.toolkit.setWidget(this.table, this, null);
		return this;
	}

	/** Sets the top, left, bottom and right spacing to the specified value. */
	public final Cell space(float space)
	{
		// Zero is accepted; only negative spacing is rejected.
		if (space < 0.0F) throw new IllegalArgumentException("space cannot be < 0.");
		// All four sides share one FixedValue instance.
		topSpace = (leftSpace = (bottomSpace = rightSpace = new FixedValue(space)));
		return this;
	}

	/** Sets the padTop, padLeft, padBottom, and padRight. */
	public final void setPadding(float padTop, float padLeft, float padBottom, float padRight)
	{
		// These are the raw float pads read by the getters. They are separate from the Value pads
		// that padTop() and the others set.
		topPad = padTop;
		leftPad = padLeft;
		bottomPad = padBottom;
		rightPad = padRight;
	}

	/** Sets the table this cell belongs to */
	public final void setTable(Table2 tableObject)
	{
		this.table = tableObject;
	}

	/** Set all non-null properties from the specified cell */
	final void copyFrom(Cell cellObject)
	{
		// A null source leaves this cell unchanged. userObject, the spans, the float pads, align
		// and dirty are never copied.
		if (cellObject != null)
		{
			if (cellObject.prefWidthValue != null) {
				this.prefWidthValue = cellObject.prefWidthValue;
			}
			if (cellObject.prefHeightValue != null) {
				this.prefHeightValue = cellObject.prefHeightValue;
			}
			if (cellObject.minWidthValue != null) {
				this.minWidthValue = cellObject.minWidthValue;
			}
			if (cellObject.minHeightValue != null) {
				this.minHeightValue = cellObject.minHeightValue;
			}
			if (cellObject.maxWidthValue != null) {
				this.maxWidthValue = cellObject.maxWidthValue;
			}
			if (cellObject.maxHeightValue != null) {
				this.maxHeightValue = cellObject.maxHeightValue;
			}
			if (cellObject.topSpace != null) {
				this.topSpace = cellObject.topSpace;
			}
			if (cellObject.leftSpace != null) {
				this.leftSpace = cellObject.leftSpace;
			}
			if (cellObject.bottomSpace != null) {
				this.bottomSpace = cellObject.bottomSpace;
			}
			if (cellObject.rightSpace != null) {
				this.rightSpace = cellObject.rightSpace;
			}
			if (cellObject.topPadValue != null) {
				this.topPadValue = cellObject.topPadValue;
			}
			if (cellObject.leftPadValue != null) {
				this.leftPadValue = cellObject.leftPadValue;
			}
			if (cellObject.bottomPadValue != null) {
				this.bottomPadValue = cellObject.bottomPadValue;
			}
			if (cellObject.rightPadValue != null) {
				this.rightPadValue = cellObject.rightPadValue;
			}
			if (cellObject.scaleX != null) {
				this.scaleX = cellObject.scaleX;
			}
			if (cellObject.scaleY != null) {
				this.scaleY = cellObject.scaleY;
			}
			if (cellObject.cellAlign != null) {
				this.cellAlign = cellObject.cellAlign;
			}
			if (cellObject.fillX != null) {
				this.fillX = cellObject.fillX;
			}
			if (cellObject.expandY != null) {
				this.expandY = cellObject.expandY;
			}
			if (cellObject.visible != null) {
				this.visible = cellObject.visible;
			}
			if (cellObject.uniformMode != null) {
				this.uniformMode = cellObject.uniformMode;
			}
			if (cellObject.ignoreCell != null) {
				this.ignoreCell = cellObject.ignoreCell;
			}
			if (cellObject.uniform != null) {
				this.uniform = cellObject.uniform;
			}
		}
	}

	public final Object getUserObject() {
		return this.userObject;
	}

	public final void setLeftPad(float leftPad) {
		this.leftPad = leftPad;
	}

	/** Sets the top pad value to 5. */
	public final Cell padTop()
	{
		// Sets only the Value field; getTopPad() still returns the float set by setPadding.
		this.topPadValue = new FixedValue(5.0F);
		return this;
	}

	/** Sets the left pad value to 5. */
	public final Cell padLeft()
	{
		this.leftPadValue = new FixedValue(5.0F);
		return this;
	}

	/** Sets the bottom pad value to 5. */
	public final Cell padBottom()
	{
		this.bottomPadValue = new FixedValue(5.0F);
		return this;
	}

	/** Sets the right pad value to 5. */
	public final Cell padRight()
	{
		this.rightPadValue = new FixedValue(5.0F);
		return this;
	}

	/** Sets both scaleX and scaleY to 1. */
	public final Cell fill()
	{
		this.scaleX = Float.valueOf(1.0F);
		this.scaleY = Float.valueOf(1.0F);
		return this;
	}

	/** Sets both fillX and expandY to 1. */
	public final Cell expand()
	{
		this.fillX = Integer.valueOf(1);
		this.expandY = Integer.valueOf(1);
		return this;
	}

	/** Returns true if this cell is visible */
	public final boolean isVisible() {
		// An unset (null) visibility counts as invisible.
		return (this.visible != null) && (this.visible.booleanValue());
	}

	public final float getTopPad() {
		return this.topPad;
	}

	public final float getLeftPad() {
		return this.leftPad;
	}

	public final float getBottomPad() {
		return this.bottomPad;
	}

	public final float getRightPad() {
		return this.rightPad;
	}

	/** Set all properties to null */
	public final void resetValues()
	{
		// Only the nullable property fields are cleared. The float pads, spans, userObject and
		// table are kept.
		this.prefWidthValue = null;
		this.prefHeightValue = null;
		this.minWidthValue = null;
		this.minHeightValue = null;
		this.maxWidthValue = null;
		this.maxHeightValue = null;
		this.topSpace = null;
		this.leftSpace = null;
		this.bottomSpace = null;
		this.rightSpace = null;
		this.topPadValue = null;
		this.leftPadValue = null;
		this.bottomPadValue = null;
		this.rightPadValue = null;
		this.scaleX = null;
		this.scaleY = null;
		this.cellAlign = null;
		this.fillX = null;
		this.expandY = null;
		this.visible = null;
		this.uniformMode = null;
		this.ignoreCell = null;
		this.uniform = null;
	}

	/** Releases the user object and the table and resets the cell state. */
	public final void clear()
	{
		// Property values are left as they are; resetValues() or setDefaults() clears or restores
		// them.
		this.userObject = null;
		this.table = null;
		this.dirty = false;
		this.align = -1;
	}

	/** Restores the default property values. */
	final void setDefaults()
	{
		this.prefWidthValue = Value.defaultPrefWidth;
		this.prefHeightValue = Value.defaultPrefHeight;
		this.minWidthValue = Value.defaultMinWidth;
		this.minHeightValue = Value.defaultMinHeight;

		this.maxWidthValue = Value.defaultMaxWidth;
		this.maxHeightValue = Value.defaultMaxHeight;

		// Spacing and padding on every side share the single Value.defaultPad instance.
		this.topSpace = Value.defaultPad;
		this.leftSpace = Value.defaultPad;
		this.bottomSpace = Value.defaultPad;
		this.rightSpace = Value.defaultPad;

		this.topPadValue = Value.defaultPad;
		this.leftPadValue = Value.defaultPad;
		this.bottomPadValue = Value.defaultPad;
		this.rightPadValue = Value.defaultPad;

		this.scaleX = Float.valueOf(0.0F);
		this.scaleY = Float.valueOf(0.0F);

		this.cellAlign = Integer.valueOf(1);

		this.fillX = Integer.valueOf(0);
		this.expandY = Integer.valueOf(0);
		this.visible = Boolean.valueOf(false);
		this.uniformMode = Integer.valueOf(1);
		// These stay null, so copying from a default cell never overrides them in the target.
		this.ignoreCell = null;
		this.uniform = null;
	}
}
