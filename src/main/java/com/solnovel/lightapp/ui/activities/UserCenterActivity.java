/*
 * Shows the signed-in user's nickname and avatar and routes taps on the profile, favorites,
 * created-apps, feedback and logout rows to other screens. The UserInfo comes from the application
 * object, and it is read again in onActivityResult after the login or edit screen returns. Logout
 * clears the stored user JSON, the application's user and the favorite store's account, then opens
 * login. A UserCenterDelayedTask is posted on the title layout to run one second after creation.
 */
package com.solnovel.lightapp.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnovel.lightapp.R;
import com.solnovel.lightapp.model.items.CategoryItem;
import com.solnovel.lightapp.model.items.UserInfo;
import com.solnovel.lightapp.util.FavoriteStore;
import com.solnovel.lightapp.util.ImageLoaderUtil;
import com.solnovel.lightapp.util.PrefsUtil;
import com.solnovel.lightapp.util.StringUtils;
import com.solnovel.lightapp.util.SystemUtils;

public class UserCenterActivity extends BaseActivity implements
		View.OnClickListener {

	View delayedView;
	private ImageView avatarView;
	private TextView nicknameView;
	private TextView logoutView;
	private UserInfo userInfo = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_user_center);

		findViewById(R.id.user_info).setOnClickListener(this);
		findViewById(R.id.my_favorite).setOnClickListener(this);
		findViewById(R.id.my_created).setOnClickListener(this);
		findViewById(R.id.feedback).setOnClickListener(this);
		findViewById(R.id.logout).setOnClickListener(this);

		logoutView = (TextView) findViewById(R.id.logout);
		logoutView.setOnClickListener(this);
		
		avatarView = (ImageView) findViewById(R.id.user_avatar_view);
		nicknameView = (TextView) findViewById(R.id.user_nickname);
		delayedView = findViewById(R.id.title_layout);
		delayedView.postDelayed(new UserCenterDelayedTask(this), 1000);
		
		userInfo = application.getUserInfo();

		if (userInfo != null) {

			showUser(userInfo.getNickname(), userInfo.getHeadimgurl());
		}
	}

	/**
	 * Called only with a signed-in user, so the logout row shows the logout label.
	 */
	private void showUser(String nickName, String imageUrl) {

		nicknameView.setText(nickName);
		ImageLoaderUtil.getImageLoader().displayImage(imageUrl, avatarView);
		logoutView.setText(getResources().getString(R.string.logout));
	}

	private void doLogout() {

		if (userInfo != null) {

			// An empty string under "LightAppUserInfo" erases the stored user; UserInfoActivity
			// writes and clears the same key.
			PrefsUtil.putString(this, "LightAppUserInfo", "");

			application.setUserInfo(null);

			FavoriteStore.switchAccount(this, false);

			userInfo = null;

			// Switches the screen to the guest state: login prompt text and the guest avatar.
			nicknameView.setText(getResources().getString(
					R.string.not_convenient_login));
			avatarView.setImageResource(R.drawable.guest_avatar);
			logoutView.setText(getResources().getString(
					R.string.not_convenient_login));
		}

		// Login opens even when nobody was signed in; its result comes back through
		// onActivityResult with request code 1.
		startActivityForResult(new Intent(this, LoginActivity.class),
				1);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.user_info:
			Intent intent;
			// A signed-in user edits the profile, prefilled with the current nickname and avatar
			// URL; a guest is sent to login instead.
			if (userInfo != null) {
				intent = new Intent(this, EditUserInfoActivity.class);
				intent.putExtra("nickname", userInfo.getNickname());
				intent.putExtra("headimgurl", userInfo.getHeadimgurl());
			} else {
				intent = new Intent(this, LoginActivity.class);
			}
			startActivityForResult(intent, 1);
			break;
		case R.id.my_favorite:

			// 点击我的收藏，将收藏的应用作为一个应用集合来看待
			String queryUrl = "unique_id=" + SystemUtils.getDeviceInfo(this);
			CategoryItem cItem = new CategoryItem(CategoryItem.CTY_FAV);
			cItem.setTitle(getResources().getString(R.string.my_favorite));

			String userId = FavoriteStore.getUserId(this);

			if (!StringUtils.isEmpty(userId)) {
				queryUrl += "&userid=" + userId;
			} else {
				String jsonArr = FavoriteStore.getFavoritesJson(this);
				if (!StringUtils.isEmpty(jsonArr)) {
					queryUrl += "&ids=" + jsonArr;
				}
			}

			cItem.setParam(queryUrl);
			Intent intent_ = new Intent(this, ProductListActivity.class);
			Bundle _bundle = new Bundle();
			_bundle.putSerializable("category", cItem);
			intent_.putExtras(_bundle);
			startActivity(intent_);

			break;
		case R.id.my_created:
			application.setLoggedIn(true);
			Intent myapp = new Intent(this, CreatedAppActivity.class);
			startActivity(myapp);
			break;
		case R.id.feedback:

			Intent feedback = new Intent(this, FeedBackActivity.class);
			startActivity(feedback);
			break;

		case R.id.logout:
			doLogout();
			break;
		default:
			break;
		}
	}

	public void finishTask(View v) {
		if (v == null)
			finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent paramIntent) {
		// The request and result codes are not checked: the user is re-read after any returning
		// screen. A null user leaves the current display unchanged.
		super.onActivityResult(requestCode, resultCode, paramIntent);

		userInfo = application.getUserInfo();

		if (userInfo != null) {
			showUser(userInfo.getNickname(), userInfo.getHeadimgurl());
		}
	}
}
