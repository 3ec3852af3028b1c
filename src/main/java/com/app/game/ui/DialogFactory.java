/*
 * Builds framed popup panels and hands them to the dialog manager for display. createDialog
 * assembles the frame (background, bottom bar, tiled decoration strip, top bar) and centres it.
 * Both show methods place a message label, a confirm button and a close button on a 500 by 420
 * frame. Textures and fonts come from a screen held in a static field, which getInstance
 * overwrites on every call, so getInstance must run with a screen before any show method;
 * otherwise the static method dereferences a null screen.
 */
package com.app.game.ui;

import com.game.framework.ActorCallback;
import com.game.framework.ButtonClickListener;
import com.game.reward.CarrierCheck;
import com.alvaza.game.ui.OffsetInfo;
import com.game.battle.BaseScreen;
import com.dalretec.candy.util.GraphicsHelper;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;

public final class DialogFactory {
	private static DialogFactory instance;
	private static BaseScreen screen;

	private DialogPanel dialog;

	private DialogFactory() {
	}

	/**
	 * Lazily creates the single factory but always replaces the shared screen, so the last caller
	 * decides which atlases and game the later lookups use.
	 */
	public static DialogFactory getInstance(BaseScreen screen) {
		if (instance == null) {
			instance = new DialogFactory();
		}
		DialogFactory.screen = screen;
		return instance;
	}

	/**
	 * Uses the screen stored by the latest getInstance call; both buttons are wired to the same
	 * callback and carry their ids as actor names.
	 */
	public static void showBuyPowerDialog(int buyPowerButtonId, int closeButtonId, final ActorCallback callback) {

		DialogPanel popup1 = getInstance(screen).createDialog(500, 420);
		LabelStyle labelStyle = new Label.LabelStyle(screen.getGame().fontHeiti, new Color(-1672078081));
		Label descText = new Label("", labelStyle);
		// Alignment 1 centres the text.
		descText.setAlignment(1);

		descText.setFontScale(1.0f);

		// Placed at the horizontal middle of the panel, 230 up from its bottom.
		descText.setPosition(popup1.getWidth() / 2, 230);
		GraphicsHelper.findLinearRegion(screen.uiAtlas, "confrimTxt");
		CarrierCheck.getInstance();
		CarrierCheck.getInstance().checkCarrier();
		TextureRegion buyTxt = GraphicsHelper.findLinearRegion(screen.commonAtlas, "buyTxt");
		descText.setText(screen.getGame().getStringManager().getString("directBuyPower2"));

		popup1.addActor(descText);
		TextureRegion greenTex = GraphicsHelper.findLinearRegion(screen.uiAtlas, "dialogGreenButton2");
		// Green button scaled to 0.8 with the buy caption layered on top, anchored at the panel's
		// horizontal middle near its bottom.
		LayeredImageGroup buy = new LayeredImageGroup(
				buyPowerButtonId, new OffsetInfo(popup1.getWidth() / 2, 40, 24), greenTex, buyTxt,
				0.8f);

		// Raises the caption by 5 on the button face.
		buy.shiftOverlay(5);
		buy.addListener(new ButtonClickListener(callback, true));

		final ImageGroup close = new ImageGroup(
				closeButtonId, new OffsetInfo(15, popup1.getHeight() - 15, 16),
				GraphicsHelper.findLinearRegion(screen.uiAtlas, "dialogBtnClose"));
		popup1.addActor(close);
		close.addListener(new ButtonClickListener(callback, true));

		// Added after the close button so it draws above it.
		popup1.addActor(buy);
		DialogManager.getInstance().show(popup1);

	}

