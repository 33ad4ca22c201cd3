package com.huawei.softclient.common.global;

import android.app.Application;

import com.huawei.softclient.common.database.sqlite.SqliteDatabaseFacade;
import com.huawei.tep.component.task.TaskManager;

/**
 * What the common client code shares in the process: the application, the database facade the
 * table proxies use and the task manager that runs downloads. The application sets it up with
 * {@link #init}.
 */
public final class Context {
    private static final Context INSTANCE = new Context();

    private Application application;

    private SqliteDatabaseFacade databaseFacade;

    private TaskManager downloadTaskManager;

    private Context() {
    }

    public static Context getInstance() {
        return INSTANCE;
    }

    public static void init(Application application, SqliteDatabaseFacade databaseFacade) {
        INSTANCE.application = application;
        INSTANCE.databaseFacade = databaseFacade;
    }

    public Application getApplication() {
        return application;
    }

    public SqliteDatabaseFacade getDatabaseFacade() {
        return databaseFacade;
    }

    /**
     * One download at a time unless another manager is set.
     */
    public synchronized TaskManager getDownloadTaskManager() {
        if (downloadTaskManager == null) {
            downloadTaskManager = new TaskManager(1);
        }
        return downloadTaskManager;
    }

    public synchronized void setDownloadTaskManager(TaskManager downloadTaskManager) {
        this.downloadTaskManager = downloadTaskManager;
    }
}
