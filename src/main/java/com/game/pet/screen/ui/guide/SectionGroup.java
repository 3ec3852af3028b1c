/*
 * Groups story sections under a layer id and first teach type, joining each section's text after
 * the layer label.
 */
package com.game.pet.screen.ui.guide;

@SuppressWarnings("unused")
public final class SectionGroup {
	public StorySection[] sections;
	int layerId; int firstTeachType;

	public final int getFirstTeachType() {
		return firstTeachType;
	}

	@Override
	public final String toString() {
		String result = "层数Id:" + layerId + ",";		
		for (int i=0; i< sections.length; i++) {
			result += sections[i].toString();
		}
		return result;
	}
}
