/*
 * greenDAO mapping of ExtraEntity to table EXTRA, with the _id key and seven nullable columns. The
 * ordinals in Properties, the column order in createTable, the 1-based bind indexes in bindValues
 * and the cursor offsets in readEntity all follow one order, so a column can only be added or
 * moved by changing all four together. On insert, the new rowid is copied back into the entity's
 * id.
 */
package com.didichuxing.sofa.message.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.didichuxing.sofa.message.model.ExtraEntity;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import unnamed.DaoSession;

/**
 * DAO for table "EXTRA".
 */
public class ExtraDao extends AbstractDao<ExtraEntity, Long> {

    public static final String TABLENAME = "EXTRA";

    /**
     * Properties of entity ExtraEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position used by the bind and read code, the fourth
         * marks the primary key (only Id), and the last is the SQL column name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MsgType = new Property(1, Integer.class, "msg_type", false, "MSG_TYPE");
        public final static Property Url = new Property(2, String.class, "url", false, "URL");
        public final static Property Button2Text = new Property(3, String.class, "button2_text", false, "BUTTON2_TEXT");
        public final static Property Button1Text = new Property(4, String.class, "button1_text", false, "BUTTON1_TEXT");
        public final static Property Button1Url = new Property(5, String.class, "button1_url", false, "BUTTON1_URL");
        public final static Property Button2Url = new Property(6, String.class, "button2_url", false, "BUTTON2_URL");
        public final static Property Tts = new Property(7, String.class, "tts", false, "TTS");
    }


    public ExtraDao(DaoConfig config) {
        super(config);
    }

    public ExtraDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "EXTRA" (...), so
        // calling it when the table already exists does not fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // In SQLite, _id INTEGER PRIMARY KEY is the rowid, so inserting with a null id gets a
        // generated value, which updateKeyAfterInsert writes back to the entity.
        db.execSQL("CREATE TABLE " + constraint + "\"EXTRA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"MSG_TYPE\" INTEGER," + // 1: msgType
                "\"URL\" TEXT," + // 2: url
                "\"BUTTON2_TEXT\" TEXT," + // 3: button2Text
                "\"BUTTON1_TEXT\" TEXT," + // 4: button1Text
                "\"BUTTON1_URL\" TEXT," + // 5: button1Url
                "\"BUTTON2_URL\" TEXT," + // 6: button2Url
                "\"TTS\" TEXT);"); // 7: tts
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true this gives DROP TABLE IF EXISTS "EXTRA", which succeeds when the
        // table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EXTRA\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, ExtraEntity entity) {
        // The statement may be reused, so bindings are cleared first; any field skipped below
        // because it is null is then written as SQL NULL instead of a value from an earlier
        // entity.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer msgType = entity.getMsgType();
        if (msgType != null) {
            // SQLite bind indexes start at 1, so each one is the property ordinal plus one:
            // msgType, ordinal 1, binds at index 2.
            stmt.bindLong(2, msgType);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }

        String button2Text = entity.getButton2Text();
        if (button2Text != null) {
            stmt.bindString(4, button2Text);
        }

        String button1Text = entity.getButton1Text();
        if (button1Text != null) {
            stmt.bindString(5, button1Text);
        }

        String button1Url = entity.getButton1Url();
        if (button1Url != null) {
            stmt.bindString(6, button1Url);
        }

        String button2Url = entity.getButton2Url();
        if (button2Url != null) {
            stmt.bindString(7, button2Url);
        }

        String tts = entity.getTts();
        if (tts != null) {
            stmt.bindString(8, tts);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first entity column; SQL NULL gives a null key instead of the 0 that
        // getLong would return.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public ExtraEntity readEntity(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin, so with offset 3 tts is
        // read from column 10. Each isNull check keeps SQL NULL as Java null instead of 0.
        ExtraEntity entity = new ExtraEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // msgType
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // url
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // button2Text
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // button1Text
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // button1Url
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // button2Url
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // tts
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, ExtraEntity entity, int offset) {
        // Overwrites every field of an existing entity from the row, including nulls, using the
        // same offsets as the constructor-based readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMsgType(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setButton2Text(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setButton1Text(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setButton1Url(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setButton2Url(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTts(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected Long updateKeyAfterInsert(ExtraEntity entity, long rowId) {
        // Stores the SQLite rowid as the entity's id, so the object matches its row after insert.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(ExtraEntity entity) {
        // A null entity gives a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected boolean isEntityUpdateable() {
        // Lets greenDAO run update statements for these entities.
        return true;
    }
}
