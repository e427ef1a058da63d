/*
 * Mutable holder of a version string, two URL strings, two boolean switches and an optional
 * operator id, exposed only through plain getters and setters.
 */
package br.com.zenlalin.sigmaConfig.business.pojo;

public class ClientConfigurationInfo {

	private String version;
	private String aruUrl;
	private String automaticDialUrl;
	private boolean slaEnabled;
	private boolean operationalFailureEnabled;
	/**
	 * Boxed Integer, unlike the primitive booleans, so null can mark no operator apart from 0;
	 * unboxing it to int while null throws NullPointerException.
	 */
	private Integer smsOperatorId;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getAruUrl() {
		return aruUrl;
	}

	public void setAruUrl(String aruUrl) {
		this.aruUrl = aruUrl;
	}

	public String getAutomaticDialUrl() {
		return automaticDialUrl;
	}

	public void setAutomaticDialUrl(String automaticDialUrl) {
		this.automaticDialUrl = automaticDialUrl;
	}

	public boolean isSlaEnabled() {
		return slaEnabled;
	}

	public void setSlaEnabled(boolean slaEnabled) {
		this.slaEnabled = slaEnabled;
	}

	public boolean isOperationalFailureEnabled() {
		return operationalFailureEnabled;
	}

	public void setOperationalFailureEnabled(boolean operationalFailureEnabled) {
		this.operationalFailureEnabled = operationalFailureEnabled;
	}

	public Integer getSmsOperatorId() {
		return smsOperatorId;
	}

	public void setSmsOperatorId(Integer smsOperatorId) {
		this.smsOperatorId = smsOperatorId;
	}

}
