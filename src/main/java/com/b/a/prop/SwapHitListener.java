package com.b.a.prop;

import com.game.cube.Board;
import com.game.cube.Cube;
import com.game.cube.CubeListener;

final class SwapHitListener
  implements CubeListener
{
  final SwapProp swapProp;

  SwapHitListener(SwapProp swapProp)
  {
    this.swapProp = swapProp;
  }

  @Override
  public final void onSelect(Cube cube)
  {
    cube.setDone(false);
    // Rock blocks keep their grid value; every other cube's cell is set to 1.
    if (!Board.isRockBlock(cube))
    {
      this.swapProp.game.grid[cube.getRow()][cube.getCol()] = 1;
    }

    this.swapProp.game.clearSelection();
    // Clears the pressed slot to -1, closing the swap, and lets the player fall into a cell the key
    // opened.
    this.swapProp.game.setPressedSlot(-1);
    this.swapProp.game.getPlayer().tryStep();
  }
}
