/*
 * Reads level configuration from XML assets into static tables that the game shares.
 * loadLevelSummaries scans the map files of four ranks, stopping each rank at its first absent
 * file, and records names and descriptions; it then loads the box reward tables and board
 * templates. loadLevel parses one map file into currentLevel and caches it by row and column, so a
 * repeat call for the same level does nothing. In debug mode the paths drop the data/ prefix and
 * GraphicsHelper.loadDocument gets the debug flag, but loadBoxItems reads data/itemData.xml in
 * both modes. All results live in public static fields that stay null until the matching loader
 * has run.
 */
package com.game.level.data;

import com.game.framework.MainGame;
import com.alvaza.game.constants.AssetNames;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.dalretec.candy.util.DebugLog;
import com.dalretec.candy.util.GraphicsHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Description: 关卡配置文件搜取
 *
 */
public final class LevelLoader {
    /**
     * Level last parsed by loadLevel. It is replaced with a fresh MapDataTables before parsing, so
     * a parse that throws leaves a partly filled object here.
     */
    public static MapDataTables currentLevel;
    /**
     * Filled by loadBoxItems from the DiamondsBox section, after boxItems; an error in the Box
     * section leaves this unassigned.
     */
    public static DiamondsBoxItem[] diamondsBoxItems;
    public static BoxItem[] boxItems;
    /**
     * Number of consecutive level files found for each rank, indexed 0 to 3; a rank whose first
     * file is absent gets 0.
     */
    public static int[] levelCounts;
    /**
     * Indexed [rank][level], both zero-based, with 100 slots per rank; slots at or past
     * levelCounts[rank] stay null.
     */
    public static String[][] levelNames;
    public static String[][] levelDecs;
    /**
     * Raw map from a preset ID string to its MapPreset, so lookups need a cast; when an ID
     * repeats, the later preset replaces the earlier.
     */
    public static HashMap templateMap;
    /**
     * Row and column of the level held in currentLevel. Together with the null check in loadLevel
     * they form a one-entry cache.
     */
    private static int loadedMapRow;
    private static int loadedMapCol;

    /**
     * Rebuilds the summary arrays from scratch. For each rank it probes levels 1 to 100 in order,
     * and the first absent file ends that rank, so a gap hides every later level. For example, if
     * map_2_1 to map_2_7 exist and map_2_8 does not, levelCounts[1] is 7 even when map_2_9 exists.
     * Each file is fully parsed only to read two attributes.
     */
    public static void loadLevelSummaries() {
        levelCounts = new int[4];
        levelNames = new String[4][100];
        levelDecs = new String[4][100];

        for (int rank = 0; rank < 4; rank++) {
            int count = 0;
            for (int level = 0; level < 100; level++) {
                String path;
                if (!AssetNames.debugMode) {
                    // File names are one-based: rank 0, level 4 reads data/map_1_5.xml.
                    path = String.format("data/map_%d_%d.xml", rank + 1, level + 1);
                } else {
                    path = String.format("map_%d_%d.xml", rank + 1, level + 1);
                }
                DebugLog.print("loadRank i:" + rank + ",j:" + level);
                if (!fileExists(path)) {
                    break;
                }
                count++;
                Document doc = GraphicsHelper.loadDocument(path, AssetNames.debugMode);
                // Only the first level element is read. A file without one leaves levelEle null,
                // and the getAttribute call below then throws out of this method, because nothing
                // here catches it.
                Element levelEle = (Element) doc.getDocumentElement().getElementsByTagName("level").item(0);
                levelNames[rank][level] = new String();
                levelDecs[rank][level] = new String();
                // DOM getAttribute returns an empty string for an absent attribute, so these slots
                // are never null for a file that was found.
                levelNames[rank][level] = levelEle.getAttribute("levelName");
                levelDecs[rank][level] = levelEle.getAttribute("levelDec");
            }
            levelCounts[rank] = count;
        }
        // Box items and templates are reloaded on every summary load, after the rank scan
        // finishes.
        loadBoxItems();
        loadTemplates();
    }

