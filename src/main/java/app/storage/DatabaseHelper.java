/*
 * Extends greenDAO's generated DevOpenHelper so a schema version change is routed through
 * DbMigrationHelper.migrate rather than the parent's onUpgrade.
 */
package app.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dorritix.hygj.db.greendao.CabinetSelectGroutNoDao;
import com.dorritix.hygj.db.greendao.CompanyDao;
import com.dorritix.hygj.db.greendao.CompanyDepartureReasonDao;
import com.dorritix.hygj.db.greendao.DaoMaster;
import com.dorritix.hygj.db.greendao.DeliverPhotoTaskDao;
import com.dorritix.hygj.db.greendao.HideCalleeCompanyDao;
import com.dorritix.hygj.db.greendao.LinkCompanyDao;

import org.greenrobot.greendao.database.Database;

public class DatabaseHelper extends DaoMaster.DevOpenHelper {

	public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
		super(context, name, factory);
	}

	@Override
	public void onUpgrade(Database db, int oldVersion, int newVersion) {
		// The listener gives the migration helper callbacks that create or drop every table
		// DaoMaster generates; only the six DAO classes listed after it are passed to the
		// migration.
		DbMigrationHelper.migrate(db, new DbMigrationHelper.MigrationListener() {
			@Override
			public void onCreateTables(Database db, boolean ifNotExists) {
				DaoMaster.createAllTables(db, ifNotExists);
			}

			@Override
			public void onDropTables(Database db, boolean ifExists) {
				DaoMaster.dropAllTables(db, ifExists);
			}
		}, CompanyDao.class, DeliverPhotoTaskDao.class, CabinetSelectGroutNoDao.class,
			CompanyDepartureReasonDao.class, HideCalleeCompanyDao.class, LinkCompanyDao.class);
	}
}
