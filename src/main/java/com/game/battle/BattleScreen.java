/*
 * Runs one battle level on an 8x8 board: the hero pet moves down through cubes lane by lane,
 * routed by a path finder over the int grid, while the screen scores combos, grants first-play
 * rewards and opens the pass, fail, revive, pause, gift and purchase dialogs. Two scene groups,
 * layerA and layerB, take turns as the active lane layer according to the parity of flipCounter,
 * so a new lane can slide up as the old one leaves. Most buttons report back to handle, which
 * reads the clicked actor's name as an integer id. Shared fields such as grid, highlighted,
 * dropColumns, currentLane and dialogOpen tie the movement, selection and dialog code together,
 * and the static worldIndex and stageIndex pick the level across screen instances. initContent has
 * to run first, because it creates the hud, board, hero, path finder and overlays that the other
 * methods use.
 */
package com.game.battle;

import com.game.framework.ButtonClickListener;
import com.game.framework.GameAssets;
import com.game.framework.MainGame;
import com.game.framework.Prefs;
import com.game.framework.ScreenType;
import com.game.framework.SoundManager;
import com.game.pet.DeadLineActor;
import com.game.pet.Facing;
import com.game.pet.FadeOverlay;
import com.game.pet.GameHud;
import com.game.pet.BattlePet;
import com.game.pet.PetActor;
import com.game.pet.PetPortrait;
import com.game.pet.PetState;
import com.game.pet.PraiseBanner;
import com.game.cube.Board;
import com.game.cube.Cube;
import com.game.cube.CubeListener;
import com.game.cube.CubeType;
import com.game.cube.FoodActor;
import com.game.pet.screen.ui.guide.StoryData;
import com.game.pet.screen.ui.guide.GuideOverlay;
import com.game.pet.screen.ui.guide.StorySection;
import com.game.pet.screen.ui.guide.SectionGroup;
import com.game.pet.screen.ui.guide.DialogIndex;
import com.game.pet.screen.ui.guide.DialogMap;
import com.game.level.data.LevelLoader;
import com.game.level.data.MapAttr;
import com.game.level.data.MapManager;
import com.game.pet.battle.feature.pathfinding.PathFinder;
import com.game.pet.battle.feature.pathfinding.PathNode;
import com.game.pet.battle.feature.shop.ShopData;
import com.game.pet.battle.feature.shop.ShopItem;
import com.alvaza.game.constants.AssetNames;
import com.alvaza.game.ui.OffsetInfo;
import com.alvaza.game.ui.ShapeGroup;
import com.b.a.prop.PropButton;
import com.dalretec.candy.reward.Reward;
import com.game.reward.ActiveGiftManager;
import com.game.reward.CarrierCheck;
import com.game.reward.Diamonds;
import com.game.reward.Energy;
import com.game.reward.GiftPackageConfig;
import com.game.reward.GiftPackageDialog;
import com.game.reward.RewardHelper;
import com.game.reward.ShopDialog;
import com.game.reward.ShopHud;
import com.game.reward.StarRank;
import com.app.game.render.Config;
import com.dalretec.candy.util.DebugLog;
import com.dalretec.candy.util.GraphicsHelper;
import com.app.game.ui.DialogPanel;
import com.app.game.ui.DialogFactory;
import com.app.game.ui.DialogManager;
import com.app.game.ui.ImageGroup;
import com.app.game.ui.LabeledImage;
import com.app.game.ui.LayeredImageGroup;
import com.app.game.ui.NumberDisplay;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.util.ArrayList;
import java.util.List;

/**
 * uiAtlas, commonAtlas, extraAtlas and roleAtlas are inherited rather than declared here, as are
 * addToBase, addToLayer and getGame. loadAtlases assigns roleAtlas and extraAtlas after
 * super.loadAtlases, then loads this screen's own game atlases.
 */
public final class BattleScreen extends BaseScreen {
    /**
     * Zero-based world and stage of the level being played. Dialogs show both plus one, and handle
     * 203 raises stageIndex to move on. Because they are static, they outlive a screen instance.
     */
    public static int stageIndex = 0;
    public static int worldIndex = 0;
    /**
     * Static count of finished levels for the in-game gift limit in finishMove. It carries over
     * between screen instances and returns to 0 when the gift is shown.
     */
    private static int giftOpenCount = 0;

    /**
     * Group the next lane goes into. nextLane sets it to layerB when flipCounter is even and to
     * layerA when it is odd, which is always the opposite of getPreviousLayer. enterLane then
     * slides it in or fills it.
     */
    public Group activeLayer;

    private PathFinder pathFinder;
    /**
     * Cubes currently offered as targets. Fill it only through the select and highlight methods,
     * because clearHighlights resets each listed cube's state and callback before emptying it.
     * isStuck treats an empty list as meaning there is no move.
     */
    ArrayList highlighted;
    private CubeListener tileSink;
    /**
     * Bottom-row columns through which the hero can leave the lane, set through setDropColumns.
     * advanceTurn moves a celebrating hero to the first entry, isStuck tests for a path to each
     * one on row 7, and moveToNearbyTile tries them in order.
     */
    private int[] dropColumns;
    private FadeOverlay fadeOverlay;
    /**
     * Deadline bar. setFinished(true) halts it while a dialog, guide or pause is up, and
     * setFinished(false) resumes it. It is removed before each lane change, restart and stage
     * switch, and showDeadLine adds it again.
     */
    DeadLineActor energyBar;
    private GuideOverlay missionController;
    /**
     * Guards openOutcomeDialog so only one outcome dialog is open at a time. handle's cases 202,
     * 204, 207, 208, 209 and 510 clear it, and so does revive. While it is set, onBackPressed
     * consumes the back key.
     */
    private boolean dialogOpen;
    /**
     * Set by onLevelPassed when the level is won. initContent clears it, and so does handle 203
     * before the next stage loads. isLevelStarted exposes it.
     */
    private boolean levelStarted;
    /**
     * Cleared by openOutcomeDialog and onLevelPassed. It is set again by revive, by showGuide when
     * there are no steps, by initContent and by setInputEnabled. pause opens its dialog only while
     * this is true.
     */
    private boolean inputEnabled;
    /**
     * In this class only clampCooldown writes it, and there any value that is not above zero, NaN
     * included, becomes 0.
     */
    private float cooldown;
    /**
     * Stars earned this level. incrementStarCount raises it, and resetStars and resetLevel zero
     * it. onLevelPassed saves it and needs three for the first-play reward, and the pass dialog
     * drops that many stars.
     */
    int starCount;
    private Reward reward;
    private Group layerA;
    private Group layerB;
    Board board;
    GameHud hud;
    PetActor hero;
    MapManager levelData;
    /**
     * The cell size is repeated as the literal 81.4 in screenToCell, columnX, rowY and
     * advanceTurn, so all of them must change together.
     */
    public final float cubeSize = 81.4f;

    public final float cellHeight = 81.4f;
    /**
     * Stage position of the board's lower-left corner. screenToCell, columnX and rowY repeat 30
     * and 314 as literals, so moving the board means changing those literals too.
     */
    public final int boardLeft = 30;
    public final int boardBottom = 314;
    /**
     * Row the hero enters on in the next lane. -1 means unset, and resetBoard turns it into 3.
     * finishMove stores the row it is given here before nextLane runs.
     */
    private int selectedRow = -1;
    private final int moveLimit = 3;

    /**
     * Multiplier for lanes in updateProgressKey. At 1, each finished lane adds 8 to the key.
     */
    private int rowStep = 1;
    /**
     * Points added per remaining life when the level is passed. onLevelPassed divides the final
     * score by the literal 1000 to get diamonds, so while this stays 1000 each life left is worth
     * exactly one diamond.
     */
    private final int bonusUnit = 1000;
    /**
     * Zero-based lane within the level. finishMove increments it and passes the level once it
     * reaches levelData.getDataCount(). loadGuide, updateProgressKey and the revive dialog's step
     * count all read it.
     */
    private int currentLane = 0;
    private int spawnCount = 0;
    private int comboCount = 0;
    /**
     * Counts lane switches and starts at -1, so the first nextLane makes it 0. That makes layerB
     * the active layer and layerA the previous one.
     */
    private int flipCounter = -1;

    /**
     * (-1, -1) marks that no cursor is set. isCursorUnset compares against it exactly, so store
     * real positions only through setCursorPos.
     */
    private Vector2 cursorPos = new Vector2(-1.0f, -1.0f);

    /**
     * -1 means no slot is pressed. setPressedSlot compares a new value against this one to decide
     * whether to refresh the hud star or show it again.
     */
    private int pressedSlot = -1;
    private final int diamondPrice = 600;
    private final int boardPadding = 30;
    final int margin = 30;
    /**
     * Cost meaning no route. Every cost method returns it for a cube that is filtered out or
     * unreachable, and callers test cost < noPathCost to decide reachability.
     */
    private final int noPathCost = 64;

    /**
     * Offsets as (column, row) for the left, right and upper neighbour. Row 0 is the top of the
     * board, so findNearestRoute never tries the cell below.
     */
    private int[][] directions = new int[][]{{-1, 0}, {1, 0}, {0, -1}};

    private final int defaultSlot = 0;
    /**
     * Button ids. handle matches the same numbers, often written as literals, and many dialogs
     * also pass literals when they create buttons, so a changed id must be changed on both sides.
     */
    public final int pauseButtonId = 100;
    public final int continueButtonId = 101;
    public final int replayButtonId = 201;
    public final int closeButtonId = 202;
    public final int nextStageButtonId = 203;
    public final int buyPowerConfirmId = 206;
    public final int buyPowerCancelId = 209;
    public final int shopButtonId = 200;
    public final int retryButtonId = 204;
    public final int extraButtonId = 205;
    public final int dialogCloseId = 207;
    public final int giftDialogId = 208;
    public final int tileTouchId = 300;

    public final int musicToggleId = 400;
    public final int soundToggleId = 401;
    public final int restartId = 402;
    public final int exitId = 403;
    public final int backToGameId = 404;

    public final int giftBuyId = 500;
    public final int giftPlayId = 501;
    public final int addPowerId = 502;
    public final int deductId = 503;
    public final int buyPowerCloseId = 504;
    public final int unusedId505 = 505;
    public final int dismissId = 506;
    public final int giftShareId = 507;
    public final int diamondPurchaseId = 508;
    public final int dismissId2 = 509;
    public final int retryDialogId = 510;
    public final int gainDiamondId = 511;
    public final int buyGiftId = 512;
    public final int cancelGiftId = 513;
    public TextureAtlas gameAtlas;
    public TextureAtlas gameUiAtlas;
    public TextureAtlas teachAtlas;
    public TextureAtlas menuAtlas;
    /**
     * Lane cells indexed [row][col], 8 by 8, and handed to pathFinder. resetBoard zeroes it in
     * place, so any holder of the array sees the reset. In findNearestRoute, a 1 with no 1
     * directly below counts as a landing cell.
     */
    public int[][] grid;
    public Animation[] skillAnimations;
    public Animation boomAnimation;
    Group giftLayer;
    Group giftIcon;
    LayeredImageGroup giftButton;
    String giftType;
    /**
     * Both arrays are indexed like AssetNames.foodNames: the plain icon comes from commonAtlas,
     * and the selected icon, named with "_choose", comes from gameAtlas.
     */
    public TextureRegion[] normalIcons;
    public TextureRegion[] chosenIcons;
    public TextureRegion[] tintRegions;
    /**
     * Last value published by updateProgressKey; the hud is refreshed only when it changes. It
     * starts at 0.
     */
    private int progressKey;
    private int score;

    public BattleScreen(MainGame parent) {
        super(parent);
    }

    /**
     * Zeroes the 8x8 grid in place, allocating it only the first time. It starts the hero on row 3
     * when no row is set, then regenerates the layout. resetLevel sets selectedRow to -1, so each
     * new level starts on row 3, while later lanes keep the row passed to finishMove.
     */
    final void resetBoard() {
        if (this.grid == null) {
            this.grid = new int[8][8];
        } else {
            for (int r = 0; r < this.grid.length; ++r) {
                for (int c = 0; c < this.grid[r].length; ++c) {
                    this.grid[r][c] = 0;
                }
            }
        }

        if (this.selectedRow == -1) {
            this.selectedRow = 3;
        }

        if (this.levelData == null) {
            this.levelData = new MapManager(this);
        }

        this.levelData.generate();
    }

