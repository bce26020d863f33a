/*
 * Outcome callbacks of the payment-result query; onRedirect carries a server message and the name
 * of the next step.
 */
package com.fentenix.payflow;

public interface PayResultListener
{

    public abstract void onSuccess();

    public abstract void onFailure(String reason);

    public abstract void onRedirect(String message, String nextStep);

    public abstract void onCancel();
}
