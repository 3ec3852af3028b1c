/*
 * Builds the fixed sprites for one cell of an 8x8 board frame: a piece chosen, flipped or rotated
 * by kind, and for kind 0 also border strips on the outer rows and columns plus corner pieces
 * where a diagonal is closed off by rocks or the board edge. Every sprite is created and
 * positioned once in the constructor from the actor's own position and the board's cubeSize. The
 * draw method only renders them in a fixed order. Rock placement is read during construction, so
 * later board changes are not reflected.
 */
package com.game.cube;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.game.battle.BattleScreen;
import com.dalretec.candy.util.GraphicsHelper;

public final class MapEdgeActor extends Actor {

	/**
	 * Selects the sprite in the constructor: 1 to 15 pick a fixed edge piece, and 0 picks a
	 * checkerboard cell that also gets edges and corners; any other value leaves piece null.
	 */
	int kind;
	BattleScreen board;	
	/**
	 * Grid indices of this cell; the edge and corner logic treats 0 and 7 as the board limits.
	 */
	int tileCol, tileRow;
	/**
	 * Each is centred in the cell and drawn only when non-null.
	 */
	Sprite piece, overlay;
	
	/**
	 * Border strips for kind-0 cells on the outer rows or columns: two for the four board corners,
	 * one for other border cells, and null for inner cells.
	 */
	Sprite edges[];
	/**
	 * One sprite per closed diagonal, up to four; null when no diagonal is closed or kind is not
	 * 0.
	 */
	Sprite corners[];
	/**
	 * Added to the x and y of the vertical mapedge4 strips; both are set to 0 in the constructor.
	 */
	int offsetX, offsetY;
	
