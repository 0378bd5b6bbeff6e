/*
 * Builds one session's DAOs from the master's config map. The constructor first clones each
 * DaoConfig and gives the clone an identity scope of the requested type. It then builds each DAO
 * on its clone with this session and registers each DAO under its entity class. The configs have
 * to exist before the DAOs because each DAO takes its config in its constructor, and the getters
 * return those same instances for the whole life of the session.
 */
package com.dorritix.hygj.db.greendao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.dorritix.hygj.db.model.Company;
import com.dorritix.hygj.db.model.LinkCompany;
import com.dorritix.hygj.db.model.HideCalleeCompany;
import com.dorritix.hygj.db.model.CompanyDepartureReason;
import com.dorritix.hygj.db.model.CabinetSelectGroutNo;
import com.dorritix.hygj.db.model.DeliverPhotoTask;

/**
 * Holds one DAO of each entity for the session's identity scope.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the master's configs, each holding this session's own identity scope.
     */
    private final DaoConfig companyDaoConfig;
    private final DaoConfig linkCompanyDaoConfig;
    private final DaoConfig hideCalleeCompanyDaoConfig;
    private final DaoConfig companyDepartureReasonDaoConfig;
    private final DaoConfig cabinetSelectGroutNoDaoConfig;
    private final DaoConfig deliverPhotoTaskDaoConfig;

    /**
     * Created once in the constructor and never replaced, so every getter call returns the same
     * DAO.
     */
    private final CompanyDao companyDao;
    private final LinkCompanyDao linkCompanyDao;
    private final HideCalleeCompanyDao hideCalleeCompanyDao;
    private final CompanyDepartureReasonDao companyDepartureReasonDao;
    private final CabinetSelectGroutNoDao cabinetSelectGroutNoDao;
    private final DeliverPhotoTaskDao deliverPhotoTaskDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps the identity scope out of the master's shared config, so two sessions from
        // one DaoMaster keep separate entity caches. If the master never registered the DAO class,
        // get returns null and the clone call throws.
        companyDaoConfig = daoConfigMap.get(CompanyDao.class).clone();
        companyDaoConfig.initIdentityScope(type);

        linkCompanyDaoConfig = daoConfigMap.get(LinkCompanyDao.class).clone();
        linkCompanyDaoConfig.initIdentityScope(type);

        hideCalleeCompanyDaoConfig = daoConfigMap.get(HideCalleeCompanyDao.class).clone();
        hideCalleeCompanyDaoConfig.initIdentityScope(type);

        companyDepartureReasonDaoConfig = daoConfigMap.get(CompanyDepartureReasonDao.class).clone();
        companyDepartureReasonDaoConfig.initIdentityScope(type);

        cabinetSelectGroutNoDaoConfig = daoConfigMap.get(CabinetSelectGroutNoDao.class).clone();
        cabinetSelectGroutNoDaoConfig.initIdentityScope(type);

        deliverPhotoTaskDaoConfig = daoConfigMap.get(DeliverPhotoTaskDao.class).clone();
        deliverPhotoTaskDaoConfig.initIdentityScope(type);

        // Each DAO receives this session as well as its config, which links it to the session that
        // created it.
        companyDao = new CompanyDao(companyDaoConfig, this);
        linkCompanyDao = new LinkCompanyDao(linkCompanyDaoConfig, this);
        hideCalleeCompanyDao = new HideCalleeCompanyDao(hideCalleeCompanyDaoConfig, this);
        companyDepartureReasonDao = new CompanyDepartureReasonDao(companyDepartureReasonDaoConfig, this);
        cabinetSelectGroutNoDao = new CabinetSelectGroutNoDao(cabinetSelectGroutNoDaoConfig, this);
        deliverPhotoTaskDao = new DeliverPhotoTaskDao(deliverPhotoTaskDaoConfig, this);

        // Maps each entity class to its DAO, so the session's generic entity calls, such as insert
        // or delete, reach the right DAO.
        registerDao(Company.class, companyDao);
        registerDao(LinkCompany.class, linkCompanyDao);
        registerDao(HideCalleeCompany.class, hideCalleeCompanyDao);
        registerDao(CompanyDepartureReason.class, companyDepartureReasonDao);
        registerDao(CabinetSelectGroutNo.class, cabinetSelectGroutNoDao);
        registerDao(DeliverPhotoTask.class, deliverPhotoTaskDao);
    }

    public CompanyDao getCompanyDao() {
        return companyDao;
    }

    public LinkCompanyDao getLinkCompanyDao() {
        return linkCompanyDao;
    }

    public HideCalleeCompanyDao getHideCalleeCompanyDao() {
        return hideCalleeCompanyDao;
    }

    public CompanyDepartureReasonDao getCompanyDepartureReasonDao() {
        return companyDepartureReasonDao;
    }

    public CabinetSelectGroutNoDao getCabinetSelectGroutNoDao() {
        return cabinetSelectGroutNoDao;
    }

    public DeliverPhotoTaskDao getDeliverPhotoTaskDao() {
        return deliverPhotoTaskDao;
    }
}
