/*
 * Reads and writes the saved group choice for a cabinet through the shared DatabaseManager. Each
 * call opens the database, does its work and closes it again before returning, so the two methods
 * need no set-up and can be called in any order. save first runs the same lookup as find, so
 * repeated saves for one cabinet update the row they found instead of adding another.
 */
package app.express.api;

import app.storage.AppPrefs;
import app.storage.DatabaseManager;
import com.dorritix.hygj.base.MainApplication;
import com.dorritix.hygj.db.model.CabinetSelectGroutNo;

/**
 * The group range the logged-in courier last chose for a cabinet, one row per cabinet and phone
 * number (DatabaseManager filters by AppPrefs.getAccountPhone()). find returns null when nothing
 * was chosen yet.
 */
public class CabinetGroupStore {

    public static CabinetSelectGroutNo find(Long cabinetId) {
        DatabaseManager manager = DatabaseManager.getInstance(MainApplication.getInstance());
        manager.openDatabase(MainApplication.getInstance(), DatabaseManager.dbMinVersion);
        CabinetSelectGroutNo selected = manager.findCabinetSelectGroutNo(cabinetId);
        manager.closeDatabase();
        return selected;
    }

    public static void save(Long cabinetId, boolean choseAll, String startGroupNo, String endGroupNo) {
        DatabaseManager manager = DatabaseManager.getInstance(MainApplication.getInstance());
        manager.openDatabase(MainApplication.getInstance(), DatabaseManager.dbMinVersion);
        CabinetSelectGroutNo selected = manager.findCabinetSelectGroutNo(cabinetId);
        // With no row yet, a new one is stored with the current account phone. Otherwise only the
        // two group numbers and choseAll change, and the row keeps its phone.
        if (selected == null) {
            manager.saveCabinetSelectGroutNo(new CabinetSelectGroutNo(null, cabinetId, startGroupNo, endGroupNo,
                    AppPrefs.getAccountPhone(), choseAll));
        } else {
            selected.setStartGroupNos(startGroupNo);
            selected.setEndGroupNos(endGroupNo);
            selected.setChoseAll(choseAll);
            manager.updateCabinetSelectGroutNo(selected);
        }
        manager.closeDatabase();
    }
}