	public MapEdgeActor(BattleScreen gameScreen, int col, int row, int kind) {
		this.board = gameScreen;
		this.tileCol = col; this.tileRow = row;
		this.kind = kind;
		setWidth(gameScreen.cubeSize);
        setHeight(gameScreen.cubeSize);
		// Size and position must be set before any sprite, because centerX, centerY and the corner
		// builders read getX, getY, getWidth and getHeight. The x comes from columnX of the row
		// argument and the y from rowY of the col argument.
		setPosition(BattleScreen.columnX(row), BattleScreen.rowY(col));
		
		// Kinds 1 to 15 reuse a few atlas regions in different flips and rotations; a kind with no
		// matching case leaves piece null, so nothing is drawn for it.
		switch (kind) {
		case 1:
			piece = new Sprite(GraphicsHelper.findLinearRegion(board.nocompressAtlas, "mapedge3"));		
			break;
		case 2:
			piece = new Sprite(GraphicsHelper.findLinearRegion(board.nocompressAtlas, "mapedge3"));
			piece.flip(false, true);
			break;
		case 3:
			piece = new Sprite(GraphicsHelper.findLinearRegion(board.nocompressAtlas, "mapedge6"));
			break;
		case 4:
			piece = new Sprite(GraphicsHelper.findLinearRegion(board.nocompressAtlas, "mapedge4"));
			piece.flip(true, false);
			break;
		case 5:
			piece = new Sprite(GraphicsHelper.findLinearRegion(board.nocompressAtlas, "mapedge1"));
			piece.flip(true, false);
			break;
		case 6:
			piece = new Sprite(GraphicsHelper.findLinearRegion(board.nocompressAtlas, "mapedge1"));
			piece.flip(true, true);
			break;
		case 7:
			piece = new Sprite(GraphicsHelper.findLinearRegion(board.nocompressAtlas, "mapedge5"));
			piece.flip(true, false);
			break;
		case 8:
			piece = new Sprite(GraphicsHelper.findLinearRegion(board.nocompressAtlas, "mapedge4"));
			break;
		case 9:
			piece = new Sprite(GraphicsHelper.findLinearRegion(board.nocompressAtlas, "mapedge1"));
			break;
		case 10:
			piece = new Sprite(GraphicsHelper.findLinearRegion(board.nocompressAtlas, "mapedge1"));
			piece.flip(false, true);
			break;
		case 11:
			piece = new Sprite(GraphicsHelper.findLinearRegion(board.nocompressAtlas, "mapedge5"));
			break;
		case 12:
			piece = new Sprite(GraphicsHelper.findLinearRegion(board.nocompressAtlas, "mapedge6"));
			// A new sprite starts at rotation 0, so setRotation here and rotate in the next cases
			// end at the same 90 or -90 degrees.
			piece.setRotation(90f);
			break;
		case 13:
			piece = new Sprite(GraphicsHelper.findLinearRegion(board.nocompressAtlas, "mapedge5"));
			piece.rotate(90f);
			break;
		case 14:
			piece = new Sprite(GraphicsHelper.findLinearRegion(board.nocompressAtlas, "mapedge5"));
			piece.rotate(-90f);
			break;
		case 15:
			piece = new Sprite(GraphicsHelper.findLinearRegion(board.nocompressAtlas, "mapedge7"));
			break;
		case 0:
			int picIndex;
			// Cells whose col and row share parity get smallpiece1 and the others smallpiece2,
			// giving a checkerboard: (2,4) gives 1, (3,4) gives 2.
			if (col % 2 == 0 && row % 2 == 0 || col % 2 == 1 && row % 2 == 1)
				picIndex = 1;
			else
				picIndex = 2;
			piece = new Sprite(GraphicsHelper.findLinearRegion(board.nocompressAtlas, "smallpiece"+picIndex));
			break;	
		}
		
		if (piece != null) {
			// Centring happens after the switch because the offset depends on the region's size: a
			// 40-pixel sprite in a 48-pixel cell sits 4 pixels in from each side.
			piece.setPosition(centerX(piece), centerY(piece));
		}
		if (overlay != null) {		
			overlay.setPosition(centerX(overlay), centerY(overlay));
		}
		
		offsetX = 0; offsetY = 0;
		
		// create edges along the outer rows and columns
		if (kind == 0) {
			// The four board corners are tested before the single-side cases; otherwise (7,7)
			// would fall into the tileCol == 7 branch and get only one strip.
			if (tileCol == 0 && tileRow == 0) {
				edges = new Sprite[2];
				// The horizontal mapedge3 strip is flipped vertically and placed one cell above on
				// the tileCol 0 side, and left unflipped one cell below on the tileCol 7 side.
				edges[0] = new Sprite(GraphicsHelper.findLinearRegion(board.nocompressAtlas, "mapedge3"));
				edges[0].flip(false, true);
				edges[0].setPosition(centerX(edges[0]), centerY(edges[0]) + board.cubeSize);
				
				// The vertical mapedge4 strip goes one cubeSize left on the tileRow 0 side, and is
				// flipped horizontally one cubeSize right on the tileRow 7 side.
				edges[1] = new Sprite(GraphicsHelper.findLinearRegion(board.nocompressAtlas, "mapedge4"));
				edges[1].setPosition(centerX(edges[1]) - board.cubeSize + offsetX, centerY(edges[1]) + offsetY);					
			} else if (tileCol == 7 && tileRow == 7) {
				edges = new Sprite[2];
				edges[0] = new Sprite(GraphicsHelper.findLinearRegion(board.nocompressAtlas, "mapedge3"));				
				edges[0].setPosition(centerX(edges[0]), centerY(edges[0]) - board.cubeSize);
				
				edges[1] = new Sprite(GraphicsHelper.findLinearRegion(board.nocompressAtlas, "mapedge4"));
				edges[1].flip(true, false);	
				edges[1].setPosition(centerX(edges[1]) + board.cubeSize + offsetX, centerY(edges[1]) + offsetY);					
			} else if (tileCol == 0 && tileRow == 7) {
				edges = new Sprite[2];
				edges[0] = new Sprite(GraphicsHelper.findLinearRegion(board.nocompressAtlas, "mapedge3"));				
				edges[0].flip(false, true);
				edges[0].setPosition(centerX(edges[0]), centerY(edges[0]) + board.cubeSize);
				
				edges[1] = new Sprite(GraphicsHelper.findLinearRegion(board.nocompressAtlas, "mapedge4"));
				edges[1].flip(true, false);	
				edges[1].setPosition(centerX(edges[1]) + board.cubeSize + offsetX, centerY(edges[1]) + offsetY);	
			} else if (tileCol == 7 && tileRow == 0) {
				edges = new Sprite[2];
				edges[0] = new Sprite(GraphicsHelper.findLinearRegion(board.nocompressAtlas, "mapedge3"));			
				edges[0].setPosition(centerX(edges[0]), centerY(edges[0]) - board.cubeSize);
				
				edges[1] = new Sprite(GraphicsHelper.findLinearRegion(board.nocompressAtlas, "mapedge4"));
				edges[1].setPosition(centerX(edges[1]) - board.cubeSize + offsetX, centerY(edges[1]) + offsetY);					
			} else if (tileCol == 7) {
				edges = new Sprite[1];
				edges[0] = new Sprite(GraphicsHelper.findLinearRegion(board.nocompressAtlas, "mapedge3"));				
				edges[0].setPosition(centerX(edges[0]), centerY(edges[0]) - board.cubeSize);
			} else if (tileRow == 7) {
				edges = new Sprite[1];
				edges[0] = new Sprite(GraphicsHelper.findLinearRegion(board.nocompressAtlas, "mapedge4"));
				edges[0].flip(true, false);	
				edges[0].setPosition(centerX(edges[0]) + board.cubeSize + offsetX, centerY(edges[0]) + offsetY);					
			} else if (tileCol == 0) {
				edges = new Sprite[1];
				edges[0] = new Sprite(GraphicsHelper.findLinearRegion(board.nocompressAtlas, "mapedge3"));				
				edges[0].flip(false, true);
				edges[0].setPosition(centerX(edges[0]), centerY(edges[0]) + board.cubeSize);
			} else if (tileRow == 0) {
				edges = new Sprite[1];
				edges[0] = new Sprite(GraphicsHelper.findLinearRegion(board.nocompressAtlas, "mapedge4"));
				edges[0].setPosition(centerX(edges[0]) - board.cubeSize + offsetX, centerY(edges[0]) + offsetY);					
			} 
		}
		
		// create corners
		if (kind == 0) {
			// one bit per diagonal whose three neighbouring cells are all rocks or off the board
			int corners = 0;
			
			// check top left corner
			int neighborCol, neighborRow;
			// Each test below needs the side neighbour across tileCol, the side neighbour across
			// tileRow and the diagonal cell to be off the board or a rock; the bounds checks come
			// first, so isRockAt is never called with -1 or 8.
			neighborCol = tileCol-1; neighborRow = tileRow-1;
			if (
					((neighborCol < 0) || board.getBoard().isRockAt(neighborCol, tileRow)) &&
					((neighborRow < 0) || board.getBoard().isRockAt(tileCol, neighborRow)) &&
					((neighborCol < 0 || neighborRow < 0) || board.getBoard().isRockAt(neighborCol, neighborRow))
					) 
			{
				corners |= 0x02;
			}
			
			// check top right corner
			neighborCol = tileCol-1; neighborRow = tileRow+1;
			// For cell (0,0), the previous test passes at once because both neighbours are -1,
			// setting 0x02; this one sets 0x08 only if isRockAt(0, 1) holds, since the column and
			// diagonal checks are off the board.
			if (
					((neighborCol < 0) || board.getBoard().isRockAt(neighborCol, tileRow)) &&
					((neighborRow >= 8) || board.getBoard().isRockAt(tileCol, neighborRow)) &&
					((neighborCol < 0 || neighborRow >= 8) || board.getBoard().isRockAt(neighborCol, neighborRow))
					) 
			{
				corners |= 0x08;
			}
			
			// check bottom left corner
			neighborCol = tileCol+1; neighborRow = tileRow-1;
			if (
					((neighborCol >= 8) || board.getBoard().isRockAt(neighborCol, tileRow)) &&
					((neighborRow < 0) || board.getBoard().isRockAt(tileCol, neighborRow)) &&
					((neighborCol >= 8 || neighborRow < 0) || board.getBoard().isRockAt(neighborCol, neighborRow))
					) 
			{
				corners |= 0x04;
			}
			
			// check bottom right corner
			neighborCol = tileCol+1; neighborRow = tileRow+1;
			if (
					((neighborCol >= 8) || board.getBoard().isRockAt(neighborCol, tileRow)) &&
					((neighborRow >= 8) || board.getBoard().isRockAt(tileCol, neighborRow)) &&
					((neighborCol >= 8 || neighborRow >= 8) || board.getBoard().isRockAt(neighborCol, neighborRow))
					) 
			{
				corners |= 0x10;
			}
			
			// Only bits 0x02, 0x04, 0x08 and 0x10 can be set, so the value is even, from 0 to
			// 0x1E, and these 15 cases cover every non-zero combination, each sized to its bit
			// count; 0 leaves the field null. The local int shadows the field, hence this.corners.
			switch (corners) {
			case 0x02:
				this.corners = new Sprite[1];
				this.corners[0] = makeTopLeftCorner();
				break;	
			case 0x04:
				this.corners = new Sprite[1];
				this.corners[0] = makeBottomLeftCorner();
				break;	
			case 0x06:
				this.corners = new Sprite[2];
				this.corners[0] = makeTopLeftCorner();
				this.corners[1] = makeBottomLeftCorner();
				break;	
			case 0x08:
				this.corners = new Sprite[1];
				this.corners[0] = makeTopRightCorner();				
				break;	
			case 0x0A:
				this.corners = new Sprite[2];
				this.corners[0] = makeTopLeftCorner();
				this.corners[1] = makeTopRightCorner();
				break;	
			case 0x0C:
				this.corners = new Sprite[2];
				this.corners[0] = makeBottomLeftCorner();
				this.corners[1] = makeTopRightCorner();
				break;	
			case 0x0E:
				this.corners = new Sprite[3];
				this.corners[0] = makeTopLeftCorner();
				this.corners[1] = makeBottomLeftCorner();
				this.corners[2] = makeTopRightCorner();
				break;	
			case 0x10:
				this.corners = new Sprite[1];
				this.corners[0] = makeBottomRightCorner();
				break;	
			case 0x12:
				this.corners = new Sprite[2];
				this.corners[0] = makeTopLeftCorner();
				this.corners[1] = makeBottomRightCorner();
				break;	
			case 0x14:
				this.corners = new Sprite[2];
				this.corners[0] = makeBottomLeftCorner();
				this.corners[1] = makeBottomRightCorner();
				break;	
			case 0x16:
				this.corners = new Sprite[3];
				this.corners[0] = makeTopLeftCorner();
				this.corners[1] = makeBottomLeftCorner();
				this.corners[2] = makeBottomRightCorner();
				break;	
			case 0x18:
				this.corners = new Sprite[2];
				this.corners[0] = makeTopRightCorner();
				this.corners[1] = makeBottomRightCorner();
				break;	
			case 0x1A:
				this.corners = new Sprite[3];
				this.corners[0] = makeTopLeftCorner();
				this.corners[1] = makeBottomRightCorner();
				this.corners[2] = makeTopRightCorner();
				break;	
			case 0x1C:
				this.corners = new Sprite[3];
				this.corners[0] = makeBottomLeftCorner();
				this.corners[1] = makeBottomRightCorner();
				this.corners[2] = makeTopRightCorner();
				break;	
			case 0x1E:
				this.corners = new Sprite[4];
				this.corners[0] = makeTopLeftCorner();
				this.corners[1] = makeBottomLeftCorner();
				this.corners[2] = makeTopRightCorner();
				this.corners[3] = makeBottomRightCorner();
				break;	
			}
		}
	}
	
