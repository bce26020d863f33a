/*
 * Hosts the main screen: a bottom bar of four tabs, each tied to one fragment in a shared list,
 * plus a desktop fragment shown through the cloud icon. selectTab and openCloudMaster share
 * selectedTab and selectedIndex. Picking a tab hides the desktop and shows only that tab's
 * fragment, while opening the desktop clears the tab selection. onListScroll slides the bottom bar
 * in or out as lists scroll, and a first-run guide blocks back handling through interactionEnabled
 * until it is dismissed. onCreate also checks for updates, registers a message receiver and starts
 * a login thread; onDestroy releases these and kills the process.
 */
package com.solnovel.lightapp.ui.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.solnovel.lightapp.R;
import com.solnovel.lightapp.anim.SlideBarAnimation;
import com.solnovel.lightapp.callback.PageScrollCallback;
import com.solnovel.lightapp.model.items.CategoryItem;
import com.solnovel.lightapp.ui.activities.listing.ExploreTabsFragment;
import com.solnovel.lightapp.ui.activities.listing.GroupProductFragment;
import com.solnovel.lightapp.ui.activities.listing.MainTabsFragment;
import com.solnovel.lightapp.ui.activities.listing.SearchFragment;
import com.solnovel.lightapp.ui.activities.listing.UserCenterFragment;
import com.solnovel.lightapp.ui.activities.desktop.DesktopFragment;
import com.solnovel.lightapp.ui.view.IconWithTextView;
import com.solnovel.lightapp.util.AnimationFactory;
import com.solnovel.lightapp.util.HistoryStore;
import com.solnovel.lightapp.util.ImageLoaderUtil;
import com.solnovel.lightapp.util.PrefsUtil;
import com.solnovel.lightapp.util.StringUtils;
import com.solnovel.lightapp.util.SystemUtils;
import com.solnovel.lightapp.util.ThreadPoolHelper;
import com.crash.report.CrashReportHelper;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseFragmentActivity implements View.OnClickListener, PageScrollCallback {

    /**
     * Comma-separated version patterns read from the online "upgrade_mode" parameter.
     */
    private String[] updateModes;
    /**
     * Time of the last back press that showed the exit tip; a second press within 2000 ms of it
     * exits.
     */
    private long lastBackPressTime;

    private IconWithTextView selectedTab = null;
    private int selectedIndex = -1;
    /**
     * 1 while the bottom bar is hidden and 0 while it is shown, so onListScroll animates only when
     * the state changes.
     */
    private int barHidden = 0;
    /**
     * Time of the last scroll event that was acted on, used to drop 1-pixel moves that arrive
     * within 500 ms of it.
     */
    private long lastScrollTime = 0;

    private IconWithTextView tabFirst, tabSecond, tabThird, tabFourth;
    private ImageView cloudIcon;
    private View bottomBar;

    View firstGuide, secondGuide;
    
    private int statusBarHeight = 0;
    
    ImageView flyingIcon;
    
    RelativeLayout rootLayout;
    
    /**
     * A tab view's integer tag is used as an index into this list, so the order here must match
     * the tags.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();
    
    private DesktopFragment cloudFragment = null;
    private MessageReceiver messageReceiver;
    /**
     * Static flag that is true between onResume and onPause of the latest instance.
     */
    public static boolean isResumed = false;

    private synchronized void selectTab(View v) {
        // Passing l=1 and t=20 makes t greater than l, which slides the bar back in if it is
        // hidden; if the bar is already shown, nothing happens.
        onListScroll(1, 20);

        //如果当前页签不是可点击的页签，则直接返回，什么都不做
        if (v.getTag() == null) return;

        cloudIcon.setImageResource(R.drawable.logo);
        String tag = (String) v.getTag();
        IconWithTextView icon = (IconWithTextView) v;
        int sel = Integer.parseInt(tag);
        // Clicking the selected tab again still resets the cloud icon to the logo, but changes no
        // fragments.
        if(selectedTab == icon) return;
        
        if (selectedTab != null) {
            selectedTab.setChecked(false);
        }
        
        icon.setChecked(true);
        selectedTab = icon;
        
        Fragment fragment = fragments.get(sel);
        
        //如果桌面正在显示，则需要将其隐藏
        FragmentTransaction peelTransaction = getSupportFragmentManager().beginTransaction();
        if(cloudFragment != null) peelTransaction.hide(cloudFragment);
        
        // hide and show do not run fragment lifecycle callbacks, so the old fragment is paused and
        // an already added new one is resumed by hand.
        if (selectedIndex != -1) {
            Fragment fg = fragments.get(selectedIndex);
            if (fg.isAdded()) {
                fg.onPause();
            }
        }
        
        if (fragment.isAdded()) {
            fragment.onResume();
        } else {
            // A fragment that is not yet added goes into fragment_frame through peelTransaction,
            // which commits only after the loop below.
            peelTransaction.add(R.id.fragment_frame, fragment);
        }
        
        // Each fragment gets its own transaction: only the one at sel is shown, and every other
        // one is hidden.
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fg = fragments.get(i);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            if (sel == i) {
                ft.show(fg);
                if (fg instanceof GroupProductFragment) {
                    ((GroupProductFragment) fg).loadIfEmpty();
                }
            } else {
                ft.hide(fg);
            }
            ft.commit();
        }
        selectedIndex = sel;
        peelTransaction.commit();
    }

    /**
     * Plays SlideBarAnimation on the bar for 330 ms; onListScroll passes 1 to hide the bar and 0
     * to show it.
     */
    private static void animateBar(View bar, int i) {
        Animation a = new SlideBarAnimation(bar, i);
        a.setDuration(330);
        bar.startAnimation(a);
    }

    /**
     * Slides the bar out when l exceeds t and back in when t exceeds l. Example: with l=100 and
     * t=40 while the bar is shown, the bar hides and barHidden becomes 1. A move of l=40 to t=41
     * within 500 ms of the last accepted event is ignored, and so is any event where delta is 0.
     */
    @Override
    public final void onListScroll(int l, int t) {
        // Looked up lazily because selectTab calls this method too.
        if (bottomBar == null) bottomBar = findViewById(R.id.bottom);

        long now = System.currentTimeMillis();
        int delta = Math.abs(t - l);
        if (delta == 0 || (delta == 1 && 500 > now - lastScrollTime)) return;

        lastScrollTime = now;

        // scroll top
        if (l > t && barHidden == 0) {
            animateBar(bottomBar, 1);
            barHidden = 1;
            return;
        }
        if (t > l && barHidden == 1) {
            animateBar(bottomBar, 0);
            barHidden = 0;
        }
    }

    /**
     * Refreshes the online config and reads "upgrade_mode". If that value is blank, a plain update
     * check runs. Otherwise the automatic popup is turned off before the update request, and
     * UmengUpdateListener is installed only when one of the patterns matches the current version
     * name. If no pattern matches, no listener is set. If the version lookup fails, currentVersion
     * stays null and is still passed to isVersionMatch.
     */
    private void checkUmengUpdate() {
        MobclickAgent.updateOnlineConfig(this);
        String update_mode = MobclickAgent.getConfigParams(this, "upgrade_mode");
        Log.d("UMENG_UPDATE", "MainActivity.prepare4UmengUpdate, update_mode = " + update_mode);
        if (!StringUtils.isBlank(update_mode)) {
            updateModes = update_mode.split(",");

            UmengUpdateAgent.setUpdateAutoPopup(false);
            UmengUpdateAgent.update(this);
            String currentVersion = null;
            try {
                currentVersion = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            /* 
             * 判断是否应该从友盟拉取更新信息。
             */
            for (String temp : updateModes) {
                if (StringUtils.isVersionMatch(temp, currentVersion)) {
                    UmengUpdateAgent.setUpdateListener(new UmengUpdateListener(this));
                    return;
                }
            }

        } else {
            UmengUpdateAgent.update(this);
        }
    }

    /**
     * Makes settingPanel visible and slides it in; fill-after keeps the panel at the animation's
     * end position. Back handling is re-enabled afterward.
     */
    public final void showPanelAnimated() {
        Animation animation = AnimationFactory.getInstance().slideInRelative();
        animation.setFillAfter(true);
        View panel = findViewById(R.id.settingPanel);
        panel.setVisibility(View.VISIBLE);
        panel.startAnimation(animation);
        interactionEnabled = true;
    }

    /**
     * Set to false while a guide overlay is showing or fading; onBackPressed ignores back presses
     * entirely while it is false.
     */
    boolean interactionEnabled = true;

    /** 引导层隐藏后恢复操作 */
    static void setInteractionEnabled(MainActivity activity, boolean enabled) {
        activity.interactionEnabled = enabled;
    }

    /**
     * Acts only while the first guide is visible. It blocks back handling during the 500 ms
     * fade-out and leaves the completion step to HideFirstGuideListener.
     */
    public final void hideFirstGuide() {
        if(firstGuide.getVisibility() == View.VISIBLE){
          interactionEnabled = false;
          Animation animation = AnimationFactory.getInstance().fadeOut();
          animation.setFillAfter(true);
          animation.setDuration(500);
          animation.setAnimationListener(new HideFirstGuideListener(this));
          firstGuide.startAnimation(animation);
        }
      }

      /**
       * Does the same as hideFirstGuide, but for the second guide, and hands completion to
       * HideSecondGuideListener.
       */
      public final void hideSecondGuide() {
        if(secondGuide.getVisibility() == View.VISIBLE){
          Animation animation = AnimationFactory.getInstance().fadeOut();
          animation.setFillAfter(true);
          animation.setDuration(500);
          interactionEnabled = false;
          animation.setAnimationListener(new HideSecondGuideListener(this));
          secondGuide.startAnimation(animation);
        }
      }

      public final void finishDelayed() {
        // 延迟1秒执行
        tabFirst.postDelayed(new FinishTaskRunnable(this), 1000L);
      }

    
    /**
     * Animates a round logo from (x, y) to the center of the cloud icon, shrinking it to 20% on
     * the way. Returns false and does nothing while an earlier flying icon is still attached to
     * rootLayout, so only one flight runs at a time. RemoveViewListener is attached to the end of
     * the animation.
     */
    @Override
    public final boolean flyToCloudIcon(final int x, final int y){
        if(rootLayout == null){
            rootLayout = (RelativeLayout)findViewById(R.id.root);
        }
        
        if(flyingIcon == null){
            flyingIcon = new ImageView(this);
            
            //必须设置ID
            flyingIcon.setId(5505);
            flyingIcon.setImageDrawable(getResources().getDrawable(R.drawable.logo_round));
        }
        
        boolean animateStarted = false;
        if(rootLayout.findViewById(5505) == null){
            
            // The status bar height is looked up once and then cached; it stays 0 when the
            // platform dimension is missing, in which case it is looked up again on the next call.
            if(statusBarHeight == 0){
                int statusBarHeightId = getResources().getIdentifier("status_bar_height", "dimen", "android");
    
                statusBarHeight = 0;
                if (statusBarHeightId > 0) {
                    statusBarHeight = getResources().getDimensionPixelSize(statusBarHeightId);
                }
            }
            
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            //闪屏画面上会有状态栏，需要去掉
            final int previousY = y - statusBarHeight;
             
            // The icon is added with no position rules, so it sits at the layout's top-left
            // corner. That is why the TranslateAnimation values below work as absolute
            // coordinates.
            rootLayout.addView(flyingIcon, params);
            //对于Icon为图片需要直接除2,否则会有偏移
            int midX = (cloudIcon.getRight() + cloudIcon.getLeft()) / 2;
            int midY = (cloudIcon.getTop() + cloudIcon.getBottom()) / 2;
            
            AnimationSet set = new AnimationSet(true); 
                       
            ScaleAnimation scale = new ScaleAnimation(1.0f, 0.2f, 1.0f, 0.2f, -1, 0.5f, -1, 0.5f);
            // Over the 800 ms set, the shrinking starts 300 ms after the move begins.
            scale.setStartOffset(300);
            scale.setFillAfter(true);
            set.addAnimation(scale);
                        
            Animation translateAnimation  = new TranslateAnimation(x, midX, previousY, midY);
            set.addAnimation(translateAnimation);
                                    
            set.setFillAfter(true);
            set.setDuration(800);
            set.setAnimationListener(new RemoveViewListener(MainActivity.this));
            
            flyingIcon.startAnimation(set);
            
            animateStarted = true;
        }
        return animateStarted;
    }
    
    /**
     * Hides the keyboard first. If a search fragment is present, removing it uses up the press.
     * Otherwise, if the desktop closes a menu through hideMenu, that uses up the press. Only when
     * neither happens and interaction is enabled does a visible guide get hidden; if no guide is
     * visible, the first press shows the exit tip and a second press within 2000 ms calls the
     * default back behavior.
     */
    @Override
    public void onBackPressed() {
        // 首先隐藏键盘，如果键盘不可见，不受影响
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(tabFirst.getWindowToken(), 0);
        
      Fragment currentBackFragment = getSupportFragmentManager().findFragmentByTag("searchFragment");
      boolean isBackFragmentExisted = false;
      if(currentBackFragment != null){
        isBackFragmentExisted = true;
        FragmentTransaction backTransaction = getSupportFragmentManager().beginTransaction();
        backTransaction.remove(currentBackFragment);
        // Allowing state loss lets the removal go ahead even after the instance state has been
        // saved, instead of throwing.
        backTransaction.commitAllowingStateLoss();
      }
      
        // 如果是桌面模式，首先隐藏四个图标
        if ((!isBackFragmentExisted && (cloudFragment == null || !cloudFragment.hideMenu()))
                && interactionEnabled) {
            if (firstGuide != null && firstGuide.getVisibility() == View.VISIBLE){
                hideFirstGuide();
            }else if(secondGuide != null && secondGuide.getVisibility() == View.VISIBLE){
                hideSecondGuide();
            }else if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                Toast.makeText(this, R.string.back_exit_tip, Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                super.onBackPressed();
            }
        }
    }
    
    @Override
    public void onClick(View v) {
        //点击页签时显示此页签对应的fragment
        selectTab(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Clearing the bundle leaves the fragment manager nothing to restore, so no restored
        // fragments pile up alongside the new ones built below.
        if(savedInstanceState != null){
            savedInstanceState.clear();
        }
        
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_main);

        if(!fragments.isEmpty()){
            fragments.clear();
        }
        // Positions 0 to 3 must match the tags on the four bottom tab views.
        fragments.add(new ExploreTabsFragment(this));
        fragments.add(new GroupProductFragment(this));
        fragments.add(new MainTabsFragment(this));
        fragments.add(new UserCenterFragment());

        // Only the first fragment is added here; the others are added by selectTab the first time
        // their tab is selected.
        FragmentTransaction beginTx = getSupportFragmentManager().beginTransaction();
        Fragment startFg = fragments.get(0);
        beginTx.add(R.id.fragment_frame, startFg);
        beginTx.commit();

        tabFirst = (IconWithTextView) findViewById(R.id.bottom_tab_first);
        tabFirst.setOnClickListener(this);

        tabSecond = (IconWithTextView) findViewById(R.id.bottom_tab_second);
        tabSecond.setOnClickListener(this);

        tabThird = (IconWithTextView) findViewById(R.id.bottom_tab_third);
        tabThird.setOnClickListener(this);

        tabFourth = (IconWithTextView) findViewById(R.id.bottom_tab_fourth);
        tabFourth.setOnClickListener(this);

        cloudIcon = (ImageView) findViewById(R.id.cloudmaster);

        checkUmengUpdate();
        
        // The key defaults to true, so the guide appears whenever the preference has never been
        // written. Both overlays are shown, back handling is blocked, and MainAnimationTask runs
        // after 500 ms.
        if(PrefsUtil.getBoolean(this, "lightapp_FIRST_IN_CLOUD_DESKTOP", true)){
          firstGuide = findViewById(R.id.first_cover_layout);
          secondGuide = findViewById(R.id.cover_tabbar_layout);
          View nextStepBtn = findViewById(R.id.next_step_btn);
          nextStepBtn.setOnClickListener(new MainClickListener(MainActivity.this));
          
          secondGuide.setVisibility(View.VISIBLE);
          firstGuide.setVisibility(View.VISIBLE);
          interactionEnabled = false;
          firstGuide.postDelayed(new MainAnimationTask(MainActivity.this), 500L);
          View skipButton = findViewById(R.id.skip_wizard_btn);
          skipButton.setOnClickListener(new MainScanClickListener(this));
        }
        
        SystemUtils.startLocalServiceIfNeeded(this);
        messageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        // The receiver is registered at high priority for the app's message action.
        filter.setPriority(1000);
        filter.addAction("com_solnovel_lightapp_RECEIVER_MESSAGE");
        registerReceiver(messageReceiver, filter);
        
        ThreadPoolHelper.execute(new UserLoginThread(this,this));
        
        // The desktop is shown at startup, so no tab is selected at first.
        openCloudMaster(null);
    }
    
    @Override
    protected void onDestroy() {
        finishTask();
        unregisterReceiver(messageReceiver);
        super.onDestroy();
        // Kills this app's own process after cleanup, so none of the app's state survives the
        // destroyed activity.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * 停止应用相关的异步任务，释放部分不必要的内存。
     */
    public void finishTask() {
        // Cancels pending image loads that were queued under this tag for this activity.
        ImageLoaderUtil.getImageLoader().cancelTag(this, "LightAppNativeImageCacheTag");
        
        //停止本地服务
        SystemUtils.stopLocalService(this);
        
        CrashReportHelper.getInstance().release(this);
    }
  
  @Override
  protected void onPause() {
      MobclickAgent.onPause(this);
      isResumed = false;
      super.onPause();
      
  }
  
  @Override
  protected void onResume() {
      MobclickAgent.onResume(this);
      isResumed = true;
      super.onResume();
  }
  
  @Override
  protected void onSaveInstanceState(Bundle outState) {
      super.onSaveInstanceState(outState);
  }
  
  /**
   * The "searchFragment" tag set here is the one onBackPressed looks for when it removes the
   * search fragment.
   */
  public void onSearchApp(View view){
      FragmentTransaction searchTransaction = getSupportFragmentManager().beginTransaction();
      searchTransaction.add(R.id.search_container, new SearchFragment(), "searchFragment");
      searchTransaction.commit();
  }
  
  /**
   * Clears any tab selection and resets selectedIndex to -1 so that a later selectTab does not
   * pause a fragment. The desktop fragment is created and added once; after that it is only shown
   * again.
   */
  public void openCloudMaster(View v){
      if(selectedTab != null){
          selectedTab.setChecked(false);
          selectedTab = null;
          selectedIndex = -1;
      }
      
      cloudIcon.setImageResource(R.drawable.solnovel_astronaut);
      FragmentTransaction cloudtransaction = getSupportFragmentManager().beginTransaction();
      if(cloudFragment == null){
        cloudFragment = new DesktopFragment();
        cloudtransaction.add(R.id.cloudFragment, cloudFragment);
      }else{
        cloudtransaction.show(cloudFragment);
      }
      
      cloudtransaction.commitAllowingStateLoss();
    }
  
  /**
   * Opens ProductListActivity with a history-records category whose param is "ids=" followed by
   * the stored history, passed as a serializable "category" extra.
   */
  public void openHistoryRecords(View v){
    CategoryItem item = new CategoryItem(CategoryItem.CTY_HISTORY_RECORDS);
    item.setTitle(getResources().getString(R.string.hisotry_records));
    item.setParam("ids=" + HistoryStore.getHistory(this));
    Intent intent = new Intent(this, ProductListActivity.class);
    Bundle bundle = new Bundle();
    bundle.putSerializable("category", item);
    intent.putExtras(bundle);
    startActivity(intent);
  }
  
  /**
   * 消息接收台。
   */
  public class MessageReceiver extends BroadcastReceiver {
      /**
       * Holds the enclosing activity so the toast uses it as its context instead of the
       * broadcast's context.
       */
      private MainActivity activity;
      
      public MessageReceiver(){
    	activity = MainActivity.this;
      }
      
      @Override
      public void onReceive(Context context, Intent intent) {
          if ("com_solnovel_lightapp_RECEIVER_MESSAGE".equals(intent.getAction())) {
              String messge = intent.getStringExtra("message");
              String extras = intent.getStringExtra("extras");
              StringBuilder showMsg = new StringBuilder();
              showMsg.append("message : " + messge + "\n");
              // The extras line is added only when extras is non-empty; the message line is always
              // added, even when the message is null.
              if (!TextUtils.isEmpty(extras)) {
                  showMsg.append("extras : " + extras + "\n");
              }
              Toast.makeText(this.activity, showMsg.toString(), Toast.LENGTH_SHORT).show();
          }
      }
  }
}
