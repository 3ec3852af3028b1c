/*
 * Builds the main menu and reacts to its buttons. initContent lays out a logo and an animated
 * start button, plus about, music and sound buttons. It also adds a more-games button on the
 * telecom channel only and an edit button in debug mode. Finally it starts the menu music and
 * installs ExitDialogAction as the back handler. Click listeners route to handle, which parses the
 * clicked actor's name as an integer and switches on the id constants. queueAssets and
 * releaseAssets load and unload the background and menu atlas that initContent reads.
 */
package com.game.battle;

import com.game.framework.ButtonClickListener;
import com.game.framework.GameAssets;
import com.game.framework.MainGame;
import com.game.framework.ScreenType;
import com.game.framework.SoundManager;
import com.game.framework.Prefs;
import com.app.game.render.Config;
import com.alvaza.game.constants.AssetNames;
import com.alvaza.game.ui.OffsetInfo;
import com.app.game.ui.DialogPanel;
import com.app.game.ui.DialogFactory;
import com.app.game.ui.DialogManager;
import com.app.game.ui.ImageGroup;
import com.app.game.ui.LayeredImageGroup;
import com.game.reward.CarrierCheck;
import com.dalretec.candy.util.GraphicsHelper;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

public final class MenuScreen extends BaseScreen {

	public MenuScreen(MainGame g) {
		super(g);
	}

	@Override
	public final void hide() {
		super.hide();

	}

	@Override
	public final void pause() {
	}

	@Override
	public final void resize(int width, int height) {
	}

	@Override
	public final void resume() {
	}

	/**
	 * These ids double as actor names parsed in handle. Ids 5 and 6 are also used by the buttons
	 * in ExitDialogAction's dialog, so changing them affects both dialogs.
	 */
	private final int startButtonId = 0;
	private final int editButtonId = 1;
	private final int aboutButtonId = 2;
	private final int musicButtonId = 3;
	private final int soundButtonId = 4;
	private final int cancelButtonId = 5;
	private final int exitButtonId = 6;
	private final int moreGameButtonId = 7;

	/**
	 * Fetched in initContent from GameAssets, so the load queued in queueAssets must have finished
	 * first.
	 */
	TextureAtlas menuAtlas;

