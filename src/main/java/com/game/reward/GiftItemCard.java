/*
 * Builds one shop card for a ShopItem: background, scaled icon, price, name, description and a buy
 * button whose clicks go to the owning ShopDialog. How the price is drawn depends on the item's
 * price type. An owned-count label exists only for items on shop tab 1, and refreshOwnedLabel
 * keeps it current.
 */
package com.game.reward;

import com.game.framework.ButtonClickListener;
import com.game.framework.Prefs;
import com.game.pet.battle.feature.shop.ShopItem;
import com.alvaza.game.ui.OffsetInfo;
import com.app.game.ui.LayeredImageGroup;
import com.dalretec.candy.util.GraphicsHelper;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;

final class GiftItemCard extends Group {
	final ShopDialog owner;
	private ShopItem product;
	/**
	 * Null unless the product's shop tab is 1; refreshOwnedLabel checks the same condition before
	 * using it.
	 */
	Label ownedLabel;

	public GiftItemCard(final ShopDialog owner, ShopItem prop) {
		this.owner = owner;
		this.product = prop;
		// The background's natural size becomes the card's size, and later positions are measured
		// inside it.
		Image image = new Image(
				GraphicsHelper.findLinearRegion(ShopDialog.gameContext.extraAtlas,
						"itemBg"));
		addActor(image);
		setWidth(image.getWidth());
		setHeight(image.getHeight());
		Image image_item = new Image(GraphicsHelper.findLinearRegion(
				ShopDialog.gameContext.commonAtlas, this.product.getIcon()));
		// Centring the origin makes the 0.75 scale shrink the icon around its middle rather than
		// its corner.
		image_item.setOrigin(image_item.getWidth() / 2.0F,
				image_item.getHeight() / 2.0F);
		image_item.setScale(0.75F);
		// The icon centres on x = 65 and sits 10 units below the card's vertical middle.
		image_item.setPosition(65.0F - image_item.getWidth() / 2.0F,
				getHeight() / 2.0F - image_item.getHeight() / 2.0F - 10.0F);
		addActor(image_item);
		// The nine-patch keeps 19-unit left and right and 10-unit top and bottom borders fixed
		// while it stretches to 110 wide.
		Image image_price = new Image(new NinePatch(
				GraphicsHelper.findLinearRegion(ShopDialog.gameContext.extraAtlas,
						"priceBg"), 19, 19, 10, 10));
		image_price.setWidth(110.0F);
		image_price.setPosition(150.0F, 80.0F);
		addActor(image_price);

		LabelStyle style = new LabelStyle(ShopDialog.gameContext.getGame().fontDefault, ShopDialog.gameContext.getGame().fontDefault.getColor());
		// Price type 1 shows a diamond icon with the bare number; any other type shows the price
		// followed by the "rmb" string, centred on the price background.
		if (this.product.getPriceType() == 1) {
			Image image_diamond = new Image(GraphicsHelper.findLinearRegion(
					ShopDialog.gameContext.commonAtlas, "diamond"));
			image_diamond.setScale(0.4F);
			image_diamond.setPosition(image_price.getX() + 5.0F,
					image_price.getY());
			addActor(image_diamond);
			Label label = new Label("", style);
			label.setFontScale(0.7F);
			label.setText("" + this.product.getPrice());
			label.setPosition(image_diamond.getX() + 40.0F,
					image_diamond.getY() + 12.0F);
			addActor(label);
		} else {
			Label labelCost = new Label("", style);
			labelCost.setFontScale(0.7F);
			// Alignment 1 centres the text on its position.
			labelCost.setAlignment(1);
			labelCost.setText(this.product.getPrice()
					+ ShopDialog.gameContext.getGame().getStringManager()
							.getString("rmb"));
			labelCost
					.setPosition(
							image_price.getX() + image_price.getWidth() / 2.0F,
							image_price.getY() + image_price.getHeight() / 2.0F - 1.0F);
			addActor(labelCost);
		}

		LabelStyle style_small = new LabelStyle(ShopDialog.gameContext.getGame().fontHeiti, new Color(-1672078081));
		if (this.product.getShopTab() == 1) {
			this.ownedLabel = new Label("", style_small);
			this.ownedLabel.setFontScale(0.8F);
			this.ownedLabel.setAlignment(1);
			this.ownedLabel.setPosition(430.0F, 100.0F);
			refreshOwnedLabel();
			addActor(this.ownedLabel);
		}
		Label label = new Label("", style_small);
		label.setAlignment(1);
		label.setText(this.product.getName());
		label.setPosition(65.0F, 103.0F);
		addActor(label);
		Label labelInfo = new Label("", style_small);
		labelInfo.setFontScale(0.75F);
		// Alignment 8 is left, so descriptions of any length start at x = 135.
		labelInfo.setAlignment(8);
		labelInfo.setText(this.product.getDescription());
		labelInfo.setPosition(135.0F, 40.0F);
		addActor(labelInfo);

		LayeredImageGroup image_buy = new LayeredImageGroup(4, new OffsetInfo(470.0F,
				10.0F,24), GraphicsHelper.findLinearRegion(ShopDialog.gameContext.extraAtlas,
				"buyBtnBg"), GraphicsHelper.findLinearRegion(ShopDialog.gameContext.extraAtlas,
				"buyTxt"));
		// The listener hands clicks to owner, which decides what the buy button does.
		image_buy.addListener(new ButtonClickListener(owner, true));
		addActor(image_buy);
	}

	public final ShopItem getProduct() {
		return this.product;
	}

	/**
	 * Re-reads the stored count for this product, e.g. a stored 3 shows "已拥有3个"; a missing key
	 * shows 0.
	 */
	public final void refreshOwnedLabel() {
		if (this.product.getShopTab() == 1) {
			String key = ShopDialog.toPropKey(this.product.getName());
			int count = Prefs.getInstance().getInt(key, 0);
			this.ownedLabel.setText(String.format("已拥有%d个", new Object[] { Integer
					.valueOf(count) }));
		}
	}
}
