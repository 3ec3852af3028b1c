/*
 * Provides the shared screen skeleton. show queues assets and loads them synchronously, then
 * builds a 720x1280 stretched stage. On it, a background image and three layer groups are stacked,
 * with the dialog manager between the middle and top layers, and the subclass's initContent is
 * called last. Each render clears the screen, acts and draws the stage, then calls update, all
 * with the UI-scaled delta. hide releases assets and disposes the stage, so the layer and
 * background fields only hold live actors between show and hide.
 */
package com.game.battle;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.game.framework.ActorCallback;
import com.game.framework.GameAssets;
import com.game.framework.MainGame;
import com.game.framework.SoundManager;
import com.app.game.ui.DialogManager;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.dalretec.candy.util.DebugLog;
import com.dalretec.candy.util.GraphicsHelper;

public abstract class BaseScreen implements ActorCallback, Screen {

    /**
     * Only stored and read back through setBusy and isBusy; nothing in this class acts on it.
     */
    private boolean busy = false;
    protected Stage stage;
    protected Skin skin;
    public TextureAtlas commonAtlas, roleAtlas, uiAtlas, extraAtlas, nocompressAtlas;
    public Group baseGroup;
    /**
     * Indexed [action][direction] by positions in actionNames and directionNames; filled by
     * loadAnimations.
     */
    public Animation<TextureRegion>[][] roleAnimations;
    String[] actionNames = {"eat", "look", "move", "happy", "nono", "die"};
    /**
     * The two "left" entries load the same region names; column 1 is the mirrored copy made in
     * loadAnimations.
     */
    String[] directionNames = {"left", "left", "down", "front"};
    private MainGame game;
    private Image background;
    private Group midGroup, topGroup;
    /**
     * Called from onBackPressed only when no dialog was dismissed; may be null.
     */
    private BackListener backListener;

    public BaseScreen(MainGame game) {
        this.game = game;
    }

    /**
     * A back press first closes the topmost dialog and reports it consumed; otherwise the listener
     * is told and false is returned, even though the listener ran.
     */
    public boolean onBackPressed() {
        if (DialogManager.getInstance().dismissTop())
            return true;

        if (backListener != null)
            backListener.onBack();
        return false;
    }

    public final boolean isBusy() {
        return busy;
    }

    /**
     * Each group moves up and back by shrinking amounts, every pair netting zero, so both end
     * where they started after 8 × 0.05 = 0.4 s. midGroup moves half as far as baseGroup, and the
     * top layer and dialogs stay still.
     */
    public final void shakeGroups() {
        baseGroup.addAction(sequence(
                moveBy(0, 40, 0.05F),
                moveBy(0, -40, 0.05F),
                moveBy(0, 32, 0.05F),
                moveBy(0, -32, 0.05F),
                moveBy(0, 20, 0.05F),
                moveBy(0, -20, 0.05F),
                moveBy(0, 4, 0.05F),
                moveBy(0, -4, 0.05F)));
        midGroup.addAction(sequence(
                moveBy(0, 20, 0.05F),
                moveBy(0, -20, 0.05F),
                moveBy(0, 16, 0.05F),
                moveBy(0, -16, 0.05F),
                moveBy(0, 10, 0.05F),
                moveBy(0, -10, 0.05F),
                moveBy(0, 2, 0.05F),
                moveBy(0, -2, 0.05F)));
    }

    public final MainGame getGame() {
        return game;
    }

    protected final void loadAnimations() {
        // One row more than there are actions; columns follow directionNames. Entries never
        // assigned stay null, such as [3][2].
        roleAnimations = new Animation[actionNames.length + 1][directionNames.length];

        for (int i = 0; i < actionNames.length; ++i) {
            for (int j = 0; j < directionNames.length; ++j) {
                // there is no "happy" animation facing down
                if (i == 3 && j == 2)
                    continue;

                // Region names join the prefix, action and direction, e.g. i=0, j=3 reads
                // "role1eatfront", at 0.12 s per frame.
                roleAnimations[i][j] =
                        new Animation(0.12F,
                                GraphicsHelper.findLinearRegions(roleAtlas, "role1" + actionNames[i] + directionNames[j]));
                // the second "left" set is mirrored horizontally
                if (j == 1) {
                    // Frame count is recovered from the duration: 5 frames × 0.12 s = 0.6 s, and
                    // 0.6 / 0.12 = 5. Each key frame is fetched by its start time and flipped in
                    // place.
                    int cnt = (int) (roleAnimations[i][j].getAnimationDuration() / roleAnimations[i][j].getFrameDuration());
                    for (int k = 0; k < cnt; ++k) {
                        roleAnimations[i][j].getKeyFrame(k * roleAnimations[i][j].getFrameDuration()).flip(true, false);
                    }
                }

                // Only looking front and every moving direction loop; all others play once and
                // hold their last frame.
                if ((i == 1 && j == 3) || i == 2)
                    roleAnimations[i][j].setPlayMode(Animation.PlayMode.LOOP);
                else
                    roleAnimations[i][j].setPlayMode(Animation.PlayMode.NORMAL);
            }
        }

        // Replaces the loop's column-0 entries for nono and die with direction-less regions at
        // faster frame rates. Columns 1 to 3 of those rows keep the loop's animations.
        roleAnimations[4][0] =
                new Animation(0.05f, GraphicsHelper.findLinearRegions(roleAtlas, "role1" + actionNames[4]));

        roleAnimations[5][0] =
                new Animation(0.08f, GraphicsHelper.findLinearRegions(roleAtlas, "role1" + actionNames[5]));
    }

