/*
 * Sends feedback text, optional contact details and the user id to the server, and acts as its own
 * request callback. submitFeedback disables the pressed button while the request runs. back then
 * shows a confirmation and closes, while onError shows a network error and re-enables the submit
 * button.
 */
package com.solnovel.lightapp.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.solnovel.lightapp.R;
import com.solnovel.lightapp.RequestHelper;
import com.solnovel.lightapp.model.items.UserInfo;
import com.solnovel.lightapp.util.StringUtils;
import com.solnovel.lightapp.util.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 意见反馈：内容和联系方式提交到服务器；内容为空时不提交
 */
public class FeedBackActivity extends BaseActivity implements RequestHelper.ResultCallback {
    private EditText contentEdit;
    private EditText contactEdit;

    public void finishTask(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        contentEdit = (EditText) findViewById(R.id.feedback_content);
        contactEdit = (EditText) findViewById(R.id.feedback_contact);
    }

    /** 提交（布局中的 onClick） */
    public void submitFeedback(View v) {
        String content = contentEdit.getText().toString().trim();
        // Text that is only whitespace counts as empty and is never sent.
        if (StringUtils.isEmpty(content)) {
            Utils.showToast(this, getString(R.string.feadback_hint), Toast.LENGTH_SHORT);
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("content", content);
        params.put("contact", contactEdit.getText().toString().trim());
        UserInfo user = application.getUserInfo();
        // Feedback without a signed-in user is still sent, with an empty user id.
        params.put("userid", user == null ? "" : user.getUserid());
        // Disabling blocks repeat submits; onError re-enables the view found by the id
        // feedback_submit.
        v.setEnabled(false);
        RequestHelper.requestWithParams(this, "http://apps.server.example/user/feedback", this, 0, params, false, false);
    }

    @Override
    public void back(String result, int id) {
        // Any response counts as sent; the reply text is not read.
        Utils.showToast(this, getString(R.string.feedback_sent), Toast.LENGTH_SHORT);
        // finish goes through runOnUiThread, so it runs on the main thread whatever thread
        // delivers the callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }

    @Override
    public void onError(int id) {
        Utils.showToast(this, getString(R.string.tip_network_error), Toast.LENGTH_SHORT);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                findViewById(R.id.feedback_submit).setEnabled(true);
            }
        });
    }
}