	/**
	 * Returns a new panel of the given size and also keeps it in the dialog field, replacing the
	 * previous one. Children are added back to front: background, bottom bar, decoration tiles,
	 * then the top bar, so the top bar draws over the strip's upper edge.
	 */
	public final DialogPanel createDialog(float width, float height) {
		dialog = new DialogPanel();
		dialog.setWidth(width);
		dialog.setHeight(height);

		TextureRegion topBar = GraphicsHelper.findLinearRegion(screen.nocompressAtlas, "dialogTopBar");
		TextureRegion bottomBar = GraphicsHelper.findLinearRegion(screen.nocompressAtlas, "dialogBotomBar");

		// Nine-patch insets keep the bar's corners unstretched while the middle widens to the
		// panel width.
		Image top = new Image(new NinePatch(topBar, 32, 32, 48, 15));
		Image bottom = new Image(new NinePatch(bottomBar, 30, 30, 17, 34));
		top.setWidth(width);
		bottom.setWidth(width);

		// The top bar sits flush with the panel's upper edge.
		top.setY(height - top.getHeight());

		TextureRegion tempbg = new TextureRegion(GraphicsHelper.findLinearRegion(screen.uiAtlas, "dialogBg"));
		Image bg = new Image(new NinePatch(tempbg, 28, 28, 23, 33));

		bg.setWidth(width);
		// The background is inset 15 at the bottom and top, leaving room for the bars.
		bg.setHeight(height - 30);
		bg.setY(15);

		dialog.addActor(bg);

		dialog.addActor(bottom);

		TextureRegion tempRegion1 = GraphicsHelper.findLinearRegion(screen.nocompressAtlas, "dialogDecorate1");

		// tile the decoration strip under the top bar, with a cropped last piece
		float regionWidth = width - 18;

		// With a 500-wide panel the strip spans 482; a 40-wide tile would give 12 whole tiles and
		// a 2-pixel remainder drawn as a cropped tile.
		int countOfregion1 = (int) (regionWidth / tempRegion1.getRegionWidth());
		int restOfRegion1 = (int) (regionWidth % tempRegion1.getRegionWidth());
		// The strip sits just under the top bar, raised 25 so it tucks beneath it.
		float region1_Y = height - top.getHeight() - tempRegion1.getRegionHeight() + 25;
		int region1_X = 9;

		for (int i = 0; i < countOfregion1; i++) {
			Image tempImage1 = new Image(tempRegion1);
			tempImage1.setY(region1_Y);
			tempImage1.setX(region1_X + 0.3f);

			dialog.addActor(tempImage1);
			// Advances by one tile width; the 0.3 offset applies only to the drawn position, not
			// to this running x.
			region1_X = (int) (region1_X + +tempImage1.getWidth());
		}

		// A zero remainder means the tiles fill the strip exactly and no cropped piece is added.
		if (restOfRegion1 != 0) {
			// Crops from the region's left edge to the leftover width.
			Image tempImage1 = new Image(new TextureRegion(tempRegion1, 0, 0, restOfRegion1,
					tempRegion1.getRegionHeight()));
			tempImage1.setY(region1_Y);
			tempImage1.setX(region1_X);
			dialog.addActor(tempImage1);
		}

		dialog.addActor(top);
		// Centres the panel on a 720 by 1280 layout; DialogManager repositions it when shown.
		dialog.setPosition((720 - dialog.getWidth()) / 2.0f, (1280 - dialog.getHeight()) / 2.0f);

		return dialog;
	}

	/**
	 * Same layout as the buy dialog but with caller-supplied text; both buttons use
	 * button2Callback, and button1Id names the confirm button.
	 */
	public final void showMessageDialog(int button1Id, int button2Id, final ActorCallback button2Callback, String message) {

		DialogPanel popup1 = createDialog(500, 420);

		LabelStyle labelStyle = new Label.LabelStyle(screen.getGame().fontHeiti, new Color(-1672078081));
		Label descText = new Label("", labelStyle);
		descText.setAlignment(1);
		descText.setFontScale(1.0f);

		descText.setPosition(popup1.getWidth() / 2, 230);

		descText.setText(message);

		popup1.addActor(descText);

		LayeredImageGroup buy = new LayeredImageGroup(
				button1Id, new OffsetInfo(popup1.getWidth() / 2, 40, 24),
				GraphicsHelper.findLinearRegion(screen.uiAtlas, "dialogGreenButton2"),
				GraphicsHelper.findLinearRegion(screen.commonAtlas, "buyTxt"), 0.8f);
		buy.shiftOverlay(5);
		buy.addListener(new ButtonClickListener(button2Callback, true));

		final ImageGroup close = new ImageGroup(
				button2Id, new OffsetInfo(15, popup1.getHeight() - 15, 16),
				GraphicsHelper.findLinearRegion(screen.uiAtlas, "dialogBtnClose"));
		popup1.addActor(close);

		close.addListener(new ButtonClickListener(button2Callback, true));
		popup1.addActor(buy);
		DialogManager.getInstance().show(popup1);

	}
}
