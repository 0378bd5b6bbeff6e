/*
 * Persists LinkCompany objects in a 13-column SQLite table through greenDAO's AbstractDao, with a
 * Long row id as key. Properties fixes each field's ordinal, and that one number sets three
 * things: the column order in createTable, the parameter index in both bindValues overloads
 * (ordinal + 1), and the cursor column in the readers (offset + ordinal). Inserts leave a null key
 * to SQLite and then copy the assigned id back through updateKeyAfterInsert. The readers turn NULL
 * text columns into null fields, while the two int fields depend on their NOT NULL columns.
 */
package com.dorritix.hygj.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.dorritix.hygj.db.model.LinkCompany;

/**
 * DAO for table "LINK_COMPANY".
*/
public class LinkCompanyDao extends AbstractDao<LinkCompany, Long> {

    /**
     * The same name is written out literally in the CREATE and DROP statements below, so renaming
     * the table means changing all three places.
     */
    public static final String TABLENAME = "LINK_COMPANY";

    /**
     * Properties of entity LinkCompany.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 plus the primary-key flag make this the entity key; its column is named _id
         * rather than after the field.
         */
        public final static Property IdKey = new Property(0, Long.class, "idKey", true, "_id");
        /**
         * companyId and sort, the two int-typed properties, are the only non-nullable fields;
         * every String property may be null.
         */
        public final static Property CompanyId = new Property(1, int.class, "companyId", false, "COMPANY_ID");
        public final static Property CompanyName = new Property(2, String.class, "companyName", false, "COMPANY_NAME");
        public final static Property ShortCompanyName = new Property(3, String.class, "shortCompanyName", false, "SHORT_COMPANY_NAME");
        public final static Property ImgUrl = new Property(4, String.class, "imgUrl", false, "IMG_URL");
        public final static Property CompanyCode = new Property(5, String.class, "companyCode", false, "COMPANY_CODE");
        public final static Property CompanyDesc = new Property(6, String.class, "companyDesc", false, "COMPANY_DESC");
        public final static Property Status = new Property(7, String.class, "status", false, "STATUS");
        public final static Property UserStatus = new Property(8, String.class, "userStatus", false, "USER_STATUS");
        public final static Property UserPhoneNum = new Property(9, String.class, "userPhoneNum", false, "USER_PHONE_NUM");
        public final static Property LinkDayDesc = new Property(10, String.class, "linkDayDesc", false, "LINK_DAY_DESC");
        public final static Property LinkDayDescHighLightA = new Property(11, String.class, "linkDayDescHighLightA", false, "LINK_DAY_DESC_HIGH_LIGHT_A");
        /**
         * Highest ordinal, 12, so the table has 13 columns and bind indexes run from 1 to 13.
         */
        public final static Property Sort = new Property(12, int.class, "sort", false, "SORT");
    }

    public LinkCompanyDao(DaoConfig config) {
        super(config);
    }

    public LinkCompanyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Produces either CREATE TABLE or CREATE TABLE IF NOT EXISTS; only the second tolerates a
        // table that already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must equal the ordinal order in Properties, because the readers
        // address columns by position, not by name.
        db.execSQL("CREATE TABLE " + constraint + "\"LINK_COMPANY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: idKey
                "\"COMPANY_ID\" INTEGER NOT NULL ," + // 1: companyId
                "\"COMPANY_NAME\" TEXT ," + // 2: companyName
                "\"SHORT_COMPANY_NAME\" TEXT ," + // 3: shortCompanyName
                "\"IMG_URL\" TEXT ," + // 4: imgUrl
                "\"COMPANY_CODE\" TEXT ," + // 5: companyCode
                "\"COMPANY_DESC\" TEXT ," + // 6: companyDesc
                "\"STATUS\" TEXT ," + // 7: status
                "\"USER_STATUS\" TEXT ," + // 8: userStatus
                "\"USER_PHONE_NUM\" TEXT ," + // 9: userPhoneNum
                "\"LINK_DAY_DESC\" TEXT ," + // 10: linkDayDesc
                "\"LINK_DAY_DESC_HIGH_LIGHT_A\" TEXT ," + // 11: linkDayDescHighLightA
                "\"SORT\" INTEGER NOT NULL);"); // 12: sort
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a table that is absent makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LINK_COMPANY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LinkCompany entity) {
        // Clearing is required because a skipped bind would keep whatever the previous entity left
        // in that slot; after clearing, every skipped slot is NULL.
        stmt.clearBindings();

        Long idKey = entity.getIdKey();
        // Leaving index 1 unbound inserts NULL into the INTEGER PRIMARY KEY column, which SQLite
        // replaces with a fresh row id.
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

        // Each nullable string follows the same pattern: ordinal n is bound at n + 1 only when
        // set, so companyDesc (ordinal 6) lands at index 7 or stays NULL.
        String companyDesc = entity.getCompanyDesc();
        if (companyDesc != null) {
            stmt.bindString(7, companyDesc);
        }

        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(8, status);
        }

        String userStatus = entity.getUserStatus();
        if (userStatus != null) {
            stmt.bindString(9, userStatus);
        }

        String userPhoneNum = entity.getUserPhoneNum();
        if (userPhoneNum != null) {
            stmt.bindString(10, userPhoneNum);
        }

        String linkDayDesc = entity.getLinkDayDesc();
        if (linkDayDesc != null) {
            stmt.bindString(11, linkDayDesc);
        }

        String linkDayDescHighLightA = entity.getLinkDayDescHighLightA();
        if (linkDayDescHighLightA != null) {
            stmt.bindString(12, linkDayDescHighLightA);
        }
        // sort is always bound, so the NOT NULL constraint on SORT is met for every entity.
        stmt.bindLong(13, entity.getSort());
    }

    /**
     * Mirror of the overload above for the framework SQLiteStatement; any change to one binding
     * order has to be copied here.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, LinkCompany entity) {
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

        String companyDesc = entity.getCompanyDesc();
        if (companyDesc != null) {
            stmt.bindString(7, companyDesc);
        }

        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(8, status);
        }

        String userStatus = entity.getUserStatus();
        if (userStatus != null) {
            stmt.bindString(9, userStatus);
        }

        String userPhoneNum = entity.getUserPhoneNum();
        if (userPhoneNum != null) {
            stmt.bindString(10, userPhoneNum);
        }

        String linkDayDesc = entity.getLinkDayDesc();
        if (linkDayDesc != null) {
            stmt.bindString(11, linkDayDesc);
        }

        String linkDayDescHighLightA = entity.getLinkDayDescHighLightA();
        if (linkDayDescHighLightA != null) {
            stmt.bindString(12, linkDayDescHighLightA);
        }
        stmt.bindLong(13, entity.getSort());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key at offset, the first column of this entity in the row; NULL comes back as
        // null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public LinkCompany readEntity(Cursor cursor, int offset) {
        // Arguments must follow the LinkCompany constructor's parameter order; if a join places
        // this entity's columns at offset 5, userPhoneNum (ordinal 9) comes from column 14 and
        // sort (ordinal 12) from column 17.
        LinkCompany entity = new LinkCompany( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // idKey
            cursor.getInt(offset + 1), // companyId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // companyName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // shortCompanyName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // imgUrl
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // companyCode
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // companyDesc
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // status
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // userStatus
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // userPhoneNum
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // linkDayDesc
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // linkDayDescHighLightA
            cursor.getInt(offset + 12) // sort
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LinkCompany entity, int offset) {
        // Overwrites every field of a given instance from the row, at the same positions as the
        // constructor path, so the two must change together.
        entity.setIdKey(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCompanyId(cursor.getInt(offset + 1));
        entity.setCompanyName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setShortCompanyName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setImgUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCompanyCode(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCompanyDesc(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setStatus(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUserStatus(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setUserPhoneNum(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setLinkDayDesc(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setLinkDayDescHighLightA(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setSort(cursor.getInt(offset + 12));
    }

    @Override
    protected final Long updateKeyAfterInsert(LinkCompany entity, long rowId) {
        // Stores the row id SQLite assigned during insert on the entity, so a following update or
        // delete targets that row.
        entity.setIdKey(rowId);
        return rowId;
    }

    @Override
    public Long getKey(LinkCompany entity) {
        // Returns null both for a null entity and for one that was never given an id.
        if(entity != null) {
            return entity.getIdKey();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LinkCompany entity) {
        // False for an entity built without an id that has not yet been inserted.
        return entity.getIdKey() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Enables greenDAO's update operations on this table.
        return true;
    }
}
