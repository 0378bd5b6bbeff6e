/*
 * Maps DeliverPhotoTask entities to the nine-column DELIVER_PHOTO_TASK table. It holds the _id
 * key, four nullable text fields, two booleans stored as 0 or 1, a NOT NULL long expireTime and a
 * nullable type. createTable, the Properties ordinals, the bindValues indexes and the readEntity
 * offsets all share one column order, and bind index n is ordinal n-1. On insert SQLite assigns
 * _id when idKey is null, and updateKeyAfterInsert copies the new row id back to the entity.
 */
package com.dorritix.hygj.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.dorritix.hygj.db.model.DeliverPhotoTask;

/**
 * DAO for table "DELIVER_PHOTO_TASK".
*/
public class DeliverPhotoTaskDao extends AbstractDao<DeliverPhotoTask, Long> {

    public static final String TABLENAME = "DELIVER_PHOTO_TASK";

    /**
     * Properties of entity DeliverPhotoTask.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * IdKey is the only property flagged as primary key; it maps to _id and is read by readKey
         * at ordinal 0.
         */
        public final static Property IdKey = new Property(0, Long.class, "idKey", true, "_id");
        /**
         * taskID is a plain text column, not the key, and the table declares no unique constraint
         * on TASK_ID.
         */
        public final static Property TaskID = new Property(1, String.class, "taskID", false, "TASK_ID");
        public final static Property LocalURI = new Property(2, String.class, "localURI", false, "LOCAL_URI");
        public final static Property ExpressId = new Property(3, String.class, "expressId", false, "EXPRESS_ID");
        public final static Property RemoteURI = new Property(4, String.class, "remoteURI", false, "REMOTE_URI");
        /**
         * IsUpload and IsShowImg are primitive booleans, held in NOT NULL INTEGER columns as 1 for
         * true and 0 for false.
         */
        public final static Property IsUpload = new Property(5, boolean.class, "isUpload", false, "IS_UPLOAD");
        public final static Property IsShowImg = new Property(6, boolean.class, "isShowImg", false, "IS_SHOW_IMG");
        /**
         * ExpireTime is a primitive long, so its column is NOT NULL and every row has a value in
         * it.
         */
        public final static Property ExpireTime = new Property(7, long.class, "expireTime", false, "EXPIRE_TIME");
        /**
         * Type is the last column, ordinal 8, so in every bind and read it comes after the three
         * primitive columns.
         */
        public final static Property Type = new Property(8, String.class, "type", false, "TYPE");
    }

    public DeliverPhotoTaskDao(DaoConfig config) {
        super(config);
    }

    public DeliverPhotoTaskDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only _id is declared as a key; TASK_ID, EXPRESS_ID and the other columns get no index or
        // unique constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"DELIVER_PHOTO_TASK\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: idKey
                "\"TASK_ID\" TEXT ," + // 1: taskID
                "\"LOCAL_URI\" TEXT ," + // 2: localURI
                "\"EXPRESS_ID\" TEXT ," + // 3: expressId
                "\"REMOTE_URI\" TEXT ," + // 4: remoteURI
                "\"IS_UPLOAD\" INTEGER NOT NULL ," + // 5: isUpload
                "\"IS_SHOW_IMG\" INTEGER NOT NULL ," + // 6: isShowImg
                "\"EXPIRE_TIME\" INTEGER NOT NULL ," + // 7: expireTime
                "\"TYPE\" TEXT);"); // 8: type
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DELIVER_PHOTO_TASK\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DeliverPhotoTask entity) {
        // Clearing first makes each null String skipped below insert as NULL instead of keeping a
        // value from an earlier bind.
        stmt.clearBindings();

        Long idKey = entity.getIdKey();
        if (idKey != null) {
            // A null idKey stays unbound, so NULL reaches the INTEGER PRIMARY KEY column and
            // SQLite chooses the row id.
            stmt.bindLong(1, idKey);
        }

        String taskID = entity.getTaskID();
        if (taskID != null) {
            stmt.bindString(2, taskID);
        }

        String localURI = entity.getLocalURI();
        if (localURI != null) {
            stmt.bindString(3, localURI);
        }

        String expressId = entity.getExpressId();
        if (expressId != null) {
            stmt.bindString(4, expressId);
        }

        String remoteURI = entity.getRemoteURI();
        if (remoteURI != null) {
            stmt.bindString(5, remoteURI);
        }
        // For example, isUpload true and isShowImg false bind 1 to parameter 6 and 0 to parameter
        // 7.
        stmt.bindLong(6, entity.getIsUpload() ? 1L: 0L);
        stmt.bindLong(7, entity.getIsShowImg() ? 1L: 0L);
        // Bound unconditionally, since a long cannot be null and the column is NOT NULL.
        stmt.bindLong(8, entity.getExpireTime());

        String type = entity.getType();
        if (type != null) {
            // Parameter 9 is the last, so bind indexes run from 1 to 9, one above the Property
            // ordinals.
            stmt.bindString(9, type);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DeliverPhotoTask entity) {
        // Same indexes and null checks as the DatabaseStatement overload, for Android's
        // SQLiteStatement; the two must stay in step.
        stmt.clearBindings();

        Long idKey = entity.getIdKey();
        if (idKey != null) {
            stmt.bindLong(1, idKey);
        }

        String taskID = entity.getTaskID();
        if (taskID != null) {
            stmt.bindString(2, taskID);
        }

        String localURI = entity.getLocalURI();
        if (localURI != null) {
            stmt.bindString(3, localURI);
        }

        String expressId = entity.getExpressId();
        if (expressId != null) {
            stmt.bindString(4, expressId);
        }

        String remoteURI = entity.getRemoteURI();
        if (remoteURI != null) {
            stmt.bindString(5, remoteURI);
        }
        stmt.bindLong(6, entity.getIsUpload() ? 1L: 0L);
        stmt.bindLong(7, entity.getIsShowImg() ? 1L: 0L);
        stmt.bindLong(8, entity.getExpireTime());

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(9, type);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column; the key sits at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DeliverPhotoTask readEntity(Cursor cursor, int offset) {
        // With offset 0, the booleans come from columns 5 and 6, where any non-zero short counts
        // as true, and expireTime from column 7 with no isNull check because those columns are NOT
        // NULL.
        DeliverPhotoTask entity = new DeliverPhotoTask( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // idKey
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // taskID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // localURI
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // expressId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // remoteURI
            cursor.getShort(offset + 5) != 0, // isUpload
            cursor.getShort(offset + 6) != 0, // isShowImg
            cursor.getLong(offset + 7), // expireTime
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // type
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DeliverPhotoTask entity, int offset) {
        // Refills an existing instance in place, overwriting all nine fields with the row's
        // values, including nulls.
        entity.setIdKey(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTaskID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLocalURI(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setExpressId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRemoteURI(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIsUpload(cursor.getShort(offset + 5) != 0);
        entity.setIsShowImg(cursor.getShort(offset + 6) != 0);
        entity.setExpireTime(cursor.getLong(offset + 7));
        entity.setType(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    }

    @Override
    protected final Long updateKeyAfterInsert(DeliverPhotoTask entity, long rowId) {
        // Stores the row id SQLite assigned as idKey, so hasKey is true afterwards and later
        // updates and deletes address that row.
        entity.setIdKey(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DeliverPhotoTask entity) {
        // Returns null both for a null entity and for one that has not been inserted.
        if(entity != null) {
            return entity.getIdKey();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DeliverPhotoTask entity) {
        // Reads the entity without a null check, unlike getKey, so it must be given a non-null
        // entity.
        return entity.getIdKey() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets greenDAO update and refresh existing task rows through this DAO.
        return true;
    }
}
