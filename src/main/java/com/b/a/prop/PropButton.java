/*
 * Base class for the in-battle prop buttons: an icon with a lock overlay, a CountBadge holding the
 * charge count, and, for kinds 1 to 3, an info banner shown while the prop is active. handle
 * decides what a tap does. It toggles the active state when the prop has charges or was marked
 * used, hands out one free charge in a tutorial case, and otherwise opens the buy dialog.
 * Subclasses call super.handle first, act only when it returns false, then react to the new active
 * flag; they override updateCount and refresh to persist the count under their own preference key.
 */
package com.b.a.prop;

import com.game.framework.ActorCallback;
import com.alvaza.game.ui.OffsetInfo;
import com.alvaza.game.ui.ShapeGroup;
import com.game.reward.CarrierCheck;
import com.game.battle.BattleScreen;
import com.dalretec.candy.util.GraphicsHelper;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public abstract class PropButton extends Group implements ActorCallback
{
  protected BattleScreen game;
  /**
   * Passed to showBuyPropDialog when the player taps with no charges; it stays -1 until a subclass
   * sets it.
   */
  protected int actionId = -1;

  protected CountBadge countBadge;

  private TextureRegion icon;
  private Image iconImage;
  private int propKind;
  private Image lockImage;
  protected Label infoLabel;
  protected ShapeGroup infoBackground;
  boolean unlocked;
  /**
   * Whether the prop is waiting for a tile pick; it changes through setActive, which keeps the
   * banner and the pulse in step with it.
   */
  boolean active;
  int costPoints;
  /**
   * Section number reported to the mission controller on activation and on the tutorial grant.
   */
  private int skillIndex;

  /**
   * Set by markUsed; it lets handle toggle the prop at zero charges and makes the hit listeners
   * hide the HUD's currentStar.
   */
  boolean consumed = false;
  /**
   * Cleared after the tutorial grant, so each button gives the free charge once.
   */
  boolean firstUse = true;

  public PropButton(BattleScreen game, int kind, OffsetInfo offset, TextureRegion icon, int costIndex, int cost)
  {
    this.game = game;
    this.icon = icon;
    this.skillIndex = costIndex;
    this.costPoints = cost;
    // The button takes its size from the icon region, and the lock and the badge are laid out
    // against it.
    setWidth(this.icon.getRegionWidth());
    setHeight(this.icon.getRegionHeight());

    this.iconImage = new Image(this.icon);
    this.iconImage.setOrigin(this.iconImage.getWidth() / 2.0F, this.iconImage.getHeight() / 2.0F);
    addActor(this.iconImage);

    this.lockImage = new Image(GraphicsHelper.findLinearRegion(game.gameUiAtlas, "Lock"));
    this.lockImage.setPosition((getWidth() - this.lockImage.getWidth()) / 2.0F, (getHeight() - this.lockImage.getHeight()) / 2.0F);

    addActor(this.lockImage);
    this.propKind = kind;
    // The name is the kind as text, for example "3" for HummerProp.
    setName(String.valueOf(this.propKind));
    placeAt(getWidth(), getHeight(), offset);

    // The badge is anchored 10 to the right of the button's centre.
    this.countBadge = new CountBadge(this, game, getWidth() / 2.0F + 10.0F);
    addActor(this.countBadge);

    // Kind 4 gets no banner; kind 5 matches no case, so textCode stays null and it gets none
    // either.
    if (kind != 4)
    {
      String textCode = null;

      switch (kind)
      {
      case 1:
        textCode = "use_cross_info";
        break;
      case 2:
        textCode = "use_boom_info";
        break;
      case 3:
        textCode = "use_hummer_info";
      }

      if ((textCode != null) && (!textCode.equals("")))
      {
        Label.LabelStyle infoStyle = new Label.LabelStyle(this.game.getGame().fontHeiti, Color.WHITE);
        this.infoLabel = new Label(this.game.getGame().getStringManager().getString(textCode), infoStyle);
        this.infoLabel.setFontScale(1.0F);
        // Centres the text horizontally in a 720-wide band and sets it 20 above the bottom of the
        // 90-high backdrop at y 1000.
        this.infoLabel.setPosition((720.0F - this.infoLabel.getWidth() * this.infoLabel.getFontScaleX()) / 2.0F, 1020.0F);
        this.infoBackground = new ShapeGroup();
        this.infoBackground.setFilledRect(0.0F, 1000.0F, 720.0F, 90.0F);
        Color bgColor = new Color(0.0F, 0.0F, 0.0F, 0.7F);
        this.infoBackground.setColor(bgColor);
      }
    }
  }

  /**
   * After this call the badge is hidden, and handle no longer needs a charge to toggle the prop.
   */
  public final void markUsed()
  {
    this.consumed = true;
    this.countBadge.setVisible(false);
  }

  /**
   * Sizes the group, centres its origin for scaling, and places it where computeAnchorPosition
   * resolves offset for that size.
   */
  protected final void placeAt(float w, float h, OffsetInfo offset)
  {
    setWidth(w);
    setHeight(h);
    setOrigin(getWidth() / 2.0F, getHeight() / 2.0F);
    Vector2 anchor = GraphicsHelper.computeAnchorPosition(offset, getWidth(), getHeight());

    setPosition(anchor.x, anchor.y);
  }

  public void refresh()
  {
  }

  /**
   * Subclasses call this first and then persist getCount(), which is the clamped value, not the
   * argument.
   */
  public void updateCount(int count)
  {
    if (this.countBadge != null)
      this.countBadge.updateCount(count);
  }

  /**
   * Shows or hides the banner on layer 1 and starts or stops the icon pulse; on activation it also
   * reports skillIndex to the mission controller.
   */
  public final void setActive(boolean flag)
  {
    this.active = flag;
    if ((this.infoLabel != null) && (this.infoBackground != null))
      if (flag)
      {
        this.game.addToLayer(this.infoBackground, 1);
        this.game.addToLayer(this.infoLabel, 1);
      } else
      {
        this.infoBackground.remove();
        this.infoLabel.remove();
      }

    if (flag)
    {
      this.game.getMissionController().onSectionReady(this.skillIndex);

      // Pulses the icon between scale 1.0 and 1.4, 0.5 s each way, until clearActions runs on
      // deactivation.
      RepeatAction tickAction = Actions.repeat(-1, Actions.sequence(Actions.scaleTo(1.4F, 1.4F, 0.5F), Actions.scaleTo(1.0F, 1.0F, 0.5F)));
      this.iconImage.addAction(tickAction);
    }
    else
    {
      this.iconImage.clearActions();
      this.iconImage.setScale(1.0F);
    }
  }

  @Override
  public boolean handle(Actor actor)
  {
    // A true result tells the subclass to do nothing more: the player cannot act, or the tap went
    // to the tutorial grant or the buy dialog.
    boolean result = true;
    if (this.game.getPlayer().canOperate())
    {
      if ((this.consumed) || (this.countBadge.getCount() != 0))
      {
        boolean wasActive = this.active;
        this.game.getHud().resetSkillStates();
        setActive(!wasActive);
        result = false;
      } else {
        // On the first tap in world 0, stage 5, lane 2 one prop is handed out for free
        boolean showTutorial = (this.firstUse) && (BattleScreen.worldIndex == 0) && (BattleScreen.stageIndex == 5) && (this.game.getCurrentLane() == 2);

        // The grant sets the count to 1 and returns true, so the prop is not activated on this
        // tap; the next tap finds a count of 1 and toggles it.
        if (showTutorial)
        {
          this.game.getMissionController().onSectionReady(this.skillIndex);
          updateCount(1);
          this.firstUse = false;
        }
        else
        {
          // actionId tells the dialog which prop to offer, and the power bar is marked finished.
          this.game.showBuyPropDialog(this.actionId);
          this.game.getPowerBar().setFinished(true);
        }
      }
    }

    return result;
  }

  public final int getPropKind()
  {
    return this.propKind;
  }

  public final boolean isUnlocked()
  {
    return this.unlocked;
  }

  public final void unlock()
  {
    if (!CarrierCheck.getInstance().isEnabled())
      CarrierCheck.getInstance();
    this.unlocked = true;
    this.lockImage.setVisible(false);
    this.countBadge.setVisible(true);
  }

  /**
   * Charges are held only in the badge, so this method and the hit listeners read the same number.
   */
  public final int getCount()
  {
    return this.countBadge.getCount();
  }
}
