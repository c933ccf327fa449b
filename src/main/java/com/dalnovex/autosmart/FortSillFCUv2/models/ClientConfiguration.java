/*
 * Carries the configuration of the client the build is made for; InventoryManager.SendQuote sends
 * its client code as brandedClientCode with every quote request.
 */
package com.dalnovex.autosmart.FortSillFCUv2.models;

public class ClientConfiguration {
	private String clientCode;
	private String clientName;
	private String financingApplyTitle;
	private String financialApplyCheckBoxText;
	/**
	 * Stays 0, the int default, until set; getIsBrandedSite tests for a value above 0, so both 0
	 * and any negative id mean not branded.
	 */
	private int clientId;

	public String getClientCode() {
		return clientCode;
	}

	public void setClientCode(String clientCode) {
		this.clientCode = clientCode;
	}

	public void setClientName(String clientName) {
		this.clientName = clientName;
	}

	public void setFinancingApplyTitle(String financingApplyTitle) {
		this.financingApplyTitle = financingApplyTitle;
	}

	public void setFinancialApplyCheckBoxText(String financialApplyCheckBoxText) {
		this.financialApplyCheckBoxText = financialApplyCheckBoxText;
	}

	public int getClientId() {
		return clientId;
	}

	public void setClientId(int clientId) {
		this.clientId = clientId;
	}

	/**
	 * A client id above 0 means the app is built for one client (a branded build).
	 */
	public boolean getIsBrandedSite() {
		return clientId > 0;
	}
}
