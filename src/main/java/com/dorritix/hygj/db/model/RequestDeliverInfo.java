/*
 * A plain, mutable data holder for one delivery request. It carries the callee's phone, name, type
 * and where the phone came from, plus the mail number, its source and the company id. A set of
 * boolean switches covers tail-number matching, querying, blacklist, local scan and batch mode.
 * Every field is package-private with a pass-through getter and setter, so code in the same
 * package can also touch fields directly. Nothing here validates or derives values, and unset
 * fields keep Java defaults: null, 0 or false.
 */
package com.dorritix.hygj.db.model;

import org.json.JSONArray;

/**
 * 代取派时请求信息结构体
 */
public class RequestDeliverInfo {
    // 代取人手机号
    String callee;
    // 代取人手机号来源
    String calleeSource;
    // 代取人姓名
    String calleeName;
    // 代取人手机号类型
    String calleeType;
    // 代取人手机号查询上下文
    JSONArray calleeQueryContext;
    // 运单号
    String mailNum;
    // 运单号来源
    String mailNumSource;
    // 公司ID
    int companyId;
    // 隔口号
    String gekouType;
    //关闭取件提示
    String isIngorFlag;
    /**
     * A String rather than a boolean; the values it may take are decided only by the code that
     * sets and reads it.
     */
    String overrideCompanyIdFlag;
    /**
     * Kept as raw strings with no parsing or range check; the start and end values are not checked
     * against each other.
     */
    String startGroupNos;
    String endGroupNos;
    /**
     * Defaults to 0 when never set, so a reader cannot tell "not set" from an id of 0.
     */
    long lastExpressId;

    // 是否开启尾号匹配
    boolean isOpenCalleeTail;

    // 是否开启弹窗尾号键入匹配
    boolean isOpenMatchCalleeInfo;

    // 是否开启输入号码匹配
    boolean isOpenInputMatchCalleeInfo;

    // 选手机号OR尾号OR其他
    boolean isMatchCalleeChose;
    /**
     * These four flags follow the same pattern as the others: the setter drops the "is" prefix, so
     * setAppendConfirmOpen writes isAppendConfirmOpen.
     */
    boolean isAppendConfirmOpen;
    boolean isQueryCallee;
    boolean isQueryCalleeTimeOut;
    boolean isSpeedDeliver;
    // 是否是黑名单被代派人
    boolean blackCalleeIn;
    //是否是扫描本地码
    boolean isLocalScanCallee;
    // 是否是尾号要操作的单号
    boolean isCalleeTailChose;

    // 尾号是否已经满足约束条件了，是否需要进行尾号赋值
    boolean isCalleeTailHasChose;

    // 代派尾号前3位后4位是否相同
    boolean isHead3AndTail4Equal;

    // 是否是批量代派
    boolean deliverBatch;

    public String getCallee() {
        return callee;
    }

    public void setCallee(String callee) {
        this.callee = callee;
    }

    public String getCalleeSource() {
        return calleeSource;
    }

    public void setCalleeSource(String calleeSource) {
        this.calleeSource = calleeSource;
    }

    public String getCalleeName() {
        return calleeName;
    }

    public void setCalleeName(String calleeName) {
        this.calleeName = calleeName;
    }

    public String getCalleeType() {
        return calleeType;
    }

    public void setCalleeType(String calleeType) {
        this.calleeType = calleeType;
    }

    /**
     * Returns the stored JSONArray reference itself, so changes made through the result show up in
     * this object.
     */
    public JSONArray getCalleeQueryContext() {
        return calleeQueryContext;
    }

    public void setCalleeQueryContext(JSONArray calleeQueryContext) {
        this.calleeQueryContext = calleeQueryContext;
    }

    public String getMailNum() {
        return mailNum;
    }

    public void setMailNum(String mailNum) {
        this.mailNum = mailNum;
    }

    public String getMailNumSource() {
        return mailNumSource;
    }

    public void setMailNumSource(String mailNumSource) {
        this.mailNumSource = mailNumSource;
    }

    /**
     * Stays 0 until setCompanyId is called; no check ties it to a known company.
     */
    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public String getGekouType() {
        return gekouType;
    }

    public void setGekouType(String gekouType) {
        this.gekouType = gekouType;
    }

    public String getOverrideCompanyIdFlag() {
        return overrideCompanyIdFlag;
    }

    public void setOverrideCompanyIdFlag(String overrideCompanyIdFlag) {
        this.overrideCompanyIdFlag = overrideCompanyIdFlag;
    }

