/*
 * Maps CompanyDepartureReason entities to the four-column COMPANY_DEPARTURE_REASON table: the _id
 * key, a NOT NULL int companyId and two nullable text fields. The Properties ordinals 0 to 3, the
 * bind indexes 1 to 4 and the cursor offsets offset+0 to offset+3 name the same columns in the
 * same order. An insert leaves _id to SQLite when idKey is null and then copies the assigned row
 * id back through updateKeyAfterInsert.
 */
package com.dorritix.hygj.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.dorritix.hygj.db.model.CompanyDepartureReason;

/**
 * DAO for table "COMPANY_DEPARTURE_REASON".
*/
public class CompanyDepartureReasonDao extends AbstractDao<CompanyDepartureReason, Long> {

    public static final String TABLENAME = "COMPANY_DEPARTURE_REASON";

    /**
     * Properties of entity CompanyDepartureReason.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * IdKey is flagged as the primary key and maps to the _id column that readKey reads at
         * ordinal 0.
         */
        public final static Property IdKey = new Property(0, Long.class, "idKey", true, "_id");
        /**
         * companyId is a primitive int, so its column is NOT NULL; many reason rows can share one
         * companyId because no unique constraint is declared.
         */
        public final static Property CompanyId = new Property(1, int.class, "companyId", false, "COMPANY_ID");
        public final static Property DepartureType = new Property(2, String.class, "departureType", false, "DEPARTURE_TYPE");
        public final static Property DepartureReason = new Property(3, String.class, "departureReason", false, "DEPARTURE_REASON");
    }

    public CompanyDepartureReasonDao(DaoConfig config) {
        super(config);
    }

    public CompanyDepartureReasonDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // DEPARTURE_REASON closes the column list, so a new column has to go before the closing
        // parenthesis and get the next ordinal, 4.
        db.execSQL("CREATE TABLE " + constraint + "\"COMPANY_DEPARTURE_REASON\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: idKey
                "\"COMPANY_ID\" INTEGER NOT NULL ," + // 1: companyId
                "\"DEPARTURE_TYPE\" TEXT ," + // 2: departureType
                "\"DEPARTURE_REASON\" TEXT);"); // 3: departureReason
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COMPANY_DEPARTURE_REASON\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CompanyDepartureReason entity) {
        // Clearing first makes every null String skipped below insert as NULL rather than a value
        // from an earlier entity.
        stmt.clearBindings();

        Long idKey = entity.getIdKey();
        if (idKey != null) {
            stmt.bindLong(1, idKey);
        }
        // Bound unconditionally because an int has no null; parameter 2 is ordinal 1.
        stmt.bindLong(2, entity.getCompanyId());

        String departureType = entity.getDepartureType();
        if (departureType != null) {
            stmt.bindString(3, departureType);
        }

        String departureReason = entity.getDepartureReason();
        if (departureReason != null) {
            stmt.bindString(4, departureReason);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CompanyDepartureReason entity) {
        // Same binding for Android's SQLiteStatement as for the DatabaseStatement overload above;
        // both must change together.
        stmt.clearBindings();

        Long idKey = entity.getIdKey();
        if (idKey != null) {
            stmt.bindLong(1, idKey);
        }
        stmt.bindLong(2, entity.getCompanyId());

        String departureType = entity.getDepartureType();
        if (departureType != null) {
            stmt.bindString(3, departureType);
        }

        String departureReason = entity.getDepartureReason();
        if (departureReason != null) {
            stmt.bindString(4, departureReason);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads just the key at the start of this entity's columns; a null _id gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CompanyDepartureReason readEntity(Cursor cursor, int offset) {
        // With offset 2, for example, idKey is read from cursor column 2 and departureReason from
        // column 5; only companyId skips the isNull check, as its column is NOT NULL.
        CompanyDepartureReason entity = new CompanyDepartureReason( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // idKey
            cursor.getInt(offset + 1), // companyId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // departureType
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // departureReason
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CompanyDepartureReason entity, int offset) {
        // Refills an existing instance, replacing every field, including setting Strings to null
        // where the row holds NULL.
        entity.setIdKey(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCompanyId(cursor.getInt(offset + 1));
        entity.setDepartureType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDepartureReason(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(CompanyDepartureReason entity, long rowId) {
        // Writes the row id SQLite assigned into the entity, so hasKey is true afterwards and
        // later updates address that row.
        entity.setIdKey(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CompanyDepartureReason entity) {
        // A null entity and an entity not yet inserted both give null.
        if(entity != null) {
            return entity.getIdKey();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CompanyDepartureReason entity) {
        // Reads the entity without a null check, so it must not be given null.
        return entity.getIdKey() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets this DAO update and refresh existing rows.
        return true;
    }
}
