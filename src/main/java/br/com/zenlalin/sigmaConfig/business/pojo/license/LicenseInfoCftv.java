/*
 * Pairs a numeric cftvId with an account count, forming one entry of LicenseInfo's CFTV list. Both
 * values are set by the constructor and can be replaced through the setters.
 */
package br.com.zenlalin.sigmaConfig.business.pojo.license;

public class LicenseInfoCftv {
    private Integer cftvId;
    private Integer accounts;

    /**
     * There is no no-argument constructor, so both values must be given when an entry is created.
     */
    public LicenseInfoCftv(Integer cftvId, Integer accounts) {
        this.cftvId = cftvId;
        this.accounts = accounts;
    }

    public Integer getCftvId() {
        return cftvId;
    }

    public Integer getAccounts() {
        return accounts;
    }

    public void setCftvId(Integer cftvId) {
        this.cftvId = cftvId;
    }

    public void setAccounts(Integer accounts) {
        this.accounts = accounts;
    }

    @Override
    public String toString() {
        return "LicenseInfoCftv{" +
                "cftvId=" + cftvId +
                ", accounts=" + accounts +
                '}';
    }
}
