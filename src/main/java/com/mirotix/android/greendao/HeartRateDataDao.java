/*
 * Maps HeartRateData objects to rows of the HEART_RATE_DATA SQLite table through greenDAO's
 * AbstractDao, with the row id as the Long key. createTable and dropTable manage the schema,
 * bindValues writes an entity into a prepared statement, and the two readEntity methods rebuild
 * one from a cursor row. All of them rely on one column order (_id, ID_NAME, DATE, HEART), which
 * the Properties ordinals also follow, so adding or moving a column means changing each of them
 * together. After an insert, updateKeyAfterInsert copies the new row id back into the entity.
 */
package com.mirotix.android.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.mirotix.android.sport09.model.HeartRateData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "HEART_RATE_DATA".
*/
public class HeartRateDataDao extends AbstractDao<HeartRateData, Long> {

    public static final String TABLENAME = "HEART_RATE_DATA";

    /**
     * Properties of entity HeartRateData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal of each Property is its column position, the same one readEntity adds to
         * offset; the true flag on Id marks _id as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Id_name = new Property(1, String.class, "id_name", false, "ID_NAME");
        public final static Property Date = new Property(2, String.class, "date", false, "DATE");
        public final static Property Heart = new Property(3, int.class, "heart", false, "HEART");
    }


    public HeartRateDataDao(DaoConfig config) {
        super(config);
    }
    
    public HeartRateDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running this against a database that already has the table leaves
        // it untouched instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID_NAME is UNIQUE, so insertOrReplace of a reading with the same id_name replaces the
        // stored row.
        db.execSQL("CREATE TABLE " + constraint + "\"HEART_RATE_DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ID_NAME\" TEXT UNIQUE ," + // 1: id_name
                "\"DATE\" TEXT," + // 2: date
                "\"HEART\" INTEGER NOT NULL );"); // 3: heart
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HEART_RATE_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HeartRateData entity) {
        // The statement is reused between entities and null fields are skipped below, so without
        // clearing, a null would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Statement parameters count from 1 while cursor columns count from offset + 0;
            // leaving a null id unbound lets SQLite choose the row id, since _id is INTEGER
            // PRIMARY KEY.
            stmt.bindLong(1, id);
        }
 
        String id_name = entity.getId_name();
        if (id_name != null) {
            stmt.bindString(2, id_name);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(3, date);
        }
        // heart is a primitive int, so it is always bound, in line with the NOT NULL column.
        stmt.bindLong(4, entity.getHeart());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HeartRateData entity) {
        // Same bindings as the DatabaseStatement overload above; the two have to stay identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String id_name = entity.getId_name();
        if (id_name != null) {
            stmt.bindString(2, id_name);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(3, date);
        }
        stmt.bindLong(4, entity.getHeart());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the first column of this entity in the cursor, so one row can hold several
        // entities side by side.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public HeartRateData readEntity(Cursor cursor, int offset) {
        // SQL NULL becomes Java null for the three nullable columns, while HEART is NOT NULL and
        // is read without a check.
        HeartRateData entity = new HeartRateData( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // id_name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // date
            cursor.getInt(offset + 3) // heart
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, HeartRateData entity, int offset) {
        // Refills an existing instance in place, column for column like the constructor call
        // above; isEntityUpdateable returning true is what lets greenDAO use this path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId_name(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setHeart(cursor.getInt(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(HeartRateData entity, long rowId) {
        // rowId is the key SQLite stored, so after this the entity and its row agree on the id.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(HeartRateData entity) {
        // A null entity gives a null key rather than an exception, unlike hasKey, which
        // dereferences its argument.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(HeartRateData entity) {
        // A null id means the entity has no row key yet, for example before its first insert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
