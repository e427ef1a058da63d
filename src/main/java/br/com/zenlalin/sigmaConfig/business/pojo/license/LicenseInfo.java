/*
 * Holds one snapshot of installation and usage figures as a plain mutable bean. It carries
 * identifying strings, many Integer counts of accounts and users per feature, Boolean and boolean
 * flags, two URL strings, free disk and free memory figures, lists of LicenseInfoCftv,
 * LicenseInfoGprsAlarmPanel and LicenseInfoAlarmPanel entries, a LicenseInfoSoConfiguration, a map
 * of string keys to untyped values and a ClientConfiguration. Each setter stores its argument
 * unchanged and each getter returns the stored field, so the class derives nothing, validates
 * nothing and needs no call order. A producer fills whichever fields it knows and the rest keep
 * their Java defaults, while toString renders a fixed subset of them.
 */
package br.com.zenlalin.sigmaConfig.business.pojo.license;

import br.com.zenlalin.sigmaConfig.business.pojo.ClientConfiguration;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape. Adding, removing or
 * retyping a field changes that value, and bytes written under the earlier shape are rejected on
 * reading with an InvalidClassException.
 */
public class LicenseInfo implements Serializable {
    /**
     * Stored exactly as given, with no format, length or emptiness check; hdSerialNumber, cnpj and
     * accessKey below are handled the same way.
     */
    private String sigmaVersion;
    private String hdSerialNumber;
    private String cnpj;
    private String password;
    /**
     * Wrapper type, so null means the count was never set, which stays distinct from a real 0. A
     * caller that assigns it to an int unboxes it and throws NullPointerException when it is null.
     */
    private Integer numberOfActiveAccounts;
    private String accessKey;

    // Totais
    private Integer totalAccountsLegalPerson; //pj
    private Integer totalAccountsIndividualPerson; //pf
    private Integer totalAccountsPublicPerson; //prefeituras
    /**
     * Kept separate from totalAccountsKiperK1 further down, and neither count is computed from the
     * other.
     */
    private Integer totalAccountsKiper;
    private Integer accountsWithWebAlarm;
    private Integer accountsWithMySecurity;
    private Integer accountsWithRedCall;
    private Integer accountsWithTracking;
    private Integer accountsWithScheduleControl; //Controle de itinerário
    private Integer accountsWithAmtMobile;

    /**
     * Second block of per-account feature counts. Every one except
     * accountsWithAutomaticDisplacement has a usersWith twin below, and the class keeps account
     * and user figures independent, enforcing no ordering or relation between them.
     */
    private Integer accountsWithMySecurityArmDisarm;
    private Integer accountsWithMySecurityAru;
    private Integer accountsWithImageReport;
    private Integer accountsWithAutoReport;
    private Integer accountsWithEmailNotification;
    private Integer accountsWithSmsNotification;
    /**
     * Declared with this group, but its getter and setter sit near the end of the class and
     * toString leaves it out, so a logged instance never shows this value.
     */
    private Integer accountsWithAutomaticDisplacement;