    // Returns the shortest path length to a free cell beside (col, row), or 64 if none is reachable.
    private int findNearestRoute(int col, int row, boolean fillPending) {
        int nearest = noPathCost;

        for (int d = 0; d < 3; ++d) {
            int c = col + this.directions[d][0];
            int r = row + this.directions[d][1];

            // A neighbour qualifies when it is not above the hero's row, lies on the board, and
            // holds 1 while the cell below holds something else or it sits on row 7. It must also
            // have a path from the hero that is shorter than the best so far. The order of the &&
            // tests matters: bounds are checked before grid is indexed, and findPath runs last.
            // For a cube at (4,5), the cells (3,5), (5,5) and (4,4) are tried.
            if (r >= this.hero.getRow() && c < 8 && c >= 0 && r >= 0 && this.grid[r][c] == 1
                    && (r + 1 >= 8 || this.grid[r + 1][c] != 1)
                    && this.pathFinder.findPath(this.grid, this.hero.getCol(), this.hero.getRow(), c, r) > 0
                    && nearest > this.pathFinder.path.size()) {
                nearest = this.pathFinder.path.size();
                // With fillPending set, each improving neighbour rewrites pendingTargets with its
                // path and then the cube's own cell, so the hero ends by stepping onto the cube. A
                // later, shorter neighbour replaces these targets again.
                if (fillPending) {
                    this.refreshPathTiles();
                    this.hero.pendingTargets.add(new Vector2((float) col, (float) row));
                }
            }
        }

        return nearest;
    }

    /**
     * Returns the hero's path length to cube, or 64 when the cube fails the phase filter, lies
     * above the hero's row or has no route. Phase 0 accepts interactive unfinished cubes, 1
     * unfinished food, 2 unfinished cubes other than blocks of sub-type 1 or 2, 3 any interactive
     * cube and 4 any cube; any other phase accepts none. Unlike computeDropCost, it leaves
     * pendingTargets alone, so selection code can use it without moving the hero.
     */
    private int computeMoveCost(Cube cube, int phase, int[][] grid) {
        int result = noPathCost;
        int pass = 1;
        int row = cube.getRow();
        int col = cube.getCol();
        boolean blocked = true;
        if (phase == 0) {
            blocked = !(cube.isInteractive() && Board.isNotDone(cube));
        } else if (phase == 1) {
            blocked = !(cube != null && Board.isNotDone(cube) && cube.getType() == CubeType.FOOD);
        } else if (phase == 2) {
            blocked = !(cube != null && Board.isNotDone(cube));
            if (!blocked && cube.getType() == CubeType.BLOCK) {
                blocked = cube.getSubType() == 1 || cube.getSubType() == 2;
            }
        } else if (phase == 3) {
            blocked = !cube.isInteractive();
        } else if (phase == 4) {
            blocked = cube == null;
        }

        // A matchable cell costs its path length. An orthogonal neighbour of the hero costs 1 with
        // no path search: a hero at column 3, row 2 and a cube at column 3, row 3 give 1. Anything
        // else costs the best route to a landing cell beside the cube.
        if (!blocked && row >= this.hero.getRow()) {
            if (this.board.isMatchable(row, col)) {
                pass = this.pathFinder.findPath(grid, this.hero.getCol(), this.hero.getRow(), col, row) > 0
                        ? this.pathFinder.path.size() : noPathCost;
            } else if (Math.abs(row - this.hero.getRow()) == 1 && col == this.hero.getCol() || Math.abs(col - this.hero.getCol()) == 1 && row == this.hero.getRow()) {
                // One step away, at cost 1. The route is written only by computeDropCost.
            } else {
                pass = findNearestRoute(col, row, false);
            }

            result = pass;
        }

        return result;
    }

    /**
     * Uses the same filter and costs as phase 0 of computeMoveCost, but it also loads the route
     * into hero.pendingTargets. That route is the whole path for a matchable cell, the cube's cell
     * alone when it is adjacent, or else the best neighbour route plus the cube. goTo calls this
     * and then sets the final target.
     */
    private int computeDropCost(Cube cube, int[][] grid) {
        int result = noPathCost;
        int pass = 1;
        int row = cube.getRow();
        int col = cube.getCol();
        boolean blocked = !(cube.isInteractive() && Board.isNotDone(cube));
        if (!blocked && row >= this.hero.getRow()) {
            if (this.board.isMatchable(row, col)) {
                if (this.pathFinder.findPath(grid, this.hero.getCol(), this.hero.getRow(), col, row) > 0) {
                    pass = this.pathFinder.path.size();
                    this.refreshPathTiles();
                } else {
                    pass = noPathCost;
                }
            } else if (Math.abs(row - this.hero.getRow()) == 1 && col == this.hero.getCol() || Math.abs(col - this.hero.getCol()) == 1 && row == this.hero.getRow()) {
                // pendingTargets is cleared first so that this single step is the only one left.
                this.hero.pendingTargets.clear();
                this.hero.pendingTargets.add(new Vector2((float) col, (float) row));
            } else {
                pass = findNearestRoute(col, row, true);
            }

            result = pass;
        }

        return result;
    }

    // Converts a stage position to a board cell (column, row); null when outside the board.
    public static Vector2 screenToCell(float x, float y) {
        // Subtracting the board's corner gives coordinates inside the board; 651.2 is eight cells
        // of 81.4.
        float fx = x - 30.0f;
        float fy = y - 314.0f;
        Vector2 result;
        if (fx < 0.0f || fx > 651.2f || fy < 0.0f || fy > 651.2f) {
            result = null;
        } else {
            result = new Vector2(-1.0f, -1.0f);
            // ceil maps any f with 0 < f <= 81.4 to 1, so subtracting 1 gives column 0. Rows count
            // down from the top. For x = 100 and y = 400, fx = 70 gives column 0, and fy = 86
            // gives ceilY 2 and so row 6, whose cell spans y 395.4 to 476.8 by rowY.
            int ceilX = (int) Math.ceil(fx / 81.4f);
            int ceilY = (int) Math.ceil(fy / 81.4f);
            result.x = (float) (ceilX - 1);
            result.y = (float) (8 - ceilY);
            if (result.x >= 8.0f || result.y >= 8.0f) {
                result = null;
            }
        }
        return result;
    }

    /**
     * Builds the level-passed dialog. displayScore is the diamond bonus from leftover score.
     * rewardKind is 1 when the first-play reward was taken earlier, 0 when it was granted now, and
     * -1 when it is shown greyed because fewer than three stars were earned. handle reads the
     * button ids back.
     */
    private void showPassDialog(int displayScore, int rewardKind) {
        DialogPanel dialog = DialogFactory.getInstance(this).createDialog(600.0F, 700.0F);
        dialog.setTouchable(Touchable.disabled);
        dialog.setName(String.valueOf(0));
        TextureRegion strSuccess = GraphicsHelper.findLinearRegion(this.gameUiAtlas, "passSuccessTitle");
        Image imgSuccess = new Image(strSuccess);
        imgSuccess.setPosition((dialog.getWidth() - imgSuccess.getWidth()) / 2.0F, dialog.getHeight() - 48.0F);
        dialog.addActor(imgSuccess);

        TextureRegion signal = GraphicsHelper.findLinearRegion(this.uiAtlas, "sign2");
        // Splitting sign2 into 36x34 tiles gives the symbols: [0][1] sits between the world and
        // stage numbers, and [0][0] goes in front of the two bonus numbers.
        TextureRegion[][] fenshu = signal.split(36, 34);

        TextureRegion num = GraphicsHelper.findLinearRegion(this.uiAtlas, "num1");
        Group grpLevel = new Group();
        dialog.addActor(grpLevel);

        NumberDisplay levelDisplay = new NumberDisplay(num, 47, 44, 47);
        grpLevel.addActor(levelDisplay);
        // Shows world/stage one-based, so worldIndex 0 with stageIndex 4 reads 1/5. w adds up the
        // three widths so the group can be centred under the title.
        levelDisplay.setValue(worldIndex + 1);
        levelDisplay.setAnchor(new OffsetInfo(0.0F, 0.0F));
        float w = levelDisplay.getWidth();
        Image imgSlash = new Image(fenshu[0][1]);
        imgSlash.setPosition(levelDisplay.getX() + levelDisplay.getWidth(), 5.0F);
        grpLevel.addActor(imgSlash);
        w += imgSlash.getWidth();

        NumberDisplay factorDisplay = new NumberDisplay(num, 47, 44, 47);
        grpLevel.addActor(factorDisplay);
        factorDisplay.setAnchor(new OffsetInfo(imgSlash.getX() + imgSlash.getWidth(), 0.0F));
        factorDisplay.setValue(stageIndex + 1);
        w += factorDisplay.getWidth();
        grpLevel.setWidth(w);
        grpLevel.setHeight(levelDisplay.getHeight());
        grpLevel.setPosition((dialog.getWidth() - grpLevel.getWidth()) / 2.0F, dialog.getHeight() - grpLevel.getHeight() - 10.0F);
        int totalWidth = 400;
        // The three bottom buttons sit at y 101: replay 200 left of centre, next stage at the
        // centre, and shop 200 right of centre.
        OffsetInfo replayAnchor = new OffsetInfo(dialog.getWidth() / 2.0F - (float) totalWidth / 2.0F, 101.0F, 16);
        TextureRegion replayTex = GraphicsHelper.findLinearRegion(this.gameUiAtlas, "replayBtn");
        ImageGroup replayButton = new ImageGroup(201, replayAnchor, replayTex);
        OffsetInfo closeAnchor = new OffsetInfo(20.0F, dialog.getHeight() - 20.0F, 16);
        TextureRegion closeTex = GraphicsHelper.findLinearRegion(this.uiAtlas, "dialogBtnClose");
        ImageGroup closeButton = new ImageGroup(202, closeAnchor, closeTex);
        OffsetInfo nextAnchor = new OffsetInfo(dialog.getWidth() / 2.0F, 101.0F, 16);
        TextureRegion nextStageTex = GraphicsHelper.findLinearRegion(this.uiAtlas, "dialogGreenButton2");
        TextureRegion nextStageTexString = GraphicsHelper.findLinearRegion(this.gameUiAtlas, "nextRankTxt");
        LayeredImageGroup nextStageButton = new LayeredImageGroup(203, nextAnchor, nextStageTex, nextStageTexString);
        nextStageButton.shiftOverlay(8);

        replayButton.addListener(new ButtonClickListener(this, true));
        closeButton.addListener(new ButtonClickListener(this, true));
        nextStageButton.addListener(new ButtonClickListener(this, true));
        dialog.addActor(replayButton);
        dialog.addActor(closeButton);
        dialog.addActor(nextStageButton);

        OffsetInfo shopAnchor = new OffsetInfo(dialog.getWidth() / 2.0F + (float) totalWidth / 2.0F, 101.0F, 16);
        TextureRegion shopTex = GraphicsHelper.findLinearRegion(this.gameUiAtlas, "shopBtn");
        ImageGroup shopButton = new ImageGroup(200, shopAnchor, shopTex);
        shopButton.addListener(new ButtonClickListener(this, true));
        dialog.addActor(shopButton);

        TextureRegion num2 = GraphicsHelper.findLinearRegion(this.gameUiAtlas, "num2");
        NumberDisplay numberDisplay = new NumberDisplay(num2, 56, 60, 53);
        numberDisplay.setAnchor(new OffsetInfo((dialog.getWidth() / 2.0F), 340.0F, 16));
        numberDisplay.setSeparator(GraphicsHelper.findLinearRegion(this.gameUiAtlas, "sign_dou"));
        // Shows this.score, which onLevelPassed has already raised by 1000 per remaining life
        // before it calls here.
        numberDisplay.setValue(this.score);
        dialog.addActor(numberDisplay);
        NinePatch zhegaideixia = new NinePatch(GraphicsHelper.findLinearRegion(this.gameUiAtlas, "diamondBg"), 33, 33, 32, 32);
        Image diamondBg = new Image(zhegaideixia);
        diamondBg.setWidth(300.0F);
        diamondBg.setPosition((dialog.getWidth() - diamondBg.getWidth()) / 2.0F, 200.0F);
        dialog.addActor(diamondBg);
        TextureRegion diamondTex = GraphicsHelper.findLinearRegion(this.commonAtlas, "diamond");
        Image diamondIcon = new Image(diamondTex);
        diamondIcon.setOrigin(diamondIcon.getWidth() / 2.0F, diamondIcon.getHeight() / 2.0F);
        diamondIcon.setScale(0.8F);
        diamondIcon.setPosition(diamondBg.getX() + 15.0F, diamondBg.getY() + diamondBg.getHeight() / 2.0F - diamondIcon.getHeight() / 2.0F);
        dialog.addActor(diamondIcon);
        Image plusSymbol = new Image(fenshu[0][0]);
        plusSymbol.setPosition(diamondIcon.getX() + diamondIcon.getWidth() + 15.0F, diamondBg.getY() + diamondBg.getHeight() / 2.0F - plusSymbol.getHeight() / 2.0F - 5.0F);
        dialog.addActor(plusSymbol);
        NumberDisplay plusNumber = new NumberDisplay(num, 47, 44, 47);
        plusNumber.setAnchor(new OffsetInfo(plusSymbol.getX() + plusSymbol.getWidth() + 10.0F, diamondBg.getY() + diamondBg.getHeight() / 2.0F, 17));
        // Shows the generator's step limit, which is the same amount onLevelPassed adds to the
        // diamonds together with displayScore.
        plusNumber.setValue(this.levelData.getGenerator().getStepLimit());
        dialog.addActor(plusNumber);

        Group gift100Group = new Group();
        // Starts fully transparent. It holds displayScore and is handed to ShrinkToTargetAction
        // below.
        gift100Group.setColor(1.0F, 1.0F, 1.0F, 0.0F);
        dialog.addActor(gift100Group);
        Image plusSymbol100 = new Image(fenshu[0][0]);
        plusSymbol100.setPosition(15.0F, numberDisplay.getHeight() / 2.0F - plusSymbol100.getHeight() / 2.0F - 5.0F);
        gift100Group.addActor(plusSymbol100);
        NumberDisplay giftCount100 = new NumberDisplay(num, 47, 44, 47);
        giftCount100.setAnchor(new OffsetInfo(plusSymbol100.getX() + plusSymbol100.getWidth(), numberDisplay.getHeight() / 2.0F, 17));
        giftCount100.setValue(displayScore);
        gift100Group.addActor(giftCount100);
        // Sized to its two children and centred over the score display, at the same height as the
        // score.
        gift100Group.setWidth(plusSymbol100.getWidth() + giftCount100.getWidth());
        gift100Group.setHeight(giftCount100.getHeight());
        gift100Group.setX(numberDisplay.getX() + numberDisplay.getWidth() / 2.0F - gift100Group.getWidth() / 2.0F);
        gift100Group.setY(numberDisplay.getY());
        Group rewardGroup = new Group();
        rewardGroup.setName(String.valueOf(0));
        rewardGroup.setPosition(455.0F, 217.0F);
        dialog.addActor(rewardGroup);
        TextureRegion rewardTex = GraphicsHelper.findLinearRegion(this.gameUiAtlas, "threeStarPassRankIcon");
        Image icon = new Image(rewardTex);
        rewardGroup.addActor(icon);
        rewardGroup.setWidth(icon.getWidth());
        rewardGroup.setHeight(icon.getHeight());
        rewardGroup.setOrigin(rewardGroup.getWidth() / 2.0F, rewardGroup.getHeight() / 2.0F);
        Image rewardImage;
        Group grp;
        // rewardKind 1 shows only a localized label over the star icon. Kinds -1 and 0 build the
        // same reward icon and count badge from this.reward, and -1 then greys both. reward must
        // be non-null for -1 and 0; onLevelPassed and the debug path of handle 100 both set it
        // first.
        if (rewardKind == 1) {
            BitmapFont f = this.getGame().fontPangwa;

            Color color = this.getGame().fontPangwa.getColor();

            Label.LabelStyle labelStyle = new Label.LabelStyle(f, color);

            Label text = new Label("", labelStyle);
            text.setAlignment(1);
            text.setFontScale(0.7F);
            text.setText(this.getGame().getStringManager().getString("hasGet"));
            text.setPosition(icon.getWidth() / 2.0F, icon.getHeight() / 2.0F);
            rewardGroup.addActor(text);
        } else if (rewardKind == -1) {
            RewardHelper.getInstance(this);
            rewardImage = RewardHelper.getIcon(this.reward.getType());
            rewardImage.setOrigin(rewardImage.getWidth() / 2.0F, rewardImage.getHeight() / 2.0F);
            rewardImage.setScale(0.8F);
            rewardImage.setPosition(icon.getWidth() / 2.0F - rewardImage.getWidth() / 2.0F, icon.getHeight() / 2.0F - rewardImage.getHeight() / 2.0F);
            rewardGroup.addActor(rewardImage);
            grp = RewardHelper.getInstance(this).buildCountBadge(this.reward.getAmount());
            grp.setOrigin(grp.getWidth() / 2.0F, grp.getHeight() / 2.0F);
            grp.setScale(0.8F);
            grp.setPosition(icon.getWidth() / 2.0F - grp.getWidth() / 2.0F, 0.0F);
            rewardGroup.addActor(grp);
            grp.setColor(Color.GRAY);
            rewardImage.setColor(Color.GRAY);
        } else if (rewardKind == 0) {
            RewardHelper.getInstance(this);
            rewardImage = RewardHelper.getIcon(this.reward.getType());
            rewardImage.setOrigin(rewardImage.getWidth() / 2.0F, rewardImage.getHeight() / 2.0F);
            rewardImage.setScale(0.8F);
            rewardImage.setPosition(icon.getWidth() / 2.0F - rewardImage.getWidth() / 2.0F, icon.getHeight() / 2.0F - rewardImage.getHeight() / 2.0F);
            rewardGroup.addActor(rewardImage);
            grp = RewardHelper.getInstance(this).buildCountBadge(this.reward.getAmount());
            grp.setOrigin(grp.getWidth() / 2.0F, grp.getHeight() / 2.0F);
            grp.setScale(0.8F);
            grp.setPosition(icon.getWidth() / 2.0F - grp.getWidth() / 2.0F, 0.0F);
            rewardGroup.addActor(grp);
        }

        Group gStar = new Group();
        dialog.addActor(gStar);

        int i;
        // Draws the three empty slots. i = 1, 2, 3 gives col -1, 0, 1, so the x offsets are -195,
        // 0 and +195. The outer pair sits 15 lower at y 380, is turned +20 and -20 degrees and is
        // scaled to 0.9. playStarAnimation recomputes this geometry for the earned stars, so both
        // places must change together.
        for (i = 1; i <= 3; ++i) {
            TextureRegion starTex = GraphicsHelper.findLinearRegion(this.gameUiAtlas, "StarB");
            Image img_star = new Image(starTex);
            img_star.setOrigin(img_star.getWidth() / 2.0F, img_star.getHeight() / 2.0F);
            int col = i - 2;
            int row = i % 2;
            float starX = (dialog.getWidth() - img_star.getWidth()) / 2.0F + (float) (col * 195);
            float starCenterX = starX + img_star.getWidth() / 2.0F;
            float starY = 395 - row * 15;
            float starCenterY = starY + img_star.getHeight() / 2.0F;
            float rotation = col * -20;
            float scale = i % 2 == 0 ? 1.0F : 0.9F;
            img_star.setPosition(starCenterX - img_star.getWidth() / 2.0F, starCenterY - img_star.getHeight() / 2.0F);
            img_star.rotateBy(rotation);
            img_star.setScale(scale);
            gStar.addActor(img_star);
        }

        // The flag is true when the active count plus 30 reaches 100, that is, at an active count
        // of 70 or more.
        boolean giftShown = ActiveGiftManager.getInstance(this).getActiveNum() + 30 >= 100;

        // The action chain is built from the inside out. giftPanelAction receives the transparent
        // bonus group, plusNumber, displayScore, the flag and the dialog. ShowScoreAction receives
        // the star group and giftPanelAction, and it runs as the dialog's show action.
        // addGiftPanel builds the gift banner before the dialog is shown.
        ShrinkToTargetAction giftPanelAction = new ShrinkToTargetAction(this, gift100Group, plusNumber, displayScore, giftShown, dialog);
        addGiftPanel(dialog);
        ShowScoreAction scoreAction = new ShowScoreAction(this, dialog, gStar, giftPanelAction);
        DialogManager.getInstance().showWithAction(dialog, scoreAction);
    }

