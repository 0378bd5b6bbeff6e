package app.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dorritix.hygj.base.MainApplication;
import com.dorritix.hygj.db.model.CabinetSelectGroutNo;
import com.dorritix.hygj.db.model.Company;
import com.dorritix.hygj.function.scanPick.CompanyCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DatabaseManagerTest {

    @Test
    public void storedCompaniesAndCabinetGroupsAreReadBack() {
        MainApplication app = MainApplication.getInstance();
        // as ExpressApi.fetchCompanyList stores a company list
        DatabaseManager manager = DatabaseManager.getInstance(app);
        manager.openDatabase(app, DatabaseManager.dbMinVersion);
        manager.clearCompanies();
        manager.insertCompany(new Company(null, 7, "Seven Express", "Seven", "", "07", "11-15", 1));
        manager.insertCompany(new Company(null, 9, "Nine Express", "Nine", "", "09", "12-13", 2));
        manager.closeDatabase();
        CompanyCache.getInstance().reloadCompanies();

        assertEquals(2, CompanyCache.getInstance().loadCompanies().size());
        assertEquals("Seven", CompanyCache.getInstance().getCompany(7).getShortCompanyName());
        assertEquals("12-13", CompanyCache.getInstance().getCompany(9).getMailLengthRange());

        AppPrefs.setAccountPhone("13800000001");
        manager.openDatabase(app, DatabaseManager.dbMinVersion);
        manager.saveCabinetSelectGroutNo(new CabinetSelectGroutNo(null, 42L, "3", "8",
                AppPrefs.getAccountPhone(), false));
        CabinetSelectGroutNo found = manager.findCabinetSelectGroutNo(42L);
        assertEquals("3", found.getStartGroupNos());
        assertEquals("8", found.getEndGroupNos());
        assertNull(manager.findCabinetSelectGroutNo(43L));

        AppPrefs.setAccountPhone("13900000002");
        assertNull(manager.findCabinetSelectGroutNo(42L));
        manager.closeDatabase();
    }
}
