package com.huawei.softclient.common.proxy.interfaces;

import com.huawei.softclient.common.database.sqlite.SqliteDatabaseFacade;

/**
 * Told once a proxy's tables are upgraded, with the version found and the version reached.
 */
public interface IDBUpgradeCallback {

    void onDBUpgrade(SqliteDatabaseFacade dbFacade, int fromVersion, int toVersion);
}
