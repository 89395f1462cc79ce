/*
 * Maps SleepInfo entities to rows of the SLEEP_INFO SQLite table for greenDAO. Properties fixes
 * each field's column index and name, createTable and dropTable manage the schema, the bindValues
 * overloads write an entity into an insert or update statement, and readKey and the readEntity
 * methods read a cursor row back. The positions must agree across all of these: property ordinal n
 * is cursor column offset + n and statement parameter n + 1. After an insert the row id becomes
 * the entity's key, so later updates and deletes can find the row.
 */
package com.mirotix.android.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.mirotix.android.model.SleepInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "SLEEP_INFO".
*/
public class SleepInfoDao extends AbstractDao<SleepInfo, Long> {

    public static final String TABLENAME = "SLEEP_INFO";

    /**
     * Properties of entity SleepInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the only primary-key property and maps to _id; the ordinals 0 to 8 are the column
         * order used by createTable, bindValues and readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * id_name is declared UNIQUE in the table, so inserting a second row with a non-null
         * id_name already present fails with a constraint error; SQLite still allows many rows
         * with a NULL id_name.
         */
        public final static Property Id_name = new Property(1, String.class, "id_name", false, "ID_NAME");
        public final static Property Timestamp = new Property(2, String.class, "timestamp", false, "TIMESTAMP");
        public final static Property TimeST = new Property(3, String.class, "timeST", false, "TIME_ST");
        public final static Property TimeED = new Property(4, String.class, "timeED", false, "TIME_ED");
        /**
         * The four int properties are primitive and stored in NOT NULL columns, so they are never
         * null on either write or read.
         */
        public final static Property AllTime = new Property(5, int.class, "allTime", false, "ALL_TIME");
        public final static Property Shallow = new Property(6, int.class, "shallow", false, "SHALLOW");
        public final static Property Deep = new Property(7, int.class, "deep", false, "DEEP");
        public final static Property Efficiency = new Property(8, int.class, "efficiency", false, "EFFICIENCY");
    }


    public SleepInfoDao(DaoConfig config) {
        super(config);
    }
    
    public SleepInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SLEEP_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ID_NAME\" TEXT UNIQUE ," + // 1: id_name
                "\"TIMESTAMP\" TEXT," + // 2: timestamp
                "\"TIME_ST\" TEXT," + // 3: timeST
                "\"TIME_ED\" TEXT," + // 4: timeED
                "\"ALL_TIME\" INTEGER NOT NULL ," + // 5: allTime
                "\"SHALLOW\" INTEGER NOT NULL ," + // 6: shallow
                "\"DEEP\" INTEGER NOT NULL ," + // 7: deep
                "\"EFFICIENCY\" INTEGER NOT NULL );"); // 8: efficiency
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a table that is absent raises an error from SQLite.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SLEEP_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SleepInfo entity) {
        // Bindings are cleared first because the statement is reused; a nullable field left
        // unbound below is then written as NULL rather than keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // The parameter index is the property ordinal plus one. A null id leaves _id unbound,
            // so on insert SQLite assigns a new rowid as the INTEGER PRIMARY KEY value.
            stmt.bindLong(1, id);
        }
 
        String id_name = entity.getId_name();
        if (id_name != null) {
            stmt.bindString(2, id_name);
        }
 
        String timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindString(3, timestamp);
        }
 
        String timeST = entity.getTimeST();
        if (timeST != null) {
            stmt.bindString(4, timeST);
        }
 
        String timeED = entity.getTimeED();
        if (timeED != null) {
            stmt.bindString(5, timeED);
        }
        // The int fields are bound unconditionally, matching their NOT NULL columns; for example,
        // an allTime of 480 is written as the long 480 into parameter 6.
        stmt.bindLong(6, entity.getAllTime());
        stmt.bindLong(7, entity.getShallow());
        stmt.bindLong(8, entity.getDeep());
        stmt.bindLong(9, entity.getEfficiency());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SleepInfo entity) {
        // Performs the same binding as the DatabaseStatement overload, for a raw Android
        // SQLiteStatement; the two must be changed together to keep column order in step.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String id_name = entity.getId_name();
        if (id_name != null) {
            stmt.bindString(2, id_name);
        }
 
        String timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindString(3, timestamp);
        }
 
        String timeST = entity.getTimeST();
        if (timeST != null) {
            stmt.bindString(4, timeST);
        }
 
        String timeED = entity.getTimeED();
        if (timeED != null) {
            stmt.bindString(5, timeED);
        }
        stmt.bindLong(6, entity.getAllTime());
        stmt.bindLong(7, entity.getShallow());
        stmt.bindLong(8, entity.getDeep());
        stmt.bindLong(9, entity.getEfficiency());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is in the first of the entity's columns, at offset; a NULL _id reads as null
        // rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SleepInfo readEntity(Cursor cursor, int offset) {
        // Columns are read from offset onward so the entity can start partway through a wider
        // cursor: with offset 3, id_name is column 4 and efficiency is column 11.
        SleepInfo entity = new SleepInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // id_name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // timestamp
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // timeST
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // timeED
            cursor.getInt(offset + 5), // allTime
            cursor.getInt(offset + 6), // shallow
            cursor.getInt(offset + 7), // deep
            cursor.getInt(offset + 8) // efficiency
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SleepInfo entity, int offset) {
        // Fills an existing entity in place, in the same column order as the constructor call
        // above, overwriting every field.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId_name(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTimestamp(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTimeST(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTimeED(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAllTime(cursor.getInt(offset + 5));
        entity.setShallow(cursor.getInt(offset + 6));
        entity.setDeep(cursor.getInt(offset + 7));
        entity.setEfficiency(cursor.getInt(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(SleepInfo entity, long rowId) {
        // Stores the rowid SQLite returned for the insert as the entity's id, which is the same
        // value as _id since that column is the INTEGER PRIMARY KEY.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SleepInfo entity) {
        // A null entity yields a null key here, while hasKey below dereferences its argument
        // directly.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(SleepInfo entity) {
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class issue UPDATE statements for SleepInfo rows.
        return true;
    }
    
}
