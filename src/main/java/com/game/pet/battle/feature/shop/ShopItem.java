/*
 * Holds one shop entry; ShopData.loadItems writes its package-private fields directly, and other
 * code reads them through getters that change nothing.
 */
package com.game.pet.battle.feature.shop;

public final class ShopItem
{
  /**
   * Set to the item's document position; only toString reads it.
   */
  int itemId;
  int shopTab;
  String name;
  String icon;
  String description;
  int showNumber;
  int activeNum;
  int priceType;
  int price;

  public final int getShopTab()
  {
    return this.shopTab;
  }

  public final String getName()
  {
    return name;
  }

  public final String getIcon()
  {
    return icon;
  }

  public final String getDescription()
  {
    return description;
  }

  public final int getShowNumber()
  {
    return showNumber;
  }

  public final int getPriceType()
  {
    return priceType;
  }

  public final int getPrice()
  {
    return price;
  }
  
  public final int getActiveNum()
  {
    return this.activeNum;
  }

  @Override
public final String toString()
  {
    // ShopData.loadItems prints this to the debug log after filling each item.
    return "Good [id=" + itemId + ", shopTab=" + shopTab + ", name=" + name + ", Icon=" + icon + ", des=" + description + ", showNumber=" + showNumber + ", activeNum=" + activeNum + ", priceType=" + priceType + ", price=" + price + "]";
  }
}
