/*
 * Runs a step-by-step tutorial layer over the battle screen: each StorySection is shown in turn
 * with an optional dark mask, a sliding dialog, a highlight outline and an animated finger.
 * Progress comes from outside: tryComplete moves on when no animations run and nothing is awaited,
 * onSectionReady closes a section whose teach type was awaited, and onTriggerReached resumes when
 * a section paused on a trigger id. Within a section, advance steps through its dialog lines, then
 * opens the next section or tears the guide down after the last. Widgets are made on first use and
 * reused across sections.
 */
package com.game.pet.screen.ui.guide;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.alvaza.game.ui.ShapeGroup;
import com.game.battle.BattleScreen;
import com.dalretec.candy.util.GraphicsHelper;

@SuppressWarnings("rawtypes")
public final class GuideOverlay extends Group {
	/**
	 * Null before start and after the guide is left; hasNoSections and isSectionActive read it.
	 */
	StorySection[] sections;
	/**
	 * Index of the next section to show; showSection reads it and then increments it, so it is 1
	 * once the first section is up.
	 */
	int sectionIndex = 0;
	StorySection currentSection;
	StoryDialog leftDialog;
	StoryDialog rightDialog;
	/**
	 * Whichever of leftDialog or rightDialog the current section uses; it keeps its value when a
	 * section has no dialog.
	 */
	StoryDialog activeDialog;
	FingerActor finger;
	HighlightRectActor highlight;
	Image clickHint;
	Rectangle highlightArea;
	Group maskGroup;
	ShapeGroup maskRect;
	/**
	 * Teach type the current section waits for; 0 means nothing is awaited, so tryComplete may
	 * move on.
	 */
	int pendingId;
	/**
	 * -1 means the guide continues on its own; any other value pauses until onTriggerReached gets
	 * that id. It starts at 0 and showSection overwrites it from each section.
	 */
	int triggerId;
	BattleScreen context;
	/**
	 * While false, tryComplete does nothing; it is turned off while waiting on a trigger and on
	 * again when the trigger arrives.
	 */
	private boolean autoAdvance = true;
	private boolean sectionActive = false;
	public GuideOverlay(BattleScreen context) {
		super();
		this.context = context;
	}

	public final void start(StorySection[] sections) {
		sectionIndex = 0;
		this.sections = sections;
		// The choice rests on a triggerId set beforehand, by setTriggerId or by the last shown
		// section, not on the sections passed in.
		if (triggerId == -1) {
			autoAdvance = true;
			showSection();
		} else {
			autoAdvance = false;
			// Input stays on so play can reach the trigger that shows the first section.
			context.setInputEnabled(true);
		}
	}

