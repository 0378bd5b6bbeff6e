/*
 * Maps CabinetSelectGroutNo entities to rows of the CABINET_SELECT_GROUT_NO table for greenDAO.
 * The Properties ordinals, the column order in createTable, the 1-based bind indexes in bindValues
 * and the cursor offsets in readEntity all describe the same six columns. A column added or moved
 * has to change in all of these places together. On insert the entity is bound, SQLite assigns _id
 * when idKey is null, and updateKeyAfterInsert writes that row id back onto the entity.
 */
package com.dorritix.hygj.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.dorritix.hygj.db.model.CabinetSelectGroutNo;

/**
 * DAO for table "CABINET_SELECT_GROUT_NO".
*/
public class CabinetSelectGroutNoDao extends AbstractDao<CabinetSelectGroutNo, Long> {

    public static final String TABLENAME = "CABINET_SELECT_GROUT_NO";

    /**
     * Properties of entity CabinetSelectGroutNo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * IdKey is the primary key, as the true flag marks, and it maps onto the _id column; its
         * ordinal 0 is the offset that readKey reads.
         */
        public final static Property IdKey = new Property(0, Long.class, "idKey", true, "_id");
        public final static Property CabinetId = new Property(1, Long.class, "cabinetId", false, "CABINET_ID");
        public final static Property StartGroupNos = new Property(2, String.class, "startGroupNos", false, "START_GROUP_NOS");
        public final static Property EndGroupNos = new Property(3, String.class, "endGroupNos", false, "END_GROUP_NOS");
        public final static Property UserPhoneNum = new Property(4, String.class, "UserPhoneNum", false, "USER_PHONE_NUM");
        /**
         * ChoseAll is a primitive boolean, so its column is NOT NULL and holds 0 or 1.
         */
        public final static Property ChoseAll = new Property(5, boolean.class, "choseAll", false, "CHOSE_ALL");
    }

    public CabinetSelectGroutNoDao(DaoConfig config) {
        super(config);
    }

    public CabinetSelectGroutNoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating over an existing table does nothing instead of failing;
        // DaoMaster.OpenHelper passes false because onCreate runs for a newly created database.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CABINET_SELECT_GROUT_NO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: idKey
                "\"CABINET_ID\" INTEGER ," + // 1: cabinetId
                "\"START_GROUP_NOS\" TEXT ," + // 2: startGroupNos
                "\"END_GROUP_NOS\" TEXT ," + // 3: endGroupNos
                "\"USER_PHONE_NUM\" TEXT ," + // 4: UserPhoneNum
                "\"CHOSE_ALL\" INTEGER NOT NULL);"); // 5: choseAll
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CABINET_SELECT_GROUT_NO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CabinetSelectGroutNo entity) {
        // Clearing first leaves every parameter skipped below as NULL, so a reused statement
        // cannot keep the previous entity's value in a column whose field is now null.
        stmt.clearBindings();

        Long idKey = entity.getIdKey();
        if (idKey != null) {
            // A null idKey stays unbound, so the insert passes NULL to the INTEGER PRIMARY KEY
            // column and SQLite picks the row id.
            stmt.bindLong(1, idKey);
        }

        Long cabinetId = entity.getCabinetId();
        if (cabinetId != null) {
            stmt.bindLong(2, cabinetId);
        }

        String startGroupNos = entity.getStartGroupNos();
        if (startGroupNos != null) {
            stmt.bindString(3, startGroupNos);
        }

        String endGroupNos = entity.getEndGroupNos();
        if (endGroupNos != null) {
            stmt.bindString(4, endGroupNos);
        }

        String UserPhoneNum = entity.getUserPhoneNum();
        if (UserPhoneNum != null) {
            stmt.bindString(5, UserPhoneNum);
        }
        // true is stored as 1 and false as 0, which matches the getShort(...) != 0 read.
        stmt.bindLong(6, entity.getChoseAll() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CabinetSelectGroutNo entity) {
        // Binds the same values as the DatabaseStatement overload, for Android's SQLiteStatement;
        // both overloads must keep the same indexes.
        stmt.clearBindings();

        Long idKey = entity.getIdKey();
        if (idKey != null) {
            stmt.bindLong(1, idKey);
        }

        Long cabinetId = entity.getCabinetId();
        if (cabinetId != null) {
            stmt.bindLong(2, cabinetId);
        }

        String startGroupNos = entity.getStartGroupNos();
        if (startGroupNos != null) {
            stmt.bindString(3, startGroupNos);
        }

        String endGroupNos = entity.getEndGroupNos();
        if (endGroupNos != null) {
            stmt.bindString(4, endGroupNos);
        }

        String UserPhoneNum = entity.getUserPhoneNum();
        if (UserPhoneNum != null) {
            stmt.bindString(5, UserPhoneNum);
        }
        stmt.bindLong(6, entity.getChoseAll() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column, so table column n is read at
        // offset + n; with offset 3, for example, choseAll comes from cursor column 8.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CabinetSelectGroutNo readEntity(Cursor cursor, int offset) {
        // Cursor getters cannot return null, so each nullable column is checked with isNull first;
        // choseAll has no check because its column is NOT NULL.
        CabinetSelectGroutNo entity = new CabinetSelectGroutNo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // idKey
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // cabinetId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // startGroupNos
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // endGroupNos
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // UserPhoneNum
            cursor.getShort(offset + 5) != 0 // choseAll
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CabinetSelectGroutNo entity, int offset) {
        // Refills an existing instance in place, reading the same offsets as the constructor form,
        // so every field is overwritten with the row's value.
        entity.setIdKey(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCabinetId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setStartGroupNos(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEndGroupNos(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUserPhoneNum(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setChoseAll(cursor.getShort(offset + 5) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(CabinetSelectGroutNo entity, long rowId) {
        // rowId is the id SQLite assigned. If that is 7, getIdKey returns 7 afterwards, and later
        // updates and deletes of this entity address that row.
        entity.setIdKey(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CabinetSelectGroutNo entity) {
        // Returns null both for a null entity and for one that has not been inserted yet.
        if(entity != null) {
            return entity.getIdKey();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CabinetSelectGroutNo entity) {
        // Unlike getKey, this reads the entity with no null check, so it must be given a non-null
        // entity.
        return entity.getIdKey() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets greenDAO update and refresh existing rows of this table through this DAO.
        return true;
    }
}
