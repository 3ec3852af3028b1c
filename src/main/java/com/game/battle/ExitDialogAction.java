/*
 * Shows an exit-confirmation dialog on the menu screen when back is pressed, but only when
 * MainGame.config.isSupported() is false; otherwise onBack does nothing. The dialog holds a
 * localized message and two buttons with ids 6 and 5. These match MenuScreen's exitButtonId and
 * cancelButtonId, which its handle method maps to System.exit and to removing the dialog.
 */
package com.game.battle;

import com.game.framework.MainGame;
import com.app.game.ui.DialogPanel;
import com.app.game.ui.DialogFactory;
import com.app.game.ui.DialogManager;
import com.app.game.ui.LayeredImageGroup;
import com.game.framework.ButtonClickListener;
import com.alvaza.game.ui.OffsetInfo;
import com.dalretec.candy.util.GraphicsHelper;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

final class ExitDialogAction implements BackListener {
	final MenuScreen menuScreen;
	
	ExitDialogAction(MenuScreen menuScreen) {
		this.menuScreen = menuScreen;
	}
	
	@Override
	public final void onBack() {
		if (!MainGame.config.isSupported()) {
			DialogPanel dialog = DialogFactory.getInstance(menuScreen).createDialog(550.0F, 450.0F);

			Label.LabelStyle content = new Label.LabelStyle(menuScreen.getGame().fontHeiti, new Color(-1672078081));

			Label contentLabel = new Label("", content);
			contentLabel.setFontScale(1.2f);
			contentLabel.setText(menuScreen.getGame().getStringManager().getString("exitInfo"));
			// Alignment 1 centres the label. x is half the dialog width, so the text sits centred
			// across the 550-wide panel at height 230.
			contentLabel.setPosition(dialog.getWidth() / 2, 230);
			contentLabel.setAlignment(1);
			dialog.addActor(contentLabel);

			// Id 6 is the exit id. The button is placed 120 left of centre, mirroring the cancel
			// button 120 to the right.
			LayeredImageGroup exitButton = new LayeredImageGroup(6,
				new OffsetInfo(dialog.getWidth() / 2 - 120, 50f, 24),
				GraphicsHelper.findLinearRegion(menuScreen.uiAtlas, "dialogBtnRedBg"),
				GraphicsHelper.findLinearRegion(menuScreen.uiAtlas, "confrimRedTxt"),
				0.7f);
			exitButton.shiftOverlay(5);
			exitButton.addListener(new ButtonClickListener(menuScreen, true));
			dialog.addActor(exitButton);

			// Id 5 is the cancel id, whose handling removes this button's parent, which is the
			// dialog itself.
			LayeredImageGroup cancelButton = new LayeredImageGroup(5,
				new OffsetInfo(dialog.getWidth() / 2 + 120, 50f, 24),
				GraphicsHelper.findLinearRegion(menuScreen.uiAtlas, "dialogBtnGreenBg"),
				GraphicsHelper.findLinearRegion(menuScreen.uiAtlas, "cancelTxt"),
				0.7f);
			cancelButton.shiftOverlay(5);
			cancelButton.addListener(new ButtonClickListener(menuScreen, true));
			dialog.addActor(cancelButton);
			DialogManager.getInstance().show(dialog);
		}
	}
}
