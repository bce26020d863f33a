/*
 * Adapts PayResultListener events from the payment-result query to the bank-card screens. Success,
 * failure, cancel and an "exit" redirect become Messages on the supplied Handler with arg1 20410,
 * 20411, 20412 and 20413. Redirects to "cardno", "cardinfo" or "verifycode" instead reopen the
 * matching input activity and show the server message as a long toast. Every callback first
 * dismisses the progress display.
 */
package com.fentenix.payflow;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTabHost;
import android.text.TextUtils;
import android.widget.Toast;

import com.fentenix.PayContext;
import com.fentenix.fastpay.ui.InputBankCarMoreInfoActivity;
import com.fentenix.fastpay.ui.InputBankCarNoActivity;
import com.fentenix.fastpay.ui.VerificationCodeActivity;

final class CardFlowUiCallback
    implements PayResultListener
{

    CardFlowUiCallback(Handler handler, Activity activity)
    {
        this.handler = handler;
        this.activity = activity;
    }

    @Override
    public final void onCancel()
    {
        PayLogger.dismissProgress();
        Message message = Message.obtain();
        message.arg1 = 20412;
        message.obj = "\u7528\u6237\u53D6\u6D88";
        handler.sendMessage(message);
    }

    @Override
    public final void onFailure(String reason)
    {
        PayLogger.dismissProgress();
        // An empty or null reason is replaced by the FragmentTabHost.a_2.h value for key
        // ipay_network_error.
        String desc = TextUtils.isEmpty(reason) ? FragmentTabHost.a_2.h(PayContext.getInstance().getContext(), "ipay_network_error") : reason;
        Message msg = Message.obtain();
        msg.arg1 = 20411;
        msg.obj = desc;
        handler.sendMessage(msg);
    }

    @Override
    public final void onRedirect(String message, String nextStep)
    {
        PayLogger.dismissProgress();
        // Step names match ignoring case; any other nextStep only dismisses progress.
        if(nextStep.equalsIgnoreCase("cardno"))
        {
            Intent intent1 = new Intent(activity, InputBankCarNoActivity.class);
            // 0x4000000 is Intent.FLAG_ACTIVITY_CLEAR_TOP, so if that activity is already in the
            // task, the activities above it are closed instead of a new copy being stacked.
            intent1.addFlags(0x4000000);
            activity.startActivity(intent1);
            Toast.makeText(activity, message, 1).show();
        } else
        if(nextStep.equalsIgnoreCase("cardinfo"))
        {
            Intent intent2 = new Intent(activity, InputBankCarMoreInfoActivity.class);
            intent2.addFlags(0x4000000);
            activity.startActivity(intent2);
            Toast.makeText(activity, message, 1).show();
        } else
        if(nextStep.equalsIgnoreCase("verifycode"))
        {
            Intent intent3 = new Intent(activity, VerificationCodeActivity.class);
            intent3.addFlags(0x4000000);
            activity.startActivity(intent3);
            Toast.makeText(activity, message, 1).show();
        } else
        if(nextStep.equalsIgnoreCase("exit"))
        {
            Message msg = Message.obtain();
            msg.arg1 = 20413;
            msg.obj = message;
            handler.sendMessage(msg);
        }
    }

    @Override
    public final void onSuccess()
    {
        PayLogger.dismissProgress();
        Message message = Message.obtain();
        // Carries no obj, unlike the other three outcomes.
        message.arg1 = 20410;
        handler.sendMessage(message);
    }

    private Handler handler;
    private Activity activity;
}
