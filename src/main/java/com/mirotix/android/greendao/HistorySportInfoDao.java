/*
 * Maps HistorySportInfo objects to rows of the HISTORY_SPORT_INFO SQLite table through greenDAO's
 * AbstractDao, keyed by the Long row id. Rows go in through bindValues and come back through
 * readEntity, both tied to the column order _id, ID_NAME, START_TIME, END_TIME, TYPE, STEP,
 * CALORIE, which is also the order of the Properties ordinals. createTable defines that layout and
 * dropTable removes it, so a schema change touches the table SQL, both bindValues overloads, both
 * readEntity methods and Properties together. updateKeyAfterInsert writes the assigned row id back
 * into the entity once the insert is done.
 */
package com.mirotix.android.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.mirotix.android.sport_l5.model.HistorySportInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "HISTORY_SPORT_INFO".
*/
public class HistorySportInfoDao extends AbstractDao<HistorySportInfo, Long> {

    public static final String TABLENAME = "HISTORY_SPORT_INFO";

    /**
     * Properties of entity HistorySportInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 6 must match the cursor offsets used in readEntity; only Id carries the
         * primary-key flag.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Id_name = new Property(1, String.class, "id_name", false, "ID_NAME");
        public final static Property StartTime = new Property(2, String.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(3, String.class, "endTime", false, "END_TIME");
        public final static Property Type = new Property(4, int.class, "type", false, "TYPE");
        public final static Property Step = new Property(5, int.class, "step", false, "STEP");
        public final static Property Calorie = new Property(6, int.class, "calorie", false, "CALORIE");
    }


    public HistorySportInfoDao(DaoConfig config) {
        super(config);
    }
    
    public HistorySportInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is false, creating the table a second time makes execSQL fail because
        // the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID_NAME is UNIQUE: one row per device and session start.
        db.execSQL("CREATE TABLE " + constraint + "\"HISTORY_SPORT_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ID_NAME\" TEXT UNIQUE ," + // 1: id_name
                "\"START_TIME\" TEXT," + // 2: startTime
                "\"END_TIME\" TEXT," + // 3: endTime
                "\"TYPE\" INTEGER NOT NULL ," + // 4: type
                "\"STEP\" INTEGER NOT NULL ," + // 5: step
                "\"CALORIE\" INTEGER NOT NULL );"); // 6: calorie
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HISTORY_SPORT_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HistorySportInfo entity) {
        // Clearing is required because a skipped null field would otherwise keep whatever the
        // previous entity bound into the reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Binding index 1 is the first column; an unbound null id leaves _id NULL, which
            // SQLite replaces with a new row id because the column is INTEGER PRIMARY KEY.
            stmt.bindLong(1, id);
        }
 
        String id_name = entity.getId_name();
        if (id_name != null) {
            stmt.bindString(2, id_name);
        }
 
        String startTime = entity.getStartTime();
        if (startTime != null) {
            // START_TIME and END_TIME are plain TEXT with no constraint, so either may be stored
            // as NULL.
            stmt.bindString(3, startTime);
        }
 
        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(4, endTime);
        }
        // type, step and calorie are primitive ints and are always bound, which satisfies their
        // NOT NULL columns; a zero is stored as 0, not NULL.
        stmt.bindLong(5, entity.getType());
        stmt.bindLong(6, entity.getStep());
        stmt.bindLong(7, entity.getCalorie());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HistorySportInfo entity) {
        // Mirrors the DatabaseStatement overload exactly, for callers that hand over an Android
        // SQLiteStatement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String id_name = entity.getId_name();
        if (id_name != null) {
            stmt.bindString(2, id_name);
        }
 
        String startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindString(3, startTime);
        }
 
        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(4, endTime);
        }
        stmt.bindLong(5, entity.getType());
        stmt.bindLong(6, entity.getStep());
        stmt.bindLong(7, entity.getCalorie());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the column at offset, so a joined query can place this entity's columns after
        // another entity's.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public HistorySportInfo readEntity(Cursor cursor, int offset) {
        // Nullable TEXT columns are checked with isNull, while the three NOT NULL INTEGER columns
        // are read directly with getInt.
        HistorySportInfo entity = new HistorySportInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // id_name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // startTime
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // endTime
            cursor.getInt(offset + 4), // type
            cursor.getInt(offset + 5), // step
            cursor.getInt(offset + 6) // calorie
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, HistorySportInfo entity, int offset) {
        // Overwrites every field of the given instance from the row, which greenDAO can use to
        // refresh an entity because isEntityUpdateable returns true.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId_name(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStartTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEndTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setType(cursor.getInt(offset + 4));
        entity.setStep(cursor.getInt(offset + 5));
        entity.setCalorie(cursor.getInt(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(HistorySportInfo entity, long rowId) {
        // Stores the row id SQLite assigned so later updates and deletes of this same object can
        // find its row by key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(HistorySportInfo entity) {
        // Tolerates a null entity by returning a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(HistorySportInfo entity) {
        // Throws on a null entity, since it calls getId without a check; a null id means no key
        // has been assigned yet.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
