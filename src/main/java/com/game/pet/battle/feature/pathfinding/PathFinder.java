package com.game.pet.battle.feature.pathfinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A* search over a fixed 8x8 grid. It only ever steps down (y + 1), left or right, never up. A
 * grid value of 0 blocks a cell; any other value is walkable.
 */
public final class PathFinder
{
  private final int moveCost = 10;
  /**
   * Reused between calls; findPath overwrites only the cells covered by the map it is given.
   */
  private int[][] grid = new int[8][8]; // grid array
  private int rows = 8; // rows
  private int cols = 8; // columns
  private List openList = new ArrayList(); // the open list
  private List closedList = new ArrayList(); // the closed list
  /**
   * A new list replaces this one on each search, and the previous list is cleared first, so
   * callers must copy a path before searching again.
   */
  public List path = new ArrayList(); // the path from start->end
  
  /**
   * Returns the index of the cell in the given list specified by the x, y coordinates
   *
   * @param arrayList - the list to search for the cell
   * @param x         - the x coordinate of the cell to search for
   * @param y         - the y coordinate of the cell to search for
   * @return the index of the cell, or -1 if it isn't in the list
   */
  private static int indexOf(List arrayList, int x, int y)
  {
    for (int index = 0; index < arrayList.size(); index++)
    {
      PathNode current = (PathNode) arrayList.get(index); // get the cell at the index
      // check if the x, y is the same as the cell we're 'looking for'
      if (current.getX() == x && current.getY() == y)
      {
        return index; // if so, return it's index
      }
    }

    return -1; // return -1, not found
  }

  /**
   * Calculate's the cost (time taken to get from the start point or node)
   *
   * @param element - the element to compute the cost of
   */
  private static void computeCost(PathNode element)
  {
    if (element.getParent() == null) // no parent -> starting node
    {
      element.setGCost(10); // <- if parent == null, then it's starting node, so gcost is 10
    }
    else
    {
      // gcost of the parent + own g cost
      element.setGCost(element.getParent().getGCost() + 10);
    }
  }

  /**
   * Adds an element and all of its parents to the given list in reverse order
   * This can be used to trace the path from a given cell to the starting node
   *
   * @param lastStep - the list to add the elements to
   * @param element  - the element which has all of the parents
   */
  private void addPathChain( List lastStep, PathNode element)
  {
    // Recursion depth equals the path length, at most 64 on an 8x8 grid. The list runs from the
    // start node to element.
    if (element.getParent() != null)
    {
      addPathChain(lastStep, element.getParent()); // add the parent before the element
    }
    lastStep.add( element); // add the element to the end of the list
  }

  /**
   * Updates a neighbor of the current element
   *
   * @param x       - the x coordinate of the neighbor
   * @param y       - the y coordinate of the neighbor
   * @param current - the current cell, which is being expanded
   * @param end     - the end cell
   * @return true if the neighbor was walkable and not yet closed, otherwise false
   */
  private boolean tryNeighbor(int x, int y, PathNode current, PathNode end)
  {
    PathNode neighbor = new PathNode(x, y, current); // create a new node to wrap the neighbor
    // A blocked cell is closed once. A cell that is already closed, blocked or not, falls through
    // and returns false.
    if (this.grid[y][x] == 0 && indexOf(this.closedList, x, y) == -1) // if the cell isn't walkable, add it to the closed list, there is no reason to search it
    {
      this.closedList.add(neighbor);
    }
    else if (indexOf(this.closedList, x, y) == -1) // otherwise, make sure it isn't already searched
    {
      int openIndex = indexOf(this.openList, x, y); // get the index of the open list to peek ahead at gcost...
      if (openIndex != -1) // the neighbor is in the open list
      {
        // Each step costs moveCost (10). The replacement node starts with fCost 0, so after
        // computeFCost its fCost equals its gCost, e.g. 30 at three steps from start.
        if (current.getGCost() + moveCost < ((PathNode) this.openList.get(openIndex)).getGCost()) // is this g cost better
        {
          neighbor.setParent(current); // if so, update the parent to the shorter path
          computeCost(neighbor); // update the costs to reflect the change in the parent
          computeFCost(neighbor);
          // Replaced in place, so the current node stays at index 0 until the loop removes it.
          this.openList.set(openIndex, neighbor); // update the open list, to reflect the new gcost and path
        }
      }
      else
      {
        // the neighbor isn't in the open list yet. So, we set the parent...
        neighbor.setParent(current);
        // and calculate the costs...
        computeCost(neighbor);
        // Counted in cells, not scaled by moveCost: a neighbor at (2,5) with the end at (4,7) gets
        // 4, and computeFCost adds its gCost.
        neighbor.setFCost(Math.abs(neighbor.getX() - end.getX()) + Math.abs(neighbor.getY() - end.getY())); // <-- h cost, estimated cost from the cell...
        computeFCost(neighbor);
        this.openList.add(neighbor); // add it to the open list
      }
      return true;
    }

    return false; // return false if the neighbor isn't 'walkable' or already closed
  }

