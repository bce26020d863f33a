/*
 * Shows the user's purse screen. onCreate binds the head image, the phone text and three money
 * text views, and wires the cash, cash-record and detail buttons to listeners that receive this
 * activity. onResume re-reads the user from the application each time the screen returns and fills
 * every money field through the yuan format string, substituting "0.00" for an empty value or when
 * there is no user.
 */
package com.solnovel.lightapp.ui.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solnovel.lightapp.LightAppApplication;
import com.solnovel.lightapp.R;
import com.solnovel.lightapp.model.items.UserInfo;
import com.solnovel.lightapp.ui.view.RoundRectImageView;
import com.solnovel.lightapp.util.ImageLoaderUtil;
import com.solnovel.lightapp.util.StringUtils;

public class MyPurseActivity extends Activity {
	
	private RoundRectImageView headImage;
	private TextView phoneText;
	private TextView incomeText;
	private TextView balanceText;
	private TextView todayCompleteText;
	
	private LightAppApplication app;
	UserInfo userInfo;
	
	/**
	 * Takes a View so it can serve as a click handler; it only finishes the activity.
	 */
	public void finishTask(View v) {
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_purse_layout);
		headImage = (RoundRectImageView)findViewById(R.id.account_head_image);
		phoneText = (TextView)findViewById(R.id.account_phone);
		incomeText = (TextView)findViewById(R.id.available_cash);
		balanceText = (TextView)findViewById(R.id.account_balance);
		todayCompleteText = (TextView)findViewById(R.id.today_complete_text);
		findViewById(R.id.cash_button).setOnClickListener(new MyPurseCashClickListener(this));
		findViewById(R.id.cash_record_button).setOnClickListener(new MyPurseCashRecordClickListener(this));
		findViewById(R.id.purse_detail_button).setOnClickListener(new PurseDetailClickListener(this));
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The user is fetched here rather than in onCreate, so a login or phone binding done in
		// another screen shows when the user comes back.
		app = (LightAppApplication)getApplication();
		userInfo = app.getUserInfo();
		String yuanTemplate = getResources().getString(R.string.yuan);
		// The phone text opens the binding flow through its listener whether or not a user is
		// present.
		phoneText.setOnClickListener(new PurseBindClickListener(this));
		if(userInfo != null) {
			ImageLoaderUtil.getImageLoader().display(userInfo.getHeadimgurl(), headImage);
			headImage.invalidate();
			// An empty phone means none is bound, so the text becomes the bind prompt in the main
			// colour; otherwise the number is shown in the primary text colour.
			if(StringUtils.isEmpty(userInfo.getPhone())) {
				phoneText.setText(R.string.bind_phone);
				phoneText.setTextColor(getResources().getColor(R.color.main_color));
			} else {
				phoneText.setText(userInfo.getPhone());
				phoneText.setTextColor(getResources().getColor(R.color.primary_text));
			}
			// Each amount goes into the yuan template as a string; for example, income "12.50"
			// fills the template with 12.50, while an empty income fills it with "0.00".
			if(!StringUtils.isEmpty(userInfo.getIncome()))
				incomeText.setText(String.format(yuanTemplate, userInfo.getIncome()));
			else
				incomeText.setText(String.format(yuanTemplate, "0.00"));
			if(!StringUtils.isEmpty(userInfo.getBalance()))
				balanceText.setText(String.format(yuanTemplate, userInfo.getBalance()));
			else
				balanceText.setText(String.format(yuanTemplate, "0.00"));
			if(!StringUtils.isEmpty(userInfo.getTodayComplete()))
				todayCompleteText.setText(String.format(yuanTemplate, userInfo.getTodayComplete()));
			else
				todayCompleteText.setText(String.format(yuanTemplate, "0.00"));
		} else {
			// Without a user, every field falls back to the bind prompt and zero amounts, the same
			// as the empty-value branches above.
			phoneText.setTextColor(getResources().getColor(R.color.main_color));
			phoneText.setText(R.string.bind_phone);
			incomeText.setText(String.format(yuanTemplate, "0.00"));
			balanceText.setText(String.format(yuanTemplate, "0.00"));
			todayCompleteText.setText(String.format(yuanTemplate, "0.00"));
		}
	}
}