    // Drops the earned stars one after another onto their slots, then runs the given action.
    static void playStarAnimation(BattleScreen screen, DialogPanel dialog, Group group, Action action) {
        // With no stars, the next action runs at once through act(0). Otherwise the action is
        // handed, with the star count, to the BonusEffectAction of each earned star.
        int stars = screen.starCount;
        if (stars == 0) {
            action.act(0.0F);
        } else {
            TextureRegion region = GraphicsHelper.findLinearRegion(screen.gameUiAtlas, "StarB");
            for (int i = 1; i <= 3; i++) {
                // Same slot geometry as showPassDialog, taken from the region size instead of from
                // an Image.
                float starX = (dialog.getWidth() - region.getRegionWidth()) / 2.0F + (i - 2) * 195;
                float starCenterX = region.getRegionWidth() / 2 + starX;
                float starCenterY = 395 - i % 2 * 15 + region.getRegionHeight() / 2;
                float rotation = (i - 2) * -20;
                float scale = 1.0F;
                if (i % 2 != 0) {
                    scale = 0.9F;
                }
                // Each earned star starts at the dialog centre, hidden, rotated -60 and scaled to
                // 7. After 0.46 s times its index it appears, plays a sound, and over 0.3 s
                // shrinks, turns and moves onto its slot; the second star lands at 0.92 + 0.3 =
                // 1.22 s. Indexes past the count are skipped, so their slots stay empty.
                if (i <= stars) {
                    Image star = new Image(GraphicsHelper.findLinearRegion(screen.gameUiAtlas, "StarA"));
                    star.setName(String.valueOf(i));
                    star.setOrigin(star.getWidth() / 2.0F, star.getHeight() / 2.0F);
                    star.setRotation(-60.0F);
                    star.setPosition((dialog.getWidth() - star.getWidth()) / 2.0F,
                            (dialog.getHeight() - star.getHeight()) / 2.0F);
                    star.setScale(7.0F);
                    star.setVisible(false);
                    Interpolation.PowIn in = new Interpolation.PowIn(1);
                    star.addAction(Actions.sequence(Actions.delay(0.46F * i), Actions.visible(true), new PlaySoundAction(screen),
                            Actions.parallel(Actions.scaleTo(scale, scale, 0.3F, in), Actions.rotateTo(rotation, 0.3F, in),
                            Actions.moveTo(starCenterX - star.getWidth() / 2.0F, starCenterY - star.getHeight() / 2.0F, 0.3F, in)),
                            new BonusEffectAction(screen, dialog, stars, action)));
                    group.addActor(star);
                }
            }
        }
    }

    /**
     * Static entry point for swapping the offered gift pack. giftLayer must already exist, so this
     * works only after addGiftPanel has built a dialog's banner.
     */
    static void showGiftPack(BattleScreen screen, String type) {
        screen.setGiftType(type);
    }

    /**
     * Hangs a banner under the dialog: a 190-high nine-patch as wide as the dialog, two
     * decorations standing on its top edge 40 in from each side, and a corner piece mirrored for
     * the right side. The layer sits behind the dialog's other children, and its y of minus its
     * height plus 15 makes its top overlap the dialog's bottom by 15.
     */
    private void addGiftPanel(DialogPanel dialog) {
        giftLayer = new Group();
        dialog.addActor(giftLayer);
        giftLayer.toBack();
        Image leftDecor = new Image(GraphicsHelper.findLinearRegion(extraAtlas, "deractor2"));
        Image rightDecor = new Image(GraphicsHelper.findLinearRegion(extraAtlas, "deractor2"));
        giftLayer.addActor(leftDecor);
        giftLayer.addActor(rightDecor);
        Image giftBg = new Image(new NinePatch(GraphicsHelper.findLinearRegion(extraAtlas, "giftBg"), 47, 47, 47, 47));
        giftBg.setWidth(dialog.getWidth());
        giftBg.setHeight(190.0F);
        giftLayer.addActor(giftBg);
        giftLayer.setWidth(giftBg.getWidth());
        giftLayer.setHeight(giftBg.getHeight() + leftDecor.getHeight());
        giftLayer.setPosition((dialog.getWidth() - giftLayer.getWidth()) / 2.0F, -giftLayer.getHeight() + 15.0F);
        leftDecor.setPosition(40.0F, giftBg.getHeight());
        rightDecor.setPosition(giftLayer.getWidth() - rightDecor.getWidth() - 40.0F, giftBg.getHeight());
        TextureRegion cornerTex = GraphicsHelper.findLinearRegion(extraAtlas, "deractor1");
        Image leftCorner = new Image(cornerTex);
        leftCorner.setPosition(giftBg.getX(), giftBg.getY() + giftBg.getHeight() - leftCorner.getHeight() + 20.0F);
        TextureRegion flippedCorner = new TextureRegion(cornerTex);
        flippedCorner.flip(true, false);
        Image rightCorner = new Image(flippedCorner);
        rightCorner.setPosition(giftBg.getX() + giftBg.getWidth() - rightCorner.getWidth(),
                giftBg.getY() + giftBg.getHeight() - leftCorner.getHeight() + 20.0F);
        giftLayer.addActor(leftCorner);
        giftLayer.addActor(rightCorner);
        Prefs.getInstance();
        // Offers one of two gift-pack names, chosen by the gift_buy_1 preference; the first name
        // is also the pack that handle 511 and 512 buy. setGiftType puts the matching icon and
        // button 507 on the banner.
        if (Prefs.getBoolean("gift_buy_1", false)) {
            setGiftType("\u5192\u9669\u793c\u5305");
        } else {
            setGiftType("\u65b0\u624b\u793c\u5305");
        }
    }

    /**
     * The layer opposite activeLayer: layerA when flipCounter is even and layerB when it is odd.
     * clearBoard and clearOutActors empty it.
     */
    private Group getPreviousLayer() {
        return flipCounter % 2 == 0 ? layerA : layerB;
    }

