/*
 * Maps DownloadSegment objects to rows of the SQLite table DOWNLOAD_FILE_DB through greenDAO's
 * AbstractDao, which calls these hooks during inserts, updates and loads. Each column has one
 * position shared by the Properties ordinals, the createTable column order, the 1-based statement
 * bind index (ordinal + 1) and the 0-based cursor index (offset + ordinal). On insert, AbstractDao
 * binds the fields with bindValues, and updateKeyAfterInsert then copies the new row id back into
 * the entity.
 */
package com.didi.library.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import unnamed.DaoSession;
import unnamed.DownloadSegment;

/** 
 * DAO for table "DOWNLOAD_FILE_DB".
*/
public class DownloadFileDbDao extends AbstractDao<DownloadSegment, Long> {

    /**
     * The same name is written literally into the SQL of createTable and dropTable, so renaming
     * the table means changing all three.
     */
    public static final String TABLENAME = "DOWNLOAD_FILE_DB";


    /** Properties of entity DownloadSegment.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * ID has ordinal 0, is the only property marked as primary key, and maps to the "_id"
         * column.
         */
        public final static Property ID = new Property(0, Long.class, "id", true, "_id");
        /**
         * Uses primitive long, matching the NOT NULL column; bindValues and both readEntity
         * methods handle it without a null check.
         */
        public final static Property threadId = new Property(1, long.class, "thread_id", false, "THREAD_ID");
        public final static Property startPos = new Property(2, Long.class, "start_pos", false, "START_POS");
        public final static Property endPos = new Property(3, Long.class, "end_pos", false, "END_POS");
        public final static Property compeleteSize = new Property(4, Long.class, "compelete_size", false, "COMPELETE_SIZE");
        public final static Property url = new Property(5, String.class, "url", false, "URL");
    };


    public DownloadFileDbDao(DaoConfig config) {
        super(config);
    }
    
    public DownloadFileDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes "CREATE TABLE IF NOT EXISTS ...", so calling
        // it on a database that already has the table does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DOWNLOAD_FILE_DB\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"THREAD_ID\" INTEGER NOT NULL ," + // 1: threadId
                "\"START_POS\" INTEGER," + // 2: startPos
                "\"END_POS\" INTEGER," + // 3: endPos
                "\"COMPELETE_SIZE\" INTEGER," + // 4: compeleteSize
                "\"URL\" TEXT);"); // 5: url
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOWNLOAD_FILE_DB\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DownloadSegment entity) {
        // Null fields are skipped rather than bound, so clearing first makes them NULL instead of
        // keeping a value from an earlier entity bound to a reused statement.
        stmt.clearBindings();
 
        // When id is null, parameter 1 stays NULL, and SQLite then assigns a new rowid to the
        // INTEGER PRIMARY KEY column.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getThreadId());
 
        Long startPos = entity.getStartPos();
        if (startPos != null) {
            stmt.bindLong(3, startPos);
        }
 
        Long endPos = entity.getEndPos();
        if (endPos != null) {
            stmt.bindLong(4, endPos);
        }
 
        Long compeleteSize = entity.getCompeleteSize();
        if (compeleteSize != null) {
            stmt.bindLong(5, compeleteSize);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(6, url);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block, at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DownloadSegment readEntity(Cursor cursor, int offset) {
        // Constructor arguments must follow column order; each nullable column becomes null, while
        // thread_id is read directly.
        DownloadSegment entity = new DownloadSegment(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // threadId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // startPos
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // endPos
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // compeleteSize
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // url
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DownloadSegment entity, int offset) {
        // Fills an existing instance in place instead of creating a new one, with the same null
        // rules as the constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setThreadId(cursor.getLong(offset + 1));
        entity.setStartPos(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setEndPos(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setCompeleteSize(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(DownloadSegment entity, long rowId) {
        // Storing the generated rowid as the id lets later updates and deletes find this row by
        // key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DownloadSegment entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Tells AbstractDao that instances of this entity may be modified after loading and
        // written back.
        return true;
    }
    
}
