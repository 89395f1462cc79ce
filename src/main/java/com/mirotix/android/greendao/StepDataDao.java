/*
 * Maps StepData objects to rows of the STEP_DATA SQLite table through greenDAO's AbstractDao,
 * using the row id as the Long key. Writing happens in bindValues and reading in the two
 * readEntity methods, and both follow the column order _id, ID_NAME, DATE, STEP, CALORIE, DISTANCE
 * that createTable declares and Properties numbers. Each of these must be changed together when a
 * column is added or moved. After an insert, updateKeyAfterInsert puts the new row id into the
 * entity.
 */
package com.mirotix.android.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.mirotix.android.sport09.model.StepData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "STEP_DATA".
*/
public class StepDataDao extends AbstractDao<StepData, Long> {

    public static final String TABLENAME = "STEP_DATA";

    /**
     * Properties of entity StepData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinals match the offsets read in readEntity; Calorie and Distance are long while
         * Step is int, the same types read from the cursor below.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Id_name = new Property(1, String.class, "id_name", false, "ID_NAME");
        public final static Property Date = new Property(2, String.class, "date", false, "DATE");
        public final static Property Step = new Property(3, int.class, "step", false, "STEP");
        public final static Property Calorie = new Property(4, long.class, "calorie", false, "CALORIE");
        public final static Property Distance = new Property(5, long.class, "distance", false, "DISTANCE");
    }


    public StepDataDao(DaoConfig config) {
        super(config);
    }
    
    public StepDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when ifNotExists is true; without it a second create fails
        // on an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID_NAME is UNIQUE: one row per device and day, replaced when the day is synced again.
        db.execSQL("CREATE TABLE " + constraint + "\"STEP_DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ID_NAME\" TEXT UNIQUE ," + // 1: id_name
                "\"DATE\" TEXT," + // 2: date
                "\"STEP\" INTEGER NOT NULL ," + // 3: step
                "\"CALORIE\" INTEGER NOT NULL ," + // 4: calorie
                "\"DISTANCE\" INTEGER NOT NULL );"); // 5: distance
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STEP_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, StepData entity) {
        // Without clearing, a null id_name or date would leave the previous entity's binding in
        // the reused statement instead of NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Parameters are numbered from 1; a null id stays unbound, so SQLite assigns the row
            // id through the INTEGER PRIMARY KEY column.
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
        // step, calorie and distance are primitives, so all three are bound on every call and
        // their NOT NULL columns never receive NULL.
        stmt.bindLong(4, entity.getStep());
        stmt.bindLong(5, entity.getCalorie());
        stmt.bindLong(6, entity.getDistance());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, StepData entity) {
        // Same bindings as the DatabaseStatement version; any change has to be made in both.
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
        stmt.bindLong(4, entity.getStep());
        stmt.bindLong(5, entity.getCalorie());
        stmt.bindLong(6, entity.getDistance());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first of this entity's columns, which begin at offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public StepData readEntity(Cursor cursor, int offset) {
        // Builds a fresh StepData from the row; step is read with getInt and calorie and distance
        // with getLong to match the entity's field types.
        StepData entity = new StepData( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // id_name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // date
            cursor.getInt(offset + 3), // step
            cursor.getLong(offset + 4), // calorie
            cursor.getLong(offset + 5) // distance
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, StepData entity, int offset) {
        // Refills an existing instance field by field in the same column order as the constructor
        // call above; isEntityUpdateable returning true allows greenDAO to take this path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId_name(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStep(cursor.getInt(offset + 3));
        entity.setCalorie(cursor.getLong(offset + 4));
        entity.setDistance(cursor.getLong(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(StepData entity, long rowId) {
        // Copies the assigned row id into the entity so the object and its row share the key after
        // insert.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(StepData entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(StepData entity) {
        // Dereferences the entity, so a null argument throws; a null id means no key has been
        // assigned yet.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
