/*
 * Shows the ranks of the current world as pages of twelve buttons, with page arrows and shop bars,
 * and starts a level when a rank is chosen. initContent reads the level count and saved progress,
 * builds the PagedGroup and its RankPage children, then opens on the page holding the highest
 * unlocked rank. Every clickable actor carries a numeric name, and handle switches on that name to
 * select, page, open dialogs or enter a level. Entering a level spends energy, or offers a power
 * purchase when none is left.
 */
package com.game.battle;

import com.game.framework.ButtonClickListener;
import com.game.framework.GameAssets;
import com.game.framework.MainGame;
import com.game.framework.Prefs;
import com.game.framework.ScreenType;
import com.game.framework.SoundManager;
import com.game.level.data.LevelLoader;
import com.game.pet.battle.feature.shop.ShopData;
import com.alvaza.game.ui.OffsetInfo;
import com.alvaza.game.ui.PagedGroup;
import com.game.reward.CarrierCheck;
import com.game.reward.Energy;
import com.game.reward.GiftPackageDialog;
import com.game.reward.ShopDialog;
import com.game.reward.ShopHud;
import com.app.game.render.Config;
import com.app.game.ui.DialogFactory;
import com.app.game.ui.DialogManager;
import com.app.game.ui.DialogPanel;
import com.app.game.ui.ImageGroup;
import com.app.game.ui.LayeredImageGroup;
import com.dalretec.candy.util.DebugLog;
import com.dalretec.candy.util.GraphicsHelper;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.util.ArrayList;

public final class RankMapScreen extends BaseScreen {
   static int instanceCount = 0;
   /**
    * Paged container that holds one RankPage per page and reports page changes to
    * PageChangeListener.
    */
   PagedGroup scroller;
   /**
    * ceil(rankCount / 12), set in initContent.
    */
   int pageCount;
   Group content;
   Image selectHighlight;
   TextureAtlas atlas;
   /**
    * Highest unlocked rank from saved preferences. It sets the starting page and feeds the unlock
    * and star rules in RankCell.
    */
   int unlockMaxRank;
   int maxUnlockedWorld;
   /**
    * Lock masks that RankPage registers here so that refresh can remove them.
    */
   ArrayList extraGroups = new ArrayList();
   private float scrollVelocity = 0.0F;
   private float scrollFriction = 0.5F;
   final int starsPerRow = 5;
   final int rowsPerPage = 4;
   final int cellWidth = 120;
   /**
    * -1 while no slot has been chosen. Otherwise 0 to 4, set by the SELECT_ACTION cases.
    */
   int selectedIndex = -1;
   final String[] intensifyNames = new String[]{"shuIntensify", "hengIntensify", "crossIntensify", "boomIntensify", "hummerIntensify", "blastingIntensify", "powerIntensify", "superpowerIntnsify"};
   final int[] intensifyIds = new int[]{67, 84, 625, 637};
   int rankCount = 50;
   private final int cellsPerPage = 12;
   private final int cellsPerRow = 4;
   private final int cellOffsetX = 50;
   private final int firstRowY = 900;
   /**
    * These values are the numeric actor names that handle switches on.
    */
   private final int START_ACTION = 308;
   private final int CLOSE_ACTION = 309;
   private final int SELECT_ACTION = 310;
   private final int PREV_PAGE_ACTION = 350;
   private final int NEXT_PAGE_ACTION = 351;
   private final int MORE_STAR_ACTION = 400;
   private final int UNLOCK_ACTION = 401;
   private final int BUY_POWER_ACTION = 402;
   private final int DIALOG_CLOSE_ACTION = 403;
   private final int DIALOG_CLOSE_BTN_ACTION = 404;
   private final int PREV_BUTTON_ID = 500;
   private final int NEXT_BUTTON_ID = 501;
   private final int RANK_CELL_ID = 10000;
   public RankMapScreen(MainGame game) {
      super(game);
   }

