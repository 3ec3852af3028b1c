package com.game.pet;

/**
 * setState maps each constant to a code by name. A constant not listed in that table clears the
 * animation.
 */
public enum PetState {

    READY, // 准备好了
    
    /**
     * 等待状态
     */
    WAIT,// 等待中


    /**
     * 准备移动
     */
    BEFORE_MOVING,// 准备移动
    
    /**
     * 移动状态
     */
    MOVING, // 移动中
    
    EAT, 
    HAPPY, 
    NONO, 
    SAD,
    DIE, // 死亡
    BEFORE_DIE,//准备死亡

    /**
     * 移交
     */
    TRSFER,
}
