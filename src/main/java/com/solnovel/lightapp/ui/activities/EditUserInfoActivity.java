/*
 * Edits the signed-in user's avatar and nickname and offers logout. A new avatar comes from the
 * gallery or a camera shot; onActivityResult resolves it to a local file path and stores it as a
 * file URI. Every change goes through save, which updates both the application's user and the JSON
 * copy in preferences. Each successful change sets RESULT_OK so the caller can refresh.
 */
package com.solnovel.lightapp.ui.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.solnovel.lightapp.LoginManager;
import com.solnovel.lightapp.R;
import com.solnovel.lightapp.model.items.UserInfo;
import com.solnovel.lightapp.util.ImageLoaderUtil;
import com.solnovel.lightapp.util.PrefsUtil;
import com.solnovel.lightapp.util.StringUtils;
import com.solnovel.lightapp.util.Utils;

import java.io.File;

/**
 * 编辑资料（extra nickname、headimgurl）：从相册或相机换头像，改昵称，退出登录；改动保存在当前用户中
 */
public class EditUserInfoActivity extends BaseActivity {
    /**
     * Request codes that let onActivityResult tell a gallery reply from a camera reply.
     */
    private static final int REQUEST_GALLERY = 1;
    private static final int REQUEST_CAMERA = 2;
    private ImageView avatarView;
    private EditText nicknameEdit;
    /**
     * Target file for the pending camera shot; takePhoto sets it and onActivityResult reads it
     * back.
     */
    private File cameraFile;

    public void finishTask(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edituserinfo);
        if (application.getUserInfo() == null) {
            finish();
            return;
        }
        avatarView = (ImageView) findViewById(R.id.edit_avatar);
        nicknameEdit = (EditText) findViewById(R.id.edit_nickname);
        nicknameEdit.setText(getIntent().getStringExtra("nickname"));
        ImageLoaderUtil.getImageLoader().displayImage(getIntent().getStringExtra("headimgurl"), avatarView);
    }

    /** 从相册选择头像（布局中的 onClick） */
    public void pickFromGallery(View v) {
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_GALLERY);
    }

    /** 拍照作为头像（布局中的 onClick） */
    public void takePhoto(View v) {
        File dir = Utils.getPhotoDir();
        if (dir == null) {
            Utils.showToast(this, getString(R.string.no_storage), Toast.LENGTH_SHORT);
            return;
        }
        // The millisecond timestamp gives each shot its own file name.
        cameraFile = new File(dir, "avatar_" + System.currentTimeMillis() + ".jpg");
        // EXTRA_OUTPUT makes the camera app write the full image to cameraFile, so the result
        // intent is not read for the camera case.
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile)), REQUEST_CAMERA);
    }

    /** 保存昵称（布局中的 onClick） */
    public void saveNickname(View v) {
        String nickname = nicknameEdit.getText().toString().trim();
        if (StringUtils.isEmpty(nickname)) {
            Utils.showToast(this, getString(R.string.update_nickname), Toast.LENGTH_SHORT);
            return;
        }
        UserInfo user = application.getUserInfo();
        user.setNickname(nickname);
        save(user);
        setResult(RESULT_OK);
        finish();
    }

    /** 退出登录（布局中的 onClick） */
    public void logout(View v) {
        LoginManager.getInstance().logout(this, false);
        setResult(RESULT_OK);
        finish();
    }

    private void save(UserInfo user) {
        application.setUserInfo(user);
        // CommentActivity reads this same preferences key when the application holds no user.
        PrefsUtil.putString(this, "LightAppUserInfo", user.toJson());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or shot changes nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        String path = null;
        if (requestCode == REQUEST_GALLERY && data != null && data.getData() != null) {
            // The direct path lookup is tried first, then a content query on the same Uri.
            path = Utils.getFilePath(data.getData());
            if (path == null) {
                path = Utils.queryFilePath(this, data.getData());
            }
        } else if (requestCode == REQUEST_CAMERA && cameraFile != null && cameraFile.exists()) {
            path = cameraFile.getAbsolutePath();
        }
        if (path == null) {
            return;
        }
        UserInfo user = application.getUserInfo();
        user.setHeadimgurl(Uri.fromFile(new File(path)).toString());
        save(user);
        ImageLoaderUtil.getImageLoader().displayImage(user.getHeadimgurl(), avatarView);
        // The screen stays open after an avatar change, unlike after saving the nickname.
        setResult(RESULT_OK);
    }
}
