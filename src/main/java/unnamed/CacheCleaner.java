package unnamed;

import android.content.Context;

import com.didi.library.db.DownloadFileDbDao;

import java.util.List;

/**
 * The stored byte ranges of downloads (DownloadFileDbDao's table of the app's DaoSession), so a
 * download started again resumes from them; clean() forgets them all once an update is done
 * with.
 */
public class CacheCleaner {
    private DownloadFileDbDao dao;

    public void init(Context context) {
        dao = DaoSession.get(context).getDownloadFileDbDao();
    }

    public void setContext(Context context) {
        init(context);
    }

    public List<DownloadSegment> getSegments(String url) {
        return dao.queryBuilder().where(DownloadFileDbDao.Properties.url.eq(url))
                .orderAsc(DownloadFileDbDao.Properties.threadId).list();
    }

    public void insert(DownloadSegment segment) {
        dao.insert(segment);
    }

    public void update(DownloadSegment segment) {
        dao.update(segment);
    }

    public void deleteAll() {
        dao.deleteAll();
    }

    public void clean() {
        deleteAll();
    }
}
