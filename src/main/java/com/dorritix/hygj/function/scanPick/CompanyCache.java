/*
 * Caches express-company reference data from the local database so scanning screens can look it up
 * without repeated queries. The constructor loads four tables: companies, linked companies,
 * hide-callee companies and departure reasons. Each table is read once through the same
 * open/load/close sequence. Three of them also get an id-keyed map for lookups; the linked-company
 * list is scanned directly. getInstance hands out one shared instance, and the reload methods
 * clear a table and its map together so the next load rebuilds both. Lookup methods read the maps
 * directly, so they rely on the constructor having already run the loads.
 */
package com.dorritix.hygj.function.scanPick;

import app.express.api.AppLogger;
import app.storage.AppPrefs;
import app.storage.DatabaseManager;

import com.dorritix.hygj.base.MainApplication;
import com.dorritix.hygj.db.model.Company;
import com.dorritix.hygj.db.model.CompanyDepartureReason;
import com.dorritix.hygj.db.model.HideCalleeCompany;
import com.dorritix.hygj.db.model.LinkCompany;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 快递公司数据缓存类
 */
public class CompanyCache {
    private static CompanyCache instance;
    private List<Company> companies;
    private Map<Integer,Company> companyMap; // 用于快速查询
    private List<CompanyDepartureReason> departureReasons;
    private Map<Integer,List<CompanyDepartureReason>> reasonsByCompany;
    private List<HideCalleeCompany> hideCalleeCompanies;
    private List<LinkCompany> linkCompanies;
    private Map<Integer,HideCalleeCompany> hideCalleeMap;

    public CompanyCache() {
        loadCompanies();
        loadLinkCompanies();
        loadHideCalleeCompanies();
        loadDepartureReasons();
    }

    /**
     * Hits the database only while the list is null; later calls reuse the cached list and only
     * make sure the per-company grouping exists.
     */
    private List<CompanyDepartureReason> loadDepartureReasons() {
        if (departureReasons == null) {
            DatabaseManager dbUtils = DatabaseManager.getInstance(MainApplication.getInstance());
            dbUtils.openDatabase(MainApplication.getInstance(), DatabaseManager.dbMinVersion);
            departureReasons = dbUtils.loadCompanyDepartureReasons();
            dbUtils.closeDatabase();
        }
        buildReasonMap();
        return departureReasons;
    }

    /**
     * Groups reasons by company id, keeping database order within each group. For example, reasons
     * for companies 5, 7 and 5 become {5: [r1, r3], 7: [r2]}. The map is built only when it is
     * null, which is why reloadDepartureReasons clears it before reloading.
     */
    private void buildReasonMap() {
        if (reasonsByCompany == null) {
            reasonsByCompany = new HashMap<>();
            for (CompanyDepartureReason reason : departureReasons) {
                List<CompanyDepartureReason> reasons = reasonsByCompany.get(reason.getCompanyId());
                if (reasons == null) {
                    reasons = new ArrayList<>();
                    reasons.add(reason);
                    reasonsByCompany.put(reason.getCompanyId(),reasons);
                }else {
                    reasons.add(reason);
                }
            }
        }
    }

    /**
     * If two rows share a company id, the later row replaces the earlier one in the map.
     */
    private void buildCompanyMap() {
        if (companyMap == null) {
            companyMap = new HashMap<>();
            for (Company company : companies) {
                companyMap.put(company.getCompanyId(), company);
            }
        }
    }

    private void buildHideCalleeMap() {
        if (hideCalleeMap == null) {
            hideCalleeMap = new HashMap<>();
            for (HideCalleeCompany company : hideCalleeCompanies) {
                hideCalleeMap.put(company.getCompanyId(), company);
            }
        }
    }

    /**
     * Id 999 is the auto-recognize entry, so it never matches a hide-callee row, even if the table
     * holds one with that id.
     */
    private HideCalleeCompany findHideCallee(int companyId) {
        if(companyId == 999)return null;
        return hideCalleeMap.get(companyId);
    }

    /**
     * Creates the cache lazily on first use, which triggers all four database loads in the
     * constructor.
     */
    public static CompanyCache getInstance() {
        if (instance == null) {
            instance = new CompanyCache();
        }
        return instance;
    }

    /**
     * The map is rebuilt only when it is null, so callers that replace the list must also clear
     * companyMap, as reloadCompanies does.
     */
    public List<Company> loadCompanies() {
        if (companies == null) {
            DatabaseManager dbUtils = DatabaseManager.getInstance(MainApplication.getInstance());
            dbUtils.openDatabase(MainApplication.getInstance(), DatabaseManager.dbMinVersion);
            companies = dbUtils.loadCompanies();
            dbUtils.closeDatabase();
        }
        buildCompanyMap();
        return companies;
    }

    public List<HideCalleeCompany> loadHideCalleeCompanies() {
        if (hideCalleeCompanies == null) {
            DatabaseManager dbUtils = DatabaseManager.getInstance(MainApplication.getInstance());
            dbUtils.openDatabase(MainApplication.getInstance(), DatabaseManager.dbMinVersion);
            hideCalleeCompanies = dbUtils.loadHideCalleeCompanies();
            dbUtils.closeDatabase();
        }
        buildHideCalleeMap();
        return hideCalleeCompanies;
    }

