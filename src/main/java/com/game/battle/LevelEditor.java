/*
 * Desktop editor for 8x8 level templates: initContent builds clickable cells, four scrolling
 * palettes of toggle buttons, and save, clear and load buttons, then opens the template-ID prompt.
 * Those three buttons reach handle through their numeric names. saveTemplate flattens the int grid
 * into a comma list and writes it as a <string> element of templateData.xml, replacing the first
 * element with the same ID; templateExists checks that same file for the ID.
 */
package com.game.battle;

import com.game.framework.ButtonClickListener;
import com.game.framework.GameAssets;
import com.game.framework.MainGame;
import com.alvaza.game.constants.AssetNames;
import com.alvaza.game.ui.ShapeGroup;
import com.game.level.data.LevelLoader;
import com.dalretec.candy.util.DebugLog;
import com.dalretec.candy.util.GraphicsHelper;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

import java.io.File;
import java.lang.reflect.Array;
import java.util.ArrayList;

import javax.swing.JOptionPane;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 关卡编辑器
 */
public final class LevelEditor extends BaseScreen {
	/**
	 * GridCell objects in creation order, bottom row first, refilled by buildGrid; handle casts it
	 * to ArrayList<GridCell>.
	 */
	ArrayList actors;

	ArrayList toolButtons;

	/**
	 * Fetched in loadAtlases; img/editor.atlas must already be loaded, which queueAssets arranges.
	 */
	TextureAtlas atlas;

	private Skin editorSkin;

	/**
	 * Compared as a string with each element's ID attribute; a null value matches nothing, and
	 * saveTemplate would write it as "null".
	 */
	String templateId;

	String outway;

	/**
	 * Type codes, zero-filled when initContent creates it; saveTemplate reads it as grid[j][i]
	 * with j varying fastest.
	 */
	int[][] grid;

	/**
	 * Palette entries as {texture name, type code}; initContent parses each code with
	 * Integer.valueOf, so it must be a decimal integer. The three tables below share this shape.
	 */
	final String[][] itemTypes = {
			{"diamond", "30000"},
			{"smallpower", "30100"},
			{"diamondbox", "30200"},
			{"bigpower", "30300"},
			{"transferpoint", "30400"},
			{"invinciblepower", "30500"},
			{"Cage", "100000"},
			{"Door_Red", "30700"},
			{"Door_Blue", "30701"},
			{"Door_Pink", "30702"},
			{"Key", "30900"},
			{"box", "30600"},
			{"box_Cross", "30601"},
			{"box_Boom", "30602"},
			{"box_Hummer", "30603"},
			{"box_Blasting", "30604"},
			{"item_star","30800"}
	};

	final String[][] barrierTypes = {
			{"tiekuai", "20100"},
			{"shikuai", "20200"},
			{"tukuai", "20300"},
			{"badcandy", "20400"},
			{"mapedge7", "20600"},
			{"LaserGun", "20500"},
			{"LaserGun_Ni", "20520"},
			{"LaserGun_Shun", "20510"},
			{"tint_b","90000"}
	};

	final String[][] foodTypes = {
			{"food_red", "10000"},
			{"food_yellow", "10100"},
			{"food_blue", "10200"},
			{"food_green", "10300"},
			{"food_purple", "10400"}
	};

	final String[][] removeTypes={
			{"heng","10001"},
			{"shu","10002"},
			{"shizi","10003"},
			{"zhadan","10004"},
	};

	boolean selectedCage = false;

	/**
	 * 当前点击的编辑物体类型
	 */
	int selectedType = -1;

	int selectedValue = -1;

	int selectedDirection = -1;

	private final int paintTool = 0;
	private final int eraseTool = 1;
	private final int pickTool = 2;

	public LevelEditor(MainGame game) {
		super(game);
	}

	/**
	 * 把类型编号拆成各位段
	 */
	static int[] splitTypeId(int typeId) {
		// Digit groups from the top: hundred-thousands, ten-thousands, thousands and hundreds
		// together, then the last two digits. E.g. 30701 gives {0, 3, 7, 1} and 100000 gives {1,
		// 0, 0, 0}.
		return new int[]{typeId / 100000, typeId % 100000 / 10000, typeId % 10000 / 100, typeId % 100};
	}

