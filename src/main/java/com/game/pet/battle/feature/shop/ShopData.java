/*
 * Loads shop goods from data/shopdata.xml into a shared static table of five tabs by ten slots,
 * then serves them by tab or by gift-pack name. loadItems must run first; the lookups only read
 * the table and see null in any slot it left unfilled.
 */
package com.game.pet.battle.feature.shop;

import com.dalretec.candy.util.DebugLog;
import com.dalretec.candy.util.GraphicsHelper;

import java.util.ArrayList;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public final class ShopData
{
  /**
   * Indexed [tab][slot]: tab is the item's shopTab attribute, slot its place in the current run of
   * that tab.
   */
  public static ShopItem[][] items = new ShopItem[5][10];

  public static ShopItem findGiftPack(String name)
  {
    ShopItem item = null;
    // Only these three names map to tab 4, slots 0 to 2; any other name gives null.
    if(name.equals("新手礼包")){
    	item = items[4][0];
    }else if(name.equals("冒险礼包")){
    	item = items[4][1];
    }else if(name.equals("土豪礼包")){
    	item = items[4][2];
    }
    return item;

  }

  /**
   * The items of one tab in slot order, empty slots left out.
   */
  public static ArrayList<ShopItem> getProducts(int tab)
  {
    ArrayList<ShopItem> products = new ArrayList<ShopItem>();
    // The tab must be 0 to 4, or this access throws.
    for (ShopItem item : items[tab])
    {
      if (item != null)
        products.add(item);
    }
    return products;
  }

  public static void loadItems() {
    try
    {
      Element docRoot = GraphicsHelper.loadDocument("data/shopdata.xml", false).getDocumentElement();
      NodeList itemList = docRoot.getElementsByTagName("item");
      int sequence = 0;
      int lastTabIndex = 0;
      for (int i = 0; i < itemList.getLength(); i++)
      {
        Element itemXML = (Element)itemList.item(i);

        int tabIndex = Integer.valueOf(itemXML.getAttribute("shopTab")).intValue();

        // When the tab changes, the slot restarts at 0, so a tab-1 item after three tab-0 items
        // goes to slot 0.
        if (lastTabIndex != tabIndex)
        {
          sequence = 0;

          lastTabIndex = tabIndex;
        }
        items[tabIndex][sequence] = new ShopItem();
        // The id is the position across the whole document, not within its tab.
        items[tabIndex][sequence].itemId = i;
        items[tabIndex][sequence].shopTab = tabIndex;
        items[tabIndex][sequence].name = itemXML.getAttribute("name");
        items[tabIndex][sequence].icon = itemXML.getAttribute("Icon");
        items[tabIndex][sequence].description = itemXML.getAttribute("des").replace("$%^*", "\n");
        items[tabIndex][sequence].showNumber = Integer.valueOf(itemXML.getAttribute("showNumber")).intValue();
        items[tabIndex][sequence].priceType = Integer.valueOf(itemXML.getAttribute("priceType")).intValue();
        items[tabIndex][sequence].price = Integer.valueOf(itemXML.getAttribute("price")).intValue();
        items[tabIndex][sequence].activeNum = Integer.valueOf(itemXML.getAttribute("activeNum")).intValue();
        DebugLog.print(items[tabIndex][sequence].toString());
        sequence++;
      }
    }
    catch (Exception e) {
      // A bad number, a tab above 4 or an eleventh item in one run stops loading here, and earlier
      // items stay stored.
      e.printStackTrace();
    }
  }
}
