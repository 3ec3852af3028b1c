/*
 * Static helpers for a libGDX game: random picks, linear filtering for textures and atlas regions,
 * a shared shape renderer, anchor-based placement, XML loading and rectangle overlap. loadDocument
 * reads plain XML directly, or reads encrypted files through the EncryptedAssetReader singleton.
 * The random helpers share one clock-seeded generator.
 */
package com.dalretec.candy.util;

import com.alvaza.game.ui.OffsetInfo;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

import java.io.ByteArrayInputStream;
import java.util.Random;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;

public final class GraphicsHelper {
	private static String charTable = "0123456789~!c^&d@$%*(bh)-wai=jk_+rs{}t#u[]ef;op':<mv>gl?nq/";

	static Random random = new Random(System.currentTimeMillis());

	/**
	 * The 1000 is the renderer's vertex capacity, and getShapeRenderer returns this one instance
	 * to every caller.
	 */
	private static ShapeRenderer shapeRenderer = new ShapeRenderer(1000);

	/**
	 * Gives a value from 0 to number inclusive, so number 0 always gives 0.
	 */
	public static int randomUpTo(int number) {
		return Math.abs(random.nextInt()) % (number + 1);
	}

	/**
	 * Bound order does not matter: (1, 6) and (6, 1) both give 1 to 6 inclusive, and equal bounds
	 * return that value; the swap leaves start as the larger bound.
	 */
	public static int randomBetween(int start, int end) {
		if (start != end) {
			int r = 0;
			if (start <= end) {
				r = start;
				start = end;
				end = r;
			}
			end = Math.abs(random.nextInt()) % (start - end + 1) + end;
		}
		return end;
	}

	// weights are cumulative upper bounds; returns the first index whose bound covers the roll
	public static int pickWeightedIndex(int inTotalWeight, int[] weights) {
		// With cumulative weights {50, 80, 100} and total 100, a roll of 65 skips 50 and returns
		// index 1; a roll above the last bound falls back to index 0.
		int random = randomBetween(1, inTotalWeight);
		
		for(int i=0;i<weights.length; i++) {
			if(random<=weights[i])
				return i;
		}
		return 0;
	}

    /**
     * Returns the same texture so the call can be chained.
     */
    public static Texture applyLinearFilter(Texture texture) {
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        return texture;
    }

    public static TextureRegion findLinearRegion(TextureAtlas atlas, String region) {
        return applyLinearFilterToRegion(atlas.findRegion(region));
    }

    /**
     * The filter is set on the region's backing texture, so every region that shares that texture
     * is filtered too.
     */
    private static TextureRegion applyLinearFilterToRegion(TextureRegion region) {
        region.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        return region;
    }

    public static ShapeRenderer getShapeRenderer() {
        return shapeRenderer;
    }

    /**
     * getAlign() picks which point of the box lands on (ox, oy). Case 16 centers it: a 40x20 box
     * at (100, 100) gives (80, 90). Other values leave the offset unchanged.
     */
    public static Vector2 computeAnchorPosition(OffsetInfo offsetInfo, float renderWidth, float renderHeight) {
        float ox = offsetInfo.getOffsetX();
        float oy = offsetInfo.getOffsetY();
        int align = offsetInfo.getAlign();
        Vector2 position = new Vector2(ox, oy);
        switch(align)
        {
        // Cases 2 and 10 end the box at ox: a 40-wide box at ox 100 starts at 60.
        case 2:
        case 10:
            position.x = ox - renderWidth;
            break;
        case 4:
        case 12:
            position.y = oy - renderHeight;
            break;
        case 5:
            position.y = oy - renderHeight;
            break;
        case 6:
            position.y = (oy - renderHeight);
            position.x = (ox - renderWidth);
            break;
        case 16:
            position.x = (ox - (renderWidth / 2));
            position.y = (oy - (renderHeight / 2));
            break;
        // Case 20 centers horizontally and ends the box at oy: a 40x20 box at (100, 100) gives
        // (80, 80).
        case 20:
            position.x = (ox - (renderWidth / 2));
            position.y = (oy - renderHeight);
            break;
        case 24:
            position.x = (ox - (renderWidth / 2));
            break;
        case 17:
            position.y = (oy - (renderHeight / 2));
            break;
        // Case 18 gives (60, 90) for the same box.
        case 18:
            position.x = (ox - renderWidth);
            position.y = (oy - (renderHeight / 2));
            break;
    }

    return position;
   }
   /**
    * With asAssets true the path is read as a plain absolute file. Otherwise it is decrypted from
    * internal assets and parsed. Any failure, including a null decryption result, prints a stack
    * trace and returns null.
    */
   public static Document loadDocument(String filePath, boolean asAssets) {
        Document doc = null;
        try {
	        DocumentBuilderFactory  factory = DocumentBuilderFactory.newInstance();
	        try {
	        	// Turns off external general and parameter entities when the parser supports these
	        	// features.
	        	factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
	        	factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	        } catch (ParserConfigurationException e) {
	        	// parser does not support these features; keep its defaults
	        }
	        DocumentBuilder  builder = factory.newDocumentBuilder();
	        if (asAssets) {
       	        doc = builder.parse(Gdx.files.absolute(filePath).read());
            }
	        else {
	        	doc = builder.parse(new ByteArrayInputStream(EncryptedAssetReader.getInstance().readDecrypted(filePath).getBytes("UTF-8")));
	        }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return doc;
    }

    /**
     * Compares the distance between centers on each axis with half the summed sizes. The strict
     * comparison means touching rectangles do not overlap: (0, 0, 10, 10) and (10, 0, 10, 10) have
     * centers 10 apart, so the result is false.
     */
    public static boolean overlaps(Rectangle r1, Rectangle r2) {
        return Math.abs(r1.x + r1.width / 2 - (r2.x + r2.width / 2)) < (r1.width + r2.width) / 2 && Math.abs(r1.y + r1.height / 2 - (r2.y + r2.height / 2)) < (r1.height + r2.height) / 2;
    }
    
    public static Array findLinearRegions(TextureAtlas atlas, String regionName) {
        Array regions = atlas.findRegions(regionName);
        for(Object obj: regions)
            applyLinearFilterToRegion((TextureRegion)obj);
        return regions;
    }
}