	/**
	 * 提示用户输入编辑的模板关键字
	 */
	private void promptTemplateId() {
		// Text input is asynchronous: LevelLoadListener receives the ID later, so this returns
		// before anything is imported.
		LevelLoadListener listener = new LevelLoadListener(this);
		Gdx.input.getTextInput(listener, "请输入导入的模板ID:", "", "");
	}

	/**
	 * 构建主要区域的网格
	 */
	private void buildGrid() {
		//构造方格数据
		actors = new ArrayList();
		//地图的画布
		Group mapGroup = new Group();
		// Eight 80 px cells make a 640 px square; centring it in the 720 px width gives x = (720 -
		// 640) / 2 = 40, with y fixed at 50.
		mapGroup.setWidth(80 * 8);
		mapGroup.setHeight(80 * 8);
		mapGroup.setPosition((720-mapGroup.getWidth())/2, 50);
		addToBase(mapGroup);
		CellClickListener listener = new CellClickListener(this);
		for (int i = 0; i < 8; i++)
		for (int j = 0; j < 8; j++) {
			// Row i is placed at y = i * 80, so i = 0 is the bottom row, yet the cell is given 8 -
			// i - 1; e.g. i = 0, j = 3 sits at (240, 0) and gets (3, 7).
			GridCell actor = new GridCell(this, editorSkin,
					j,  8 - i - 1);
			actor.addListener(listener);
			actor.setWidth(80);
			actor.setHeight(80);
			actor.setPosition(j * 80, i * 80);
			mapGroup.addActor(actor);
			actors.add(actor);
		}
	}

	/**
	 * 模板文件中是否已有当前ID
	 */
	boolean templateExists() {
		boolean found = false;
		// Debug mode reads "templateData.xml" with flag true, otherwise "data/templateData.xml"
		// with false, the same choice saveTemplate makes; stops at the first <string> whose ID
		// equals templateId.
		NodeList nl = (AssetNames.debugMode ? GraphicsHelper.loadDocument("templateData.xml", true)
				: GraphicsHelper.loadDocument("data/templateData.xml", false)).getElementsByTagName("string");
		for (int i = 0; i < nl.getLength(); ++i) {
			if (((Element) nl.item(i)).getAttribute("ID").equals(templateId)) {
				found = true;
				break;
			}
		}
		return found;
	}

