/*
 * Maps HideCalleeCompany objects to rows of one SQLite table through greenDAO's AbstractDao, keyed
 * by a nullable Long row id. Each field has a fixed ordinal in Properties, and every path uses
 * that ordinal. createTable lists the columns in ordinal order, both bindValues overloads put
 * ordinal n at statement index n + 1, and the readers fetch ordinal n at cursor position offset +
 * n. After an insert, greenDAO passes the new row id to updateKeyAfterInsert, which stores it on
 * the entity so later updates and deletes find the row.
 */
package com.dorritix.hygj.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.dorritix.hygj.db.model.HideCalleeCompany;

/**
 * DAO for table "HIDE_CALLEE_COMPANY".
*/
public class HideCalleeCompanyDao extends AbstractDao<HideCalleeCompany, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable, which spell it out again
     * instead of using this constant.
     */
    public static final String TABLENAME = "HIDE_CALLEE_COMPANY";

    /**
     * Properties of entity HideCalleeCompany.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the ordinal that fixes the cursor position and bind
         * index; only IdKey is flagged as primary key, and it maps to the _id column rather than
         * to a column named after the field.
         */
        public final static Property IdKey = new Property(0, Long.class, "idKey", true, "_id");
        /**
         * companyId and sort are primitive ints matching their NOT NULL columns, so they are
         * always bound and are read without a null check.
         */
        public final static Property CompanyId = new Property(1, int.class, "companyId", false, "COMPANY_ID");
        public final static Property CompanyName = new Property(2, String.class, "companyName", false, "COMPANY_NAME");
        public final static Property ShortCompanyName = new Property(3, String.class, "shortCompanyName", false, "SHORT_COMPANY_NAME");
        public final static Property ImgUrl = new Property(4, String.class, "imgUrl", false, "IMG_URL");
        public final static Property CompanyCode = new Property(5, String.class, "companyCode", false, "COMPANY_CODE");
        public final static Property SupportHideCalleeFlag = new Property(6, String.class, "supportHideCalleeFlag", false, "SUPPORT_HIDE_CALLEE_FLAG");
        public final static Property Sort = new Property(7, int.class, "sort", false, "SORT");
    }

    public HideCalleeCompanyDao(DaoConfig config) {
        super(config);
    }

    public HideCalleeCompanyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing schema does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY, so SQLite puts a new row id there whenever an insert binds
        // NULL; the two NOT NULL columns mirror the int fields.
        db.execSQL("CREATE TABLE " + constraint + "\"HIDE_CALLEE_COMPANY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: idKey
                "\"COMPANY_ID\" INTEGER NOT NULL ," + // 1: companyId
                "\"COMPANY_NAME\" TEXT ," + // 2: companyName
                "\"SHORT_COMPANY_NAME\" TEXT ," + // 3: shortCompanyName
                "\"IMG_URL\" TEXT ," + // 4: imgUrl
                "\"COMPANY_CODE\" TEXT ," + // 5: companyCode
                "\"SUPPORT_HIDE_CALLEE_FLAG\" TEXT ," + // 6: supportHideCalleeFlag
                "\"SORT\" INTEGER NOT NULL);"); // 7: sort
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true adds IF EXISTS, so dropping a table that is not there raises no SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HIDE_CALLEE_COMPANY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HideCalleeCompany entity) {
        // Statements are reused from one entity to the next; clearing resets every parameter to
        // NULL, so a null field below is stored as NULL instead of keeping the previous entity's
        // value.
        stmt.clearBindings();

        Long idKey = entity.getIdKey();
        // An unset key leaves parameter 1 NULL, letting SQLite assign the row id on insert.
        if (idKey != null) {
            stmt.bindLong(1, idKey);
        }
        // The bind index is ordinal + 1 because SQLite parameters start at 1: companyId, ordinal
        // 1, goes to index 2.
        stmt.bindLong(2, entity.getCompanyId());

        String companyName = entity.getCompanyName();
        if (companyName != null) {
            stmt.bindString(3, companyName);
        }

        String shortCompanyName = entity.getShortCompanyName();
        if (shortCompanyName != null) {
            stmt.bindString(4, shortCompanyName);
        }

        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(5, imgUrl);
        }

        String companyCode = entity.getCompanyCode();
        if (companyCode != null) {
            stmt.bindString(6, companyCode);
        }

        String supportHideCalleeFlag = entity.getSupportHideCalleeFlag();
        if (supportHideCalleeFlag != null) {
            stmt.bindString(7, supportHideCalleeFlag);
        }
        // sort has ordinal 7 and so takes the last index, 8.
        stmt.bindLong(8, entity.getSort());
    }

    /**
     * Same binding as the DatabaseStatement overload, but on the framework SQLiteStatement; the
     * two must stay in step whenever a column is added or moved.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, HideCalleeCompany entity) {
        stmt.clearBindings();

        Long idKey = entity.getIdKey();
        if (idKey != null) {
            stmt.bindLong(1, idKey);
        }
        stmt.bindLong(2, entity.getCompanyId());

        String companyName = entity.getCompanyName();
        if (companyName != null) {
            stmt.bindString(3, companyName);
        }

        String shortCompanyName = entity.getShortCompanyName();
        if (shortCompanyName != null) {
            stmt.bindString(4, shortCompanyName);
        }

        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(5, imgUrl);
        }

        String companyCode = entity.getCompanyCode();
        if (companyCode != null) {
            stmt.bindString(6, companyCode);
        }

        String supportHideCalleeFlag = entity.getSupportHideCalleeFlag();
        if (supportHideCalleeFlag != null) {
            stmt.bindString(7, supportHideCalleeFlag);
        }
        stmt.bindLong(8, entity.getSort());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row; the key is its first
        // column, and a NULL id yields null rather than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public HideCalleeCompany readEntity(Cursor cursor, int offset) {
        // Arguments follow the model constructor's parameter order, which is the ordinal order;
        // with offset 0, companyName is read from column 2 and sort from column 7.
        HideCalleeCompany entity = new HideCalleeCompany( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // idKey
            cursor.getInt(offset + 1), // companyId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // companyName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // shortCompanyName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // imgUrl
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // companyCode
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // supportHideCalleeFlag
            cursor.getInt(offset + 7) // sort
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, HideCalleeCompany entity, int offset) {
        // Fills an existing instance instead of creating one, using the same column-to-field
        // mapping as the constructor path above.
        entity.setIdKey(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCompanyId(cursor.getInt(offset + 1));
        entity.setCompanyName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setShortCompanyName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setImgUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCompanyCode(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSupportHideCalleeFlag(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSort(cursor.getInt(offset + 7));
    }

    @Override
    protected final Long updateKeyAfterInsert(HideCalleeCompany entity, long rowId) {
        // Receives the row id SQLite assigned during insert; writing it onto the entity makes
        // hasKey report true from then on.
        entity.setIdKey(rowId);
        return rowId;
    }

    @Override
    public Long getKey(HideCalleeCompany entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getIdKey();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(HideCalleeCompany entity) {
        // True once the entity has a row id, whether the caller set it or updateKeyAfterInsert
        // did.
        return entity.getIdKey() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run update statements for this entity type.
        return true;
    }
}