    /**
     * Parses map_<row+1>_<col+1>.xml into a new currentLevel unless that level is already loaded.
     * Any exception is printed and swallowed, but the row and column are still recorded below, so
     * the partly filled table stays cached and a later call for the same level does not parse it
     * again.
     */
    public static void loadLevel(int row, int col) {
        // The null test covers the first call, because loadedMapRow and loadedMapCol start at 0
        // and would otherwise match level (0,0).
        if ((currentLevel == null) || (loadedMapRow != row) || (loadedMapCol != col)) {
            currentLevel = new MapDataTables();
            try {
                Document doc;
                if (!AssetNames.debugMode) {
                    doc = GraphicsHelper.loadDocument(String.format("data/map_%d_%d.xml", row + 1, col + 1), false);
                } else {
                    doc = GraphicsHelper.loadDocument(String.format("map_%d_%d.xml", row + 1, col + 1), true);
                }
                Element stageConfig = (Element) doc.getDocumentElement().getElementsByTagName("level").item(0);

                // levelID comes from the one-based column, not from the file; the row is not
                // stored in stageConfig.
                currentLevel.stageConfig.levelID = (col + 1);
                currentLevel.stageConfig.levelName = stageConfig.getAttribute("levelName");
                currentLevel.stageConfig.levelDec = stageConfig.getAttribute("levelDec");

                String templates = stageConfig.getAttribute("templateID");
                // A blank attribute leaves templateID null, which getTemplateID treats as having
                // no templates.
                if ((templates != null) && (!templates.equals(""))) {


                    // Split on commas with spaces kept. For example, "a,b" gives a two-element
                    // array holding "a" and "b".
                    String[] ary = templates.split(",");
                    currentLevel.stageConfig.templateID = new String[ary.length];
                    for (int i = 0; i < ary.length; i++) {
                        currentLevel.stageConfig.templateID[i] = ary[i];
                    }
                }

                // levelScore is required: a blank value splits into one empty string,
                // Integer.valueOf throws, and the rest of the level is skipped. For example,
                // "1000,2000,3000" gives three thresholds.
                String[] scores = stageConfig.getAttribute("levelScore").split(",");
                currentLevel.stageConfig.levelScores = new int[scores.length];
                for (int i = 0; i < scores.length; i++) {
                    currentLevel.stageConfig.levelScores[i] = Integer.valueOf(scores[i]).intValue();
                }
                // A blank power stays 0, which getPower reports as 40.
                String power = stageConfig.getAttribute("power");
                if (!power.equals("")) {
                    currentLevel.stageConfig.power = Integer.valueOf(power).intValue();
                }
                // baseGlodNum is required; a blank value throws NumberFormatException and ends the
                // parse.
                currentLevel.stageConfig.baseGlodNum = Integer.valueOf(stageConfig.getAttribute("baseGlodNum")).intValue();
                // 格式: 类型,数量
                if (!stageConfig.getAttribute("first3StarGet").equals("")) {
                    String[] firstReward = stageConfig.getAttribute("first3StarGet").split(",");
                    // A value with no comma is ignored and both fields stay 0. For example, "2,50"
                    // gives type 2 and count 50.
                    if (firstReward.length > 1) {
                        currentLevel.stageConfig.first3StarGet = Integer.valueOf(firstReward[1]).intValue();
                        currentLevel.stageConfig.first3StarGetType = Integer.valueOf(firstReward[0]).intValue();
                    }
                }


                String dt = stageConfig.getAttribute("dataType");
                // A blank dataType defaults to 0, which is DATA_SINGLE; a value of 2 or more makes
                // values()[type] throw ArrayIndexOutOfBoundsException.
                int type = 0;
                if (!dt.equals("")) {
                    type = Integer.valueOf(dt).intValue();
                }
                currentLevel.stageConfig.dataType = LevelDataType.values()[type];

                // floorNum is read only for DATA_SINGLE levels and is then required; DATA_SEPARATE
                // levels keep 0.
                if (currentLevel.stageConfig.dataType == LevelDataType.DATA_SINGLE) {
                    currentLevel.stageConfig.floorNum = Integer.valueOf(stageConfig.getAttribute("floorNum"));
                }

                // getElementsByTagName searches all descendants of the level element. Each floor's
                // index i becomes the suffix of its map keys at the end of this loop.
                NodeList floorList = stageConfig.getElementsByTagName("floor");
                currentLevel.stageConfig.mapFloors = new MapFloor[floorList.getLength()];
                for (int i = 0; i < floorList.getLength(); i++) {
                    // Fresh lists are made for each floor and filled in the order their items
                    // appear in the file.
                    ArrayList<Integer> candyMap = new ArrayList();
                    ArrayList<MapItemInstance> itemMap = new ArrayList();
                    ArrayList<MapBlockInstance> blockMap = new ArrayList();
                    ArrayList<MapCandyAddInstance> candyAddMap = new ArrayList();

                    Element floor = (Element) floorList.item(i);
                    currentLevel.stageConfig.mapFloors[i] = new MapFloor();

                    // Optional: when it is blank, deadlineTime keeps the value MapFloor starts
                    // with.
                    String clock = floor.getAttribute("deadlineTime");
                    if ((clock != null) && (!clock.equals(""))) {
                        currentLevel.stageConfig.mapFloors[i].deadlineTime = Integer.valueOf(clock).intValue();
                    }

                    NodeList attrsList = floor.getElementsByTagName("attr");
                    // attrs is given a list only when at least one attr element exists; otherwise
                    // it keeps MapFloor's initial value, which the check below guards against.
                    if (attrsList.getLength() > 0) {
                        currentLevel.stageConfig.mapFloors[i].attrs = new ArrayList();
                    }
                    for (int j = 0; j < attrsList.getLength(); j++) {

                        Element attr = (Element) attrsList.item(j);
                        MapAttr ma = new MapAttr(Objects.requireNonNull(currentLevel.stageConfig.mapFloors[i]));
                        ma.type = Integer.valueOf(attr.getAttribute("type")).intValue();
                        ma.attrId = Integer.valueOf(attr.getAttribute("id")).intValue();

                        currentLevel.stageConfig.mapFloors[i].attrs.add(ma);
                    }
                    if (currentLevel.stageConfig.mapFloors[i].attrs != null) {
                        DebugLog.print("attrs:" + Arrays.deepToString(currentLevel.stageConfig.mapFloors[i].attrs.toArray()));
                    }
                    // The prefix of each item's type chooses its list: candy, buff, block or item.
                    // An item with any other prefix is skipped without a message.
                    NodeList items = floor.getElementsByTagName("item");
                    for (int j = 0; j < items.getLength(); j++) {
                        Element item = (Element) items.item(j);
                        String numStr = item.getAttribute("num");

                        // min, max and value stay zero unless the branch for this level's dataType
                        // fills them.
                        int min = 0;
                        int max = 0;
                        float value = 0.0F;
                        // DATA_SEPARATE 时 num 为 "min-max" 或单个数值
                        if (type == LevelDataType.DATA_SINGLE.ordinal()) {
                            // DATA_SINGLE requires num; a blank num makes Float.valueOf throw
                            // NumberFormatException and aborts the whole level.
                            value = Float.valueOf(numStr).floatValue();
                        } else if ((type == LevelDataType.DATA_SEPARATE.ordinal()) && (numStr != null) && (!numStr.equals(""))) {
                            // For example, "3-5" gives min 3 and max 5, and "4" gives min and max
                            // 4. A negative such as "-2" also contains a dash, so it splits into
                            // an empty first part and throws.
                            if (numStr.indexOf("-") != -1) {
                                String[] array = numStr.split("-");
                                min = Integer.valueOf(array[0]).intValue();
                                max = Integer.valueOf(array[1]).intValue();
                            } else {
                                min = Integer.valueOf(numStr).intValue();
                                max = min;
                            }
                        }
                        String typeStr = item.getAttribute("type");
                        // Colors map to 0 red, 1 yellow, 2 blue, 3 green and 4 purple. num is not
                        // used for candies, and an unmatched color adds nothing.
                        if (typeStr.startsWith("candy")) {
                            if (typeStr.indexOf("red") != -1) {
                                candyMap.add(Integer.valueOf(0));
                            } else if (typeStr.indexOf("yellow") != -1) {
                                candyMap.add(Integer.valueOf(1));
                            } else if (typeStr.indexOf("blue") != -1) {
                                candyMap.add(Integer.valueOf(2));
                            } else if (typeStr.indexOf("green") != -1) {
                                candyMap.add(Integer.valueOf(3));
                            } else if (typeStr.indexOf("purple") != -1) {
                                candyMap.add(Integer.valueOf(4));
                            }
                        } else if (typeStr.startsWith("buff")) {
                            MapCandyAddInstance mca = new MapCandyAddInstance();
                            // Buff ids are 1 horizontal, 2 vertical, 3 cross and 4 bomb. An
                            // unknown name logs an error but still adds the instance with
                            // candyAddID 0.
                            if (typeStr.indexOf("horizontal") != -1) {
                                mca.candyAddID = 1;
                            } else if (typeStr.indexOf("vertical") != -1) {
                                mca.candyAddID = 2;
                            } else if (typeStr.indexOf("cross") != -1) {
                                mca.candyAddID = 3;
                            } else if (typeStr.indexOf("bomb") != -1) {
                                mca.candyAddID = 4;
                            } else {
                                System.err.println("load data , buff 类型未知");
                            }
                            if (type == LevelDataType.DATA_SINGLE.ordinal()) {
                                // value was already parsed from num above, so this only copies it.
                                mca.limitBaseNum = Float.valueOf(value).floatValue();
                            } else if (type == LevelDataType.DATA_SEPARATE.ordinal()) {
                                mca.minNum = min;
                                mca.maxNum = max;
                            }
                            candyAddMap.add(mca);
                        } else if (typeStr.startsWith("block")) {
                            MapBlockInstance mbi = new MapBlockInstance();
                            // Matches substrings in this order, so a name containing "side" gets 6
                            // even if it also contains "iron". Ids are iron 1, stone 2, soil 3 and
                            // bad_candy 4, and an unknown name keeps blockID 0.
                            if (typeStr.indexOf("side") != -1) {
                                mbi.blockID = 6;
                            } else if (typeStr.indexOf("iron") != -1) {
                                mbi.blockID = 1;
                            } else if (typeStr.indexOf("stone") != -1) {
                                mbi.blockID = 2;
                            } else if (typeStr.indexOf("soil") != -1) {
                                mbi.blockID = 3;
                            } else if (typeStr.indexOf("bad_candy") != -1) {
                                mbi.blockID = 4;
                            } else {
                                System.err.println("load data , block 类型未知");
                            }
                            if (type == LevelDataType.DATA_SINGLE.ordinal()) {
                                // Parses num again instead of reusing value; the result is the
                                // same.
                                mbi.limitBaseNum = Float.valueOf(numStr).floatValue();
                            } else if (type == LevelDataType.DATA_SEPARATE.ordinal()) {
                                mbi.minNum = min;
                                mbi.maxNum = max;
                            }
                            blockMap.add(mbi);
                        } else if (typeStr.startsWith("item")) {
                            MapItemInstance mii = new MapItemInstance();
                            // Order matters because these are substring tests: item_box_diamond
                            // must hit box_diamond first and get 2, not 0. Only item_star is an
                            // exact match, and an unknown name keeps itemID 0.
                            if (typeStr.indexOf("box_diamond") != -1) {
                                mii.itemID = 2;
                            } else if (typeStr.indexOf("little_power") != -1) {
                                mii.itemID = 1;
                            } else if (typeStr.indexOf("large_power") != -1) {
                                mii.itemID = 3;
                            } else if (typeStr.indexOf("diamond") != -1) {
                                mii.itemID = 0;
                            } else if (typeStr.indexOf("portal") != -1) {
                                mii.itemID = 7;
                            } else if (typeStr.indexOf("unique_solution") != -1) {
                                mii.itemID = 5;
                            } else if (typeStr.indexOf("special_item_box") != -1) {
                                mii.itemID = 6;
                            } else if (typeStr.equals("item_star")) {
                                mii.itemID = 8;
                            } else {
                                System.err.println("load data , item 类型未知");
                            }


                            if (type == LevelDataType.DATA_SINGLE.ordinal()) {
                                mii.limitBaseNum = Float.valueOf(numStr).floatValue();
                            } else if (type == LevelDataType.DATA_SEPARATE.ordinal()) {
                                mii.minCount = min;
                                mii.maxCount = max;
                            }
                            itemMap.add(mii);
                        }
                    }
                    // The suffix is the floor index, so floor 0's lists are stored under candy0,
                    // item0, candyAdd0 and block0.
                    currentLevel.candyMap.put("candy" + i, candyMap);
                    currentLevel.itemMap.put("item" + i, itemMap);
                    currentLevel.candyAddMap.put("candyAdd" + i, candyAddMap);
                    currentLevel.blockMap.put("block" + i, blockMap);
                }
            } catch (Exception e) {
                // Any failure is only printed; currentLevel keeps whatever floors and fields were
                // set before it.
                e.printStackTrace();
            }
            // These are set even after a failure, so the cache treats the partial level as loaded.
            loadedMapRow = row;
            loadedMapCol = col;
        }
    }

