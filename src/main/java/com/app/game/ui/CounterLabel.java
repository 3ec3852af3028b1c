/*
 * Shows an integer in a centred label wrapped in a group. When the number actually changes, it
 * restarts a quick scale-up-and-back pulse on the group. The group's width follows the text, while
 * its height stays at one digit line.
 */
package com.app.game.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;

/**
 * A Label showing a number that pulses whenever the number changes.
 */
public final class CounterLabel extends Group {
  int count;
  Label label;

  public CounterLabel(LabelStyle labelStyle, float scale) {
    label = new Label("", labelStyle);
    label.setFontScale(scale);
    // Alignment 1 centres the text within the label.
    label.setAlignment(1);
    addActor(label);
    // Height is measured once from a single "0" at the current font scale, so it does not change
    // as the number grows.
    setHeight(new GlyphLayout(labelStyle.font, "0").height * label.getFontScaleY());
  }

  public static Action pulseAction() {
    return Actions.sequence(
        Actions.scaleTo(1.3f, 1.3f, 0.1f),
        Actions.scaleTo(1f, 1f, 0.1f));
  }

  public final void setCount(int n) {
    // Equal values skip the pulse; clearing first means a burst of changes restarts one pulse
    // instead of stacking scale actions.
    if (count != n) {
      clearActions();
      addAction(pulseAction());
    }
    count = n;
    label.setText("" + n);
    // Width is refreshed after every text change so layouts see the new digit count.
    setWidth(label.getPrefWidth());
  }

  /**
   * Only the label style's font colour changes; the group's own colour is left as it was because
   * super is not called.
   */
  @Override
  public final void setColor(Color color) {
    label.getStyle().fontColor = color;
  }
}