	/**
	 * Builds and shows the section at sectionIndex, reusing widgets made earlier; input stays off
	 * until resetSection.
	 */
	private void showSection() {		context.setInputEnabled(false);
		sectionActive = true;		currentSection = sections[sectionIndex];
		sectionIndex++;
		// Drops a FinishSectionAction still queued on the overlay from the previous section.
		clearActions();
		highlightArea = null;
		if (currentSection.hasMask()) {
			boolean unrestricted = !currentSection.hasZone();
			Color maskColor = new Color(0, 0, 0, .7f);
			// Made once: maskGroup holds the dark shapes, and maskRect is a full-screen shape kept
			// hidden.
			if (maskGroup == null) {
				maskGroup = new Group();
				addActor(maskGroup);
				maskRect = new ShapeGroup();
				maskRect.setColor(1, 1, 1, 0);
				maskRect.setFilledRect(0, 0, 720, 1280);
				maskRect.setVisible(false);
				addActor(maskRect);
			}
			if (unrestricted) {
				// Group.clear removes the old shapes and any queued fade-out before the new mask
				// fades in.
				maskGroup.clear();
				ShapeGroup sg = new ShapeGroup();
				sg.setColor(maskColor);
				sg.setFilledRect(0, 0, 720, 1280);
				maskGroup.addActor(sg);
				// The group starts transparent and reaches full alpha over 0.5s; the shapes' 0.7
				// alpha caps the darkness.
				maskGroup.setColor(1, 1, 1, 0);
				maskGroup.addAction(Actions.alpha(1, .5f));
			} else {
				maskGroup.clear();
				highlightArea = currentSection.getZone();
				// four dark rectangles around the highlighted zone: below, left, right, above
				ShapeGroup sg = new ShapeGroup();
				// With a zone at x 100, y 300, 200 wide and 100 high on the 720 by 1280 screen:
				// below is (0,0,720,300), left (0,300,100,100), right (300,300,420,100), above
				// (0,400,720,880).
				sg.setFilledRect(0, 0, 720, highlightArea.getY());
				sg.setColor(maskColor);
				maskGroup.addActor(sg);
				sg = new ShapeGroup();
				sg.setColor(maskColor);
				sg.setFilledRect(0, highlightArea.getY(), highlightArea.getX(), highlightArea.getHeight());
				maskGroup.addActor(sg);
				sg = new ShapeGroup();
				sg.setColor(maskColor);
				sg.setFilledRect(highlightArea.getX() + highlightArea.getWidth(), highlightArea.getY(),
						720 - highlightArea.getX() - highlightArea.getWidth(), highlightArea.getHeight());
				maskGroup.addActor(sg);
				sg = new ShapeGroup();
				sg.setColor(maskColor);
				sg.setFilledRect(0, highlightArea.getY() + highlightArea.getHeight(), 720,
						1280 - highlightArea.getY() - highlightArea.getHeight());
				maskGroup.addActor(sg);
				maskGroup.setColor(1, 1, 1, 0);
				maskGroup.addAction(Actions.alpha(1, .5f));
			}
		}
		if (maskRect != null) {
			maskRect.setVisible(false);
		}
		if (clickHint == null) {
			clickHint = new Image(GraphicsHelper.findLinearRegion(context.teachAtlas, "Click_Continue"));
		}
		if (currentSection.hasDialogContent()) {
			clickHint.setVisible(false);
			if (currentSection.isFromLeft()) {
				if (leftDialog == null) {
					leftDialog = new StoryDialog(context);
					leftDialog.setName("leftdialog");
					addActor(leftDialog);
				}
				leftDialog.setVisible(true);
				activeDialog = leftDialog;
				clickHint.setX(500);
			} else {
				if (rightDialog == null) {
					rightDialog = new StoryDialog(context);
					addActor(rightDialog);
				}
				activeDialog = rightDialog;
				clickHint.setX(10);
			}
			// With a zone, the left dialog is hidden even if it was just made the active one.
			Actor leftActor = findActor("leftdialog");			if (leftActor != null && currentSection.hasZone()) {
				leftActor.setVisible(false);
			}
			StoryDialog dialog = activeDialog;
			StorySection section = currentSection;
			dialog.fromLeft = section.isFromLeft();
			dialog.lines = section.getDialogContent();
			dialog.roleName = section.getRoleName();
			dialog.rolePicIndex = section.getRolePicIndex();
			dialog.offsetY = section.getDialogY();
			dialog.lineIndex = 0;
			// Any nonzero index shows the same face region, sized to that region.
			if (dialog.rolePicIndex != 0) {
				if (dialog.faceImage == null) {
					dialog.faceImage = new Image();
					dialog.faceImage.setWidth(250);
					dialog.faceImage.setHeight(250);
					dialog.addActor(dialog.faceImage);
				}
				TextureAtlas atlas = dialog.game.teachAtlas;
				TextureRegion face = GraphicsHelper.findLinearRegion(atlas, "NPC1_Face_Normal");
				dialog.faceImage.setDrawable(new TextureRegionDrawable(face));
				dialog.faceImage.setWidth(face.getRegionWidth());
				dialog.faceImage.setHeight(face.getRegionHeight());
			}
			if (dialog.frameImage == null) {
				dialog.frameImage = new Image();
				dialog.frameImage.setWidth(720);
				dialog.frameImage.setHeight(200);
				dialog.addActor(dialog.frameImage);
			}
			if (dialog.fromLeft) {
				dialog.frameImage.setDrawable(new TextureRegionDrawable(
						GraphicsHelper.findLinearRegion(dialog.game.teachAtlas, "DuiHuaKuang_Left")));
			} else {
				dialog.frameImage.setDrawable(new TextureRegionDrawable(
						GraphicsHelper.findLinearRegion(dialog.game.teachAtlas, "DuiHuaKuang_Right")));
			}
			// A null or empty name leaves any earlier name label as it was.
			if (dialog.roleName != null && !dialog.roleName.equals("")) {
				if (dialog.nameLabel == null) {
					dialog.nameLabel = new Label("", dialog.labelStyle);
					dialog.nameLabel.setAlignment(1);
					dialog.addActor(dialog.nameLabel);
				}
				dialog.nameLabel.setText(dialog.roleName);
			}
			dialog.showNextLine();
			if (dialog.fromLeft) {
				dialog.contentLabel.setPosition(dialog.getWidth() / 2, 90);
				if (dialog.faceImage != null) {
					dialog.faceImage.setPosition(90, 155);
				}
				if (dialog.nameLabel != null) {
					dialog.nameLabel.setPosition(115, 175);
				}
				// A dialogY of 0 means the default height: 200 for a left dialog, 730 for a right
				// one.
				float dialogY = dialog.offsetY == 0 ? 200f : dialog.offsetY;
				// clearActions cancels a slide-out queued by exitSection, so the dialog restarts
				// 720 px off the left edge and slides to x 0 over 0.25s.
				dialog.clearActions();
				dialog.setPosition(-720, dialogY);
				dialog.addAction(Actions.sequence(Actions.moveBy(720, 0, .25f), new LeftDialogInAction(dialog)));
			} else {
				dialog.contentLabel.setPosition(dialog.getWidth() / 2, 90);
				if (dialog.faceImage != null) {
					dialog.faceImage.setPosition(430, 130);
				}
				if (dialog.nameLabel != null) {
					dialog.nameLabel.setPosition(600, 175);
				}
				float dialogY = dialog.offsetY == 0 ? 730f : dialog.offsetY;
				dialog.clearActions();
				// Mirror of the left case: it starts 720 px to the right and slides back to x 0.
				dialog.setPosition(720, dialogY);
				dialog.addAction(Actions.sequence(Actions.moveBy(-720, 0, .25f), new RightDialogInAction(dialog)));
			}
			// The dialog's y was set just above, so a left dialog at the default 200 puts the hint
			// at 210.
			clickHint.setY(activeDialog.getY() + 10);
		}
		// Reset for each section; it stays 0 unless the section has a zone.
		pendingId = 0;
		triggerId = currentSection.getTriggerId();
		if (currentSection.hasZone()) {
			if (highlight == null) {
				highlight = new HighlightRectActor();
				addActor(highlight);
			}			Vector2 arrow = currentSection.getArrow();			if (arrow != null) {
				if (finger == null) {
					Animation anim = new Animation(.5f, GraphicsHelper.findLinearRegions(context.teachAtlas, "finger"));
					anim.setPlayMode(Animation.PlayMode.LOOP);
					finger = new FingerActor(this, anim);
					finger.setOrigin(finger.getWidth() / 2, finger.getHeight() / 2);
					addActor(finger);
				}
				finger.clearActions();
				finger.setVisible(true);
				finger.setPosition(arrow.x, arrow.y);
				finger.setRotation(currentSection.getArrowRotation());
			}
			// A zone section waits for onSectionReady with this teach type instead of closing
			// through tryComplete.
			pendingId = currentSection.getTeachType();
			highlight.setVisible(true);
			highlight.area = currentSection.getZone();
		}
		// addActor moves the hint to the end of the child list, so it draws above the rest.
		addActor(clickHint);
	}