    /**
     * On desktop the answer comes from FileHandle.exists. Other platforms use the open-and-close
     * probe below, where any exception, not only an absent file, counts as false.
     */
    private static boolean fileExists(String path) {
        boolean exist = false;
        if (MainGame.getApplicationType() == Application.ApplicationType.Desktop) {
            return Gdx.files.internal(path).exists();
        }
        // 非桌面平台通过尝试打开文件判断是否存在
        try {
            Gdx.files.internal(path).read().close();
            exist = true;
        } catch (Exception localException) {
        }
        return exist;
    }

    /**
     * Rebuilds templateMap: each string element becomes a MapPreset keyed by its ID, with an 8x8
     * board and optional zero-based picks. Nothing here catches exceptions, so one malformed value
     * stops loading and propagates to the caller of loadLevelSummaries.
     */
    public static void loadTemplates() {
        Document doc = null;
        if (!AssetNames.debugMode) {
            doc = GraphicsHelper.loadDocument("data/templateData.xml", false);
        } else {
            doc = GraphicsHelper.loadDocument("templateData.xml", true);
        }

        // Searches the whole document, so string elements at any depth become presets.
        NodeList mpList = doc.getElementsByTagName("string");
        templateMap = new HashMap();
        for (int i = 0; i < mpList.getLength(); i++) {
            Element mp = (Element) mpList.item(i);
            MapPreset mapPre = new MapPreset();
            mapPre.presetId = mp.getAttribute("ID");

            String[] ary = mp.getAttribute("value").split(",");
            // Cells are listed row by row: entry j goes to row j/8 and column j%8, so j=10 lands
            // at board[1][2]. More than 64 entries throw ArrayIndexOutOfBoundsException, and with
            // fewer the remaining cells stay 0.
            mapPre.board = new int[8][8];
            for (int j = 0; j < ary.length; j++) {
                mapPre.board[(j / 8)][(j % 8)] = Integer.valueOf(ary[j]).intValue();
            }
            String picks = mp.getAttribute("outway");
            if ((picks != null) && (!picks.equals(""))) {
                String[] ays = mp.getAttribute("outway").split(",");
                mapPre.picks = new int[ays.length];
                for (int j = 0; j < ays.length; j++) {
                    // outway values are one-based in the file and stored zero-based, so "1,5"
                    // becomes picks {0,4}. Without outway, picks keeps MapPreset's initial value.
                    mapPre.picks[j] = (Integer.valueOf(ays[j]).intValue() - 1);
                }
            }
            templateMap.put(mapPre.presetId, mapPre);
            DebugLog.print(mapPre.toString());
        }
    }

