/*
 * Edits the title and URL of one of the user's own apps, or creates a new one when no tabid extra
 * is given. Both fields start from the intent extras. saveApp picks AnimationFactory.addTab or
 * editTab, and handler receives the reply.
 */
package com.solnovel.lightapp.ui.activities;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import com.solnovel.lightapp.R;
import com.solnovel.lightapp.model.items.UserInfo;
import com.solnovel.lightapp.util.AnimationFactory;
import com.solnovel.lightapp.util.StringUtils;

/**
 * 创建或编辑（extra tabid、title、url）一个自己的应用
 */
public class EditAppActivity extends BaseActivity {
    private final Handler handler = new EditAppHandler(this);
    private EditText titleEdit;
    private EditText urlEdit;
    private String tabId;

    public void finishTask(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editapp);
        titleEdit = (EditText) findViewById(R.id.edit_app_title);
        urlEdit = (EditText) findViewById(R.id.edit_app_url);
        tabId = getIntent().getStringExtra("tabid");
        titleEdit.setText(getIntent().getStringExtra("title"));
        urlEdit.setText(getIntent().getStringExtra("url"));
    }

    /** 保存（布局中的 onClick） */
    public void saveApp(View v) {
        UserInfo user = application.getUserInfo();
        String title = titleEdit.getText().toString();
        String url = urlEdit.getText().toString();
        // When no user is signed in, or either field is blank, nothing happens and no message is
        // shown; the texts are sent untrimmed.
        if (user == null || StringUtils.isBlank(title) || StringUtils.isBlank(url)) {
            return;
        }
        // An empty or missing tabid means a new app.
        if (StringUtils.isEmpty(tabId)) {
            AnimationFactory.addTab(user.getUserid(), title, url, handler);
        } else {
            AnimationFactory.editTab(user.getUserid(), tabId, title, url, handler);
        }
    }
}
