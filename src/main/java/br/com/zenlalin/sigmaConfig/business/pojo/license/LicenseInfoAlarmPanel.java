/*
 * Pairs a free-text description with an account count, forming one entry of the alarm-panel list
 * that LicenseInfo carries. Both values can be replaced later through the setters.
 */
package br.com.zenlalin.sigmaConfig.business.pojo.license;

public class LicenseInfoAlarmPanel {
    private String description;
    private Integer accounts;

    /**
     * Declaring this constructor removes the implicit no-argument one, so both values, null
     * included, must be supplied at creation.
     */
    public LicenseInfoAlarmPanel(String description, Integer accounts) {
        this.description = description;
        this.accounts = accounts;
    }

    public String getDescription() {
        return description;
    }

    public Integer getAccounts() {
        return accounts;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setAccounts(Integer accounts) {
        this.accounts = accounts;
    }

    @Override
    public String toString() {
        return "LicenseInfoAlarmPanel{" +
                "description=" + description +
                ", accounts=" + accounts +
                '}';
    }
}
