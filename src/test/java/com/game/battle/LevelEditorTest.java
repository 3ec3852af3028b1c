package com.game.battle;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.game.framework.GameHarness;
import com.game.framework.ScreenType;

public class LevelEditorTest {
	/**
	 * Started with -Ddebug=true in a folder holding copies of the plain data, the menu's edit button
	 * opens the editor, its load button and prompt load template t1, a key placed on an empty cell
	 * and saved under a new id is written to that folder's templateData.xml as t1's cells plus the key,
	 * with the exits typed, asked again when one part is not a number.
	 */
	@Test
	public void editorLoadsATemplateAndSavesItWithAPlacedItemUnderANewId() throws Exception {
		File folder = Files.createTempDirectory(Paths.get("target"), "data").toFile();
		for (File data : new File("src/main/data").listFiles())
			Files.copy(data.toPath(), new File(folder, data.getName()).toPath());
		System.setProperty("debug", "true");
		GameHarness.workingDirectory = folder;
		GameHarness.start();
		GameHarness.run(() -> GameHarness.game.changeScreen(ScreenType.MENU, null));
		MenuScreen menu = GameHarness.awaitScreen(MenuScreen.class);
		GameHarness.tap(() -> menu.findActorByName("1"));
		LevelEditor editor = GameHarness.awaitScreen(LevelEditor.class);
		GameHarness.answers.add("t1");
		GameHarness.tap(() -> editor.findActorByName("2"));
		// t1's diamond
		GameHarness.waitFor(5, () -> editor.grid[3][2] == 30000);
		GameHarness.tap(() -> (Actor) editor.toolButtons.stream().filter(b -> ((ItemButton) b).getItemCode() == 30900).findFirst().get());
		// The bottom left cell, the first value of the last row.
		GameHarness.tap(() -> (Actor) editor.actors.get(0));
		GameHarness.answers.add("t9");
		GameHarness.answers.add("2, x");
		GameHarness.answers.add("2, 3");
		GameHarness.tap(() -> editor.findActorByName("0"));
		GameHarness.waitFor(5, editor::templateExists);
		NodeList templates = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(folder, "templateData.xml"))
				.getElementsByTagName("string");
		Element t1 = (Element) templates.item(0), saved = (Element) templates.item(templates.getLength() - 1);
		String[] cells = t1.getAttribute("value").split(",");
		cells[56] = "30900";
		assertEquals("t1", t1.getAttribute("ID"));
		assertEquals("t9", saved.getAttribute("ID"));
		assertEquals(String.join(",", cells), saved.getAttribute("value"));
		assertEquals("2,3", saved.getAttribute("outway"));
	}
}
