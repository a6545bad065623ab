/*
 * Opens the app's SQLite database once per Application and wraps it in a greenDAO session with two
 * DAOs, one for extra entities and one for download segments. get(Context) is the entry point: its
 * helper's onCreate makes both tables, then the constructor builds a config and DAO per table and
 * registers each under its entity class. clear() empties both identity scopes, dropping cached
 * entity objects without touching stored rows.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.didi.library.db.DownloadFileDbDao;
import com.didichuxing.sofa.message.db.ExtraDao;
import com.didichuxing.sofa.message.model.ExtraEntity;

import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * The app's greenDAO session over the database "provider.db": one DAO per table, each table
 * created with the database.
 */
public class DaoSession extends AbstractDaoSession {
    private static final String DB_NAME = "provider.db";
    private static final int DB_VERSION = 1;
    /**
     * Reused only while owner is the application context it was opened for; the two fields change
     * together under the class lock in get.
     */
    private static DaoSession instance;
    private static Context owner;

    private final DaoConfig extraDaoConfig;
    private final ExtraDao extraDao;
    private final DaoConfig downloadFileDbDaoConfig;
    private final DownloadFileDbDao downloadFileDbDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type) {
        super(db);
        extraDaoConfig = new DaoConfig(db, ExtraDao.class);
        // With IdentityScopeType.Session, loading the same row twice through this session yields
        // the same object.
        extraDaoConfig.initIdentityScope(type);
        extraDao = new ExtraDao(extraDaoConfig, this);
        registerDao(ExtraEntity.class, extraDao);
        downloadFileDbDaoConfig = new DaoConfig(db, DownloadFileDbDao.class);
        downloadFileDbDaoConfig.initIdentityScope(type);
        downloadFileDbDao = new DownloadFileDbDao(downloadFileDbDaoConfig, this);
        // Maps DownloadSegment to downloadFileDbDao, so the session's generic entity calls on a
        // segment reach that DAO.
        registerDao(DownloadSegment.class, downloadFileDbDao);
    }

    /**
     * The session of the application's database, opened (and its tables created) on first use; a
     * new Application (each test under Robolectric) opens its own.
     */
    public static synchronized DaoSession get(Context context) {
        // Comparing application contexts lets every activity or service of one app share a
        // session.
        Context app = context.getApplicationContext();
        if (instance == null || owner != app) {
            // getWritableDatabase runs onCreate only when the file has no schema yet; the helper
            // object itself is not kept.
            SQLiteDatabase db = new SQLiteOpenHelper(app, DB_NAME, null, DB_VERSION) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    // The true flag makes creation skip a table that already exists.
                    ExtraDao.createTable(db, true);
                    DownloadFileDbDao.createTable(db, true);
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            }.getWritableDatabase();
            instance = new DaoSession(db, IdentityScopeType.Session);
            owner = app;
        }
        return instance;
    }

    /**
     * Only cached objects are forgotten; later loads read the rows again.
     */
    public void clear() {
        extraDaoConfig.getIdentityScope().clear();
        downloadFileDbDaoConfig.getIdentityScope().clear();
    }

    public ExtraDao getExtraDao() {
        return extraDao;
    }

    public DownloadFileDbDao getDownloadFileDbDao() {
        return downloadFileDbDao;
    }
}
