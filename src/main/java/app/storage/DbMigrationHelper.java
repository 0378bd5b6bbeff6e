/*
 * migrate makes two passes over one DaoConfig per DAO class, and the listener's drop and create
 * calls run between the passes. tableExists and getColumns read SQLite's catalog and a zero-row
 * query. The _TEMP copies are the only state the two passes share.
 */
package app.storage;

import android.database.Cursor;
import android.text.TextUtils;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Upgrades the greenDAO tables and keeps their rows: each table is copied aside, all tables are
 * dropped and created anew, and the columns the old and new tables share are copied back.
 */
public class DbMigrationHelper {

	public interface MigrationListener {
		void onCreateTables(Database db, boolean ifNotExists);

		void onDropTables(Database db, boolean ifExists);
	}

	@SafeVarargs
	public static void migrate(Database db, MigrationListener listener, Class<? extends AbstractDao<?, ?>>... daoClasses) {
		List<DaoConfig> configs = new ArrayList<>();
		for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
			DaoConfig config = new DaoConfig(db, daoClass);
			configs.add(config);
			// A leftover _TEMP table would make the CREATE below fail, so it is dropped first.
			db.execSQL("DROP TABLE IF EXISTS \"" + config.tablename + "_TEMP\"");
			if (tableExists(db, config.tablename)) {
				db.execSQL("CREATE TABLE \"" + config.tablename + "_TEMP\" AS SELECT * FROM \"" + config.tablename + "\"");
			}
		}

		// Called only after every table is copied aside, since dropping earlier would lose the
		// rows.
		listener.onDropTables(db, true);
		listener.onCreateTables(db, false);

		for (DaoConfig config : configs) {
			String tempTable = config.tablename + "_TEMP";
			// A table that was absent before the upgrade has no copy, so it stays empty as
			// created.
			if (!tableExists(db, tempTable)) {
				continue;
			}
			List<String> oldColumns = getColumns(db, tempTable);
			List<String> targets = new ArrayList<>();
			List<String> sources = new ArrayList<>();
			// Example: old columns _id, NAME and new properties _id, NAME, AGE (int), NICK
			// (String) give targets _id, NAME, AGE from sources _id, NAME, 0, and NICK is left
			// out.
			for (int i = 0; i < config.properties.length; i++) {
				String column = "\"" + config.properties[i].columnName + "\"";
				if (oldColumns.contains(config.properties[i].columnName)) {
					targets.add(column);
					sources.add(column);
				} else if (config.properties[i].type.isPrimitive()) {
					// a new NOT NULL column gets the Java default
					targets.add(column);
					sources.add("0");
				}
			}
			// With no shared columns the INSERT would have an empty column list, so it is skipped,
			// but the copy is still dropped.
			if (!targets.isEmpty()) {
				db.execSQL("INSERT INTO \"" + config.tablename + "\" (" + TextUtils.join(",", targets) + ") SELECT "
					+ TextUtils.join(",", sources) + " FROM \"" + tempTable + "\"");
			}
			db.execSQL("DROP TABLE \"" + tempTable + "\"");
		}
	}

	private static boolean tableExists(Database db, String tableName) {
		Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
			new String[]{tableName});
		try {
			return cursor.moveToFirst() && cursor.getInt(0) > 0;
		} finally {
			cursor.close();
		}
	}

	private static List<String> getColumns(Database db, String tableName) {
		// LIMIT 0 returns no rows, yet the cursor still reports the column names.
		Cursor cursor = db.rawQuery("SELECT * FROM \"" + tableName + "\" LIMIT 0", null);
		try {
			return Arrays.asList(cursor.getColumnNames());
		} finally {
			cursor.close();
		}
	}
}
