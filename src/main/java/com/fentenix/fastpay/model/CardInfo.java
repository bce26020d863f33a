/*
 * Holds the display settings for one card-number input. CardNumberView reads the secondary value
 * as its title, the hint for the input field, and the tip flag and text to decide whether a tip
 * shows and what it says. It is plain getters and setters with no validation.
 */
package com.fentenix.fastpay.model;

public final class CardInfo {

    private String primaryValue;
    private String secondaryValue;
    /**
     * This is a one-way flag: forceFocus sets it, and nothing here clears it.
     */
    private boolean forcedFocus = false;
    /**
     * Hint and tip default to empty strings, while the primary and secondary values stay null
     * until they are set.
     */
    private String hintValue = "";
    private String tipValue = "";
    private boolean tipVisible = false;
	public final void setPrimaryValue(String primaryValue) {
		this.primaryValue = primaryValue;
	}
	public final void setTipVisible(boolean tipVisible) {
		this.tipVisible = tipVisible;
	}
	public final boolean isForcedFocus() {
		return forcedFocus;
	}
	public final void forceFocus() {
		this.forcedFocus = true;
	}
	public final void setSecondaryValue(String secondaryValue) {
		this.secondaryValue = secondaryValue;
	}
	public final String getPrimaryValue() {
		return primaryValue;
	}
	public final void setHintValue(String hintValue) {
		this.hintValue = hintValue;
	}
	public final String getSecondaryValue() {
		return secondaryValue;
	}
	public final void setTipValue(String tipValue) {
		this.tipValue = tipValue;
	}
	public final String getHintValue() {
		return hintValue;
	}
	public final boolean isTipVisible() {
		return tipVisible;
	}
	public final String getTipValue() {
		return tipValue;
	}
    
}