    /**
     * Counts users rather than accounts. usersWithRedcall further down completes the set; it is
     * spelled with a lowercase c, unlike accountsWithRedCall, so its accessors are
     * getUsersWithRedcall and setUsersWithRedcall.
     */
    private Integer usersWithMySecurity;
    private Integer usersWithMySecurityArmDisarm;
    private Integer usersWithMySecurityAru;
    private Integer usersWithImageReport;
    private Integer usersWithAutoReport;
    private Integer usersWithEmailNotification;
    private Integer usersWithSmsNotification;
    private Integer usersWithRedcall;
    private Integer patrolCarsWithTracking;
    /**
     * Boolean wrapper, so three states are possible: null when never set, then true or false.
     * Unboxing a null value in a condition throws NullPointerException. usingOperationalFailure
     * follows the same rule.
     */
    private Boolean usingSla;
    private Boolean usingOperationalFailure;
    /**
     * Kept as a raw String; nothing here parses it as a URL or checks its form, and dialUrl below
     * is treated the same way.
     */
    private String aruUrl;
    private String dialUrl;
    /**
     * Only an identifier; which provider a number names is decided outside this class, and null
     * means none was set.
     */
    private Integer smsProviderId;
    /**
     * Last scalar field that toString prints; after it, toString prints only the three lists.
     */
    private Integer totalWorkOrders;
    /**
     * The explicit null equals the default. Until a setter runs, getLicenseInfoCftvs and its two
     * sibling getters return null rather than an empty list, so callers must check before
     * iterating.
     */
    private List<LicenseInfoCftv> licenseInfoCftvs = null;
    private List<LicenseInfoGprsAlarmPanel> licenseInfoGprsAlarmPanels = null;
    private List<LicenseInfoAlarmPanel> licenseInfoAlarmPanels = null;
    /**
     * Null until setLicenseInfoSoConfiguration is called, so callers reading its flags must check
     * for null first. toString does not include it.
     */
    private LicenseInfoSoConfiguration licenseInfoSoConfiguration;
    /**
     * Values are typed only as Object, so a reader must know each key's expected type and cast it,
     * getting a ClassCastException on a mismatch. The map passed to setDbconfig is kept by
     * reference, not copied.
     */
    private Map<String, Object> dbconfig;
    private Integer mySecurityUsersWithAutomation;
    private Integer totalAccountsWithArmByPgm;
    private Integer totalAccountsWithOnDemand;
    private Integer totalAccountsWithRadioTest;
    private Integer totalAccountsWithPatrol;
    private Integer totalAlarmReasonsWithAutomaticOS;
    private Integer totalCompaniesWithSimCloud;
    private Integer totalCucAutomaticTreatment;
    /**
     * Primitive int, so an instance where this was never set reports 0, which cannot be told apart
     * from a measured 0. This class does not fix the unit of the value.
     */
    private int freeDisk;
    /**
     * Also a primitive defaulting to 0. No check keeps it within 0 to 100, so any int, including a
     * negative one, is accepted.
     */
    private int freeMemoryPercentage;
    /**
     * Primitive boolean defaulting to false, which is why its getter takes the isX form instead of
     * getX.
     */
    private boolean mySecurityOsEnabled;
    private Integer totalAccountsKiperK1;
    private Integer totalAccountsEnabledLast24h;
    /**
     * The field and its accessors use the name clienteConfiguration while the type is
     * ClientConfiguration, so JavaBeans-style introspection sees a property called
     * clienteConfiguration.
     */
    private ClientConfiguration clienteConfiguration;
    private Integer numberActivePartitions;
    private Integer numberCtidManualGeneration;

    public String getSigmaVersion() {
        return sigmaVersion;
    }

    public void setSigmaVersion(String sigmaVersion) {
        this.sigmaVersion = sigmaVersion;
    }

    public Integer getTotalAccountsLegalPerson() {
        return totalAccountsLegalPerson;
    }

    public void setTotalAccountsLegalPerson(Integer totalAccountsLegalPerson) {
        this.totalAccountsLegalPerson = totalAccountsLegalPerson;
    }

    public Integer getTotalAccountsIndividualPerson() {
        return totalAccountsIndividualPerson;
    }

    public void setTotalAccountsIndividualPerson(Integer totalAccountsIndividualPerson) {
        this.totalAccountsIndividualPerson = totalAccountsIndividualPerson;
    }

    public Integer getTotalAccountsPublicPerson() {
        return totalAccountsPublicPerson;
    }

    public void setTotalAccountsPublicPerson(Integer totalAccountsPublicPerson) {
        this.totalAccountsPublicPerson = totalAccountsPublicPerson;
    }

    public Integer getTotalAccountsKiper() {
        return totalAccountsKiper;
    }

    public void setTotalAccountsKiper(Integer totalAccountsKiper) {
        this.totalAccountsKiper = totalAccountsKiper;
    }

    public Integer getAccountsWithWebAlarm() {
        return accountsWithWebAlarm;
    }

    public void setAccountsWithWebAlarm(Integer accountsWithWebAlarm) {
        this.accountsWithWebAlarm = accountsWithWebAlarm;
    }

    public Integer getAccountsWithMySecurity() {
        return accountsWithMySecurity;
    }

    public void setAccountsWithMySecurity(Integer accountsWithMySecurity) {
        this.accountsWithMySecurity = accountsWithMySecurity;
    }