	@SuppressWarnings("boxing")
	@Override
	public final boolean handle(Actor actor) {

		// A name that is not numeric throws NumberFormatException, and an unknown id matches no
		// case. Every path returns false.
		switch (Integer.valueOf(actor.getName()).intValue()) {
		case startButtonId:

			getGame().changeScreen(ScreenType.WORLDMAP, Config.getInstance());
			break;

		case editButtonId:
			getGame().changeScreen(ScreenType.EDIT, null);
			break;

		case aboutButtonId:
			// The channel may be null, so each channel check below tests for null first.
			String tf = MainGame.config.getChannel();
			String text = "";
			String tempStr = "";
			String emailStr = "";

			float d = 400.0F;

			CarrierCheck.getInstance();
			// Channel texts: telecom adds call info and a statement and uses a taller dialog (550
			// instead of 400). cmcc and cmmm add email info.
			if (tf != null && tf.equals("telecom")) {

				tempStr = getGame().getStringManager().getString("aboutCallInfo" + "_keng");

			}

			if (tf != null && ((tf.equals("cmcc")) || (tf.equals("cmmm")))) {
				String tempStr2 = "aboutEmailInfo" + "_keng";

				emailStr = getGame().getStringManager().getString(tempStr2);
			}

			// Format arguments are app name, version, call info, email info and statement. For
			// example, cmcc keeps the 400-high dialog with email info filled and call info and
			// statement empty. telecom uses 550 with call info and the statement filled.
			if ((tf != null) && (tf.equals("telecom"))) {
				d = 550.0F;

				text = String.format(getGame().getStringManager().getString(new StringBuilder("aboutinfo").append("_keng").toString()),

				new Object[] {

				MainGame.config.getAppName(),

				MainGame.config.getVersion(),

				tempStr,

				emailStr,

				getGame().getStringManager().getString("telecomstatement" + "_keng") });
			} else {
				String tempStr3 = "aboutinfo" + "_keng";

				text = String.format(getGame().getStringManager().getString(tempStr3), new Object[] {

				MainGame.config.getAppName(),

				MainGame.config.getVersion(),

				tempStr, emailStr, "" });
			}

			DialogPanel dialog = DialogFactory.getInstance(this).createDialog(550.0F, d);

			Label.LabelStyle labelStyle = new Label.LabelStyle(getGame().fontPangwa, getGame().fontPangwa.getColor());
			Label label = new Label("", labelStyle);
			label.setText(getGame().getStringManager().getString("aboutTitle"));
			label.setAlignment(1);
			label.setPosition(dialog.getWidth() / 2.0F, dialog.getHeight() - 30.0F);
			dialog.addActor(label);

			Label.LabelStyle content = new Label.LabelStyle(getGame().fontHeiti, new Color(-1672078081));
			Label contentLabel = new Label("", content);
			contentLabel.setText(text);
			// Alignment 9 is left plus centre. y = (d - 20) / 2 + 10 equals d / 2, so the text is
			// vertically centred; for d = 400 it is 200.
			contentLabel.setAlignment(9);
			contentLabel.setPosition(30.0F, (dialog.getHeight() - 20.0F) / 2.0F + 10.0F);
			dialog.addActor(contentLabel);

			// The confirm button reuses cancelButtonId, so clicking it removes the about dialog
			// through the cancel case.
			LayeredImageGroup button = new LayeredImageGroup(cancelButtonId, new OffsetInfo(dialog.getWidth() / 2.0F, 40.0F, 24), GraphicsHelper.findLinearRegion(this.uiAtlas, "dialogGreenButton2"), GraphicsHelper.findLinearRegion(this.uiAtlas, "confrimTxt"), 0.8F);

			button.shiftOverlay(5);

			button.addListener(new ButtonClickListener(this, true));
			dialog.addActor(button);
			DialogManager.getInstance().show(dialog);
			break;

		case musicButtonId:
			// Flips the flag, plays or pauses the current track, stores the new value under
			// "music", and swaps the icon to match.
			boolean newMusicEnabledState = !SoundManager.getInstance().musicEnabled;

			SoundManager soundManager1 = SoundManager.getInstance();
			soundManager1.musicEnabled = newMusicEnabledState;
			if (soundManager1.musicEnabled) {
				soundManager1.currentMusic.play();
			} else {
				soundManager1.currentMusic.pause();
			}
			Prefs.getInstance().putBoolean("music", soundManager1.musicEnabled);

			ImageGroup group = (ImageGroup)actor;
			if (newMusicEnabledState) {
				group.setRegion(GraphicsHelper.findLinearRegion(this.uiAtlas, "music"));
			} else {
				group.setRegion(GraphicsHelper.findLinearRegion(this.uiAtlas, "musicOff"));
			}
			break;

		case soundButtonId:

			// Only the flag, stored under "sound", and the icon change here; nothing is stopped or
			// started.
			boolean newSoundEnabledState = !SoundManager.getInstance().soundEnabled;

			SoundManager soundManager = SoundManager.getInstance();
			soundManager.soundEnabled = newSoundEnabledState;

			Prefs.getInstance().putBoolean("sound", soundManager.soundEnabled);

			ImageGroup gp = (ImageGroup)actor;
			if (newSoundEnabledState) {
				gp.setRegion(GraphicsHelper.findLinearRegion(this.uiAtlas, "sound"));
			} else {
				gp.setRegion(GraphicsHelper.findLinearRegion(this.uiAtlas, "soundOff"));
			}
			break;

		case cancelButtonId:
			// Removes the clicked button's parent. Dialog buttons are added straight to their
			// DialogPanel, so the whole dialog closes.
			actor.getParent().remove();
			break;

		case exitButtonId:
			// Ends the process at once, so the break after it is never reached.
			System.exit(0);
			break;

		case moreGameButtonId:
			MainGame.config.showAd();
			break;
		}

		return false;
	}