   /**
    * Removes the registered lock masks first, then asks every cell on every page to rebuild if it
    * was locked.
    */
   public final void refresh() {
      for(Group group : (ArrayList<Group>)this.extraGroups) {
         group.remove();
      }

      this.extraGroups.clear();

      for(Actor actor : this.scroller.getChildren()) {
         if(actor instanceof RankPage) {
            RankPage rankPage = (RankPage)actor;

            for(int ii = 0; ii < rankPage.cells.length; ++ii) {
               rankPage.cells[ii].refresh();
            }
         }
      }

   }

   @Override
   public final void update(float dt) {
      super.update(dt);
      if(this.scrollVelocity != 0.0F) {
         // Decelerate the fling and keep the scroller within its page range.
         this.scrollVelocity = Math.signum(this.scrollVelocity) * Math.max(0.0F, Math.abs(this.scrollVelocity) - this.scrollFriction);
         // The speed shrinks by the friction on each update while keeping its sign, for example
         // 2.0, then 1.5, then 1.0. The scroller only moves when there are more than 12 ranks.
         float y = this.scrollVelocity;
         if(this.rankCount > this.cellsPerPage) {
            float newY = y + this.scroller.getY();
            // With 50 ranks, the lower bound is (51 / 12 - 1) × -1280 = 3 × -1280 = -3840, using
            // integer division. 0 is the upper bound.
            if(newY < (float)((this.rankCount + 1) / this.cellsPerPage - 1) * -1280.0F) {
               newY = (float)((this.rankCount + 1) / this.cellsPerPage - 1) * -1280.0F;
            } else if(newY > 0.0F) {
               newY = 0.0F;
            }

            this.scroller.setY(newY);
         }
      }

   }