    /**
     * Reads the box and diamond-box reward tables from data/itemData.xml with the non-debug flag.
     * Each table takes the string elements under the first Box or DiamondsBox element, and every
     * numeric attribute is required. Errors are printed and swallowed, so a bad entry leaves the
     * array with null slots from that index on.
     */
    private static void loadBoxItems() {
        try {
            Document doc;
            doc = GraphicsHelper.loadDocument("data/itemData.xml", false);

            Element root = doc.getDocumentElement();

            NodeList itemsList = root.getElementsByTagName("Box");
            // A document without a Box element makes item(0) null, and this call then throws
            // NullPointerException into the catch below.
            itemsList = ((Element) itemsList.item(0)).getElementsByTagName("string");
            boxItems = new BoxItem[itemsList.getLength()];
            for (int i = 0; i < itemsList.getLength(); i++) {
                Element item = (Element) itemsList.item(i);
                boxItems[i] = new BoxItem();

                String itemIdStr = item.getAttribute("BoxItemID");
                boxItems[i].itemID = Integer.valueOf(itemIdStr).intValue();

                String itemDec = item.getAttribute("BoxItemDec");
                boxItems[i].itemDesc = itemDec;

                String itemCount = item.getAttribute("BoxItemCount");
                boxItems[i].count = Integer.valueOf(itemCount).intValue();

                String itemChance = item.getAttribute("BoxItemChance");
                boxItems[i].chance = Integer.valueOf(itemChance).intValue();

                DebugLog.print(boxItems[i].toString());
            }

            // The diamond table is read after the box table, so any error in the Box section skips
            // it entirely.
            itemsList = root.getElementsByTagName("DiamondsBox");
            itemsList = ((Element) itemsList.item(0)).getElementsByTagName("string");
            diamondsBoxItems = new DiamondsBoxItem[itemsList.getLength()];
            for (int i = 0; i < itemsList.getLength(); i++) {
                Element item = (Element) itemsList.item(i);
                diamondsBoxItems[i] = new DiamondsBoxItem();

                String itemIdStr = item.getAttribute("DiamondsBoxItemID");
                diamondsBoxItems[i].itemID = Integer.valueOf(itemIdStr).intValue();

                String itemDec = item.getAttribute("DiamondsBoxItemDec");
                diamondsBoxItems[i].itemDesc = itemDec;

                String itemCount = item.getAttribute("DiamondsBoxItemCount");
                diamondsBoxItems[i].count = Integer.valueOf(itemCount).intValue();

                String itemChance = item.getAttribute("DiamondsBoxItemChance");
                diamondsBoxItems[i].chance = Integer.valueOf(itemChance).intValue();

                DebugLog.print(diamondsBoxItems[i].toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
