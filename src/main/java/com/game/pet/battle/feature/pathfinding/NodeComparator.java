package com.game.pet.battle.feature.pathfinding;

import java.util.Comparator;

/**
 * Sorts ascending by fCost. The costs on an 8x8 grid are small, so the subtraction cannot
 * overflow.
 */
final class NodeComparator implements Comparator
{
  @Override
  public final int compare(Object o1, Object o2)
  {
    PathNode lhs = (PathNode) o1; // cast objects to used version
    PathNode rhs = (PathNode) o2;
    return lhs.getFCost() - rhs.getFCost(); // orders by fcost, lowest first
  }
}