    final void onLevelPassed() {
        levelStarted = true;
        inputEnabled = false;
        setScore(score);
        int stars = this.starCount;
        Prefs.getInstance();
        // The saved score includes 1000 per remaining life, so a score of 2500 with 3 lives stores
        // 5500.
        Prefs.saveRankScore(worldIndex, stageIndex, score + hero.getLife() * bonusUnit);
        StarRank.getInstance();
        StarRank.saveRankStars(worldIndex, stageIndex, stars);
        reward = null;
        // A missing key reads as true, so a level with no record counts as a first play.
        String firstPlayKey = String.format("rank_%d_%d_FirstPlay", Integer.valueOf(worldIndex), Integer.valueOf(stageIndex));
        Prefs.getInstance();
        int rewardKind;
        if (!Prefs.getBoolean(firstPlayKey, true)) {
            rewardKind = 1;
        } else {
            // The generator's time-limit value serves as the reward type, and its score goal
            // serves as the amount.
            int rewardType = levelData.getGenerator().getTimeLimit();
            int rewardAmount = levelData.getGenerator().getScoreGoal();
            reward = new Reward();
            reward.setType(rewardType);
            reward.setAmount(rewardAmount);
            // With fewer than three stars the flag stays true, so a later three-star pass can
            // still earn the reward, and the dialog shows it greyed.
            if (stars < 3) {
                rewardKind = -1;
            } else {
                Prefs.getInstance();
                Prefs.putBoolean(firstPlayKey, false);
                // Type 0 adds diamonds, types 1 to 4 raise the counts of hud skill buttons 3, 4, 1
                // and 2, and type 5 adds energy. Any other type grants nothing, but the flag has
                // already been cleared.
                switch (rewardType) {
                    case 0:
                        Diamonds.getInstance().addDiamonds(rewardAmount);
                        break;
                    case 1:
                        {
                            PropButton prop = hud.getSkillButton(3);
                            prop.updateCount(prop.getCount() + rewardAmount);
                            break;
                        }
                    case 2:
                        {
                            PropButton prop = hud.getSkillButton(4);
                            prop.updateCount(prop.getCount() + rewardAmount);
                            break;
                        }
                    case 3:
                        {
                            PropButton prop = hud.getSkillButton(1);
                            prop.updateCount(prop.getCount() + rewardAmount);
                            break;
                        }
                    case 4:
                        {
                            PropButton prop = hud.getSkillButton(2);
                            prop.updateCount(prop.getCount() + rewardAmount);
                            break;
                        }
                    case 5:
                        Energy.getInstance().addEnergy(rewardAmount);
                        break;
                    default:
                        break;
                }
                rewardKind = 0;
            }
        }
        Prefs.getInstance();
        int currentWorld = Prefs.getMaxUnlockedWorldMap();
        Prefs.getInstance();
        int maxRank = Prefs.getInt("unlock_max_rank", 0);
        // The unlocked rank grows only when this world is the highest unlocked one and the stage
        // after this one is beyond the stored maximum. For stageIndex 4 it stores 5.
        if (currentWorld == worldIndex && maxRank < stageIndex + 1) {
            Prefs.getInstance();
            Prefs.putInt("unlock_max_rank", stageIndex + 1);
        }
        // Lives are turned into score before the diamond count. A score of 2500 with 3 lives gives
        // 5500 and gained 5, and the diamonds grow by the step limit plus 5. gained is also the
        // number the pass dialog animates.
        if (hero.getLife() != 0) {
            setScore(score + hero.getLife() * bonusUnit);
        }
        int gained = score / 1000;
        hud.setTimerRunning(false);
        Diamonds.getInstance().addDiamonds(levelData.getGenerator().getStepLimit() + gained);
        SoundManager.getInstance().playSound(AssetNames.actionNames[12]);
        // Records the world-stage result in the game's config data under a fixed key. handle 203
        // writes the entry for the next stage under the same key.
        MainGame.config.setData("\u5173\u5361\u60c5\u51b5",
                String.format("%d-%d-\u80dc\u5229", Integer.valueOf(worldIndex + 1), Integer.valueOf(stageIndex + 1)));
        showPassDialog(gained, rewardKind);
    }

    /**
     * Starting over costs one energy. With energy, it spends one, removes the deadline bar, fades
     * into RestartGameAction and returns true so the caller closes its dialog. Without energy, it
     * opens the buy-power dialog with buttons 508 and 509 and returns false.
     */
    private boolean tryRestart() {
        boolean restarted;
        if (!Energy.getInstance().hasEnergy()) {
            DialogFactory.getInstance(this);
            DialogFactory.showBuyPowerDialog(508, 509, this);
            restarted = false;
        } else {
            Energy.getInstance().consumeEnergy();
            energyBar.remove();
            fadeWith(new RestartGameAction(this));
            restarted = true;
        }
        return restarted;
    }

    /**
     * resetBoard regenerates the level data before the hud text and the board are rebuilt.
     * flipCounter and activeLayer change before board.build and selectFirst run, and toBack draws
     * the new lane behind the old one.
     */
    private void nextLane() {
        resetBoard();
        hud.updateRankText();
        flipCounter++;
        activeLayer = flipCounter % 2 == 0 ? layerB : layerA;
        activeLayer.toBack();
        board.build();
        board.selectFirst();
    }

    /**
     * Ends the level as failed. The dialog is shown first and filled afterwards. Close (202) goes
     * to the rank map, retry (204) restarts through tryRestart, and the gift banner is added under
     * it as in the pass dialog.
     */
    final void showFailedDialog() {
        SoundManager.getInstance().playSound(AssetNames.actionNames[13]);
        DialogPanel dialog = DialogFactory.getInstance(this).createDialog(600.0F, 650.0F);
        DialogManager.getInstance().show(dialog);
        TextureRegion failedTex = GraphicsHelper.findLinearRegion(gameUiAtlas, "failedTitle");
        Image failedTitle = new Image(failedTex);
        failedTitle.setPosition((dialog.getWidth() - failedTitle.getWidth()) / 2.0F, dialog.getHeight() - 48.0F);
        dialog.addActor(failedTitle);
        TextureRegion[][] fenshu = GraphicsHelper.findLinearRegion(uiAtlas, "sign2").split(36, 34);
        TextureRegion num = GraphicsHelper.findLinearRegion(uiAtlas, "num1");
        Group grpLevel = new Group();
        dialog.addActor(grpLevel);
        NumberDisplay levelDisplay = new NumberDisplay(num, 47, 44, 47);
        grpLevel.addActor(levelDisplay);
        levelDisplay.setValue(worldIndex + 1);
        levelDisplay.setAnchor(new OffsetInfo(0.0F, 0.0F));
        float w = levelDisplay.getWidth() + 0.0F;
        Image imgSlash = new Image(fenshu[0][1]);
        imgSlash.setPosition(levelDisplay.getX() + levelDisplay.getWidth(), 5.0F);
        grpLevel.addActor(imgSlash);
        w = imgSlash.getWidth() + w;
        NumberDisplay factorDisplay = new NumberDisplay(num, 47, 44, 47);
        grpLevel.addActor(factorDisplay);
        factorDisplay.setAnchor(new OffsetInfo(imgSlash.getWidth() + imgSlash.getX(), 0.0F));
        factorDisplay.setValue(stageIndex + 1);
        grpLevel.setWidth(w + factorDisplay.getWidth());
        grpLevel.setHeight(levelDisplay.getHeight());
        grpLevel.setPosition((dialog.getWidth() - grpLevel.getWidth()) / 2.0F, dialog.getHeight() - grpLevel.getHeight() - 10.0F);
        PetPortrait portrait = new PetPortrait(this, dialog.getHeight() - 250.0F);
        portrait.setScale(1.3F);
        portrait.setState(PetState.DIE);
        dialog.addActor(portrait);
        Label.LabelStyle infoStyle = new Label.LabelStyle(getGame().fontHeiti, new Color(-1672078081));
        Label infoLabel = new Label("", infoStyle);
        infoLabel.setText(getGame().getStringManager().getString("failedInfo"));
        infoLabel.setAlignment(1);
        infoLabel.setPosition(dialog.getWidth() / 2.0F, portrait.getY() - 80.0F);
        dialog.addActor(infoLabel);
        NinePatch tipPatch = new NinePatch(GraphicsHelper.findLinearRegion(gameUiAtlas, "diamondBg"), 33, 33, 32, 32);
        Image tipBg = new Image(tipPatch);
        tipBg.setWidth(500.0F);
        tipBg.setHeight(70.0F);
        tipBg.setPosition((dialog.getWidth() - tipBg.getWidth()) / 2.0F, 200.0F);
        dialog.addActor(tipBg);
        Label.LabelStyle tipTitleStyle = new Label.LabelStyle(getGame().fontHeiti, new Color(-228959489));
        Label tipTitle = new Label("", tipTitleStyle);
        tipTitle.setText(getGame().getStringManager().getString("tintTitle"));
        tipTitle.setAlignment(1);
        tipTitle.setPosition(dialog.getWidth() / 2.0F, tipBg.getY() + 50.0F);
        dialog.addActor(tipTitle);
        Label.LabelStyle tipStyle = new Label.LabelStyle(getGame().fontHeiti, new Color(-1672078081));
        Label tipLabel = new Label("", tipStyle);
        tipLabel.setFontScale(0.8F);
        // Picks a localized tip by the key tip_ plus a value from GraphicsHelper.randomBetween(1,
        // 12).
        tipLabel.setText(getGame().getStringManager().getString("tip_" + GraphicsHelper.randomBetween(1, 12)));
        tipLabel.setPosition(dialog.getWidth() / 2.0F, tipBg.getY() + 15.0F);
        tipLabel.setAlignment(1);
        dialog.addActor(tipLabel);
        OffsetInfo closeAnchor = new OffsetInfo(20.0F, dialog.getHeight() - 20.0F, 16);
        TextureRegion closeTex = GraphicsHelper.findLinearRegion(uiAtlas, "dialogBtnClose");
        ImageGroup closeButton = new ImageGroup(202, closeAnchor, closeTex);
        OffsetInfo retryAnchor = new OffsetInfo(dialog.getWidth() / 2.0F, 101.0F, 16);
        TextureRegion retryTex = GraphicsHelper.findLinearRegion(uiAtlas, "dialogGreenButton2");
        TextureRegion retryTextTex = GraphicsHelper.findLinearRegion(gameUiAtlas, "replay2Txt");
        LayeredImageGroup retryButton = new LayeredImageGroup(204, retryAnchor, retryTex, retryTextTex);
        retryButton.shiftOverlay(8);
        retryButton.addListener(new ButtonClickListener(this, true));
        closeButton.addListener(new ButtonClickListener(this, true));
        dialog.addActor(retryButton);
        dialog.addActor(closeButton);
        addGiftPanel(dialog);
    }

    /**
     * Copies pathFinder.path node by node into pendingTargets, replacing what was there. Every
     * findPath call overwrites path, so this must run right after the search whose route is
     * wanted.
     */
    private void refreshPathTiles() {
        hero.pendingTargets.clear();
        for (PathNode node : (List<PathNode>) pathFinder.path) {
            hero.pendingTargets.add(new Vector2(node.getX(), node.getY()));
        }
    }

    /**
     * Reached only after handle 206 has checked for 600 diamonds. It spends them, grants 5 more
     * steps and returns the hero to waiting, with input and the deadline resumed.
     */
    final void revive() {
        MainGame.config.setData("\u590d\u6d3b\u8d2d\u4e70\u60c5\u51b5", "1");
        Diamonds.getInstance().spendDiamonds(diamondPrice);
        hud.refreshDiamonds();
        hero.setLife(hero.getLife() + 5);
        hero.setState(PetState.WAIT);
        dialogOpen = false;
        energyBar.setFinished(false);
        inputEnabled = true;
        // The hero resumes at once with tryEat and then tryStep, in the same order advanceTurn
        // uses.
        hero.tryEat();
        hero.tryStep();
    }

    /**
     * Levels with a deadline of zero or less get no bar. Otherwise the bar is reset, shown, slid
     * to the deadline, placed at y 1025 and added to the stage base.
     */
    static void showDeadLine(BattleScreen screen) {
        if (screen.levelData.getDeadline() > 0) {
            screen.energyBar.setFinished(false);
            screen.energyBar.setVisible(true);
            screen.energyBar.slideToLine(screen.levelData.getDeadline());
            screen.energyBar.place(new Vector2(0.0F, 1025.0F));
            screen.addToBase(screen.energyBar);
        }
    }

    /**
     * Swaps the pack shown on giftLayer. The old icon and button 507 are removed when there are
     * any, the new icon is centred 20 above the banner's bottom, and the button sits 5 to its
     * right. giftType is kept so handle 507 can look the pack up.
     */
    private void setGiftType(String type) {
        if (giftIcon != null) {
            giftIcon.remove();
            giftButton.remove();
        }
        giftType = type;
        GiftPackageDialog.getInstance(this);
        giftIcon = GiftPackageDialog.buildPackageGroup(type);
        giftLayer.addActor(giftIcon);
        giftIcon.setPosition(giftLayer.getWidth() / 2.0F - giftIcon.getWidth() / 2.0F, 20.0F);
        giftButton = new LayeredImageGroup(507, new OffsetInfo(giftIcon.getX() + giftIcon.getWidth() + 5.0F, giftIcon.getY() - 8.0F, 10),
                GraphicsHelper.findLinearRegion(extraAtlas, "giftBtn"), GraphicsHelper.findLinearRegion(extraAtlas, "soonGetTxt"));
        giftButton.shiftOverlay(5);
        giftButton.addListener(new ButtonClickListener(this, true));
        giftLayer.addActor(giftButton);
    }

