/*
 * Process-wide singleton holding a greenDAO helper for the "db_ezclient" database and one shared
 * SQLiteDatabase guarded by a reference count. openDatabase opens the database for the first
 * caller and closeDatabase closes it when the last caller releases it. Every data method builds a
 * fresh DaoMaster and DaoSession over whatever database is open at that moment, so callers must
 * call openDatabase before and keep their own open count until they finish. The cabinet-selection
 * methods catch and log exceptions and return null or do nothing; the other methods let greenDAO
 * exceptions reach the caller.
 */
package app.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.express.api.AppLogger;
import com.dorritix.hygj.db.greendao.CabinetSelectGroutNoDao;
import com.dorritix.hygj.db.greendao.CompanyDao;
import com.dorritix.hygj.db.greendao.CompanyDepartureReasonDao;
import com.dorritix.hygj.db.greendao.DaoMaster;
import com.dorritix.hygj.db.greendao.DaoSession;
import com.dorritix.hygj.db.greendao.DeliverPhotoTaskDao;
import com.dorritix.hygj.db.greendao.HideCalleeCompanyDao;
import com.dorritix.hygj.db.greendao.LinkCompanyDao;
import com.dorritix.hygj.db.model.CabinetSelectGroutNo;
import com.dorritix.hygj.db.model.Company;
import com.dorritix.hygj.db.model.CompanyDepartureReason;
import com.dorritix.hygj.db.model.DeliverPhotoTask;
import com.dorritix.hygj.db.model.HideCalleeCompany;
import com.dorritix.hygj.db.model.LinkCompany;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class DatabaseManager {
  private static DatabaseManager instance;

  public static int dbMinVersion;
  public static int dbVersion = 1;

  /**
   * Static, so the helper and the open database are shared by all callers through the single
   * instance.
   */
  private static DatabaseHelper helper;
  private static SQLiteDatabase database;
  // number of open requests; the database is closed when it drops back to zero
  private AtomicInteger openCount = new AtomicInteger();

  /**
   * Synchronized on the class together with init, so concurrent first calls create only one
   * instance and one helper.
   */
  public static synchronized DatabaseManager getInstance(Context context) {
    if (instance == null) {
      init(context);
    }
    return instance;
  }

  /**
   * Only the context passed by the first call reaches the helper; later calls with another context
   * change nothing.
   */
  public static synchronized void init(Context context) {
    if (instance == null) {
      instance = new DatabaseManager();
      helper = new DatabaseHelper(context, "db_ezclient", null);
    }
  }

  /**
   * A new session per call means greenDAO's per-session entity cache is not shared between calls,
   * so each query reads rows from the database itself.
   */
  private DaoSession getSession() {
    DaoMaster daoMaster = new DaoMaster(database);
    return daoMaster.newSession();
  }

  public void clearDepartureReasons() {
    DaoSession session = getSession();
    CompanyDepartureReasonDao dao = session.getCompanyDepartureReasonDao();
    dao.deleteAll();
  }

  public void clearCompanies() {
    DaoSession session = getSession();
    CompanyDao dao = session.getCompanyDao();
    dao.deleteAll();
  }

  public void clearHideCalleeCompanies() {
    DaoSession session = getSession();
    HideCalleeCompanyDao dao = session.getHideCalleeCompanyDao();
    dao.deleteAll();
  }

  public void clearLinkCompanies() {
    DaoSession session = getSession();
    LinkCompanyDao dao = session.getLinkCompanyDao();
    dao.deleteAll();
  }

  /**
   * The count is decremented only while the database is open; when it reaches zero the handle is
   * closed and cleared, so the next openDatabase reopens it.
   */
  public synchronized void closeDatabase() {
    if (database != null && database.isOpen()) {
      if (openCount.decrementAndGet() == 0) {
        database.close();
        database = null;
      }
    }
  }

  /**
   * Plain insert: unlike the insertOrReplace methods below, a task whose key already exists is not
   * replaced.
   */
  public void insertDeliverPhotoTask(DeliverPhotoTask task) {
    DaoSession session = getSession();
    DeliverPhotoTaskDao dao = session.getDeliverPhotoTaskDao();
    dao.insert(task);
  }

  public List<Company> loadCompanies() {
    DaoSession session = getSession();
    CompanyDao dao = session.getCompanyDao();
    // With no conditions the query builder returns every row of the table, or an empty list when
    // it has none.
    return dao.queryBuilder().list();
  }

  public List<CompanyDepartureReason> loadCompanyDepartureReasons() {
    DaoSession session = getSession();
    CompanyDepartureReasonDao dao = session.getCompanyDepartureReasonDao();
    return dao.queryBuilder().list();
  }

  public List<DeliverPhotoTask> loadDeliverPhotoTasks() {
    DaoSession session = getSession();
    DeliverPhotoTaskDao dao = session.getDeliverPhotoTaskDao();
    return dao.queryBuilder().list();
  }

  public List<HideCalleeCompany> loadHideCalleeCompanies() {
    DaoSession session = getSession();
    HideCalleeCompanyDao dao = session.getHideCalleeCompanyDao();
    return dao.queryBuilder().list();
  }

  public List<LinkCompany> loadLinkCompanies() {
    DaoSession session = getSession();
    LinkCompanyDao dao = session.getLinkCompanyDao();
    return dao.queryBuilder().list();
  }

  public CabinetSelectGroutNo findCabinetSelectGroutNo(long cabinetId) {
    CabinetSelectGroutNo to = null;
    try {
      DaoSession session = getSession();
      CabinetSelectGroutNoDao dao = session.getCabinetSelectGroutNoDao();

      // Matches on the cabinet id and the account phone currently stored in AppPrefs, so each
      // account keeps its own selection per cabinet. unique returns null when nothing matches;
      // more than one match throws, which is logged here and also yields null.
      to = dao.queryBuilder().where(CabinetSelectGroutNoDao.Properties.CabinetId.eq(cabinetId),
        CabinetSelectGroutNoDao.Properties.UserPhoneNum.eq(AppPrefs.getAccountPhone())).unique();
    } catch (Exception e) {
      AppLogger.error(e);
    }
    return to;
  }

  public void saveCabinetSelectGroutNo(CabinetSelectGroutNo info) {
    try {
      DaoSession session = getSession();
      CabinetSelectGroutNoDao dao = session.getCabinetSelectGroutNoDao();
      // greenDAO save updates the row when the entity already has a key and inserts it otherwise.
      dao.save(info);
    } catch (Exception e) {
      AppLogger.error(e);
    }
  }

  public void insertCompanyDepartureReason(CompanyDepartureReason reason) {
    DaoSession session = getSession();
    CompanyDepartureReasonDao dao = session.getCompanyDepartureReasonDao();
    // insertOrReplace overwrites an existing row with the same primary key, so inserting a
    // duplicate replaces it instead of failing; the three insert methods below behave the same
    // way.
    dao.insertOrReplace(reason);
  }

  public void insertCompany(Company company) {
    DaoSession session = getSession();
    CompanyDao dao = session.getCompanyDao();
    dao.insertOrReplace(company);
  }

  public void insertHideCalleeCompany(HideCalleeCompany to) {
    DaoSession session = getSession();
    HideCalleeCompanyDao dao = session.getHideCalleeCompanyDao();
    dao.insertOrReplace(to);
  }

  public void insertLinkCompany(LinkCompany to) {
    DaoSession session = getSession();
    LinkCompanyDao dao = session.getLinkCompanyDao();
    dao.insertOrReplace(to);
  }

  public void deleteDeliverPhotoTask(DeliverPhotoTask task) {
    DaoSession session = getSession();
    DeliverPhotoTaskDao dao = session.getDeliverPhotoTaskDao();
    dao.delete(task);
  }

  public synchronized void openDatabase(Context context, int hashCode) {
    try {
      // Only the call that raises the count from 0 to 1 opens the database; getWritableDatabase
      // may run DatabaseHelper.onUpgrade at that point when the schema version changed.
      if (openCount.incrementAndGet() == 1) {
        database = helper.getWritableDatabase();
      }
    } catch (Exception e) {
      // Rolling the count back after a failed open leaves it at 0, so the next caller tries to
      // open again rather than being counted against a closed database.
      openCount.decrementAndGet();
      e.printStackTrace();
    }
  }

  public void updateCabinetSelectGroutNo(CabinetSelectGroutNo to) {
    try {
      DaoSession session = getSession();
      CabinetSelectGroutNoDao dao = session.getCabinetSelectGroutNoDao();
      // update writes by primary key; errors such as a missing key are logged and not rethrown.
      dao.update(to);
    } catch (Exception e) {
      AppLogger.error(e);
    }
  }

  public void updateDeliverPhotoTask(DeliverPhotoTask task) {
    DaoSession session = getSession();
    DeliverPhotoTaskDao dao = session.getDeliverPhotoTaskDao();
    dao.update(task);
  }
}