	/**
	 * Shows the next dialog line while any remain; after the last line it opens the next section,
	 * or leaves the guide after the final one. With no active dialog yet it goes straight to a
	 * section.
	 */
	private void advance() {
		StoryDialog dlg = activeDialog;
		if (dlg != null && dlg.lineIndex != dlg.lines.length) {			activeDialog.showNextLine();
		} else {
			if (sectionIndex == sections.length) {
				exitSection(true);
			} else {
				showSection();
			}
		}
	}

	/**
	 * Ends the current section but not the guide: input back on, mask shapes cleared, finger,
	 * outline and hint hidden, dialogs slid away.
	 */
	private void resetSection() {
		context.setInputEnabled(true);
		sectionActive = false;
		if (maskGroup != null) {
			maskGroup.clear();
		}
		if (finger != null) {
			finger.setVisible(false);
		}
		if (highlight != null) {
			highlight.setVisible(false);
		}
		if (clickHint != null) {
			clickHint.setVisible(false);
		}
		exitSection(false);
	}

	/**
	 * Dialogs slide off over 0.1s. Teardown runs as the step after the mask fade, or on the next
	 * act when no section had a mask.
	 */
	private void exitSection(boolean leaveGuide) {
		if (leftDialog != null) {			leftDialog.addAction(Actions.moveTo(-720, leftDialog.getY(), .1f));
		}
		if (rightDialog != null) {			rightDialog.addAction(Actions.moveTo(720, rightDialog.getY(), .1f));
		}
		if (maskGroup != null) {
			maskGroup.clearActions();
			maskGroup.addAction(Actions.sequence(Actions.alpha(0, .1f), new FinishSectionAction(this, leaveGuide)));
		} else {
			addAction(new FinishSectionAction(this, leaveGuide));
		}
	}