    public String getIsIngorFlag() {
        return isIngorFlag;
    }

    public void setIsIngorFlag(String isIngorFlag) {
        this.isIngorFlag = isIngorFlag;
    }

    /**
     * For fields already named isX, the getter keeps the name isX and the setter becomes setX.
     * JavaBean tools therefore see the property as "openCalleeTail", not "isOpenCalleeTail".
     */
    public boolean isOpenCalleeTail() {
        return isOpenCalleeTail;
    }

    public void setOpenCalleeTail(boolean openCalleeTail) {
        isOpenCalleeTail = openCalleeTail;
    }

    public boolean isAppendConfirmOpen() {
        return isAppendConfirmOpen;
    }

    public void setAppendConfirmOpen(boolean appendConfirmOpen) {
        isAppendConfirmOpen = appendConfirmOpen;
    }

    public boolean isOpenInputMatchCalleeInfo() {
        return isOpenInputMatchCalleeInfo;
    }

    public void setOpenInputMatchCalleeInfo(boolean openInputMatchCalleeInfo) {
        isOpenInputMatchCalleeInfo = openInputMatchCalleeInfo;
    }

    public boolean isQueryCallee() {
        return isQueryCallee;
    }

    public void setQueryCallee(boolean queryCallee) {
        isQueryCallee = queryCallee;
    }

    public boolean isQueryCalleeTimeOut() {
        return isQueryCalleeTimeOut;
    }

    public void setQueryCalleeTimeOut(boolean queryCalleeTimeOut) {
        isQueryCalleeTimeOut = queryCalleeTimeOut;
    }

    public boolean isSpeedDeliver() {
        return isSpeedDeliver;
    }

    public void setSpeedDeliver(boolean speedDeliver) {
        isSpeedDeliver = speedDeliver;
    }

    /**
     * This field has no "is" prefix, unlike its neighbours, so its getter and setter keep the
     * field name unchanged.
     */
    public boolean isBlackCalleeIn() {
        return blackCalleeIn;
    }

    public void setBlackCalleeIn(boolean blackCalleeIn) {
        this.blackCalleeIn = blackCalleeIn;
    }

    public boolean isLocalScanCallee() {
        return isLocalScanCallee;
    }

    public void setLocalScanCallee(boolean localScanCallee) {
        isLocalScanCallee = localScanCallee;
    }

    public long getLastExpressId() {
        return lastExpressId;
    }

    public void setLastExpressId(long lastExpressId) {
        this.lastExpressId = lastExpressId;
    }

    public boolean isOpenMatchCalleeInfo() {
        return isOpenMatchCalleeInfo;
    }

    public void setOpenMatchCalleeInfo(boolean openMatchCalleeInfo) {
        isOpenMatchCalleeInfo = openMatchCalleeInfo;
    }

    public boolean isMatchCalleeChose() {
        return isMatchCalleeChose;
    }

    public void setMatchCalleeChose(boolean matchCalleeChose) {
        isMatchCalleeChose = matchCalleeChose;
    }

    public boolean isCalleeTailChose() {
        return isCalleeTailChose;
    }

    public void setCalleeTailChose(boolean calleeTailChose) {
        isCalleeTailChose = calleeTailChose;
    }

    /**
     * A separate flag from isCalleeTailChose; each has its own setter, and nothing here keeps the
     * two in step.
     */
    public boolean isCalleeTailHasChose() {
        return isCalleeTailHasChose;
    }

    public void setCalleeTailHasChose(boolean calleeTailHasChose) {
        isCalleeTailHasChose = calleeTailHasChose;
    }

    public boolean isHead3AndTail4Equal() {
        return isHead3AndTail4Equal;
    }

    public void setHead3AndTail4Equal(boolean head3AndTail4Equal) {
        isHead3AndTail4Equal = head3AndTail4Equal;
    }

    /**
     * Defaults to false, so a request counts as non-batch unless a caller sets this.
     */
    public boolean isDeliverBatch() {
        return deliverBatch;
    }

    public void setDeliverBatch(boolean deliverBatch) {
        this.deliverBatch = deliverBatch;
    }

    public String getStartGroupNos() {
        return startGroupNos;
    }

    public void setStartGroupNos(String startGroupNos) {
        this.startGroupNos = startGroupNos;
    }

    public String getEndGroupNos() {
        return endGroupNos;
    }

    public void setEndGroupNos(String endGroupNos) {
        this.endGroupNos = endGroupNos;
    }
}