    public Integer getAccountsWithRedCall() {
        return accountsWithRedCall;
    }

    public void setAccountsWithRedCall(Integer accountsWithRedCall) {
        this.accountsWithRedCall = accountsWithRedCall;
    }

    public Integer getAccountsWithTracking() {
        return accountsWithTracking;
    }

    public void setAccountsWithTracking(Integer accountsWithTracking) {
        this.accountsWithTracking = accountsWithTracking;
    }

    public Integer getAccountsWithScheduleControl() {
        return accountsWithScheduleControl;
    }

    public void setAccountsWithScheduleControl(Integer accountsWithScheduleControl) {
        this.accountsWithScheduleControl = accountsWithScheduleControl;
    }

    public Integer getAccountsWithAmtMobile() {
        return accountsWithAmtMobile;
    }

    public void setAccountsWithAmtMobile(Integer accountsWithAmtMobile) {
        this.accountsWithAmtMobile = accountsWithAmtMobile;
    }

    public Integer getAccountsWithMySecurityArmDisarm() {
        return accountsWithMySecurityArmDisarm;
    }

    public void setAccountsWithMySecurityArmDisarm(Integer accountsWithMySecurityArmDisarm) {
        this.accountsWithMySecurityArmDisarm = accountsWithMySecurityArmDisarm;
    }

    public Integer getAccountsWithMySecurityAru() {
        return accountsWithMySecurityAru;
    }

    public void setAccountsWithMySecurityAru(Integer accountsWithMySecurityAru) {
        this.accountsWithMySecurityAru = accountsWithMySecurityAru;
    }

    public Integer getAccountsWithImageReport() {
        return accountsWithImageReport;
    }

    public void setAccountsWithImageReport(Integer accountsWithImageReport) {
        this.accountsWithImageReport = accountsWithImageReport;
    }

    public Integer getAccountsWithAutoReport() {
        return accountsWithAutoReport;
    }

    public void setAccountsWithAutoReport(Integer accountsWithAutoReport) {
        this.accountsWithAutoReport = accountsWithAutoReport;
    }

    public Integer getAccountsWithEmailNotification() {
        return accountsWithEmailNotification;
    }

    public void setAccountsWithEmailNotification(Integer accountsWithEmailNotification) {
        this.accountsWithEmailNotification = accountsWithEmailNotification;
    }

    public Integer getAccountsWithSmsNotification() {
        return accountsWithSmsNotification;
    }

    public void setAccountsWithSmsNotification(Integer accountsWithSmsNotification) {
        this.accountsWithSmsNotification = accountsWithSmsNotification;
    }

    public Integer getUsersWithMySecurity() {
        return usersWithMySecurity;
    }

    public void setUsersWithMySecurity(Integer usersWithMySecurity) {
        this.usersWithMySecurity = usersWithMySecurity;
    }

    public Integer getUsersWithMySecurityArmDisarm() {
        return usersWithMySecurityArmDisarm;
    }

    public void setUsersWithMySecurityArmDisarm(Integer usersWithMySecurityArmDisarm) {
        this.usersWithMySecurityArmDisarm = usersWithMySecurityArmDisarm;
    }

    public Integer getUsersWithMySecurityAru() {
        return usersWithMySecurityAru;
    }

    public void setUsersWithMySecurityAru(Integer usersWithMySecurityAru) {
        this.usersWithMySecurityAru = usersWithMySecurityAru;
    }

    public Integer getUsersWithImageReport() {
        return usersWithImageReport;
    }

    public void setUsersWithImageReport(Integer usersWithImageReport) {
        this.usersWithImageReport = usersWithImageReport;
    }

    public Integer getUsersWithAutoReport() {
        return usersWithAutoReport;
    }

    public void setUsersWithAutoReport(Integer usersWithAutoReport) {
        this.usersWithAutoReport = usersWithAutoReport;
    }

    public Integer getUsersWithEmailNotification() {
        return usersWithEmailNotification;
    }

    public void setUsersWithEmailNotification(Integer usersWithEmailNotification) {
        this.usersWithEmailNotification = usersWithEmailNotification;
    }

    public Integer getUsersWithSmsNotification() {
        return usersWithSmsNotification;
    }