	protected final void saveTemplate() {
		StringBuffer buff = new StringBuffer();
		// Emits 64 values with j as the inner loop, so grid[0][0], grid[1][0] through grid[7][0]
		// come first, then grid[0][1] and so on.
		for (int i = 0; i < 8; i++)
		for (int j = 0; j < 8; j++) {
			buff.append(grid[j][i]);
			// A comma follows every value except the one at j = 7, i = 7, giving 63 commas.
			if (j != grid.length - 1 || i != grid[j].length - 1) {
				buff.append(",");
			}
		}

		Document d;
		if (AssetNames.debugMode) {
			d = GraphicsHelper.loadDocument("templateData.xml", true);
		} else {
			d = GraphicsHelper.loadDocument("data/templateData.xml", false);
		}
		NodeList nl = d.getElementsByTagName("string");
		// Only the first matching element is removed, and removeChild requires it to be a direct
		// child of the root; a nested match throws a DOMException.
		for (int i = 0; i < nl.getLength(); ++i) {
			Element e = (Element) nl.item(i);
			if (e.getAttribute("ID").equals(templateId)) {
				d.getDocumentElement().removeChild(e);
				break;
			}
		}

		// The replacement is appended after all other children, so a re-saved template moves to
		// the end of the file.
		Element e = d.createElement("string");
		e.setAttribute("ID", String.valueOf(templateId));
		if (outway != null) {
			e.setAttribute("outway", outway);
		}
		e.setAttribute("value", buff.toString());

		d.getDocumentElement().appendChild(e);

		// The default Transformer copies the DOM as is; debug mode writes templateData.xml
		// resolved against the working directory, otherwise a fixed absolute path. Any failure is
		// only printed, so the caller cannot tell whether the save happened.
		TransformerFactory tf = TransformerFactory.newInstance();
		try {
			Transformer transformer = tf.newTransformer();
			DOMSource source = new DOMSource(d);
			StreamResult result;
			if (AssetNames.debugMode) {
				result = new StreamResult(Gdx.files.absolute("templateData.xml").file());
			} else {
				result = new StreamResult(new File("/Users/dev/Documents/studio/project/puzzle/Puzzle-android/assets/data/templateData.xml"));
			}
			transformer.transform(source, result);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	@Override public final boolean handle(Actor actor) {
		// Switches on the button name parsed as an integer: 0 save, 1 clear, 2 load, as named in
		// initContent; a non-numeric name throws NumberFormatException. Always returns false.
		switch (Integer.valueOf(actor.getName())) {
			case 0: {
				// Only the exit-position prompt opens here; it holds LevelIdInputListener, which
				// holds TextInputHandler, so whatever follows runs through those callbacks.
				TextInputHandler handler = new TextInputHandler(this);
				LevelIdInputListener listener = new LevelIdInputListener(this, handler);
				ExitPosInputListener exitPosListener = new ExitPosInputListener(this, listener);
				Gdx.input.getTextInput(exitPosListener, "请输入保存的ID", "", "");
				break;
			}
			case 1: {
				// A return of 0 is JOptionPane.OK_OPTION; cancelling or closing the dialog leaves
				// every cell as it was.
				if (JOptionPane.showConfirmDialog(null, "确定清除所有？",
						"提示", JOptionPane.OK_CANCEL_OPTION) == 0) {
					for (GridCell item:(ArrayList<GridCell>)actors) {
						item.clearChildren();
						item.clearItem();
					}
				}
				break;
			}
			case 2: {
				LevelLoader.loadTemplates();
				promptTemplateId();
				break;
			}
		}
		return false;
	}

	@Override public final void initContent() {
		loadAtlases();
		//背景
		ShapeGroup bgShape = new ShapeGroup();
		bgShape.setFilledRect(0, 0, 720, 1280);
		// Color takes RGBA8888, so the last byte ff makes this full 720x1280 backdrop opaque.
		bgShape.setColor(new Color(0x5a2d1aff));
		addToBase(bgShape);
		editorSkin = new Skin(Gdx.files.internal("editor/uiskin.json"));

		//清空按钮
		Button clearBtn = new TextButton("clear", editorSkin);
		clearBtn.setName(String.valueOf(1));
		clearBtn.addListener(new ButtonClickListener(this));
		clearBtn.setWidth(100);
		clearBtn.setHeight(70);
		clearBtn.setPosition(600, 800);
		addToBase(clearBtn);
		//保存
		Button okBtn = new TextButton("save", editorSkin);
		okBtn.setName(String.valueOf(0));
		okBtn.addListener(new ButtonClickListener(this));
		okBtn.setWidth(100);
		okBtn.setHeight(70);
		okBtn.setPosition(450, 800);
		addToBase(okBtn);
		//加载模板
		Button loadBtn = new TextButton("load", editorSkin);
		loadBtn.setWidth(100);
		loadBtn.setHeight(70);
		loadBtn.setPosition(600, 700);
		loadBtn.setName(String.valueOf(2));
		loadBtn.addListener(new ButtonClickListener(this));
		addToBase(loadBtn);

		toolButtons = new ArrayList();
		//欲编辑物品界面
		Table foodToolTable = new Table();
		Table removeToolTable = new Table();
		Table barrierToolTable = new Table();
		Table itemToolTable = new Table();
		ItemSelectListener selectListener = new ItemSelectListener(this);
		for (int i = 0; i < foodTypes.length; i++) {
			DebugLog.print("FoodTextureName:" + foodTypes[i][0]);
			Button btn = new ItemButton(this, foodTypes[i][0], editorSkin, "toggle", Integer.valueOf(foodTypes[i][1]));
			btn.addListener(selectListener);
			foodToolTable.add(btn).pad(5);
			toolButtons.add(btn);
		}
		for (int i = 0; i < removeTypes.length; i++) {
			DebugLog.print("moreRemoveTypeTextureName:" + removeTypes[i][0]);
			Button btn = new ItemButton(this, removeTypes[i][0], editorSkin, "toggle", Integer.valueOf(removeTypes[i][1]));
			btn.addListener(selectListener);
			removeToolTable.add(btn).pad(5);
			toolButtons.add(btn);
		}
		for (int i = 0; i <barrierTypes .length; i++) {
			DebugLog.print("barrierTextureName:" + barrierTypes [i][0]);
			Button btn = new ItemButton(this, barrierTypes [i][0], editorSkin, "toggle", Integer.valueOf(barrierTypes [i][1]));
			btn.addListener(selectListener);
			barrierToolTable.add(btn).pad(5);
			toolButtons.add(btn);
		}
		for (int i = 0; i < itemTypes.length; i++) {
			DebugLog.print("itemTextureName:" + itemTypes[i][0]);
			Button btn = new ItemButton(this, itemTypes[i][0], editorSkin, "toggle", Integer.valueOf(itemTypes[i][1]));
			btn.addListener(selectListener);
			itemToolTable.add(btn).pad(5);
			// Items wrap after every ninth button, so the 17 entries form rows of 9 and 8,
			// matching the 720 px pane below.
			if ((i + 1) % 9 == 0) {
				itemToolTable.row();
			}
			toolButtons.add(btn);
		}
		ScrollPane foodToolScroll = new ScrollPane(foodToolTable);
		// Allows 80 px per cell: 5 foods give 400, 4 removers 320 and 9 barriers 720.
		foodToolScroll.setWidth(foodToolTable.getCells().size * 80);
		foodToolScroll.setHeight(100);
		foodToolTable.layout();
		// Palettes stack from y = 760 (foods) through 840 (removers) and 920 (barriers) to 1000
		// (items).
		foodToolScroll.setPosition(0, 1280-520);
		addToBase(foodToolScroll);

		ScrollPane removeToolScroll = new ScrollPane(removeToolTable);
		removeToolScroll.setWidth(removeToolTable.getCells().size * 80);
		removeToolScroll.setHeight(100);
		foodToolTable.layout();
		removeToolScroll.setPosition(0, 1280-440);
		addToBase(removeToolScroll);

		ScrollPane barrierToolScroll = new ScrollPane(barrierToolTable);
		barrierToolScroll.setWidth(barrierToolTable.getCells().size * 80);
		barrierToolScroll.setHeight(100);
		foodToolTable.layout();
		barrierToolScroll.setPosition(0, 1280-360);
		addToBase(barrierToolScroll);

		ScrollPane itemToolScroll = new ScrollPane(itemToolTable);
		itemToolScroll.setWidth(Math.min(720, 80 * 9));
		itemToolScroll.setHeight(200);
		itemToolTable.layout();
		itemToolScroll.setPosition(0, 1280-280);
		addToBase(itemToolScroll);

		buildGrid();

		int[] dim = {8, 8};
		// Reflective creation of a zero-filled int[8][8], made after the cells exist and before
		// the import prompt opens.
		grid = (int[][]) Array.newInstance(Integer.TYPE, dim);
		promptTemplateId();
	}

	@Override public final void loadAtlases() {
		super.loadAtlases();
		GameAssets manager = GameAssets.getInstance();
		atlas = manager.get("img/editor.atlas", TextureAtlas.class);
	}

	@Override public final void pause() {

	}

	@Override public final void queueAssets() {
		GameAssets manager = GameAssets.getInstance();
		manager.load("img/editor.atlas", TextureAtlas.class);
		manager.load("img/bg.jpg", Texture.class);
	}

	@Override public final void releaseAssets() {
		GameAssets manager = GameAssets.getInstance();
		// Unloads exactly what queueAssets queued, and drops the skin that initContent made.
		manager.unload("img/editor.atlas");
		manager.unload("img/bg.jpg");
		editorSkin.dispose();
	}

	@Override public final void resize(int width, int height) { }

	@Override public final void resume() { }
}
