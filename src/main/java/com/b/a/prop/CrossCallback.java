/*
 * Arrival handler for the cross prop's flying icon: when the icon reaches its target cube, Board
 * turns that cube into a cross candy.
 */
package com.b.a.prop;

import com.game.cube.Board;
import com.game.cube.Cube;

final class CrossCallback
  implements ArriveListener
{
  final CrossHitListener hit;

  CrossCallback(CrossHitListener hit)
  {
    this.hit = hit;
  }

  @Override
  public final void onArrive(Cube target)
  {
    Board.makeCrossCandy(target);
  }
}