    public void setUsersWithSmsNotification(Integer usersWithSmsNotification) {
        this.usersWithSmsNotification = usersWithSmsNotification;
    }

    public Integer getPatrolCarsWithTracking() {
        return patrolCarsWithTracking;
    }

    public void setPatrolCarsWithTracking(Integer patrolCarsWithTracking) {
        this.patrolCarsWithTracking = patrolCarsWithTracking;
    }

    public Boolean getUsingSla() {
        return usingSla;
    }

    public void setUsingSla(Boolean usingSla) {
        this.usingSla = usingSla;
    }

    public Boolean getUsingOperationalFailure() {
        return usingOperationalFailure;
    }

    public void setUsingOperationalFailure(Boolean usingOperationalFailure) {
        this.usingOperationalFailure = usingOperationalFailure;
    }

    public String getAruUrl() {
        return aruUrl;
    }

    public void setAruUrl(String aruUrl) {
        this.aruUrl = aruUrl;
    }

    public String getDialUrl() {
        return dialUrl;
    }

    public void setDialUrl(String dialUrl) {
        this.dialUrl = dialUrl;
    }

    public Integer getSmsProviderId() {
        return smsProviderId;
    }

    public void setSmsProviderId(Integer smsProviderId) {
        this.smsProviderId = smsProviderId;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it change this object's
     * contents too. Returns null until setLicenseInfoCftvs runs.
     */
    public List<LicenseInfoCftv> getLicenseInfoCftvs() {
        return licenseInfoCftvs;
    }

    /**
     * Same contract as the CFTV getter: the stored reference, or null when never set.
     */
    public List<LicenseInfoGprsAlarmPanel> getLicenseInfoGprsAlarmPanels() {
        return licenseInfoGprsAlarmPanels;
    }

    public List<LicenseInfoAlarmPanel> getLicenseInfoAlarmPanels() {
        return licenseInfoAlarmPanels;
    }

    /**
     * Stores the caller's list reference without copying, so later changes made through that
     * reference show up here. Passing null returns the field to its unset state.
     */
    public void setLicenseInfoCftvs(List<LicenseInfoCftv> licenseInfoCftvs) {
        this.licenseInfoCftvs = licenseInfoCftvs;
    }

    public void setLicenseInfoGprsAlarmPanels(List<LicenseInfoGprsAlarmPanel> licenseInfoGprsAlarmPanels) {
        this.licenseInfoGprsAlarmPanels = licenseInfoGprsAlarmPanels;
    }

    public void setLicenseInfoAlarmPanels(List<LicenseInfoAlarmPanel> licenseInfoAlarmPanels) {
        this.licenseInfoAlarmPanels = licenseInfoAlarmPanels;
    }

    public LicenseInfoSoConfiguration getLicenseInfoSoConfiguration() {
        return licenseInfoSoConfiguration;
    }

    public void setLicenseInfoSoConfiguration(LicenseInfoSoConfiguration licenseInfoSoConfiguration) {
        this.licenseInfoSoConfiguration = licenseInfoSoConfiguration;
    }

    public Integer getUsersWithRedcall() {
        return usersWithRedcall;
    }

    public void setUsersWithRedcall(Integer usersWithRedcall) {
        this.usersWithRedcall = usersWithRedcall;
    }

    public String getHdSerialNumber() {
        return hdSerialNumber;
    }

    public void setHdSerialNumber(String hdSerialNumber) {
        this.hdSerialNumber = hdSerialNumber;
    }

    public String getCnpj() {
        return cnpj;
    }

    public void setCnpj(String cnpj) {
        this.cnpj = cnpj;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public Integer getNumberOfActiveAccounts() {
        return numberOfActiveAccounts;
    }

    public void setNumberOfActiveAccounts(Integer numberOfActiveAccounts) {
        this.numberOfActiveAccounts = numberOfActiveAccounts;
    }

    public String getAccessKey() {
        return accessKey;
    }

    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }

    public Integer getTotalWorkOrders() {
        return totalWorkOrders;
    }

    public void setTotalWorkOrders(Integer totalWorkOrders) {
        this.totalWorkOrders = totalWorkOrders;
    }

    /**
     * Builds the text by string concatenation, which renders a null field as null, so a fresh
     * instance prints LicenseInfo{sigmaVersion=null, hdSerialNumber=null, ...}. The lists print
     * through their own toString; an ArrayList holding one LicenseInfoCftv(3, 10) appears as
     * [LicenseInfoCftv{cftvId=3, accounts=10}]. accountsWithAutomaticDisplacement and every field
     * declared after licenseInfoAlarmPanels are left out, so a new field shows up here only if it
     * is added to this chain by hand.
     */
    @Override
    public String toString() {
        return "LicenseInfo{" +
                "sigmaVersion=" + sigmaVersion +
                ", hdSerialNumber=" + hdSerialNumber +
                ", cnpj=" + cnpj +
                ", password=" + password +
                ", numberOfActiveAccounts=" + numberOfActiveAccounts +
                ", accessKey=" + accessKey +

                ", totalAccountsLegalPerson=" + totalAccountsLegalPerson +
                ", totalAccountsIndividualPerson=" + totalAccountsIndividualPerson +
                ", totalAccountsPublicPerson=" + totalAccountsPublicPerson +
                ", totalAccountsKiper=" + totalAccountsKiper +
                ", accountsWithWebAlarm=" + accountsWithWebAlarm +
                ", accountsWithMySecurity=" + accountsWithMySecurity +
                ", accountsWithRedCall=" + accountsWithRedCall +
                ", accountsWithTracking=" + accountsWithTracking +
                ", accountsWithScheduleControl=" + accountsWithScheduleControl +
                ", accountsWithAmtMobile=" + accountsWithAmtMobile +

                ", accountsWithMySecurityArmDisarm=" + accountsWithMySecurityArmDisarm +
                ", accountsWithMySecurityAru=" + accountsWithMySecurityAru +
                ", accountsWithImageReport=" + accountsWithImageReport +
                ", accountsWithAutoReport=" + accountsWithAutoReport +
                ", accountsWithEmailNotification=" + accountsWithEmailNotification +
                ", accountsWithSmsNotification=" + accountsWithSmsNotification +
                ", usersWithMySecurity=" + usersWithMySecurity +
                ", usersWithMySecurityArmDisarm=" + usersWithMySecurityArmDisarm +
                ", usersWithMySecurityAru=" + usersWithMySecurityAru +
                ", usersWithImageReport=" + usersWithImageReport +
                ", usersWithAutoReport=" + usersWithAutoReport +
                ", usersWithEmailNotification=" + usersWithEmailNotification +
                ", usersWithSmsNotification=" + usersWithSmsNotification +
                ", usersWithRedcall=" + usersWithRedcall +
                ", patrolCarsWithTracking=" + patrolCarsWithTracking +
                ", usingSla=" + usingSla +
                ", usingOperationalFailure=" + usingOperationalFailure +
                ", aruUrl=" + aruUrl +
                ", dialUrl=" + dialUrl +
                ", smsProviderId=" + smsProviderId +
                ", totalWorkOrders=" + totalWorkOrders +

                ", licenseInfoCftvs=" + licenseInfoCftvs +
                ", licenseInfoGprsAlarmPanels=" + licenseInfoGprsAlarmPanels +
                ", licenseInfoAlarmPanels=" + licenseInfoAlarmPanels +
                '}';
    }

    /**
     * Returns the map reference held, or null if setDbconfig was never called.
     */
    public Map<String, Object> getDbconfig() {
        return dbconfig;
    }

    public void setDbconfig(Map<String, Object> dbconfig) {
        this.dbconfig = dbconfig;
    }

    public Integer getMySecurityUsersWithAutomation() {
        return mySecurityUsersWithAutomation;
    }

    public void setMySecurityUsersWithAutomation(final Integer mySecurityUsersWithAutomation) {
        this.mySecurityUsersWithAutomation = mySecurityUsersWithAutomation;
    }

    public Integer getTotalAccountsWithArmByPgm() {
        return totalAccountsWithArmByPgm;
    }

    public void setTotalAccountsWithArmByPgm(final Integer totalAccountsWithArmByPgm) {
        this.totalAccountsWithArmByPgm = totalAccountsWithArmByPgm;
    }

    public Integer getTotalAccountsWithOnDemand() {
        return totalAccountsWithOnDemand;
    }

    public void setTotalAccountsWithOnDemand(Integer totalAccountsWiithOnDemand) {
        this.totalAccountsWithOnDemand = totalAccountsWiithOnDemand;
    }

    public Integer getTotalAccountsWithRadioTest() {
        return totalAccountsWithRadioTest;
    }

    public void setTotalAccountsWithRadioTest(Integer totalAccountsWithRadioTest) {
        this.totalAccountsWithRadioTest = totalAccountsWithRadioTest;
    }

    public Integer getTotalAccountsWithPatrol() {
        return totalAccountsWithPatrol;
    }

    public void setTotalAccountsWithPatrol(Integer totalAccountsWithPatrol) {
        this.totalAccountsWithPatrol = totalAccountsWithPatrol;
    }

    public Integer getTotalAlarmReasonsWithAutomaticOS() {
        return totalAlarmReasonsWithAutomaticOS;
    }

    public void setTotalAlarmReasonsWithAutomaticOS(final Integer totalAlarmReasonsWithAutomaticOS) {
        this.totalAlarmReasonsWithAutomaticOS = totalAlarmReasonsWithAutomaticOS;
    }

    public Integer getTotalCompaniesWithSimCloud() {
        return totalCompaniesWithSimCloud;
    }

    public void setTotalCompaniesWithSimCloud(final Integer totalCompaniesWithSimCloud) {
        this.totalCompaniesWithSimCloud = totalCompaniesWithSimCloud;
    }

    public Integer getTotalCucAutomaticTreatment() {
        return totalCucAutomaticTreatment;
    }

    public void setTotalCucAutomaticTreatment(final Integer totalCucAutomaticTreatment) {
        this.totalCucAutomaticTreatment = totalCucAutomaticTreatment;
    }

    /**
     * Returns 0 for an instance on which setFreeDisk was never called.
     */
    public int getFreeDisk() {
        return freeDisk;
    }

    public void setFreeDisk(final int freeDisk) {
        this.freeDisk = freeDisk;
    }

    public int getFreeMemoryPercentage() {
        return freeMemoryPercentage;
    }

    public void setFreeMemoryPercentage(final int freeMemoryPercentage) {
        this.freeMemoryPercentage = freeMemoryPercentage;
    }

    public boolean isMySecurityOsEnabled() {
        return mySecurityOsEnabled;
    }

    public void setMySecurityOsEnabled(boolean mySecurityOsEnabled) {
        this.mySecurityOsEnabled = mySecurityOsEnabled;
    }

    public Integer getAccountsWithAutomaticDisplacement() {
        return accountsWithAutomaticDisplacement;
    }

    public void setAccountsWithAutomaticDisplacement(final Integer accountsWithAutomaticDisplacement) {
        this.accountsWithAutomaticDisplacement = accountsWithAutomaticDisplacement;
    }

    public Integer getTotalAccountsKiperK1() {
        return totalAccountsKiperK1;
    }

    public void setTotalAccountsKiperK1(Integer totalAccountsKiperK1) {
        this.totalAccountsKiperK1 = totalAccountsKiperK1;
    }

    public Integer getTotalAccountsEnabledLast24h() {
        return totalAccountsEnabledLast24h;
    }

    public void setTotalAccountsEnabledLast24h(final Integer totalAccountsEnabledLast24h) {
        this.totalAccountsEnabledLast24h = totalAccountsEnabledLast24h;
    }

    public ClientConfiguration getClienteConfiguration() {
        return clienteConfiguration;
    }

    public void setClienteConfiguration(final ClientConfiguration clienteConfiguration) {
        this.clienteConfiguration = clienteConfiguration;
    }

    public Integer getNumberActivePartitions() {
        return numberActivePartitions;
    }

    public void setNumberActivePartitions(Integer numberActivePartitions) {
        this.numberActivePartitions = numberActivePartitions;
    }

    public Integer getNumberCtidManualGeneration() {
        return numberCtidManualGeneration;
    }

    public void setNumberCtidManualGeneration(Integer numberCtidManualGeneration) {
        this.numberCtidManualGeneration = numberCtidManualGeneration;
    }
}
