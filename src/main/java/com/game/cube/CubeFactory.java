/*
 * Turns an integer cell code into a cube and records whether the cell is open in game.grid (1
 * open, 0 blocked). For example, 120305 is done, type 2 (BLOCK), sub type 3 (a sad monster) and
 * value 5, so the cube is marked done and its cell is closed. Only a 1 in the hundred-thousands
 * digit counts as done. A rock, an unknown block or an unknown item sub type returns null, and
 * Board leaves that slot empty. The singleton holds no state, since create is static.
 */
package com.game.cube;

import com.game.battle.BattleScreen;
import com.game.core.battle.pet.cube.item.BoxItem;
import com.game.core.battle.pet.cube.item.DiamondBoxItem;
import com.game.core.battle.pet.cube.item.DiamondItem;
import com.game.core.battle.pet.cube.item.InvinciblePowerItem;
import com.game.core.battle.pet.cube.item.KeyItem;
import com.game.core.battle.pet.cube.item.PowerItem;
import com.game.core.battle.pet.cube.item.StarItem;
import com.game.core.battle.pet.cube.item.TransferGateItem;
import com.game.core.battle.pet.cube.item.TransferPointItem;
import com.dalretec.candy.util.DebugLog;

public final class CubeFactory {

    private static CubeFactory instance;

    private CubeFactory() {

    }

    public static Cube create(BattleScreen game, int row, int col, int cubeCode) {
        Cube cube = null;
        // code digits: done flag (100000s), type (10000s), sub type (100s), value (last two)
        boolean done = (cubeCode / 100000 == 1);
        int cubeType = (cubeCode % 100000) / 10000;
        int cubeSubType = (cubeCode % 10000) / 100;
        int cubeValue = cubeCode % 100;

        // Type digits 0 and 4 to 9 stay NONE and become a plain DecorActor.
        CubeType type = CubeType.NONE;

        if (cubeType == 1) {
            type = CubeType.FOOD;
        } else if (cubeType == 2) {
            type = CubeType.BLOCK;
        } else if (cubeType == 3) {
            type = CubeType.ITEM;
        }

        switch (type) {
            case NONE:
                game.grid[row][col] = 1;
                cube = new DecorActor(game, row, col);
                break;

            case FOOD:
                // Every branch overwrites the initial 3. Value 0 gives 1, 1 gives 3, 2 gives 2, 3
                // gives 4, 4 gives 5, and anything else gives 0.
                int fileno = 3;

                if (cubeValue == 0) {
                    fileno = 1;
                } else if (cubeValue == 1) {
                    fileno = 3;
                } else if (cubeValue == 2) {
                    fileno = 2;
                } else if (cubeValue == 3) {
                    fileno = 4;
                } else if (cubeValue == 4) {
                    fileno = 5;
                } else {
                    fileno = 0;
                }

                cube = new FoodActor(game, row, col, cubeSubType, cubeValue, fileno);
                break;

            // Sub types 1 to 5 leave the grid cell as it was. Sub type 6 is a rock: no cube, cell
            // closed. Any other sub type makes no cube and leaves the cell open.
            case BLOCK:
                if (cubeSubType == 1) {
                    cube = new BombActor(game, row, col);
                } else if (cubeSubType == 2) {
                    cube = new MonsterActor(game, row, col);
                } else if (cubeSubType == 3) {
                    cube = new SadMonsterActor(game, row, col);
                } else if (cubeSubType == 4) {
                    cube = new BadCandyCube(game, row, col);
                } else if (cubeSubType == 5) {
                    cube = new LaserActor(game, row, col, cubeValue);
                } else if (cubeSubType == 6) {
                    game.grid[row][col] = 0;
                } else {
                    game.grid[row][col] = 1;
                }

                break;

            case ITEM:
                switch (cubeSubType) {
                    case 0:
                        cube = new DiamondItem(game, row, col);
                        break;

                    // Sub types 1 and 3 both build a PowerItem, passing true only for 3.
                    case 1:
                    case 3:
                        cube = new PowerItem(game, row, col, cubeSubType == 3);
                        break;

                    case 2:
                        cube = new DiamondBoxItem(game, row, col, cubeValue);
                        break;

                    case 4:
                        cube = new TransferPointItem(game, row, col, cubeValue);
                        break;

                    case 5:
                        cube = new InvinciblePowerItem(game, row, col);
                        break;

                    case 6:
                        int level = 0;

                        // Box value 1 gives level 15, 2 gives 16, 3 gives 14, 4 gives 17, anything
                        // else 0.
                        if (cubeValue == 1) {
                            level = 15;
                        } else if (cubeValue == 3) {
                            level = 14;
                        } else if (cubeValue == 2) {
                            level = 16;
                        } else if (cubeValue == 4) {
                            level = 17;
                        }

                        cube = new BoxItem(game, row, col, cubeValue, level);
                        break;

                    case 7:
                        cube = new TransferGateItem(game, row, col, cubeValue);
                        break;

                    case 8:

                        cube = new StarItem(game, row, col);
                        break;

                    case 9:
                        cube = new KeyItem(game, row, col);
                        break;

                    // An unknown item sub type yields no cube, but the cell is still marked open
                    // below.
                    default:
                        cube = null;
                        break;

                }

                game.grid[row][col] = 1;
                break;

            default:

                game.grid[row][col] = 1;
                DebugLog.printError("未找到cube 类型：" + type.ordinal() + ",初始化失败");
                break;
        }

        // The done flag applies only when a cube exists, so a done rock or unknown code keeps the
        // grid value set above.
        if (cube != null && done) {
            cube.setDone(true);
            game.grid[row][col] = 0;
        }
        return cube;
    }

    /**
     * Creates the instance lazily on the first call.
     */
    public static CubeFactory getInstance() {
        if (instance == null) {
            instance = new CubeFactory();
        }

        return instance;
    }

}
