/*
 * Pairs a GPRS alarm panel identifier with an account count for LicenseInfo's list. Both fields
 * are final and there are no setters, so an entry never changes after construction.
 */
package br.com.zenlalin.sigmaConfig.business.pojo.license;

public class LicenseInfoGprsAlarmPanel {
    private final Integer gprsAlarmPanelId;
    private final Integer accounts;

    public LicenseInfoGprsAlarmPanel(Integer gprsAlarmPanelId, Integer accounts) {
        this.gprsAlarmPanelId = gprsAlarmPanelId;
        this.accounts = accounts;
    }

    public Integer getGprsAlarmPanelId() {
        return gprsAlarmPanelId;
    }

    public Integer getAccounts() {
        return accounts;
    }

    @Override
    public String toString() {
        return "LicenseInfoGprsAlarmPanel{" +
                "gprsAlarmPanelId=" + gprsAlarmPanelId +
                ", accounts=" + accounts +
                '}';
    }
}