   @Override
   public final boolean handle(Actor sender) {
      if(sender != null) {
         // Every sender needs a numeric name, because Integer.valueOf throws NumberFormatException
         // for anything else.
         int command = Integer.valueOf(sender.getName());
         switch(command) {
         case RANK_CELL_ID:
            RankCell cell = (RankCell)sender;
            // The stage index is recorded even for a locked cell, but only an open cell enters the
            // level.
            BattleScreen.stageIndex = cell.rank;
            if(cell.isUnlocked()) {
               this.enterLevel();
            }
            break;
         case START_ACTION:
            this.enterLevel();
            break;
         case CLOSE_ACTION:
            sender.getParent().remove();
            break;
         case SELECT_ACTION:
         case SELECT_ACTION + 1:
         case SELECT_ACTION + 2:
         case SELECT_ACTION + 3:
         case SELECT_ACTION + 4:
            DebugLog.print("选中第" + (command - SELECT_ACTION + 1) + "个");
            // Names 310 to 314 map to slots 0 to 4. The highlight is centred on the sender, nudged
            // 1 pixel left and 2 pixels up.
            int index = command - SELECT_ACTION;
            this.selectedIndex = index;
            this.selectHighlight.setVisible(true);
            this.selectHighlight.setX(sender.getX() + sender.getWidth() / 2.0F - this.selectHighlight.getWidth() / 2.0F - 1.0F);
            this.selectHighlight.setY(sender.getY() + sender.getHeight() / 2.0F - this.selectHighlight.getHeight() / 2.0F + 2.0F);
            break;
         case PREV_PAGE_ACTION: {
            int i = (int)(this.content.getX() / this.cellWidth) - 1;
            int column = i <= 0 ? -1 : i;
            this.content.setX(column * this.cellWidth);
            break;
         }
         case NEXT_PAGE_ACTION: {
            int i = (int)(this.content.getX() / this.cellWidth) + 1;
            int column = i > 0 ? 0 : i;
            this.content.setX(column * this.cellWidth);
            break;
         }
         case MORE_STAR_ACTION:
            // Reached from RankPage's lock mask, named "400". The dialog's unlock and close
            // buttons carry the names UNLOCK_ACTION and DIALOG_CLOSE_BTN_ACTION and report back to
            // this method.
            DialogPanel dialog = DialogFactory.getInstance(this).createDialog(500.0F, 420.0F);
            Label.LabelStyle labelStyle = new Label.LabelStyle(this.getGame().fontHeiti, new Color(-1672078081));
            Label text = new Label("", labelStyle);
            text.setAlignment(1);
            text.setFontScale(0.83F);
            text.setPosition(dialog.getWidth() / 2.0F, 230.0F);
            text.setText(this.getGame().getStringManager().getString("getMoreStar"));
            dialog.addActor(text);
            LayeredImageGroup startBtn = new LayeredImageGroup(UNLOCK_ACTION, new OffsetInfo(dialog.getWidth() / 2.0F, 40.0F, 24), GraphicsHelper.findLinearRegion(this.uiAtlas, "dialogGreenButton2"), GraphicsHelper.findLinearRegion(this.uiAtlas, "unlockWorldBtnTxt"), 0.9F);
            startBtn.shiftOverlay(5);
            startBtn.addListener(new ButtonClickListener(this, true));
            dialog.addActor(startBtn);
            ImageGroup closeBtn = new ImageGroup(DIALOG_CLOSE_BTN_ACTION, new OffsetInfo(15.0F, dialog.getHeight() - 15.0F, 16), GraphicsHelper.findLinearRegion(this.uiAtlas, "dialogBtnClose"));
            dialog.addActor(closeBtn);
            closeBtn.addListener(new ButtonClickListener(this, true));
            DialogManager.getInstance().show(dialog);
            break;
         case UNLOCK_ACTION:
            // The button's parent dialog is removed before the gift package dialog opens.
            sender.getParent().remove();
            GiftPackageDialog.getInstance(this).showPackageDialog("土豪礼包", null);
            break;
         case BUY_POWER_ACTION:
            CarrierCheck.getInstance().isEnabled();
            CarrierCheck.getInstance();
            // The callback removes the sender's parent when the shop runs it.
            ShopDialog.getInstance(this).buyItem(ShopData.items[2][0], new RemoveParentCallback(this, sender));
            break;
         case DIALOG_CLOSE_ACTION:
            sender.getParent().remove();
            break;
         case DIALOG_CLOSE_BTN_ACTION:
            sender.getParent().remove();
            break;
         case PREV_BUTTON_ID:
            // The arrow states are set here as well as by PageChangeListener, and the next arrow
            // is looked up by its name "501".
            this.scroller.previousPage();
            if(this.scroller.getCurrentPage() == 0) {
               sender.setColor(Color.GRAY);
               sender.setTouchable(Touchable.disabled);
            }

            Actor next = this.findActorByName("501");
            if(next != null) {
               next.setColor(Color.WHITE);
               next.setTouchable(Touchable.enabled);
            }
            break;
         case NEXT_BUTTON_ID:
            this.scroller.nextPage();
            if(this.scroller.getCurrentPage() == this.pageCount - 1) {
               sender.setColor(Color.GRAY);
               sender.setTouchable(Touchable.disabled);
            }

            Actor prev = this.findActorByName("500");
            if(prev != null) {
               prev.setColor(Color.WHITE);
               prev.setTouchable(Touchable.enabled);
            }
         }
      }

      return false;
   }

