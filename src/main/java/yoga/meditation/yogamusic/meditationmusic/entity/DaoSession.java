/*
 * Builds one MainSoundDao per session from a clone of the master's config, so the identity scope
 * set up here belongs to this session alone. It registers the DAO under MainSound so the session's
 * generic calls reach it.
 */
package yoga.meditation.yogamusic.meditationmusic.entity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig mainSoundDaoConfig;

    private final MainSoundDao mainSoundDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // get returns null, and clone then fails, if the master did not register MainSoundDao.
        mainSoundDaoConfig = daoConfigMap.get(MainSoundDao.class).clone();
        mainSoundDaoConfig.initIdentityScope(type);

        mainSoundDao = new MainSoundDao(mainSoundDaoConfig, this);

        registerDao(MainSound.class, mainSoundDao);
    }

    public MainSoundDao getMainSoundDao() {
        return mainSoundDao;
    }
}
