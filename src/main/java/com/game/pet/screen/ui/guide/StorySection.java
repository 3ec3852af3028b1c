/*
 * Holds one guide step's data: dialog lines and speaker, mask and zone, finger position and
 * rotation, teach type and trigger id, filled by setters and read by the overlay.
 */
package com.game.pet.screen.ui.guide;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import java.util.Arrays;

public final class StorySection {
	private int sectionId;
	private boolean fromLeft;
	private boolean hasDialog;
	private boolean hasTeach;
	private boolean hasMask;
	private String[] dialogContent;
	private String roleName;
	/**
	 * Any nonzero value makes the overlay show a face image; 0 shows none.
	 */
	private int rolePicIndex;
	/**
	 * 0 makes the overlay use its default height for the dialog side.
	 */
	private int dialogY; 
	/**
	 * Null means no highlight, no finger and no awaited teach type; hasZone reads only this field.
	 */
	private Rectangle zone;
	/**
	 * Null means no finger, even when a zone is set.
	 */
	private Vector2 arrow; 
	/**
	 * Becomes the overlay's awaited id only when a zone is set; the section then closes on
	 * onSectionReady with this value.
	 */
	private int teachType;
	private int arrowRotation;
	/**
	 * -1 lets the overlay move on by itself; any other value pauses it until that trigger id is
	 * reached.
	 */
	private int triggerId;

	public final void setSectionId(int sectionId) {
		this.sectionId = sectionId;
	}

	public final void setZone(Rectangle zone) {
		this.zone = zone;
	}

	public final void setArrow(Vector2 arrow) {
		this.arrow = arrow;
	}

	public final void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public final void setFromLeft(boolean isFromLeft) {
		this.fromLeft = isFromLeft;
	}

	public final void setDialogContent(String[] dialogContent) {
		this.dialogContent = dialogContent;
	}

	public final boolean isFromLeft() {
		return fromLeft;
	}

	public final void setRolePicIndex(int rolePicIndex) {
		this.rolePicIndex = rolePicIndex;
	}

	public final void setHasMask(boolean hasMask) {
		this.hasMask = hasMask;
	}

	public final String[] getDialogContent() {
		return dialogContent;
	}

	public final void setArrowRotation(int arrowRotation) {
		this.arrowRotation = arrowRotation;
	}

	public final boolean hasZone() {
		return zone != null;
	}

	public final Rectangle getZone() {
		return zone;
	}

	public final void setDialogY(int y) {
		this.dialogY = y;
	}

	public final Vector2 getArrow() {
		return arrow;
	}

	public final void setTeachType(int teachType) {
		this.teachType = teachType;
	}

	/**
	 * Null content skips the dialog part of the section entirely.
	 */
	public final boolean hasDialogContent() {
		return dialogContent != null;
		}

	public final void setTriggerId(int triggerId) {
		this.triggerId = triggerId;
	}

	public final boolean hasMask() {
		return hasMask;
	}

	public final String getRoleName() {
		return roleName;
	}

	public final int getRolePicIndex() {
		return rolePicIndex;
	}

	public final int getArrowRotation() {
		return arrowRotation;
	}

	public final int getDialogY() {
		return dialogY;
	}

	public final int getTeachType() {
		return teachType;
	}

	public final int getTriggerId() {
		return triggerId;
	}


	@Override
	public final String toString() {
		return "StorySection [id=" + sectionId + 
				", isFromLeft=" + fromLeft + 
				", hasDialog=" + hasDialog + 
				", hasTeach=" + hasTeach + 
				", hasMask=" + hasMask + 
				", dialogContent=" + Arrays.toString(dialogContent) + 
				", roleName=" + roleName + 
				", rolePicIndex=" + rolePicIndex + 
				", y=" + dialogY + 
				", zone=" + zone + 
				", arrow=" + arrow + 
				", teachType=" + teachType +
				", arrowRotation=" + arrowRotation + "]";
	}
}