   @Override
   public final void initContent() {
      this.loadAtlases();
      this.setBackground("RankMap_Back");
      this.atlas = GameAssets.getInstance().get("img/rankMap.atlas", TextureAtlas.class);
      // The world index picks this world's level count. Preferences give the highest unlocked rank
      // and world, which RankCell reads while the pages are built below.
      this.rankCount = LevelLoader.levelCounts[BattleScreen.worldIndex];
      Prefs.getInstance();
      this.unlockMaxRank = Prefs.getInt("unlock_max_rank", 0);
      Prefs.getInstance();
      this.maxUnlockedWorld = Prefs.getMaxUnlockedWorldMap();
      // The division is done in float so that a partial page counts; for example, 50 ranks give
      // ceil(4.17) = 5 pages.
      this.pageCount = (int)Math.ceil(Float.valueOf(this.rankCount) / this.cellsPerPage);
      this.scroller = new PagedGroup(this.pageCount);
      this.scroller.setPageListener(new PageChangeListener(this));
      this.addToBase(this.scroller);
      int i = 0;

      for(int count = this.pageCount; i < count; ++i) {
         // Each page receives its own index and places itself at x = index × 720.
         RankPage page = new RankPage(this, i);
         this.scroller.addActor(page);
      }

      Actor topBar = ShopHud.getInstance(this).buildTopBar();
      this.addToLayer(topBar, 2);
      Group bottomBar = ShopHud.getInstance(this).buildBottomBar();
      this.addToBase(bottomBar);
      // Arrows are added only when there is more than one page. The previous arrow starts disabled
      // because the scroller begins on page 0.
      if(this.pageCount > 1) {
         TextureRegion left = GraphicsHelper.findLinearRegion(this.atlas, "fanye");
         TextureRegion leftFlip = new TextureRegion(left);
         // The previous arrow is the "fanye" region mirrored horizontally; the next arrow uses it
         // unflipped.
         leftFlip.flip(true, false);
         ImageGroup prev = new ImageGroup(PREV_BUTTON_ID, new OffsetInfo(110.0F, 240.0F, 1), leftFlip);
         prev.addListener(new ButtonClickListener(this, true));
         this.addToBase(prev);
         prev.setColor(Color.GRAY);
         prev.setTouchable(Touchable.disabled);
         ImageGroup next = new ImageGroup(NEXT_BUTTON_ID, new OffsetInfo(610.0F, 240.0F, 2), left);
         next.addListener(new ButtonClickListener(this, true));
         this.addToBase(next);
      }

      // Opens on the page holding the highest unlocked rank. For example, rank 30 gives 30 / 12 =
      // 2, so x = -1440. Set once the arrows exist, so that the page listener updates them.
      this.scroller.showPage(this.unlockMaxRank / this.cellsPerPage);

      SoundManager.getInstance().playMusic("Music_Begin");
      // The back action returns to the world map through WorldMapNavigator.
      this.setBackListener(new WorldMapNavigator(this));
   }

   @Override
   public final void loadAtlases() {
      super.loadAtlases();
      this.atlas = GameAssets.getInstance().get("img/rankMap.atlas", TextureAtlas.class);
      this.extraAtlas = GameAssets.getInstance().get("img/shop.atlas", TextureAtlas.class);
   }

   @Override
   public final void queueAssets() {
      GameAssets.getInstance().load("img/rankMap.atlas", TextureAtlas.class);
      GameAssets.getInstance().loadImageWithExt("RankMap_Back", ".jpg");
   }

   @Override
   public final void releaseAssets() {
      GameAssets.getInstance().unload("img/rankMap.atlas");
      GameAssets.getInstance().unloadImageWithExt("RankMap_Back", ".jpg");
   }


   private void enterLevel() {
      // Uses the stageIndex last set by a cell click. With no energy, the buy-power dialog's
      // buttons carry the names BUY_POWER_ACTION and DIALOG_CLOSE_ACTION, which return here.
      if(!Energy.getInstance().hasEnergy()) {
         DialogFactory.getInstance(this);
         DialogFactory.showBuyPowerDialog(BUY_POWER_ACTION, DIALOG_CLOSE_ACTION, this);
      } else {
         Energy.getInstance().consumeEnergy();
         // Records the world and stage, each shown 1-based, before the screen changes.
         MainGame.config.setData("关卡情况", String.format("%d-%d-\u8fdb\u5165", new Object[]{Integer.valueOf(BattleScreen.worldIndex + 1), Integer.valueOf(BattleScreen.stageIndex + 1)}));
         ShopHud.getInstance(this).refreshEnergyText();
         SoundManager.getInstance().stopMusic();
         this.getGame().changeScreen(ScreenType.GAME, Config.getInstance());
      }

   }

   @Override
   public final void hide() {
      super.hide();
      DebugLog.print(MainGame.class.getName() + " hide");
      // Energy is recalculated when the screen is hidden or the app pauses, and refreshed on
      // resume.
      Energy.getInstance().recalculate();
   }

   @Override
   public final void resize(int width, int height) {
   }

   @Override
   public final void pause() {
      DebugLog.print(MainGame.class.getName() + " pause");
      Energy.getInstance().recalculate();
   }

   @Override
   public final void resume() {
      DebugLog.print(MainGame.class.getName() + " resume");
      Energy.getInstance().refresh();
   }
}