    public final Animation<TextureRegion>[][] getRoleAnimations() {
        return roleAnimations;
    }

    /**
     * Per-frame hook called by render after drawing; advances sound cooldowns by the scaled delta.
     */
    public void update(float delta) {
        SoundManager.getInstance().updateCooldowns(delta);
    }

    public final void setBackListener(BackListener listener) {
        this.backListener = listener;
        if (this.backListener == null) {
            DebugLog.print("this.backBtnListener == null");
        }
    }

    /**
     * Indexes 0 and 1 draw below the dialog manager and 2 above it; any other index, or a null
     * actor, is ignored.
     */
    public final void addToLayer(Actor actor, int layerIndex) {
        if (actor == null)
            return;

        switch (layerIndex) {
            case 0:
                baseGroup.addActor(actor);
                break;
            case 1:
                midGroup.addActor(actor);
                break;
            case 2:
                topGroup.addActor(actor);
                break;
        }
    }

    /**
     * The jpg must already be loaded in GameAssets; null leaves the current image. Valid only
     * after show has created the background.
     */
    public final void setBackground(String bgName) {
        if (bgName != null) {
            Texture texture = GameAssets.getInstance().get("img/" + bgName + ".jpg", Texture.class);
            background.setDrawable(new TextureRegionDrawable(new TextureRegion(GraphicsHelper.applyLinearFilter(texture))));
        }
    }

    /**
     * Searches every layer, dialogs included, starting from the stage root.
     */
    public final Actor findActorByName(String name) {
        return stage.getRoot().findActor(name);
    }

    public abstract void initContent();

    public final void addToBase(Actor child) {
        if (child != null)
            addToLayer(child, 0);
    }

    /**
     * Reads already-loaded assets, so it must run after finishLoading. roleAtlas and extraAtlas
     * are left to subclasses, and loadAnimations needs roleAtlas set first.
     */
    public void loadAtlases() {
        commonAtlas = GameAssets.getInstance().get("img/common.atlas", TextureAtlas.class);
        uiAtlas = GameAssets.getInstance().get("img/ui.atlas", TextureAtlas.class);
        nocompressAtlas = GameAssets.getInstance().get("img/nocompress.atlas", TextureAtlas.class);

    }

    public void setBusy(boolean busy) {
        this.busy = busy;
    }

    public abstract void queueAssets();

    @Override
    public void dispose() {
        // Only references are dropped here; the stage is the one object disposed.
        if (commonAtlas != null) {
            commonAtlas = null;
        }

        if (roleAtlas != null) {
            roleAtlas = null;
        }

        if (stage != null) {
            stage.dispose();
        }
    }

    public abstract void releaseAssets();

    @Override
    public void hide() {
        // Clearing the listener also triggers setBackListener's null log.
        setBackListener(null);
        // Subclass unloads its assets before the stage goes.
        releaseAssets();
        // Actors are removed and the stage and its batch released; show makes a new one.
        stage.dispose();

    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 0);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // The same UI-scaled delta drives both actions and update, so subclass timers follow the
        // scale.
        stage.act(game.getUiScale() * delta);
        stage.draw();
        update(game.getUiScale() * delta);
    }

    @Override
    public void show() {
        // finishLoading blocks until every queued asset is in, so loadAtlases and initContent can
        // fetch them directly.
        queueAssets();
        GameAssets.getInstance().finishLoading();

        // Fixed 720x1280 virtual coordinates stretched to the window; subclass positions use this
        // space.
        stage = new Stage(new StretchViewport(720.0F, 1280.0F));
        // Each show registers its fresh stage for input.
        game.addInputProcessor(stage);

        baseGroup = new Group();
        midGroup = new Group();
        topGroup = new Group();

        loadAtlases();

        background = new Image();
        background.setWidth(720.0F);
        background.setHeight(1280.0F);
        // The order of addActor sets draw order: background, base, middle, dialogs, then top drawn
        // last.
        stage.addActor(background);

        stage.addActor(baseGroup);
        stage.addActor(midGroup);
        stage.addActor(DialogManager.getInstance());
        stage.addActor(topGroup);

        // Runs last so subclasses can use the layers, atlases and background.
        initContent();
    }
}
