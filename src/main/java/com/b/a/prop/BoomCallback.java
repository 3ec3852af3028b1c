/*
 * Arrival handler for the boom prop's flying icon: when the icon reaches its target cube, Board
 * turns that cube into a boom candy.
 */
package com.b.a.prop;

import com.game.cube.Board;
import com.game.cube.Cube;

final class BoomCallback
  implements ArriveListener
{
  final BoomHitListener hit;

  BoomCallback(BoomHitListener hit)
  {
    this.hit = hit;
  }

  @Override
  public final void onArrive(Cube target)
  {
    Board.makeBoomCandy(target);
  }
}
