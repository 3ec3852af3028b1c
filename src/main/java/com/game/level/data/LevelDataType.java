/*
 * Ordinal matches the level file's dataType integer: 0 single value, 1 min-max range.
 */
package com.game.level.data;

public enum LevelDataType
{
    DATA_SINGLE, DATA_SEPARATE
}
