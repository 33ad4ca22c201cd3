package com.huawei.ambp.ability.utils;

import com.huawei.ambp.ability.executor.TaskExecutor;

/**
 * Owns the shared resources of the ability layer for the life of the app.
 */
public final class AbilityManager {

    private static final AbilityManager INSTANCE = new AbilityManager();

    private AbilityManager() {
    }

    public static AbilityManager getInstance() {
        return INSTANCE;
    }

    /**
     * Called when the app quits: stops the shared task pool. Tasks already queued still run; a
     * later task starts a new pool.
     */
    public void release() {
        TaskExecutor.shutdown();
    }
}
