/*
 * User center screen that shows the current user's nickname, avatar, earnings and balance, and
 * opens other screens from its rows. The user is read from the application object in onCreateView,
 * again on every resume and after an activity result, and updateUserInfo redraws the screen. With
 * no user, the fields show a login prompt and zero amounts; with a user, a collect_tab request is
 * also sent through ResponseForwarder. The sign row starts its screen for a result, so returning
 * from login or profile editing refreshes the display.
 */
package com.solnovel.lightapp.ui.activities.listing;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnovel.lightapp.LightAppApplication;
import com.solnovel.lightapp.LoginManager;
import com.solnovel.lightapp.R;
import com.solnovel.lightapp.RequestHelper;
import com.solnovel.lightapp.model.items.CategoryItem;
import com.solnovel.lightapp.model.items.UserInfo;
import com.solnovel.lightapp.ui.activities.AboutSolnovelActivity;
import com.solnovel.lightapp.ui.activities.AppSettingActivity;
import com.solnovel.lightapp.ui.activities.CreatedAppActivity;
import com.solnovel.lightapp.ui.activities.EditUserInfoActivity;
import com.solnovel.lightapp.ui.activities.FeedBackActivity;
import com.solnovel.lightapp.ui.activities.LoginActivity;
import com.solnovel.lightapp.ui.activities.MyPurseActivity;
import com.solnovel.lightapp.ui.activities.MyTaskActivity;
import com.solnovel.lightapp.ui.activities.ProductListActivity;
import com.solnovel.lightapp.util.FavoriteStore;
import com.solnovel.lightapp.util.ImageLoaderUtil;
import com.solnovel.lightapp.util.StringUtils;
import com.solnovel.lightapp.util.SystemUtils;

public final class UserCenterFragment extends Fragment implements View.OnClickListener {
	/** 没有接收者：collect_tab 的结果不会发送 */
	android.os.Handler handler;
	private TextView nicknameView;
	private ImageView avatarView;
	private TextView todayEarnView;
	private TextView balanceView;
	private TextView infoText;
	/**
	 * Last user read from the application. Null means no one is logged in, which decides both the
	 * display and where the sign row leads.
	 */
	private UserInfo userInfo = null;
	/**
	 * Set in onCreateView, which the lifecycle runs before onResume and onActivityResult use it.
	 */
	private LightAppApplication app;
	private TextView vipBadge;

