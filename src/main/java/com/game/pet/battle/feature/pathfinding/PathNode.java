package com.game.pet.battle.feature.pathfinding;

/**
 * One cell visited by a search, linked to its parent so the path can be traced back to the start.
 */
public final class PathNode
{
  private int x; // coordinates (index positions for grid array)
  private int y;
  private int gCost; // cost from start -> this cell
  /**
   * Holds the Manhattan distance when the node is first opened, or gCost after a replacement.
   * computeFCost adds gCost to whatever is stored here. Both costs are 0 until set.
   */
  private int fCost; // move cost + heuristic cost
  /**
   * Null only for the start node, so following parents always ends at the start.
   */
  private PathNode parent; // parent...used to trace the path

  /**
   * Creates a cell at x, y with the given parent
   */
  public PathNode(int x, int y, PathNode parent)
  {
    this.x = x;
    this.y = y;
    this.parent = parent;
  }

  /**
   * Set the parent of the cell
   *
   * @param parent - the parent
   */
  public final void setParent(PathNode parent)
  {
    this.parent = parent;
  }

  /**
   * Get the parent of the cell
   *
   * @return - the parent cell
   */
  public final PathNode getParent()
  {
    return this.parent;
  }

  /**
   * Set the gcost
   *
   * @param cost - the gcost (start -> cell)
   */
  public final void setGCost(int cost)
  {
    this.gCost = cost;
  }

  /**
   * Get the gcost (start -> this), which is determined
   * by the gcost (start ->this->parent) + (this->parent -> this)
   *
   * @return - the gcost
   */
  public final int getGCost()
  {
    return this.gCost;
  }

  /**
   * Set the cost of the cell, fcost = (gcost + hcost), hcost is heuristic(estimated cost)
   *
   * @param cost - the new cost
   */
  public final void setFCost(int cost)
  {
    this.fCost = cost;
  }

  /**
   * Get the fcost of the cell, fcost = (gcost + hcost), hcost is heuristic(estimated cost)
   *
   * @return - the cost of the cell
   */
  public final int getFCost()
  {
    return this.fCost;
  }

  /**
   * Return the x position of the cell
   *
   * @return - the x position
   */
  public final int getX()
  {
    return this.x;
  }

  /**
   * Return the y position of the cell
   *
   * @return - the y position
   */
  public final int getY()
  {
    return this.y;
  }
}