	/**
	 * Ignored unless the id matches the awaited teach type; since pendingId is 0 for sections
	 * without a zone, a call with 0 closes those too.
	 */
	public final void onSectionReady(int sectionId) {
		if (sections != null && sectionId == pendingId) {
			resetSection();
			if (triggerId == -1) {
				advance();
			}
		}
	}

	/**
	 * Returns true only when it closes a section. For example, a right dialog still running its
	 * slide-in sequence adds 1 to the count, so nothing happens until it ends.
	 */
	public final boolean tryComplete() {
		if (sections != null) {
			// A left dialog counts only while visible; the right dialog always counts.
			int count = getActions().size;			if (leftDialog != null && leftDialog.isVisible()) {
				count += leftDialog.getActions().size;
			}
			if (rightDialog != null) {
				count += rightDialog.getActions().size;
			}
			if (count == 0 && autoAdvance) {
				if (pendingId == 0) {
					resetSection();
					if (triggerId == -1) {
						advance();
					} else {
						// The guide pauses here until onTriggerReached brings the next section.
						autoAdvance = false;
					}
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Needs a shown section, since currentSection and clickHint are set in showSection; zone
	 * sections never show the hint.
	 */
	public final void showHint() {		if (!currentSection.hasZone()) {
			clickHint.setVisible(true);
		}
	}

	public final void setTriggerId(int triggerId) {
		this.triggerId = triggerId;
	}

	public final void onTriggerReached(int id) {
		// advance runs before autoAdvance is turned back on, so the next section shows first.
		if (sections != null && triggerId != -1 && id == triggerId) {
			advance();
			autoAdvance = true;
		}
	}

	public final boolean hasNoSections() {
		return sections == null;
	}

	/**
	 * False once the guide is left, whatever the flag last held.
	 */
	public final boolean isSectionActive() {
		if (sections == null) {
			return false;
		} else {
			return sectionActive;
		}
	}
}
