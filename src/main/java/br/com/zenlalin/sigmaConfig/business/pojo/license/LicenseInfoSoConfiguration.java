/*
 * Groups two Boolean flags and one Integer setting that LicenseInfo holds as a single nested
 * object. All three fields start as null.
 */
package br.com.zenlalin.sigmaConfig.business.pojo.license;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class LicenseInfoSoConfiguration {
    private Boolean restrictSoExecution;
    private Integer openedSoOrderingType;
    private Boolean printClientComment;

    public Boolean getRestrictSoExecution() {
        return restrictSoExecution;
    }

    public void setRestrictSoExecution(Boolean restrictSoExecution) {
        this.restrictSoExecution = restrictSoExecution;
    }

    public Integer getOpenedSoOrderingType() {
        return openedSoOrderingType;
    }

    public void setOpenedSoOrderingType(Integer openedSoOrderingType) {
        this.openedSoOrderingType = openedSoOrderingType;
    }

    public Boolean getPrintClientComment() {
        return printClientComment;
    }

    public void setPrintClientComment(Boolean printClientComment) {
        this.printClientComment = printClientComment;
    }

    @Override
    public String toString() {
        // Reads the fields by reflection, so added fields appear without editing this method. With
        // the default style, a fresh instance prints its class name, an @ and its hash code, then
        // [restrictSoExecution=<null>,openedSoOrderingType=<null>,printClientComment=<null>].
        return ToStringBuilder.reflectionToString(this);
    }
}