	/**
	 * Writes the account line, the VIP badge and the user fields. When there is no activity, the
	 * format string is empty, so the account line is blank.
	 */
	private void updateUserInfo(UserInfo item) {
		String info = String.format(getActivity() != null ? getResources().getString(R.string.userinfo_separator) : "",
				LoginManager.getInstance().getAccountName());

		infoText.setText(info);
		// The badge is checked again on every call, so a change in VIP state shows at the next
		// resume.
		if (LoginManager.getInstance().isVip(getActivity())) {
			vipBadge.setVisibility(View.VISIBLE);
		} else {
			vipBadge.setVisibility(View.GONE);
		}

		if (null != item) {
			nicknameView.setText(item.getNickname());
			ImageLoaderUtil.getImageLoader().displayImage(
					item.getHeadimgurl(), avatarView);
			todayEarnView.setText(item.getTodayCanEarn());
			balanceView.setText(item.getBalance());
			
			// The collect_tab URL takes its userid from the userInfo field, and ResponseForwarder
			// receives the response.
			ResponseForwarder callback = new ResponseForwarder(this);
			String url = "http://api.demo.example/thecard/collect_tab?userid="
					+ userInfo.getUserid();
			RequestHelper.request(getActivity(), callback, url, 0, false,
					true);
		} else {
			// The logged-out branch reads resources through getActivity(), so it expects the
			// fragment to be attached.
			nicknameView.setText(getActivity().getResources().getString(
					R.string.user_login_text));
			avatarView.setImageResource(R.drawable.ic_fortune_user_head_bg);
			todayEarnView.setText("0.0");
			balanceView.setText("0.0");
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the container adds the returned view itself.
		final View rootView = inflater.inflate(R.layout.user_center, container,false);
		vipBadge = (TextView) rootView.findViewById(R.id.user_vip_badge);
		nicknameView = (TextView) rootView.findViewById(R.id.user_center_nickname);
		avatarView = (ImageView) rootView.findViewById(R.id.user_center_avatar);
		infoText = (TextView) rootView.findViewById(R.id.user_account_info);
		todayEarnView = (TextView) rootView
				.findViewById(R.id.tv_today_can_earn);
		balanceView = (TextView) rootView.findViewById(R.id.tv_balance);

		// 跳转到我的收藏界面
		rootView.findViewById(R.id.rl_taobao).setOnClickListener(this);
		// 跳转到运气任务界面
		rootView.findViewById(R.id.rl_lucky_task).setOnClickListener(this);

		// 跳转到系统设置界面
		rootView.findViewById(R.id.rl_setting).setOnClickListener(this);
		// 我的钱包
		rootView.findViewById(R.id.rl_task_center).setOnClickListener(this);
		// 跳转到关于我们界面
		rootView.findViewById(R.id.rl_about_us).setOnClickListener(this);
		// 编辑用户信息或登录
		rootView.findViewById(R.id.rl_sign).setOnClickListener(this);
		// 跳转到反馈界面
		rootView.findViewById(R.id.rl_feedback).setOnClickListener(this);

		// 退出app或登录
		rootView.findViewById(R.id.rl_exit).setOnClickListener(this);

		// 官方应用
		rootView.findViewById(R.id.rl_create_pro).setOnClickListener(this);
		
		LoginManager.getInstance().isVip(this.getActivity());
		// The application and user captured here are reused by the later lifecycle callbacks.
		app = (LightAppApplication) this.getActivity().getApplication();
		userInfo = app.getUserInfo();
		return rootView;
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Re-reads the user after a started screen returns but redraws only when someone is logged
		// in. onResume runs next and redraws in either case.
		userInfo = app.getUserInfo();
		if (userInfo != null) {
			updateUserInfo(userInfo);
		}
	}

	@Override
	public final void onResume() {
		super.onResume();

		// Redraws on every resume with the application's current user.
		userInfo = app.getUserInfo();
		updateUserInfo(userInfo);
	}

	/**
	 * Each row id opens its own screen. Only the sign row starts a screen for a result, using
	 * request code 1.
	 */
	@Override
	public final void onClick(View v) {
		Intent intent = null;
		final Bundle bundle = new Bundle();
		switch (v.getId()) {
		case R.id.rl_sign: // 编辑用户信息或登录
			// A logged-in user goes to profile editing with the nickname and avatar URL as extras;
			// otherwise the user goes to login.
			if (userInfo != null) {
				intent = new Intent(getActivity(), EditUserInfoActivity.class);
				intent.putExtra("nickname", userInfo.getNickname());
				intent.putExtra("headimgurl", userInfo.getHeadimgurl());
			} else {
				intent = new Intent(getActivity(), LoginActivity.class);
			}
			startActivityForResult(intent, 1);
			break;
		case R.id.rl_taobao: // 我的收藏
			// The favourites query starts with the device unique_id. It adds the stored userid,
			// or, when there is none, the stored favourites JSON as ids; for example,
			// "unique_id=X&userid=Y". With neither stored, only unique_id is sent.
			String params = "unique_id=" + SystemUtils.getDeviceInfo(getActivity());
			CategoryItem item = new CategoryItem(
					CategoryItem.CTY_FAV);
			item.setTitle(getResources().getString(R.string.myfav_function));
			String userId = FavoriteStore.getUserId(getActivity());
			if (!StringUtils.isEmpty(userId)) {
				params += "&userid=";
				params += userId;
			} else {
				String jsonIDS = FavoriteStore.getFavoritesJson(getActivity());
				if (!StringUtils.isEmpty(jsonIDS)) {
					params += "&ids=";
					params += jsonIDS;
				}
			}

			item.setParam(params);// 设置参数

			intent = new Intent(getActivity(), ProductListActivity.class);

			bundle.putSerializable("category", item);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.rl_lucky_task: // 幸运任务
			startActivity(new Intent(getActivity(),
					MyTaskActivity.class));
			break;
		case R.id.rl_setting: // 进入系统设置
			startActivity(new Intent(getActivity(),
					AppSettingActivity.class));
			break;
		case R.id.rl_task_center:
			startActivity(new Intent(getActivity(), MyPurseActivity.class));
			break;
		case R.id.rl_about_us: // 跳转到关于我们
			this.startActivity(new Intent(this.getActivity(),
					AboutSolnovelActivity.class));
			break;
		case R.id.rl_feedback: // 跳转到反馈
			startActivity(new Intent(getActivity(), FeedBackActivity.class));
			break;
		case R.id.rl_exit: // 退出app
			LoginManager.getInstance().logout(getActivity(), true);
			break;
		case R.id.rl_create_pro:// 官方创建，聚焦
			// Marks the application as logged in before opening the created-app screen.
			this.app.setLoggedIn(true);
			startActivity(new Intent(getActivity(),
					CreatedAppActivity.class));
			break;
		default:
			break;
		}
	}
}