	/**
	 * The corner sprites share the mapedge2 region, flipped per quadrant, and are placed at the
	 * cell's origin shifted one cubeSize on each axis rather than centred; this one is flipped
	 * vertically and sits up and left.
	 */
	private Sprite makeTopLeftCorner() {
		Sprite s = new Sprite(GraphicsHelper.findLinearRegion(board.nocompressAtlas, "mapedge2"));
		s.flip(false, true);
		s.setPosition(getX() - board.cubeSize, getY() + board.cubeSize);
		return s;
	}
	
	/**
	 * Unflipped, one cubeSize left and down.
	 */
	private Sprite makeBottomLeftCorner() {
		Sprite s = new Sprite(GraphicsHelper.findLinearRegion(board.nocompressAtlas, "mapedge2"));
		s.setPosition(getX() - board.cubeSize, getY() - board.cubeSize);
		return s;
	}
	
	/**
	 * Flipped on both axes, one cubeSize right and up.
	 */
	private Sprite makeTopRightCorner() {
		Sprite s = new Sprite(GraphicsHelper.findLinearRegion(board.nocompressAtlas, "mapedge2"));
		s.flip(true, true);
		s.setPosition(getX() + board.cubeSize, getY() + board.cubeSize);
		return s;
	}
	
	/**
	 * Flipped horizontally, one cubeSize right and down.
	 */
	private Sprite makeBottomRightCorner() {
		Sprite s = new Sprite(GraphicsHelper.findLinearRegion(board.nocompressAtlas, "mapedge2"));
		s.flip(true, false);
		s.setPosition(getX() + board.cubeSize, getY() - board.cubeSize);
		return s;
	}

	private float centerX(Sprite sprite) {
		// A sprite wider than the cell gets an x left of getX, because the difference turns
		// negative.
		return getX() + (getWidth() - sprite.getWidth()) / 2f;
	}	
	
	private float centerY(Sprite sprite) {
		return getY() + (getHeight() - sprite.getHeight()) / 2f;
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		
		// The fixed order is piece, overlay, edges, then corners, so later sprites cover earlier
		// ones where they overlap; edges and corners can reach one cell beyond this actor's
		// bounds.
		if (piece != null) {
			piece.draw(batch);
		}
		
		if (overlay != null) {
			overlay.draw(batch);
		}
		
		int i;
		// Edges and corners stay null for kinds other than 0 and for cells with no border or
		// closed diagonal, hence these checks.
		if (edges != null) {
			for (i = 0; i < edges.length; i++) {
				edges[i].draw(batch);
			}
		}
		
		if (corners != null) {
			for (i = 0; i < corners.length; i++) {
				corners[i].draw(batch);
			}
		}
	}
}
