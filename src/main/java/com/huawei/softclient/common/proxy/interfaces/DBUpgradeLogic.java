package com.huawei.softclient.common.proxy.interfaces;

import com.huawei.softclient.common.database.sqlite.SqliteDatabaseFacade;

/**
 * One step of the table upgrades that {@link com.huawei.softclient.common.proxy.DBProxy} runs; the
 * step decides from the two versions whether it applies.
 */
public interface DBUpgradeLogic {

    void upgrade(SqliteDatabaseFacade dbFacade, int oldVersion, int newVersion);
}