    /**
     * Left edge of column col on the stage: columnX(0)=30 and columnX(7)=599.8.
     */
    public static float columnX(int col) {
        return 30.0F + col * 81.4F;
    }

    static void resetStars(BattleScreen screen) {
        screen.starCount = 0;
    }

    /**
     * Row 0 is the top of the board: rowY(7)=314 is the bottom row and rowY(0)=883.8.
     */
    public static float rowY(int row) {
        return 314.0F + (7 - row) * 81.4F;
    }

    /**
     * Alpha is restored first because the previous run faded the banner to 0, and clearActions
     * cancels a run still in progress. The banner snaps to 2x, pops to 3x in 0.07 s, settles to 1x
     * in 0.2 s, holds for 1 s, then fades out in 0.2 s and hides.
     */
    private void showPraise(int level) {
        PraiseBanner banner = hud.praiseFor(level);
        Color color = banner.getColor();
        banner.setColor(color.r, color.g, color.b, 1.0F);
        banner.clearActions();
        banner.setVisible(true);
        float[] scales = {2.0F, 3.0F, 1.0F};
        banner.addAction(Actions.sequence(Actions.sequence(Actions.scaleTo(scales[0], scales[0]),
                Actions.scaleTo(scales[1], scales[1], 0.07F, new Interpolation.PowOut(3)),
                Actions.scaleTo(scales[2], scales[2], 0.2F, new Interpolation.PowIn(3))), Actions.delay(1.0F),
                Actions.alpha(0.0F, 0.2F), Actions.visible(false)));
    }

    public final Board getBoard() {
        return board;
    }

    public final GameHud getHud() {
        return hud;
    }

    public final MapManager getLevelData() {
        return levelData;
    }

    public final PetActor getPlayer() {
        return hero;
    }

    public final int getSpawnCount() {
        return spawnCount;
    }

    public final int[] getDropColumns() {
        return dropColumns;
    }

    public final ArrayList getSelectedTiles() {
        return highlighted;
    }

    public final int getCurrentLane() {
        return currentLane;
    }

    public final int getComboCount() {
        return comboCount;
    }

    public final int getSelectedRow() {
        return selectedRow;
    }

    public final void clampCooldown() {
        if (!(cooldown > 0.0F)) {
            cooldown = 0.0F;
        }
    }