  // fcost = gcost + the fcost stored so far
  private static void computeFCost(PathNode element)
  {
    // Adds to whatever fCost already holds, so calling it twice on one node counts gCost twice.
    element.setFCost(element.getGCost() + element.getFCost());
  }

  /**
   * Finds a path from the starting x,y coordinate to
   * the ending x,y coordinates based on the grid passed in
   *
   * @param map    - the grid array
   * @param startX - the starting x coordinate
   * @param startY - the starting y position
   * @param endX   - the ending x coordinate
   * @param endY   - the ending y coordinate
   * @return 1 if a path was found, 0 if none was found, -1 if the start or end is invalid
   */
  public  final int findPath(int[][] map, int startX, int startY, int endX, int endY)
  {
    this.closedList.clear();;	
    this.openList.clear();
    if(this.path != null)
    this.path.clear()	;
    // check that the start and end coordinates are inside the grid
    if (startX < 0 || startX >= cols || endX < 0 || endX >= cols || startY < 0 || startY >= rows || endY < 0 || endY >= rows)
    {
      // Checked against the fixed 8x8 size before the map is copied, so coordinates out of range
      // never index the grid.
      return -1;
    }

    // copy the map into the grid
    for (int row = 0; row < map.length; row++)
		{
			// The map must have at most 8 rows and at most 8 columns per row, or the copy throws
			// ArrayIndexOutOfBoundsException.
			for (int column = 0; column < map[row].length; column++)
			{
				this.grid[row][column] = map[row][column];
			}
		}
    
    // are the start and ending x,y positions valid?
    if (this.grid[startY][startX] == 0 || this.grid[endY][endX] == 0)
    {
      return -1; // if not, return -1
    }

    // computeCost is never called on the start node, so its costs stay 0 and its first neighbors
    // get gCost 10.
    PathNode start = new PathNode(startX, startY, null);
    PathNode end = new PathNode(endX, endY, null);

    this.openList.add(start); // add the start node

    ArrayList lastStepR = new ArrayList();
    PathNode last = null;
    boolean run = true; // boolean value, used to search the grid
    // openList is sorted by fCost at the end of each pass, so index 0 is the cheapest open node.
    // Collections.sort is stable, so ties keep insertion order. The current node is removed from
    // index 0 only after its neighbors are tried.
    while (run)
    {
      // if there are no more places to look, break
      if (this.openList.size() <= 0)
      {
    	  run = false; // no path found
    	  break;
      }
      // get a reference to the first element of the open list
      PathNode current = (PathNode) this.openList.get(0);
      // if the current cell is the end cell,
      // we found our path, break from loop
      if (current.getX() == end.getX() && current.getY() == end.getY())
      {
        last = current;
        run = true; // path found, set found switch to true
        break;
      }
      int neighborX, neighborY; // neighbors x and y position
      // the cell in the next row (y + 1)
      neighborX = current.getX();
      neighborY = current.getY() + 1;

      // check left and right adjacent neighbors
      // left
      int left = current.getX() - 1;
      // right
      int right = current.getX() + 1;
      // Only a cell below holding exactly 1 closes the left and right cells, which forces the path
      // downward. Other walkable values leave them open.
      if (neighborY < rows)
      {
        // when the next row cell is 1, the left and right cells are closed
        if (this.grid[neighborY][neighborX] == 1)
        {
          if (left >= 0) // is the left cell inside the grid
          {
            if (indexOf(closedList, left, current.getY()) == -1)
            {
              PathNode lNeighbor = new PathNode(left, current.getY(), current);
              this.closedList.add(lNeighbor);
            }
          }
          if (right < cols) // is the right cell inside the grid
          {
            if (indexOf(closedList, right, current.getY()) == -1)
            {
              PathNode rNeighbor = new PathNode(right, current.getY(), current);
              this.closedList.add(rNeighbor);
            }
          }
        }
        // The cell below is tried before left and right, so it enters the open list first and wins
        // ties on fCost.
        tryNeighbor(current.getX(), neighborY, current, end);
      }

      // left
      if (left >= 0)
      {
        tryNeighbor(left, current.getY(), current, end);
      }
      // right
      if (right < cols)
      {
        // now update right
        tryNeighbor(right, current.getY(), current, end);
      }
      // add the current cell to the closed list
      this.closedList.add(this.openList.remove(0));
      // sort the open list
      Collections.sort(this.openList, new NodeComparator());
    }

    // run stays true only when the end was reached; an empty open list sets it to false, and the
    // path stays empty.
    if (run)
    {
      addPathChain(lastStepR, last);
    }
    this.path = lastStepR; // the path from start to end, empty if none was found

    if (this.path.size() == 0) // there was no path found, just return 0
    {
      return 0;
    }else
    {
    	  // After a successful search, path cells are marked -1 in grid; the next call overwrites
    	  // them wherever its map covers them.
    	  for(Object i : path)
          {
            this.grid[((PathNode)i).getY()][((PathNode)i).getX()] = -1;
          }
    	return 1;
    }
  }
}
