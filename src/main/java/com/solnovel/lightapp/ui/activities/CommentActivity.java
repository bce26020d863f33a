/*
 * Lets a signed-in user rate and comment on the app passed in the intent. onCreate resolves the
 * product and the user, falling back to the user JSON kept in preferences, and closes at once if
 * either is missing. submitComment checks the text, then hands it and the current rating to
 * CommentPostThread.
 */
package com.solnovel.lightapp.ui.activities;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.solnovel.lightapp.R;
import com.solnovel.lightapp.model.items.ProductItem;
import com.solnovel.lightapp.model.items.UserInfo;
import com.solnovel.lightapp.ui.view.CustomRatingBar;
import com.solnovel.lightapp.util.PrefsUtil;
import com.solnovel.lightapp.util.StringUtils;
import com.solnovel.lightapp.util.Utils;

/**
 * 评论应用（extra productitem）：评分和内容，提交后由 CommentHandler 提示结果
 */
public class CommentActivity extends BaseActivity {
    /**
     * appId, userId and handler are package-visible, so helper classes in this package can read
     * them.
     */
    String appId;
    String userId;
    Handler handler = new CommentHandler(this);
    private CustomRatingBar ratingBar;
    private EditText contentEdit;

    public void finishTask(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        ProductItem product = (ProductItem) getIntent().getSerializableExtra("productitem");
        UserInfo user = application.getUserInfo();
        String json = PrefsUtil.getString(this, "LightAppUserInfo");
        // EditUserInfoActivity writes the JSON under this same key; it is read only when the
        // application holds no user.
        if (user == null && !StringUtils.isEmpty(json)) {
            user = new UserInfo(json);
        }
        if (product == null || user == null) {
            finish();
            return;
        }
        appId = product.getUniqueId();
        userId = user.getUserid();
        ratingBar = (CustomRatingBar) findViewById(R.id.comment_rating);
        contentEdit = (EditText) findViewById(R.id.comment_content);
    }

    /** 提交评论（布局中的 onClick） */
    public void submitComment(View v) {
        String content = contentEdit.getText().toString().trim();
        // Text that is only whitespace counts as empty and is not posted.
        if (StringUtils.isEmpty(content)) {
            Utils.showToast(this, getString(R.string.hint_comment), Toast.LENGTH_SHORT);
            return;
        }
        new CommentPostThread(this, content, ratingBar.rating).start();
        // The OK result is set as soon as the thread starts, and the screen is not closed here.
        setResult(RESULT_OK);
    }
}