    /**
     * Called after a hero action; it does nothing while the hero is busy. Each combo point adds 10
     * to the score, so a combo of 12 adds 120.
     */
    public final void advanceTurn() {
        if (!hero.isBusy()) {
            SoundManager.getInstance().playSound(AssetNames.actionNames[GraphicsHelper.randomUpTo(4)]);
            setScore(score + (int) (float) (this.comboCount * 10));
            int combo = this.comboCount;
            // Praise starts at 10. Combos of 10 to 14 show level 3, 15 to 19 show level 4, and 20
            // or more show level 5, each with its own sound. Combos below 10 show nothing.
            if (combo >= 3) {
                if (combo >= 10 && combo < 15) {
                    showPraise(3);
                    SoundManager.getInstance().playSound(AssetNames.actionNames[17]);
                } else if (combo >= 15 && combo < 20) {
                    showPraise(4);
                    SoundManager.getInstance().playSound(AssetNames.actionNames[18]);
                } else if (combo >= 20) {
                    showPraise(5);
                    SoundManager.getInstance().playSound(AssetNames.actionNames[16]);
                }
            }
            // At the bottom, the hero moves to the first drop column on row 7, centred in the cell
            // plus its own offsets, before EndCelebrationAction runs.
            if (hero.isCelebrating()) {
                hero.setAnimation(7);
                hero.setCol(dropColumns[0]);
                hero.addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(1.0F, 1.0F, 0.4F),
                        Actions.moveTo(columnX(dropColumns[0]) + (81.4F - hero.getWidth()) / 2.0F + hero.offsetX,
                        rowY(7) + (81.4F - hero.getHeight()) / 2.0F + hero.offsetY, 0.4F)), new EndCelebrationAction(this)));
            } else if (!hero.tryEat()) {
                // With no free cell below: recompute the reachable cubes, show the no-move hint if
                // nothing can be done, and try an automatic drop.
                if (hero.countFoodAt() <= 0) {
                    highlightReachable();
                    if (isStuck()) {
                        hud.showAlert(true);
                    }
                    moveToNearbyTile();
                }
                hero.tryStep();
            }
        }
    }

    public final Vector2 getCursorPos() {
        return cursorPos;
    }

    /**
     * Exact comparison, with epsilon 0, against the (-1, -1) marker.
     */
    public final boolean isCursorUnset() {
        return cursorPos.epsilonEquals(-1.0F, -1.0F, 0.0F);
    }

    /**
     * Marks finished cubes that phase 3 can reach. The loop starts at hero.getRow() * 8, which
     * skips eight board.cubes entries for each row above the hero.
     */
    public final void selectReachableTiles() {
        clearHighlights();
        for (int i = hero.getRow() * 8; i < board.cubes.size; i++) {
            Cube cube = (Cube) board.cubes.get(i);
            if (cube != null && cube.isDone() && computeMoveCost(cube, 3, grid) < noPathCost) {
                cube.setState(true, true);
                highlighted.add(cube);
            }
        }
    }

    /**
     * Recomputes the reachable set and hides the no-move alert; advanceTurn shows that alert again
     * when isStuck finds nothing to do.
     */
    public final void refreshTargets() {
        highlightReachable();
        hud.showAlert(false);
    }

    public final void collectCollectibles() {
        refreshTargets();
    }

    public final boolean isDialogOpen() {
        return dialogOpen;
    }

    public final CubeListener getCubeListener() {
        return tileSink;
    }

    public final boolean isLevelStarted() {
        return levelStarted;
    }

    @Override
    public final boolean onBackPressed() {
        // Consumes the back key, returning true, while a guide section or an outcome dialog is
        // active; otherwise BaseScreen handles it. missionController is created in initContent, so
        // this must not run before then.
        return !missionController.isSectionActive() && !dialogOpen ? super.onBackPressed() : true;
    }

    /**
     * Puts the hero at column 0 of selectedRow, 40 above its cell and at scale 0.4. Over 1 s it
     * then grows to full size and drops into place. LoadGuideAction runs after the 0.2 s delay and
     * before the entrance, and HeroEnteredAction runs after the entrance.
     */
    public final void showHero() {
        hero.setForcedStop(false);
        hero.setColor(new Color(1.0F, 1.0F, 1.0F, 1.0F));
        hero.setVisible(true);
        hero.clearActions();
        hero.moveTo(0, selectedRow, null);
        hero.setTargetPosition(selectedRow, 0.0F);
        hero.setState(PetState.READY);
        hero.moveBy(0.0F, 40.0F);
        hero.setScale(0.4F);
        hero.toFront();
        hero.addAction(Actions.sequence(Actions.delay(0.2F, new LoadGuideAction(this)),
                Actions.parallel(Actions.scaleTo(1.0F, 1.0F, 1.0F), Actions.moveBy(0.0F, -40.0F, 1.0F)), new HeroEnteredAction(this)));
    }

    /**
     * Opens the dialog for a lost turn once, locking input and halting the deadline. Reason 0
     * offers a revive for 600 diamonds, or a purchase message when the player has too few. Reasons
     * 2 and 3 show a random gift pack when the failed-in-game config value is "open", and the
     * failed dialog otherwise.
     */
    public final void openOutcomeDialog(int reason) {
        if (!dialogOpen) {
            inputEnabled = false;
            dialogOpen = true;
            energyBar.setFinished(true);
            switch (reason) {
                case 0:
                    {
                        if (!CarrierCheck.getInstance().isEnabled()) {
                            CarrierCheck.getInstance();
                        }
                        Diamonds.getInstance();
                        if (!Diamonds.hasEnough(diamondPrice)) {
                            DialogFactory factory = DialogFactory.getInstance(this);
                            CarrierCheck.getInstance();
                            // Button 511 opens a purchase and 510 leads to openOutcomeDialog(2),
                            // which is why handle clears dialogOpen before calling it.
                            factory.showMessageDialog(511, 510, this, CarrierCheck.getDirectBuyText(this, true));
                            break;
                        }
                        DialogPanel dialog = DialogFactory.getInstance(this).createDialog(600.0F, 600.0F);
                        Label.LabelStyle titleStyle = new Label.LabelStyle(getGame().fontPangwa, getGame().fontPangwa.getColor());
                        Label title = new Label("", titleStyle);
                        title.setText(getGame().getStringManager().getString("useOutPowerTitle"));
                        title.setAlignment(1);
                        title.setPosition(dialog.getWidth() / 2.0F, dialog.getHeight() - 30.0F);
                        dialog.addActor(title);
                        PetPortrait portrait = new PetPortrait(this, dialog.getHeight() - 250.0F);
                        portrait.setFacing(Facing.DOWN);
                        portrait.setScale(1.3F);
                        portrait.setState(PetState.DIE);
                        dialog.addActor(portrait);
                        Label.LabelStyle infoStyle = new Label.LabelStyle(getGame().fontHeiti, new Color(-1672078081));
                        Label powerOut = new Label("", infoStyle);
                        powerOut.setText(String.format(getGame().getStringManager().getString("PowerOut"),
                                Integer.valueOf((levelData.getDataCount() - currentLane - 1) * 8 + (8 - hero.getRow() - 1))));
                        powerOut.setAlignment(1);
                        powerOut.setPosition(dialog.getWidth() / 2.0F, 260.0F);
                        dialog.addActor(powerOut);
                        Label buyInfo = new Label("", infoStyle);
                        buyInfo.setText(String.format(getGame().getStringManager().getString("useDiamondBuyPower"), Integer.valueOf(diamondPrice)));
                        buyInfo.setAlignment(1);
                        buyInfo.setPosition(dialog.getWidth() / 2.0F, 200.0F);
                        dialog.addActor(buyInfo);
                        // Close (209) goes through handle to openOutcomeDialog(2), the failed
                        // path. Confirm (206) checks the diamonds again and revives.
                        ImageGroup closeButton = new ImageGroup(209,
                                new OffsetInfo(dialog.getWidth() - 10.0F, dialog.getHeight() - 10.0F, 6),
                                GraphicsHelper.findLinearRegion(uiAtlas, "dialogBtnClose"));
                        closeButton.addListener(new ButtonClickListener(this, true));
                        LayeredImageGroup confirmButton = new LayeredImageGroup(206, new OffsetInfo(dialog.getWidth() / 2.0F, 90.0F, 16),
                                GraphicsHelper.findLinearRegion(uiAtlas, "dialogGreenButton2"), GraphicsHelper.findLinearRegion(uiAtlas, "confrimTxt"), 0.8F);
                        confirmButton.shiftOverlay(10);
                        confirmButton.addListener(new ButtonClickListener(this, true));
                        dialog.addActor(closeButton);
                        dialog.addActor(confirmButton);
                        DialogManager.getInstance().show(dialog);
                        break;
                    }
                case 2:
                case 3:
                    {
                        String open = GiftPackageConfig.getInstance().getValue("giftPackageFailedInGameOpen");
                        if (open != null && open.equals("open")) {
                            GiftPackageDialog.getInstance(this).showRandomPackage(new FailedDialogAction(this));
                            break;
                        }
                        showFailedDialog();
                        break;
                    }
                default:
                    break;
            }
        }
    }

    /**
     * Called when the hero leaves a lane; selectedRow is the row where the hero enters the next
     * lane. After the last lane the level is passed, possibly behind a gift pack; otherwise the
     * next lane is built and entered.
     */
    public final void finishMove(int selectedRow, boolean animate) {
        boolean showGift = true;
        energyBar.remove();
        clearHighlights();
        SoundManager.getInstance().playSound(AssetNames.actionNames[10]);
        currentLane++;
        if (currentLane >= levelData.getDataCount()) {
            giftOpenCount++;
            String open = GiftPackageConfig.getInstance().getValue("giftPackageInGameOpen");
            if (open != null && open.equals("open")) {
                String times = GiftPackageConfig.getInstance().getValue("giftPackageInGameOverTimes");
                int limit = -1;
                // The in-game gift shows on every limit-th passed level. With times "3",
                // giftOpenCount goes 1, 2, then 3 shows the gift and resets to 0, and "0" shows it
                // every time. A missing or empty value leaves limit at -1, so no gift shows and
                // the counter keeps climbing; a closed config also skips the gift.
                if (times != null && !times.equals("")) {
                    limit = Integer.valueOf(times);
                }
                if (limit >= 0 && giftOpenCount >= limit) {
                    giftOpenCount = 0;
                } else {
                    showGift = false;
                }
            } else {
                showGift = false;
            }
            if (showGift) {
                GiftPackageDialog.getInstance(this).showRandomPackage(new LevelPassedAction(this));
            } else {
                onLevelPassed();
            }
        } else {
            GameHud.onLaneFinished();
            // The new row must be stored before nextLane runs, because resetBoard keeps a set row
            // and only turns -1 into 3.
            this.selectedRow = selectedRow;
            nextLane();
            enterLane(animate);
        }
    }

    /**
     * Sends the hero toward cube. Food that is not on a matchable cell selects its whole connected
     * group and aims at the first member with a route. Other cubes are aimed at directly, and
     * blocks are added to the selection. computeDropCost fills pendingTargets before the target is
     * set; if no target is found, the hero shows the NONO state with a sound.
     */
    public final void goTo(Cube cube) {
        DebugLog.print("goTo");
        missionController.onSectionReady(cube.getLevel());
        board.clearSelected();
        refreshTargets();
        Vector2 target = new Vector2(-1.0F, -1.0F);
        int col = cube.getCol();
        int row = cube.getRow();
        if (!board.isMatchable(row, col) && (cube == null || cube instanceof FoodActor)) {
            if (cube != null) {
                ArrayList linked = board.findConnected((FoodActor) cube);
                if (linked != null) {
                    board.selectedCubes.addAll(linked);
                    // Head for the first part of the linked group that can be reached.
                    for (Object element : linked) {
                        FoodActor part = (FoodActor) element;
                        if (computeDropCost(part, grid) < noPathCost) {
                            target.x = part.getCol();
                            target.y = part.getRow();
                            break;
                        }
                    }
                }
            }
        } else {
            if (cube != null && cube.getType() == CubeType.BLOCK) {
                board.selectedCubes.add(cube);
            }
            if (computeDropCost(cube, grid) < noPathCost) {
                int fall = 0;
                // An empty matchable target lets the hero fall, so the loop counts the matchable
                // cells straight below it. For row 4 with rows 5 and 6 matchable and row 7 not,
                // fall is 2, and row 6 becomes the target, appended after the route.
                for (int r = row + 1; r < 8 && board.isMatchable(r, col); r++) {
                    fall++;
                }
                if (board.getCube(row, col).getType() == CubeType.NONE && fall > 0) {
                    hero.pendingTargets.add(new Vector2(col, row + fall));
                    target.x = col;
                    target.y = row + fall;
                } else {
                    target.x = col;
                    target.y = row;
                }
            }
        }
        boolean moved;
        if (!target.epsilonEquals(-1.0F, -1.0F, 0.0F)) {
            // A target equal to the hero's own cell still counts as moved, but it starts no walk
            // and keeps the highlights.
            if (target.x != hero.getCol() || target.y != hero.getRow()) {
                hero.setTargetPosition(target.x, target.y);
                hero.moveToNextTarget();
                clearHighlights();
            }
            moved = true;
        } else {
            moved = false;
        }
        if (!moved) {
            hero.setState(PetState.NONO);
            SoundManager.getInstance().playSound(AssetNames.actionNames[5]);
        }
    }

    /**
     * The overlay fades to opaque over 1 s, action runs while the screen is covered, and the
     * overlay fades back over 1 s. hideOverlay is called before the new actions, and the overlay
     * is added to the base on each call.
     */
    public final void fadeWith(Action action) {
        fadeOverlay.hideOverlay();
        fadeOverlay.addAction(Actions.sequence(Actions.alpha(1.0F, 1.0F), action, Actions.alpha(0.0F, 1.0F)));
        addToBase(fadeOverlay);
    }

    /**
     * When animated, the active layer starts 1280 below and both layers rise 1280 over 0.4 s. The
     * new lane slides in as the old one leaves the top. LevelStartAction is attached to layerB
     * only, so it runs once.
     */
    public final void enterLane(boolean animate) {
        if (animate) {
            activeLayer.setPosition(0.0F, -1280.0F);
            layerA.addAction(Actions.moveBy(0.0F, 1280.0F, 0.4F));
            layerB.addAction(Actions.sequence(Actions.moveBy(0.0F, 1280.0F, 0.4F), new LevelStartAction(this)));
        } else {
            // Without animation, as initContent does for the first lane, the hud slides in and the
            // hero is put on the active layer and shown at once.
            hud.slideIn();
            activeLayer.addActor(hero);
            showHero();
        }
    }

    public final void setDropColumns(int[] dropColumns) {
        this.dropColumns = dropColumns;
    }

    /**
     * loadGuide supplies the steps. With steps, the guide goes on layer 2 with focus as its
     * trigger id, the deadline halts, and inputEnabled is left unchanged. Without steps, input is
     * simply enabled.
     */
    public final void showGuide(StorySection[] steps, int focus) {
        if (steps != null) {
            addToLayer(missionController, 2);
            missionController.setTriggerId(focus);
            missionController.start(steps);
            energyBar.setFinished(true);
        } else {
            inputEnabled = true;
        }
    }

    @Override
    public final boolean handle(Actor actor) {
        // Each button's name is its id and is parsed here, so every actor routed to handle needs a
        // numeric name. The method always returns false.
        switch (Integer.valueOf(actor.getName())) {
            case 0:
                runTriggers();
                break;
            // In debug mode the pause button instead opens a pass dialog with a fixed reward of
            // type 2 and amount 5, shown greyed.
            case 100:
                if (AssetNames.debugMode) {
                    reward = new Reward();
                    reward.setType(2);
                    reward.setAmount(5);
                    showPassDialog(0, -1);
                    break;
                }
                pause();
                break;
            case 101:
                {
                    onBackPressed();
                    break;
                }
            case 200:
                ShopDialog.getInstance(this).show();
                break;
            // Replay from the pass dialog closes it only when tryRestart has started the restart;
            // otherwise the buy-power dialog opens on top of it.
            case 201:
                if (tryRestart()) {
                    hud.showOverlay(false);
                    actor.getParent().remove();
                }
                break;
            // Leaving for the rank map clears dialogOpen and stops the music first.
            case 202:
                {
                    dialogOpen = false;
                    actor.getParent().remove();
                    SoundManager.getInstance().stopMusic();
                    getGame().changeScreen(ScreenType.RANKMAP, Config.getInstance());
                    break;
                }
            case 203:
                {
                    Prefs.getInstance();
                    // The checks run in this order. The first is a special case: a player whose
                    // worldIndexOfRole is 0, on the eighth stage of the first world, goes to the
                    // world map with pendingGiftOpen set.
                    if (Prefs.getInt("worldIndexOfRole", 0) == 0 && worldIndex == 0 && stageIndex == 7) {
                        SoundManager.getInstance().stopMusic();
                        WorldMapScreen.pendingGiftOpen = true;
                        getGame().changeScreen(ScreenType.WORLDMAP, Config.getInstance());
                        break;
                    }
                    // On the last stage of a world, for example stageIndex 19 of 20, the test 20 >
                    // 19 sends the player to the world map. A locked next stage sends them to the
                    // rank map instead.
                    int rankCount = LevelLoader.levelCounts[worldIndex];
                    if (stageIndex + 1 > rankCount - 1) {
                        SoundManager.getInstance().stopMusic();
                        getGame().changeScreen(ScreenType.WORLDMAP, Config.getInstance());
                        break;
                    }
                    StarRank.getInstance();
                    if (!StarRank.isLevelUnlocked(worldIndex, stageIndex + 1)) {
                        SoundManager.getInstance().stopMusic();
                        getGame().changeScreen(ScreenType.RANKMAP, Config.getInstance());
                        break;
                    }
                    // With energy, one unit is spent, the dialog closes, stageIndex moves on
                    // before the entry is recorded, and ResetGameAction runs behind the fade.
                    // Without energy, the buy-power dialog opens.
                    if (Energy.getInstance().hasEnergy()) {
                        Energy.getInstance().consumeEnergy();
                        ShopHud.getInstance(this).refreshEnergyText();
                        actor.getParent().remove();
                        hud.showOverlay(false);
                        levelStarted = false;
                        stageIndex++;
                        MainGame.config.setData("\u5173\u5361\u60c5\u51b5",
                                String.format("%d-%d-\u8fdb\u5165", Integer.valueOf(worldIndex + 1), Integer.valueOf(stageIndex + 1)));
                        energyBar.remove();
                        fadeWith(new ResetGameAction(this));
                        break;
                    }
                    DialogFactory.getInstance(this);
                    DialogFactory.showBuyPowerDialog(508, 509, this);
                    break;
                }
            case 204:
                if (tryRestart()) {
                    actor.getParent().remove();
                    dialogOpen = false;
                }
                break;
            // Confirms the revive. The diamond check repeats the one in openOutcomeDialog, and a
            // shortfall opens the same purchase message with 511 and 510. Otherwise revive spends
            // the 600 diamonds and the dialog closes.
            case 206:
                {
                    Diamonds.getInstance();
                    if (!Diamonds.hasEnough(diamondPrice)) {
                        if (!CarrierCheck.getInstance().isEnabled()) {
                            CarrierCheck.getInstance();
                        }
                        DialogFactory factory = DialogFactory.getInstance(this);
                        CarrierCheck.getInstance();
                        factory.showMessageDialog(511, 510, this, CarrierCheck.getDirectBuyText(this, true));
                        break;
                    }
                    revive();
                    actor.getParent().remove();
                    break;
                }
            case 207:
                {
                    dialogOpen = false;
                    actor.getParent().remove();
                    break;
                }
            // Removes the deadline bar, fades into ClearBoardAction and closes the dialog.
            case 208:
                {
                    energyBar.remove();
                    fadeWith(new ClearBoardAction(this));
                    dialogOpen = false;
                    actor.getParent().remove();
                    break;
                }
            case 209:
            case 510:
                {
                    // dialogOpen must be cleared first, because openOutcomeDialog does nothing while
                    // it is set.
                    dialogOpen = false;
                    actor.getParent().remove();
                    openOutcomeDialog(2);
                    break;
                }
            case 300:
                {
                    // The touched tile shrinks to 0.2 and flies to the hero's head over 0.3 s,
                    // offset by half its own size so it lands centred there; ResetPositionAction
                    // runs afterwards. Meanwhile the hero is forced to stop and face the front.
                    hero.setForcedStop(true);
                    hero.setFacing(Facing.FRONT);
                    Vector2 target = hero.localToStageCoordinates(new Vector2());
                    target.x += hero.getHeadX() - actor.getWidth() / 2.0F;
                    target.y += hero.getHeadY() - actor.getHeight() / 2.0F;
                    actor.addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(0.2F, 0.2F, 0.3F),
                            Actions.moveTo(target.x, target.y, 0.3F)), new ResetPositionAction(this)));
                    break;
                }
            case 400:
                {
                    // Each toggle flips the SoundManager flag, swaps the icon to match and saves
                    // the new state under "music" or "sound".
                    SoundManager.getInstance().musicEnabled = !SoundManager.getInstance().musicEnabled;
                    ImageGroup toggle = (ImageGroup) actor;
                    if (SoundManager.getInstance().musicEnabled) {
                        toggle.setRegion(GraphicsHelper.findLinearRegion(uiAtlas, "music"));
                    } else {
                        toggle.setRegion(GraphicsHelper.findLinearRegion(uiAtlas, "musicOff"));
                    }
                    Prefs.getInstance();
                    Prefs.putBoolean("music", SoundManager.getInstance().musicEnabled);
                    break;
                }
            case 401:
                {
                    SoundManager.getInstance().soundEnabled = !SoundManager.getInstance().soundEnabled;
                    ImageGroup toggle = (ImageGroup) actor;
                    if (SoundManager.getInstance().soundEnabled) {
                        toggle.setRegion(GraphicsHelper.findLinearRegion(uiAtlas, "sound"));
                    } else {
                        toggle.setRegion(GraphicsHelper.findLinearRegion(uiAtlas, "soundOff"));
                    }
                    Prefs.getInstance();
                    Prefs.putBoolean("sound", SoundManager.getInstance().soundEnabled);
                    break;
                }
            // A restart from the pause dialog also unpauses when it succeeds. 403 leaves for the
            // rank map, and 404 just closes the pause dialog and unpauses.
            case 402:
                if (tryRestart()) {
                    actor.getParent().remove();
                    setBusy(false);
                }
                break;
            case 403:
                SoundManager.getInstance().stopMusic();
                getGame().changeScreen(ScreenType.RANKMAP, Config.getInstance());
                break;
            case 404:
                {
                    actor.getParent().remove();
                    setBusy(false);
                    break;
                }
            case 500:
                {
                    // The parent dialog is hidden rather than removed, and ShowParentAction
                    // receives the button so that its parent can be shown again.
                    missionController.onSectionReady(35);
                    ShowParentAction callback = new ShowParentAction(this, actor);
                    if (ActiveGiftManager.getInstance(this).hasGift()) {
                        ActiveGiftManager.getInstance(this).showGiftDialog(callback);
                        actor.getParent().setVisible(false);
                        hud.showOverlay(false);
                        break;
                    }
                    hud.showOverlay(false);
                    ActiveGiftManager.getInstance(this).showActiveInfoDialog(callback);
                    actor.getParent().setVisible(false);
                    break;
                }
            case 501:
                {
                    actor.getParent().remove();
                    ShopDialog.getInstance(this).createDialog(3, 0);
                    break;
                }
            // Closing the buy-prop dialog resumes the deadline.
            case 504:
                {
                    energyBar.setFinished(false);
                    actor.getParent().remove();
                    break;
                }
            case 506:
                {
                    actor.getParent().remove();
                    break;
                }
            case 507:
                {
                    // Buys the pack that setGiftType last chose, looked up by its name.
                    ShopItem item = ShopData.findGiftPack(giftType);
                    ShopDialog.getInstance(this).buyItem(item, new NewbieGiftCallback(this));
                    break;
                }
            case 508:
                {
                    CarrierCheck.getInstance().isEnabled();
                    CarrierCheck.getInstance();
                    // Buys the first item of ShopData group 2 from the buy-power dialog, passing
                    // the button to ParentRemoveCallback.
                    ShopDialog.getInstance(this).buyItem(ShopData.items[2][0], new ParentRemoveCallback(this, actor));
                    break;
                }
            case 509:
                {
                    actor.getParent().remove();
                    break;
                }
            case 511:
                {
                    CarrierCheck.getInstance();
                    // 511 comes from the revive purchase message. Both 511 and 512 buy the first
                    // gift-pack name, using ConfirmRemoveCallback and ParentRemoveCallback
                    // respectively.
                    ShopDialog.getInstance(this).buyItem(ShopData.findGiftPack("\u5192\u9669\u793c\u5305"), new ConfirmRemoveCallback(this, actor));
                    break;
                }
            case 512:
                {
                    CarrierCheck.getInstance();
                    ShopDialog.getInstance(this).buyItem(ShopData.findGiftPack("\u5192\u9669\u793c\u5305"), new ParentRemoveCallback(this, actor));
                    break;
                }
            case 513:
                {
                    actor.getParent().remove();
                    break;
                }
            default:
                break;
        }
        return false;
    }

    /**
     * Order matters. Assets load first, and both layers join the stage before anything else. hud,
     * board, pathFinder, hero and highlighted must exist before nextLane and enterLane run.
     * missionController is created last but for the back listener, so onBackPressed and showGuide
     * must not be reached before initContent finishes.
     */
    @Override
    public final void initContent() {
        loadAtlases();
        layerA = new Group();
        layerB = new Group();
        addToBase(layerA);
        addToBase(layerB);
        levelStarted = false;
        fadeOverlay = new FadeOverlay();
        energyBar = new DeadLineActor(this);
        hud = new GameHud(this);
        hud.build();
        tileSink = new ItemClickRelay(this);
        board = new Board(this);
        pathFinder = new PathFinder();
        hero = new BattlePet(this);
        highlighted = new ArrayList<>();
        // The first nextLane raises flipCounter from -1 to 0, which makes layerB the active layer.
        // hero, board and highlighted must already exist at this point.
        nextLane();
        updateSkin();
        enterLane(false);
        inputEnabled = true;
        // StartLevelAction runs in the middle of the fade, after initContent has returned and
        // missionController exists.
        fadeWith(new StartLevelAction(this));
        SoundManager.getInstance().playMusic("Music_Play_Game");
        missionController = new GuideOverlay(this);
        setBackListener(new BackEventListener(this));
    }

    public final void setCursorPos(float x, float y) {
        cursorPos.x = x;
        cursorPos.y = y;
    }

    /**
     * Pressing the stored slot again shows hud.currentStar again, unless the slot is -1. A
     * different slot is stored and the hud star is refreshed.
     */
    public final void setPressedSlot(int pressedSlot) {
        if (this.pressedSlot == pressedSlot) {
            if (this.pressedSlot != -1) {
                hud.currentStar.setVisible(true);
            }
        } else {
            this.pressedSlot = pressedSlot;
            hud.refreshStar();
        }
    }

    public final void setInputEnabled(boolean inputEnabled) {
        this.inputEnabled = inputEnabled;
    }

    @Override
    public final void loadAtlases() {
        super.loadAtlases();
        GameAssets assets = GameAssets.getInstance();
        roleAtlas = assets.get("img/role.atlas", TextureAtlas.class);
        loadAnimations();
        extraAtlas = GameAssets.getInstance().get("img/shop.atlas", TextureAtlas.class);
        gameAtlas = assets.get("img/game.atlas", TextureAtlas.class);
        gameUiAtlas = assets.get("img/gameUI.atlas", TextureAtlas.class);
        teachAtlas = assets.get("img/teach.atlas", TextureAtlas.class);
        menuAtlas = assets.get("img/menu.atlas", TextureAtlas.class);
        // One looping skill animation per AssetNames.cutNames entry, at 0.2 s a frame and indexed
        // like cutNames. The boom loop runs at 0.15 s a frame.
        skillAnimations = new Animation[AssetNames.cutNames.length];
        for (int i = 0; i < AssetNames.cutNames.length; i++) {
            skillAnimations[i] = new Animation(0.2F, GraphicsHelper.findLinearRegions(gameAtlas, AssetNames.cutNames[i]));
            skillAnimations[i].setPlayMode(Animation.PlayMode.LOOP);
            DebugLog.print("skill_" + AssetNames.cutNames[i]);
        }
        boomAnimation = new Animation(0.15F, GraphicsHelper.findLinearRegions(gameAtlas, "boom"));
        boomAnimation.setPlayMode(Animation.PlayMode.LOOP);
        normalIcons = new TextureRegion[AssetNames.foodNames.length];
        chosenIcons = new TextureRegion[AssetNames.foodNames.length];
        for (int i = 0; i < AssetNames.foodNames.length; i++) {
            normalIcons[i] = GraphicsHelper.findLinearRegion(commonAtlas, AssetNames.foodNames[i]);
            chosenIcons[i] = GraphicsHelper.findLinearRegion(gameAtlas, AssetNames.foodNames[i] + "_choose");
        }
        tintRegions = new TextureRegion[2];
        tintRegions[0] = GraphicsHelper.findLinearRegion(gameAtlas, "tint_a");
        tintRegions[1] = GraphicsHelper.findLinearRegion(gameAtlas, "tint_b");
    }

    /**
     * An unchanged value is ignored, so the hud's score refreshes only when the score changes.
     */
    public final void setScore(int score) {
        if (this.score != score) {
            this.score = score;
            hud.updateScore();
        }
    }

    @Override
    public final void setBusy(boolean paused) {
        super.setBusy(paused);
        // energyBar is null until initContent has run.
        if (energyBar != null) {
            energyBar.setFinished(paused);
        }
        if (paused) {
            SoundManager soundManager = SoundManager.getInstance();
            if (soundManager.isMusicPlaying()) {
                soundManager.currentMusic.pause();
            }
        } else {
            SoundManager.getInstance().resumeMusic();
        }
    }

    @Override
    public final void queueAssets() {
        GameAssets assets = GameAssets.getInstance();
        assets.load("img/game.atlas", TextureAtlas.class);
        assets.load("img/gameUI.atlas", TextureAtlas.class);
        assets.load("img/bg.jpg", Texture.class);
        assets.load("img/teach.atlas", TextureAtlas.class);
        assets.load("img/menu.atlas", TextureAtlas.class);
        assets.load("img/menubg.jpg", Texture.class);
        for (int i = 0; i < AssetNames.voiceNames.length; i++) {
            assets.loadSound(AssetNames.voiceNames[i]);
        }
    }

    @Override
    public final void releaseAssets() {
        GameAssets assets = GameAssets.getInstance();
        assets.unload("img/game.atlas");
        assets.unload("img/gameUI.atlas");
        assets.unload("img/bg.jpg");
        assets.unload("img/teach.atlas");
        assets.unload("img/menu.atlas");
        assets.unload("img/menubg.jpg");
        for (int i = 0; i < AssetNames.voiceNames.length; i++) {
            assets.unloadSound(AssetNames.voiceNames[i]);
        }
    }

    /**
     * Polls the generator's pending attributes until none remain, and each attribute builds its
     * actor on this screen.
     */
    protected final void runTriggers() {
        while (true) {
            MapAttr trigger = levelData.getGenerator().pollAttr();
            if (trigger == null) {
                return;
            }
            trigger.createActor(this);
        }
    }

    /**
     * Zero is ignored. Positive amounts play the gain sound; negative amounts go to
     * Diamonds.addDiamonds without a sound.
     */
    public final void addDiamonds(int amount) {
        if (amount != 0) {
            if (amount > 0) {
                SoundManager.getInstance().playSound(AssetNames.actionNames[9]);
            }
            Diamonds.getInstance().addDiamonds(amount);
            hud.refreshDiamonds();
        }
    }

    // Removes every actor of the previous layer except those named "out...".
    protected final void clearBoard() {
        Group group = getPreviousLayer();
        for (int i = 0; i < group.getChildren().size; i++) {
            Actor actor = (Actor) group.getChildren().get(i);
            if (actor.getName() == null || !actor.getName().startsWith("out")) {
                actor.remove();
                // After a removal the next child shifts into index i, so i is stepped back to test
                // that child.
                i--;
            }
        }
    }

    public final void setSpawnCount(int spawnCount) {
        this.spawnCount = spawnCount;
    }

    /**
     * Looks up the guide for this world, stage and lane in StoryData; a missing entry at any level
     * leaves steps null. The focus follows the same lookup and is -1 when any entry is missing,
     * otherwise the lane's first teach type.
     */
    protected final void loadGuide() {
        StorySection[] steps = null;
        DialogMap world = (DialogMap) StoryData.maps.get(worldIndex);
        if (world != null) {
            DialogIndex rank = (DialogIndex) world.entries.get(stageIndex);
            if (rank != null) {
                SectionGroup lane = (SectionGroup) rank.entries.get(currentLane);
                if (lane != null) {
                    steps = lane.sections;
                }
            }
        }
        DialogMap focusWorld = (DialogMap) StoryData.maps.get(worldIndex);
        int focus;
        if (focusWorld == null) {
            focus = -1;
        } else {
            DialogIndex rank = (DialogIndex) focusWorld.entries.get(stageIndex);
            if (rank == null) {
                focus = -1;
            } else {
                SectionGroup lane = (SectionGroup) rank.entries.get(currentLane);
                focus = lane == null ? -1 : lane.getFirstTeachType();
            }
        }
        showGuide(steps, focus);
    }

    public final void setComboCount(int comboCount) {
        this.comboCount = comboCount;
    }

    @Override
    public final void hide() {
        super.hide();
    }

    public final void updateSkin() {
        // The role atlas holds one role, "role1" (BaseScreen.loadAnimations), so its skin is 1.
        hero.setSkin(1);
        hero.refreshSkin();
    }

    /**
     * Builds a 720x262 translucent purchase panel for item index of ShopData group 1. The amount
     * starts at 1, so the minus button starts greyed and untouchable, and the price shows 1 times
     * the unit price. ShopItemListener handles plus, minus and buy, while close 504 comes to this
     * screen and resumes the deadline.
     */
    public final void showBuyPropDialog(int index) {
        DialogPanel dialog = new DialogPanel((byte) 0);
        ShapeGroup background = new ShapeGroup();
        background.setColor(0.0F, 0.0F, 0.0F, 0.6F);
        background.setFilledRect(0.0F, 0.0F, 720.0F, 262.0F);
        dialog.addActor(background);
        dialog.setWidth(720.0F);
        dialog.setHeight(262.0F);
        Image iconBg = new Image(GraphicsHelper.findLinearRegion(commonAtlas, "buyIconBg"));
        iconBg.setPosition(140.0F - iconBg.getWidth() / 2.0F, 150.0F - iconBg.getHeight() / 2.0F);
        dialog.addActor(iconBg);
        Image propIcon = new Image(GraphicsHelper.findLinearRegion(commonAtlas, ShopData.items[1][index].getIcon()));
        propIcon.setPosition(140.0F - propIcon.getWidth() / 2.0F, 150.0F - propIcon.getHeight() / 2.0F);
        dialog.addActor(propIcon);
        Label.LabelStyle style = new Label.LabelStyle(getGame().fontPangwa, getGame().fontPangwa.getColor());
        Label title = new Label("", style);
        title.setFontScale(1.0F);
        title.setText(String.format(getGame().getStringManager().getString("buysmtInGame"), ShopData.items[1][index].getName()));
        title.setAlignment(1);
        title.setPosition(dialog.getWidth() / 2.0F, dialog.getHeight() - 40.0F);
        dialog.addActor(title);
        LayeredImageGroup deductButton = new LayeredImageGroup(503, new OffsetInfo(100.0F, propIcon.getY() - 60.0F, 18),
                GraphicsHelper.findLinearRegion(commonAtlas, "addBg"), GraphicsHelper.findLinearRegion(commonAtlas, "deduct"));
        deductButton.setColor(Color.GRAY);
        deductButton.setTouchable(Touchable.disabled);
        LayeredImageGroup addButton = new LayeredImageGroup(502, new OffsetInfo(180.0F, propIcon.getY() - 60.0F, 17),
                GraphicsHelper.findLinearRegion(commonAtlas, "addBg"), GraphicsHelper.findLinearRegion(commonAtlas, "add"));
        dialog.addActor(deductButton);
        dialog.addActor(addButton);
        Label amountLabel = new Label("", style);
        amountLabel.setAlignment(1);
        amountLabel.setFontScale(0.7F);
        amountLabel.setText("1");
        amountLabel.setPosition(140.0F, propIcon.getY() - 60.0F);
        dialog.addActor(amountLabel);
        ImageGroup closeButton = new ImageGroup(504, new OffsetInfo(dialog.getWidth() - 50.0F, dialog.getHeight() - 50.0F, 16),
                GraphicsHelper.findLinearRegion(uiAtlas, "dialogBtnClose"));
        closeButton.addListener(new ButtonClickListener(this, true));
        dialog.addActor(closeButton);
        LabeledImage buyButton = new LabeledImage(new OffsetInfo(500.0F, dialog.getHeight() / 2.0F - 60.0F, 16),
                getGame().getStringManager().getString("buyStr"), getGame().fontPangwa, GraphicsHelper.findLinearRegion(uiAtlas, "dialogGreenButton2"));
        buyButton.shiftLabel();
        dialog.addActor(buyButton);
        Image diamond = new Image(GraphicsHelper.findLinearRegion(commonAtlas, "diamond"));
        diamond.setScale(0.6F);
        diamond.setOrigin(diamond.getWidth() / 2.0F, diamond.getHeight() / 2.0F);
        diamond.setPosition(60.0F - diamond.getWidth() / 2.0F,
                buyButton.getHeight() / 2.0F - diamond.getHeight() * diamond.getScaleY() / 2.0F);
        buyButton.addActor(diamond);
        Label priceLabel = new Label("", style);
        priceLabel.setFontScale(0.7F);
        priceLabel.setAlignment(1);
        float priceX = diamond.getX() + diamond.getPrefWidth() + 50.0F;
        float diamondY = diamond.getY();
        priceLabel.setPosition(priceX, diamond.getPrefHeight() / 2.0F + diamondY);
        buyButton.addActor(priceLabel);
        int price = ShopData.items[1][index].getPrice();
        priceLabel.setText("" + Integer.valueOf(amountLabel.getText().toString()).intValue() * price);
        ShopItemListener handler = new ShopItemListener(this, amountLabel, priceLabel, price, addButton, deductButton, index);
        addButton.addListener(new ButtonClickListener(handler, true));
        deductButton.addListener(new ButtonClickListener(handler, true));
        buyButton.addListener(new ButtonClickListener(handler, true));
        DialogManager.getInstance().showWithOptions(dialog, 0.0F, false);
    }

    /**
     * Fills highlighted with every cube at or below the hero's row that phase 0 can reach, and a
     * reachable food cube brings in its whole connected group. The contains check skips cubes
     * already added as part of an earlier group. Unlike the select methods, it does not change the
     * cubes' state.
     */
    public final void highlightReachable() {
        clearHighlights();
        ArrayList reachable = new ArrayList<>();
        for (int i = hero.getRow() * 8; i < board.cubes.size; i++) {
            Cube cube = (Cube) board.cubes.get(i);
            if (cube != null && !reachable.contains(cube) && cube.getType() != CubeType.NONE && computeMoveCost(cube, 0, grid) < noPathCost) {
                if (cube instanceof FoodActor) {
                    reachable.addAll(board.findConnected((FoodActor) cube));
                } else {
                    reachable.add(cube);
                }
            }
        }
        for (Cube cube : (ArrayList<Cube>) reachable) {
            highlighted.add(cube);
        }
    }

    /**
     * True only when nothing is highlighted, no star-skill target exists, and no drop column on
     * row 7 has a path from the hero. A star-skill target is a finished cube reachable in phase 3,
     * checked only while the hud star is active. Finding any of these returns false at once.
     */
    public final boolean isStuck() {
        boolean stuck = false;
        if (highlighted.size() == 0) {
            if (hud.isStarActive()) {
                for (int i = hero.getRow() * 8; i < board.cubes.size; i++) {
                    Cube cube = (Cube) board.cubes.get(i);
                    if (cube != null && cube.isDone() && computeMoveCost(cube, 3, grid) < noPathCost) {
                        return stuck;
                    }
                }
            }
            for (int i = 0; i < dropColumns.length; i++) {
                if (pathFinder.findPath(grid, hero.getCol(), hero.getRow(), dropColumns[i], 7) > 0) {
                    return stuck;
                }
            }
            return true;
        }
        return stuck;
    }

    /**
     * Works only on auto-out levels. It walks the drop columns in order and sends the hero through
     * goTo to the first empty row-7 cell that phase 0 can reach. Returns whether it did so.
     */
    public final boolean moveToNearbyTile() {
        boolean dropped = false;
        if (levelData.getGenerator().isAutoOut()) {
            for (int i = 0; i < dropColumns.length; i++) {
                Cube cube = board.getCube(7, dropColumns[i]);
                if (cube != null && cube.getType() == CubeType.NONE && computeMoveCost(cube, 0, grid) < noPathCost) {
                    goTo(cube);
                    return true;
                }
            }
            return dropped;
        }
        return dropped;
    }

    /**
     * Marks every food cube at or below the hero's row, whether it is reachable or not.
     */
    public final void selectFoodTiles() {
        clearHighlights();
        for (int i = hero.getRow() * 8; i < board.cubes.size; i++) {
            Cube cube = (Cube) board.cubes.get(i);
            if (cube != null && cube.getType() == CubeType.FOOD) {
                cube.setState(true, true);
                highlighted.add(cube);
            }
        }
    }

    /**
     * Resets each highlighted cube's state and gives it back tileSink as its callback before
     * emptying the list; null entries are skipped.
     */
    public final void clearHighlights() {
        for (Cube cube : (ArrayList<Cube>) highlighted) {
            if (cube != null) {
                cube.setState(false, false);
                cube.setCallback(tileSink);
            }
        }
        highlighted.clear();
    }

    /**
     * Also resets the hud's skill buttons.
     */
    public final void clearSelection() {
        clearHighlights();
        hud.resetSkillStates();
    }

    /**
     * Marks every non-empty cube at or below the hero's row except items of sub-type 1, 3, 5, 6, 7
     * or 8. The second state flag is set only for blocks.
     */
    public final void selectPowerTiles() {
        clearHighlights();
        for (int i = hero.getRow() * 8; i < board.cubes.size; i++) {
            Cube cube = (Cube) board.cubes.get(i);
            if (cube != null && cube.getType() != CubeType.NONE && (cube.getType() != CubeType.ITEM
                    || cube.getSubType() != 6 && cube.getSubType() != 8 && cube.getSubType() != 5 && cube.getSubType() != 7 && cube.getSubType() != 3 && cube.getSubType() != 1)) {
                cube.setState(true, cube.getType() == CubeType.BLOCK);
                highlighted.add(cube);
            }
        }
    }

    // Explodes up to two randomly chosen food cubes; returns whether any food was found.
    public final boolean consumeRandomFood() {
        int picked = 0;
        SoundManager.getInstance().playSound(AssetNames.actionNames[11]);
        ArrayList foods = new ArrayList<>();
        boolean found = false;
        for (int i = 0; i < this.board.cubes.size; i++) {
            Actor actor = (Actor) this.board.cubes.get(i);
            if (actor != null) {
                Cube cube = (Cube) actor;
                if (cube.getType() == CubeType.FOOD && Board.isNotDone(cube) && cube.getValue() != 0) {
                    foods.add(cube);
                    found = true;
                }
            }
        }
        if (found) {
            for (; picked < 2; picked++) {
                ((Cube) foods.remove(GraphicsHelper.randomUpTo(foods.size() - 1))).tryActivate();
                if (foods.size() == 0) {
                    return found;
                }
            }
            return found;
        }
        return found;
    }

    @Override
    public final void pause() {
        if (DialogManager.getInstance().countDialogs() == 0 && inputEnabled) {
            setBusy(true);
            DialogPanel dialog = DialogFactory.getInstance(this).createDialog(490.0F, 635.0F);
            dialog.setName("pasueDialog");
            Label.LabelStyle style = new Label.LabelStyle(getGame().fontPangwa, getGame().fontPangwa.getColor());
            Label title = new Label("", style);
            title.setText(getGame().getStringManager().getString("pauseTitle"));
            title.setAlignment(1);
            title.setPosition(dialog.getWidth() / 2.0F, dialog.getHeight() - 30.0F);
            boolean musicOn = SoundManager.getInstance().musicEnabled;
            boolean soundOn = SoundManager.getInstance().soundEnabled;
            ImageGroup musicButton = new ImageGroup(400, new OffsetInfo(115.0F, 405.0F),
                    GraphicsHelper.findLinearRegion(uiAtlas, musicOn ? "music" : "musicOff"));
            ImageGroup soundButton = new ImageGroup(401, new OffsetInfo(255.0F, 405.0F),
                    GraphicsHelper.findLinearRegion(uiAtlas, soundOn ? "sound" : "soundOff"));
            // The buttons stack downward from y 405: back sits 5 below the toggles, then restart
            // and exit follow, each 15 below the one above.
            float backY = 405.0F - (musicButton.getHeight() + 5.0F);
            LayeredImageGroup backButton = new LayeredImageGroup(404, new OffsetInfo(100.0F, backY), GraphicsHelper.findLinearRegion(uiAtlas, "dialogBtnGreenBg"),
                    GraphicsHelper.findLinearRegion(gameUiAtlas, "backToGame"));
            backButton.shiftOverlay(8);
            float restartY = backY - (backButton.getHeight() + 15.0F);
            LayeredImageGroup restartButton = new LayeredImageGroup(402, new OffsetInfo(100.0F, restartY), GraphicsHelper.findLinearRegion(uiAtlas, "dialogOrangeButton"),
                    GraphicsHelper.findLinearRegion(gameUiAtlas, "restart"));
            restartButton.shiftOverlay(8);
            float exitY = restartY - (restartButton.getHeight() + 15.0F);
            LayeredImageGroup exitButton = new LayeredImageGroup(403, new OffsetInfo(100.0F, exitY), GraphicsHelper.findLinearRegion(uiAtlas, "dialogBtnRedBg"),
                    GraphicsHelper.findLinearRegion(gameUiAtlas, "exit"));
            exitButton.shiftOverlay(8);
            musicButton.addListener(new ButtonClickListener(this));
            soundButton.addListener(new ButtonClickListener(this));
            restartButton.addListener(new ButtonClickListener(this, true));
            exitButton.addListener(new ButtonClickListener(this, true));
            backButton.addListener(new ButtonClickListener(this, true));
            dialog.addActor(title);
            dialog.addActor(musicButton);
            dialog.addActor(soundButton);
            dialog.addActor(restartButton);
            dialog.addActor(exitButton);
            dialog.addActor(backButton);
            DialogManager.getInstance().show(dialog);
        }
    }

    public final int getStarCount() {
        return starCount;
    }

    public final void incrementStarCount() {
        starCount++;
    }

    @Override
    public final void resize(int width, int height) {}

    @Override
    public final void resume() {}

    /**
     * Starts the level over by resetting stars, highlights, the lane and the hud. Setting
     * selectedRow to -1 lets resetBoard choose row 3.
     */
    protected final void resetLevel() {
        starCount = 0;
        highlighted.clear();
        currentLane = 0;
        selectedRow = -1;
        hud.reset();
    }

    // On the first lane, removes the actors named "out..." from the previous layer.
    protected final void clearOutActors() {
        // Runs only on the first lane and applies the opposite filter to clearBoard, which keeps
        // these actors.
        if (currentLane == 0) {
            Group group = getPreviousLayer();
            for (int i = 0; i < group.getChildren().size; i++) {
                Actor actor = (Actor) group.getChildren().get(i);
                if (actor.getName() != null && actor.getName().startsWith("out")) {
                    actor.remove();
                    i--;
                }
            }
        }
    }

    public final void updateProgressKey() {
        // The key is currentLane * 8 * rowStep + row + 1, so lane 2 with the hero on row 5 gives
        // 16 + 6 = 22. The hud refreshes only when the key changes.
        int key = currentLane * 8 * rowStep + hero.getRow() + 1;
        if (progressKey != key) {
            progressKey = key;
            GameHud.refreshProgress();
        }
    }

    public final int getPressedSlot() {
        return pressedSlot;
    }

    public final int getScore() {
        return score;
    }

    public final DeadLineActor getPowerBar() {
        return energyBar;
    }

    public final MainGame getMainGame() {
        return getGame();
    }

    public final GuideOverlay getMissionController() {
        return missionController;
    }
}