	@Override
	public final void initContent() {
		super.loadAtlases();
		this.menuAtlas = GameAssets.getInstance().get("img/menu.atlas", TextureAtlas.class);
		setBackground("menubg");

		this.skin = new Skin(Gdx.files.internal("editor/uiskin.json"));

		Image logoImage = new Image(GraphicsHelper.findLinearRegion(this.menuAtlas, "logo"));
		logoImage.setPosition((720.0F - logoImage.getWidth()) / 2.0F, 800.0F);

		addToBase(logoImage);

		ImageGroup startButton = new ImageGroup(startButtonId, new OffsetInfo(360.0F, 500.0F, 16),

		GraphicsHelper.findLinearRegion(this.menuAtlas, "startbtn"));

		startButton.addListener(new ButtonClickListener(this, false));

		addToBase(startButton);

		// The animation stretches to 0.9x1.1 while rising 20 over 0.2 s with PowOut(3), then drops
		// 20 over 0.15 s. It then squashes to 1.1x0.9 and restores, 0.05 s each. The second
		// parallel wraps only the move, so the scales follow it in turn, for 0.45 s in all.
		SequenceAction animation1 = Actions.sequence(

		Actions.parallel(Actions.scaleTo(0.9F, 1.1F, 0.2F), Actions.moveBy(0.0F, 20.0F, 0.2F, new Interpolation.PowOut(3))),

		Actions.parallel(Actions.moveBy(0.0F, -20.0F, 0.15F)), Actions.scaleTo(1.1F, 0.9F, 0.05F), Actions.scaleTo(1.0F, 1.0F, 0.05F));

		// Repeat count -1 loops forever, with a 2 s pause before each bounce.
		startButton.addAction(Actions.repeat(-1, Actions.sequence(Actions.delay(2.0F), animation1)));

		ImageGroup aboutButton = new ImageGroup(aboutButtonId, new OffsetInfo(0.0F, 0.0F, 1),

		GraphicsHelper.findLinearRegion(this.menuAtlas, "about"));

		aboutButton.addListener(new ButtonClickListener(this, true));

		addToBase(aboutButton);

		// The initial icons mirror the current SoundManager flags, so the first toggle in handle
		// flips to the opposite icon.
		boolean musicEnabled = SoundManager.getInstance().musicEnabled;
		boolean soundEnabled = SoundManager.getInstance().soundEnabled;
		ImageGroup musicButton = new ImageGroup(musicButtonId, new OffsetInfo(720.0F, 0.0F, 2),

		GraphicsHelper.findLinearRegion(this.uiAtlas, musicEnabled ? "music" : "musicOff"));

		ImageGroup soundButton = new ImageGroup(soundButtonId, new OffsetInfo(720.0F, 130.0F, 2),

		GraphicsHelper.findLinearRegion(this.uiAtlas,
		soundEnabled ? "sound" : "soundOff"));

		musicButton.addListener(new ButtonClickListener(this, true));
		soundButton.addListener(new ButtonClickListener(this, true));
		addToBase(musicButton);
		addToBase(soundButton);

		String tf = MainGame.config.getChannel();
		// The more-games button is only added on the telecom channel.
		boolean isTelcm = tf != null && tf.equals("telecom");
		if (isTelcm) {

			ImageGroup moreButton = new ImageGroup(moreGameButtonId, new OffsetInfo(0.0F, 130.0F, 1),

			GraphicsHelper.findLinearRegion(this.uiAtlas, "moregame"));

			moreButton.addListener(new ButtonClickListener(this, true));

			addToBase(moreButton);
		}

		// The debug edit button gets its id through setName, since TextButton has no id
		// constructor like ImageGroup.
		if (AssetNames.debugMode) {
			TextButton b = new TextButton("edit", this.skin);
			b.setWidth(150.0F);
			b.setHeight(150.0F);
			b.setPosition(200.0F, 100.0F);
			b.setName(String.valueOf(editButtonId));
			b.addListener(new ButtonClickListener(this));
			addToBase(b);
		}

		// After the music starts, ExitDialogAction is set as the back listener, so a back press
		// opens the exit dialog built against this screen's uiAtlas.
		SoundManager.getInstance().playMusic("Music_Begin");

		// 通过menuScreen实现响应键
		setBackListener(new ExitDialogAction(this));
	}

	@Override
	public final void releaseAssets() {
		GameAssets as = GameAssets.getInstance();
		// Unloads the same two paths that queueAssets loads, keeping loads and unloads balanced.
		as.unload("img/menubg.jpg");
		as.unload("img/menu.atlas");
	}

	@Override
	public final void queueAssets() {
		GameAssets as = GameAssets.getInstance();
		as.load("img/menubg.jpg", Texture.class);
		as.load("img/menu.atlas", TextureAtlas.class);
	}
}
