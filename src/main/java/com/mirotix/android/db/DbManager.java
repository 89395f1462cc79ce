package com.mirotix.android.db;

import com.mirotix.android.application.AppController;
import com.mirotix.android.greendao.DaoMaster;
import com.mirotix.android.greendao.DaoSession;

/**
 * 数据库管理: one SQLite database (sleep, heart rate, step and history sport records of the bands)
 * opened on first use, with one DaoSession for the whole app.
 */
public class DbManager {
    private static final String DB_NAME = "band_data.db";

    private static DbManager instance;

    private DaoSession daoSession;

    private DbManager() {
        // Tables are created on first open; a schema change drops and recreates them, the records
        // being copies of what the bands hold.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(
                AppController.getInstance().getApplicationContext(), DB_NAME);
        DaoMaster daoMaster = new DaoMaster(helper.getWritableDb());
        daoSession = daoMaster.newSession();
    }

    public static synchronized DbManager getInstance() {
        if (instance == null) {
            instance = new DbManager();
        }
        return instance;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
