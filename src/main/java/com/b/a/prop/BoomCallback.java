package com.b.a.prop;

import com.game.cube.Board;
import com.game.cube.Cube;

final class BoomCallback
  implements ArriveListener
{
  final BoomHitListener hit;

  BoomCallback(BoomHitListener paramBoomHitListener)
  {
    this.hit = paramBoomHitListener;
  }

  @Override
  public final void onArrive(Cube paramCube)
  {
    Board board = this.hit.boomProp.game.getBoard();
    // Runs when the flying icon reaches the cube, so the board change waits for the flight to end.
    Board.markStateFour(paramCube);
  }
}
