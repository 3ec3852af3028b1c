/*
 * Teardown hook that YgInstanceManage calls on each registered object when the SDK is destroyed.
 */
package com.minovan.sdk.game.instance.manage;

public interface YgIinstanceManage {
    void destroyInstance();
}
