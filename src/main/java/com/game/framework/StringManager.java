/*
 * Singleton table of localized strings read from data/gamestring.xml. init makes a fresh map and
 * loads the gamestring element whose name attribute matches the language. Each string child under
 * it adds a LocalizedString under its key attribute. getString falls back to the key itself.
 */
package com.game.framework;

import com.dalretec.candy.util.DebugLog;
import com.dalretec.candy.util.GraphicsHelper;

import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public final class StringManager {
	private HashMap strings = null;
	private String language = null;

	private static StringManager instance = null;

	private StringManager() {
	}

	private boolean loadLanguage(String language) {
		int i = 0;
		try {
			Document doc = GraphicsHelper.loadDocument("data/gamestring.xml", false);
			NodeList itemList = doc.getDocumentElement().getElementsByTagName("gamestring");

			for (i = 0; i < itemList.getLength(); ++i) {
				Element pElement = (Element) itemList.item(i);

				// With language null no element matches, so init always ends by loading zh_CN.
				if (!pElement.getAttribute("name").equals(language)) {
					continue;
				}
				NodeList stringsList = pElement.getElementsByTagName("string");

				for (int j = 0; j < stringsList.getLength(); ++j) {
					pElement = (Element) stringsList.item(j);
					String key = pElement.getAttribute("key");
					LocalizedString value = new LocalizedString(this);
					// The marker $%^* in the XML stands for a line break.
					value.value = pElement.getAttribute("value").replace("$%^*", "\n");
					value.fontName = pElement.getAttribute("fontName");
					DebugLog.print("value:" + value);
					// A repeated key overwrites the earlier entry.
					this.strings.put(key, value);
				}

				// Stops at the first matching language element; a parse or read error returns
				// false.
				return true;
			}
		} catch (Exception e) {
			return false;
		}

		return false;
	}

	public static StringManager getInstance() {
		if (instance == null)
			instance = new StringManager();
		return instance;
	}

	public final String getString(String name) {
		// Before init, or for an unknown key, the key comes back unchanged, e.g. getString("play")
		// returns "play".
		String result = name;
		if (this.strings != null) {
			LocalizedString value = (LocalizedString) this.strings.get(name);
			if (value != null)
				result = value.value;
		}
		return result;
	}

	public final void init() {
		this.strings = new HashMap();

		if (MainGame.getPlatform() != null)
			this.language = null;

		if (!loadLanguage(this.language)) {
			loadLanguage("zh_CN");
			this.language = "zh_CN";
		}
	}

	public final HashMap getStrings() {
		return this.strings;
	}
}