    public List<LinkCompany> loadLinkCompanies() {
        if (linkCompanies == null) {
            DatabaseManager dbUtils = DatabaseManager.getInstance(MainApplication.getInstance());
            dbUtils.openDatabase(MainApplication.getInstance(), DatabaseManager.dbMinVersion);
            linkCompanies = dbUtils.loadLinkCompanies();
            dbUtils.closeDatabase();
        }
        return linkCompanies;
    }

    /**
     * Builds a new instance on every call, so callers must compare by id, not by reference.
     */
    public Company getAutoRecognizeCompany() {
        return new Company(999L, 999, "自动识别", "自动", "", "zdsb", "", 0);
    }

    // 根据公司id找到对应快递公司
    public Company getCompany(int companyId) {
        // Never returns null: an unknown id gets a placeholder company with id 0 and empty names,
        // so callers can read fields without null checks.
        if(companyId == 999)return getAutoRecognizeCompany();
        Company company = companyMap.get(companyId);
        return company != null ? company : new Company(1L, 0, "", "", "", "", "", 0);
    }

    /**
     * Returns null, not an empty list, for a company with no departure reasons.
     */
    public List<CompanyDepartureReason> getDepartureReasons(int companyId) {
        List<CompanyDepartureReason> reasons = reasonsByCompany.get(companyId);
        return reasons;
    }

    // 根据公司id拆分字符串，返回快递公司列表
    public List<Company> getCompanyList(String companyType) {
        List<Company> companys = new ArrayList<>();
        // An empty string splits into one empty token, which fails to parse, is logged and gives
        // an empty list.
        String[] companyIds = companyType.split(",");
        for (int i = 0; i < companyIds.length; i++) {
            try {
                // Each token is parsed on its own, so a bad token is logged and skipped without
                // stopping the rest. For "12,abc,999" the result is company 12 (or the placeholder
                // if 12 is unknown) followed by the auto-recognize company.
                Company company = getCompany(Integer.valueOf(companyIds[i]));
                if (company != null) {
                    companys.add(company);
                }
            } catch (Exception e) {
                e.printStackTrace();
                AppLogger.error("getCompanys error");
                AppLogger.error(e);
            }
        }
        return companys;
    }

    public Company getSelectedCompany() {
        // The stored default id is looked up in the map directly, so both an unknown id and 999
        // fall back to auto-recognize.
        Company selectedCompany = companyMap.get(AppPrefs.getDefaultCompanyId());
        if(selectedCompany == null){
            selectedCompany = getAutoRecognizeCompany();
        }
        return selectedCompany;
    }

    public List<HideCalleeCompany> getHideCalleeCompanyList(String companyType) {
        List<HideCalleeCompany> companys = new ArrayList<>();
        String[] companyIds = companyType.split(",");
        for (int i = 0; i < companyIds.length; i++) {
            try {
                // Unlike getCompanyList, unknown ids and 999 are dropped here, because
                // findHideCallee returns null for them.
                HideCalleeCompany company = findHideCallee(Integer.valueOf(companyIds[i]));
                if (company != null) {
                    companys.add(company);
                }
            } catch (Exception e) {
                e.printStackTrace();
                AppLogger.error("getCompanys error");
                AppLogger.error(e);
            }
        }
        return companys;
    }

    /**
     * Stops at the first linked company whose user status is "1"; an empty list gives false.
     */
    public boolean hasActiveLinkCompany() {
        boolean hasActiveLinkCompany = false;
        for (int i=0; i<linkCompanies.size(); i++) {
            LinkCompany linkCompany = linkCompanies.get(i);
            if ("1".equals(linkCompany.getUserStatus())) {
                hasActiveLinkCompany = true;
                break;
            }
        }
        return hasActiveLinkCompany;
    }

    public boolean supportsHideCallee(int companyId){
        // The user setting gates everything: unless it is "1", the method returns false for every
        // company.
        boolean hasHidePickEnabledInConfig = AppPrefs.getUserStringOrDefault("ENABLE_HIDE_CALLEE_QUERY", "0").equals("1");
        HideCalleeCompany company = findHideCallee(companyId);
        boolean supportHideCalleeFlag = company != null && company.getSupportHideCalleeFlag().equals("1");
        // Example: with the setting on, id 999 gives true even without a table row, while any
        // other id needs its row's flag to be "1".
        return hasHidePickEnabledInConfig && (companyId == 999 || supportHideCalleeFlag);
    }

    /**
     * Each reload clears the list together with its map, because the build methods skip rebuilding
     * while the map is non-null.
     */
    public void reloadCompanies() {
        companies = null;
        companyMap = null;
        loadCompanies();
    }
    public void reloadDepartureReasons() {
        departureReasons = null;
        reasonsByCompany = null;
        loadDepartureReasons();
    }

    public void reloadHideCallee() {
        hideCalleeCompanies = null;
        hideCalleeMap = null;
        loadHideCalleeCompanies();
    }

    /**
     * Linked companies have no lookup map, so only the list is cleared.
     */
    public void reloadLinkCompanies() {
        linkCompanies = null;
        loadLinkCompanies();
    }
}
