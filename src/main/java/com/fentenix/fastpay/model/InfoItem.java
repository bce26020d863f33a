/*
 * Stores a title and value pair that BankInfoView displays; the value starts as an empty string
 * and the title as null until it is set.
 */
package com.fentenix.fastpay.model;

public final class InfoItem {

    private String title;
    private String value = "";
	public final String getTitle() {
		return title;
	}
	public final void setTitle(String title) {
		this.title = title;
	}
	public final String getValue() {
		return value;
	}
	public final void setValue(String value) {
		this.value = value;
	}
    
}
