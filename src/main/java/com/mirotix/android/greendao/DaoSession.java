/*
 * Builds one greenDAO session over a database for four entity types: sleep, heart rate, step and
 * history sport. The constructor copies each DAO's config from a shared map and gives each copy an
 * identity scope of the requested type. It then builds each DAO around its copy and this session,
 * and registers it under its entity class. clear empties those per-session caches. The getters
 * hand out the same DAO instances for the session's lifetime.
 */
package com.mirotix.android.greendao;

import com.mirotix.android.model.SleepInfo;
import com.mirotix.android.sport09.model.HeartRateData;
import com.mirotix.android.sport09.model.StepData;
import com.mirotix.android.sport_l5.model.HistorySportInfo;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig sleepInfoDaoConfig;
    private final DaoConfig heartRateDataDaoConfig;
    private final DaoConfig stepDataDaoConfig;
    private final DaoConfig historySportInfoDaoConfig;

    private final SleepInfoDao sleepInfoDao;
    private final HeartRateDataDao heartRateDataDao;
    private final StepDataDao stepDataDao;
    private final HistorySportInfoDao historySportInfoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        super(db);

        // The map must hold an entry for each of the four DAO classes, or get returns null and
        // clone throws. Cloning gives this session its own identity scope instead of changing a
        // config shared with other sessions.
        sleepInfoDaoConfig = daoConfigMap.get(SleepInfoDao.class).clone();
        sleepInfoDaoConfig.initIdentityScope(type);

        heartRateDataDaoConfig = daoConfigMap.get(HeartRateDataDao.class).clone();
        heartRateDataDaoConfig.initIdentityScope(type);

        stepDataDaoConfig = daoConfigMap.get(StepDataDao.class).clone();
        stepDataDaoConfig.initIdentityScope(type);

        historySportInfoDaoConfig = daoConfigMap.get(HistorySportInfoDao.class).clone();
        historySportInfoDaoConfig.initIdentityScope(type);

        // The configs must be fully set up before the DAOs are built from them.
        sleepInfoDao = new SleepInfoDao(sleepInfoDaoConfig, this);
        heartRateDataDao = new HeartRateDataDao(heartRateDataDaoConfig, this);
        stepDataDao = new StepDataDao(stepDataDaoConfig, this);
        historySportInfoDao = new HistorySportInfoDao(historySportInfoDaoConfig, this);

        // Registering by entity class lets the base session's generic entity operations find the
        // matching DAO.
        registerDao(SleepInfo.class, sleepInfoDao);
        registerDao(HeartRateData.class, heartRateDataDao);
        registerDao(StepData.class, stepDataDao);
        registerDao(HistorySportInfo.class, historySportInfoDao);
    }
    
    /**
     * Drops the cached entities so that later loads read from the database. It does not touch
     * stored rows.
     */
    public void clear() {
        sleepInfoDaoConfig.clearIdentityScope();
        heartRateDataDaoConfig.clearIdentityScope();
        stepDataDaoConfig.clearIdentityScope();
        historySportInfoDaoConfig.clearIdentityScope();
    }

    public SleepInfoDao getSleepInfoDao() {
        return sleepInfoDao;
    }

    public HeartRateDataDao getHeartRateDataDao() {
        return heartRateDataDao;
    }

    public StepDataDao getStepDataDao() {
        return stepDataDao;
    }

    public HistorySportInfoDao getHistorySportInfoDao() {
        return historySportInfoDao;
    }

}
