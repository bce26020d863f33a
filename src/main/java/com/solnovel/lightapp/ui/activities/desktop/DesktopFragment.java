/*
 * Shows the user's saved web apps as a paged desktop grid of 12 icons per page, together with the
 * user's avatar, nickname, a custom background and two menus. loadProducts runs on resume and
 * whenever the fragment is shown again. It refreshes the user header and starts fetchProducts,
 * either at once or after a 500 ms RefreshTask. ProductRequestCallback posts the parsed list to
 * handler, and that ProductDataHandler rebuilds products, pages and pageIndicator. Every
 * DesktopPageFragment shows its slice of the shared products list. Its listeners map cells to list
 * indexes through currentPage and selectedIndex. Picking a background image (request 1) starts a
 * crop activity, and the crop's result (request 0) is decoded from backgroundPath.
 */
package com.solnovel.lightapp.ui.activities.desktop;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solnovel.lightapp.LightAppApplication;
import com.solnovel.lightapp.R;
import com.solnovel.lightapp.RequestHelper;
import com.solnovel.lightapp.adapter.FragmentTabAdapter;
import com.solnovel.lightapp.model.items.ProductItem;
import com.solnovel.lightapp.model.items.UserInfo;
import com.solnovel.lightapp.ui.activities.EditUserInfoActivity;
import com.solnovel.lightapp.ui.activities.LoginActivity;
import com.solnovel.lightapp.ui.activities.ScanningAppInfoActivity;
import com.solnovel.lightapp.ui.view.CustomViewPager;
import com.solnovel.lightapp.ui.view.MyGridView;
import com.solnovel.lightapp.ui.view.RoundRectImageView;
import com.solnovel.lightapp.util.CloudAppManager;
import com.solnovel.lightapp.util.ImageLoaderUtil;
import com.solnovel.lightapp.util.PrefsUtil;
import com.solnovel.lightapp.util.StringUtils;
import com.solnovel.lightapp.util.Utils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;

public final class DesktopFragment extends Fragment implements View.OnClickListener {
    private RoundRectImageView avatarView;
    private TextView nicknameView, pickImageButton;
    /**
     * This is the desktop menu panel holding the background button. Long presses on the background
     * or on a page show it, and taps on the panel or background hide it.
     */
    RelativeLayout menuPanel;
    private RelativeLayout backgroundView;
    private ImageView scanButton;
    private LightAppApplication app;
    private View loadingView, emptyView;
    /**
     * This is the per-item menu with the open and delete buttons. ItemLongClickListener shows it,
     * and the open, delete and overlay-tap listeners hide it.
     */
    View menuView;
    private TextView removeButton, openButton;
    private CustomViewPager pager;
    /**
     * This list is shared by every page adapter and item listener, which address it as page * 12 +
     * position. It stays null until the first loadProducts call.
     */
    LinkedList<ProductItem> products = null;
    Context context;

    private UserInfo userInfo = null;

    /**
     * Holds one DesktopPageFragment per 12 items, built by ProductDataHandler. The list object is
     * handed to pagerAdapter, so it is cleared and refilled rather than replaced.
     */
    ArrayList<Fragment> pages = new ArrayList<Fragment>();

    /**
     * Records the selected page in currentPage, which the item listeners need to turn a grid
     * position into a list index. It also moves the focused indicator dot to that page.
     */
    final class PagePositionListener implements ViewPager.OnPageChangeListener {
    	private DesktopFragment desktop = DesktopFragment.this;
        
        @Override
    	public final void onPageScrollStateChanged(int state) {}

        @Override
        public final void onPageSelected(int position) {
        	this.desktop.currentPage = position;
        	// Every dot is reset to unfocused and only the dot at the selected position is then
        	// set to focused, so exactly one dot is highlighted whenever the dot count matches the
        	// page count.
        	for (int i = 0; i < this.desktop.pageIndicator.getChildCount(); i++) {
        		ImageView view = (ImageView) this.desktop.pageIndicator.getChildAt(i);
        		view.setImageResource(R.drawable.page_indicator_unfocused);
                if (position == i)
                    view.setImageResource(R.drawable.page_indicator_focused);
            }
        }

        @Override
        public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
    }

    public final void fetchProducts() {
        // Nothing is requested while the fragment is detached. This check matters because
        // RefreshTask can call this method after a delay.
        if (getActivity() != null) {
        	String url = null;
        	int reqType = 0;
            // The flag defaults to true, so the first visit asks for the recommended list with
            // request type 1. ProductDataHandler clears the flag after saving those ids, and later
            // visits fetch by saved ids.
            if (PrefsUtil.getBoolean(DesktopFragment.this.context, "lightapp_FIRST_IN_CLOUD_DESKTOP", true)) {
                url = "http://apps.cloud.example/cloud/recommend";
                reqType = 1;
            } else {
                String ids = CloudAppManager.getSavedIds(getActivity());
                // With no saved ids there is nothing to request, so -1 goes straight to the
                // handler, which shows the placeholder tile.
                if (StringUtils.isEmpty(ids)) {
                    this.handler.sendEmptyMessage(-1);
                    return;
                }
                url = "http://apps.cloud.example/getsomedata/index?nopaging=1&ids=" + ids;
            }

            // The callback carries the outcome back through handler. The url keeps the ids exactly
            // as CloudAppManager returned them.
            RequestHelper.request(this.context, new ProductRequestCallback(this), url, reqType, true, true);
        }
    }

    // 桌面页
    public final class DesktopPageFragment extends Fragment {
        /**
         * This field gives the page, its adapter and the listeners access to the desktop's shared
         * state and views.
         */
        DesktopFragment desktop = DesktopFragment.this;
        public DesktopPageFragment(int page) {
            this.page = page;
        }

        /**
         * This is the zero-based page number, used by ProductGridAdapter to offset into the shared
         * list.
         */
        private int page = 0;

        @Override
        public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View root = inflater.inflate(R.layout.desktop_page, container, false);
            MyGridView gridView = (MyGridView) root.findViewById(R.id.desktop_grid_view);
            adapter = new ProductGridAdapter(getActivity(), desktop.products, page);
            gridView.setAdapter(adapter);
            // The item menu and its buttons belong to the desktop, so each page that creates its
            // view sets them again. The most recently created page's listeners replace the earlier
            // ones.
            desktop.menuView.setOnClickListener(new HideTipClickListener(this));
            root.setOnLongClickListener(new PageLongClickListener(this));
            desktop.removeButton.setOnClickListener(new DeleteClickListener(this));
            desktop.openButton.setOnClickListener(new OpenItemClickListener(this));

            // 区分不同的点击和长按事件
            gridView.setOnItemLongClickListener(new ItemLongClickListener(this));
            gridView.setOnItemClickListener(new ItemClickListener(this));
            return root;
        }

        /**
         * Exposes the slice of the shared list belonging to one page, 12 cells at most.
         */
        public final class ProductGridAdapter extends BaseAdapter {
        	private DesktopPageFragment pageFragment;
        	private LayoutInflater inflater;
            private LinkedList<ProductItem> items = null;
            private int pageIndex = 0;

            public ProductGridAdapter(Context ctx, LinkedList<ProductItem> items, int pageIndex) {
            	this.pageFragment = DesktopPageFragment.this;
                this.inflater = LayoutInflater.from(ctx);
                this.items = items;
                this.pageIndex = pageIndex;
            }

            @Override
            public final int getCount() {
            	if (this.items == null)
            		return 0;
            	else {
            		// This yields 12 for full pages and the remainder for the last one. With 25
            		// items, pages 0 and 1 give 12 and page 2 gives 25 % 12 = 1. Below 12 items,
            		// the single page gives the size itself.
            		if (this.items.size() > 11 && ((this.items.size()/12 == 0) || this.pageIndex < this.items.size()/12)) {
            			return 12;
            		} else {
            			return this.items.size()%12;
            		}
            	}
            }

            @Override
            public final Object getItem(int position) {
                // Grid positions are page-relative, so page 1, position 3 reads item 15.
                return this.items.get(this.pageIndex * 12 + position);
            }

            @Override
            public final long getItemId(int position) {
                return position;
            }

            @Override
            public final View getView(int position, View convertView, ViewGroup parent) {
            	GridItemHolder holder;

                // A new cell inflates the layout and caches its image view in a holder tag. A
                // recycled cell reuses its holder and skips findViewById.
                if (convertView == null) {
                    convertView = this.inflater.inflate(R.layout.desktop_item, null);
                    // GridItemHolder is an inner class of DesktopFragment, so it is created
                    // through the desktop instance.
                    holder = this.pageFragment.desktop.new GridItemHolder();
                    holder.imageView = (ImageView) convertView.findViewById(R.id.desktop_item_img_view);
                    convertView.setTag(holder);
                } else {
                    holder = (GridItemHolder) convertView.getTag();
                }

                ProductItem desktopItem = (ProductItem) getItem(position);
                StringUtils.isEmpty(desktopItem.getTitle());

                String imgUr = desktopItem.getImgUrl();

                // Items without an image URL get a local drawable only when they are the add-app
                // placeholder, meaning a non-zero icon resource and a title equal to the add-app
                // string. All other items load from their URL.
                if (StringUtils.isEmpty(imgUr)) {
                	if (desktopItem.getIcoRes() != 0 && this.pageFragment.getActivity().getResources().getString(R.string.tip_msg_add_app).equals(desktopItem.getTitle()))
                		holder.imageView.setImageDrawable(this.pageFragment.getActivity().getResources().getDrawable(desktopItem.getIcoRes()));
                } else {
                    ImageLoaderUtil.getImageLoader().displayImage(imgUr, holder.imageView);
                }

                return convertView;
            }
        }

        private ProductGridAdapter adapter;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // -1 is Activity.RESULT_OK, so cancelled pickers, crops and logins change nothing.
        if (resultCode == -1) {
            switch (requestCode) {
            case 0:
                // Request 0 is the crop result. The cropped file was written to backgroundPath,
                // which case 1 set before starting the crop.
                if (!StringUtils.isBlank(this.backgroundPath)) {
                    Bitmap bitmap = BitmapFactory.decodeFile(this.backgroundPath);
                    this.backgroundView.setBackgroundDrawable(new BitmapDrawable(bitmap));
                } else {
                    Utils.showToast(getActivity(), "图像不存在，设置失败！", Toast.LENGTH_SHORT);
                }
                break;
            // Request 1 is the picked image. A crop intent is built for it, with the output
            // written to a timestamped file under PORTRAIT_DIR.
            case 1:
            	Uri outputUri = null;
                Uri uri = intent.getData();
                Intent intent2 = new Intent("com.android.camera.action.CROP");
                intent2.setDataAndType(uri, "image/*");

                if (uri != null) {
                    // 检查SD卡状态
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        File dir = new File(PORTRAIT_DIR);
                        if (!dir.exists())
                            dir.mkdirs();
                        String cropFileName = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
                        String path = Utils.getFilePath(uri);
                        if (StringUtils.isBlank(path)) {
                            path = Utils.queryFilePath(getActivity(), uri);
                        }
                        // The crop file keeps the source image's extension and falls back to "jpg"
                        // when none can be read.
                        String extName = Utils.getFileExtension(path);
                        
                        if (StringUtils.isBlank(extName)) {
                            extName = "jpg";
                        }
                        cropFileName = "lightapp_crop_" + cropFileName + "." + extName;
                        backgroundPath = PORTRAIT_DIR + cropFileName;
                        // The path is saved before the crop finishes so that onCreateView can
                        // restore the background later.
                        PrefsUtil.putString(getActivity(), "lightapp_cloud_bg_path", backgroundPath);
                        cropFile = new File(backgroundPath);
                        this.cropUri = Uri.fromFile(cropFile);
                        outputUri = this.cropUri;
                    } else {
                        Utils.showToast(getActivity(), "无法保存上传的头像，请检查SD卡是否挂载", Toast.LENGTH_SHORT);
                    }
                }

                // Without a mounted SD card or a returned URI, outputUri stays null and the crop
                // runs with no output file.
                intent2.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
                intent2.putExtra("crop", "true");
                intent2.putExtra("scaleUpIfNeeded", true);

                int bgWidth = this.backgroundView.getWidth();
                int bgHeight = this.backgroundView.getHeight();
                // The crop aspect follows the background view. For a 720x1280 view the ratio is
                // 1.777..., so aspectY = (int)(17.77) = 17 against aspectX 10.
                float radio = bgHeight / (float)bgWidth;
                intent2.putExtra("aspectX", 10);
                intent2.putExtra("aspectY", (int)(10 * radio));

                // The output size is half the view's size in each dimension, passed as floats, for
                // example 360 by 640.
                intent2.putExtra("outputX", bgWidth / 2.0f);
                intent2.putExtra("outputY", bgHeight / 2.0f);
                intent2.putExtra("scale", false);

                // The crop action is optional on devices, so the intent is started only when some
                // activity resolves it. Its result returns as request 0.
                List<ResolveInfo> list = getActivity().getPackageManager().queryIntentActivities(intent2, 0);
                if (list == null || list.isEmpty()) {
                    Utils.showToast(getActivity(), "您的手机缺少所需的功能模块，无法继续操作。", Toast.LENGTH_SHORT);
                } else {
                    // 启动截图程序
                    startActivityForResult(intent2, 0);
                }
                break;
            // Request 2 returns from the login or profile-edit screen, and the header is refreshed
            // from the application's current user.
            case 2:
                this.userInfo = this.app.getUserInfo();
                if (this.userInfo != null) {
                    ImageLoaderUtil.getImageLoader().displayImage(this.userInfo.getHeadimgurl(), this.avatarView);
                    this.nicknameView.setText(this.userInfo.getNickname());
                } else {
                    this.avatarView.setImageDrawable(this.context.getResources().getDrawable(R.drawable.default_user_icon));
                    this.nicknameView.setText(this.context.getResources().getString(R.string.user_no_login));
                }
                break;
            default:
                break;
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are looked up once here. loadProducts and onActivityResult use them later, so they
        // must run after this method.
        View root = inflater.inflate(R.layout.desktop_main, null);
        this.app = (LightAppApplication) getActivity().getApplication();
        this.context = getActivity();

        this.menuPanel = (RelativeLayout) root.findViewById(R.id.desktop_menu_layer);
        this.menuView = root.findViewById(R.id.desktop_menu_tip_layer);
        this.removeButton = (TextView) root.findViewById(R.id.desktop_item_delete_button);
        this.openButton = (TextView) root.findViewById(R.id.desktop_item_open_button);
        this.scanButton = (ImageView) root.findViewById(R.id.title_scan);
        this.pager = (CustomViewPager) root.findViewById(R.id.desktop_page_pager);
        this.pager.setOnClickListener(this);
        this.loadingView = root.findViewById(R.id.loading_page_layout);
        this.emptyView = root.findViewById(R.id.empty_page_layout);
        this.avatarView = (RoundRectImageView) root.findViewById(R.id.setting_avatar_icon);
        this.nicknameView = (TextView) root.findViewById(R.id.setting_nickname_edit);
        this.pickImageButton = (TextView) root.findViewById(R.id.desktop_bk_button);
        this.pageIndicator = (LinearLayout) root.findViewById(R.id.page_indicator);
        this.pickImageButton.setOnClickListener(this);
        this.avatarView.setOnClickListener(this);
        this.menuPanel.setOnClickListener(this);
        this.scanButton.setOnClickListener(this);
        this.backgroundView = (RelativeLayout) root.findViewById(R.id.desktop_main_layout);

        // The background saved by an earlier crop is restored only when the stored file still
        // decodes to a bitmap.
        this.backgroundPath = PrefsUtil.getString(getActivity(), "lightapp_cloud_bg_path");
        if (!StringUtils.isBlank(this.backgroundPath)) {
            Bitmap bitmap = BitmapFactory.decodeFile(this.backgroundPath);
            if (bitmap != null) {
                BitmapDrawable drawable = new BitmapDrawable(bitmap);
                this.backgroundView.setBackground(drawable);
            }
        }
        this.backgroundView.setOnClickListener(this);
        this.backgroundView.setOnLongClickListener(new OnRootLongClickListener(this));

        // 处理分页滚动
        this.pager.setOnPageChangeListener(new PagePositionListener());
        // The adapter shares the pages list, so ProductDataHandler only needs to refill pages and
        // call notifyDataSetChanged.
        this.pagerAdapter = new FragmentTabAdapter(getActivity().getSupportFragmentManager(), this.pages);
        this.pager.setAdapter(this.pagerAdapter);
        this.pager.setCurrentItem(0);
        return root;
    }

    /**
     * This is the index of the visible page, set by PagePositionListener. Item listeners compute
     * list indexes as currentPage * 12 + position.
     */
    public int currentPage = 0;

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
        case R.id.title_scan:
            startActivity(new Intent(getActivity(), ScanningAppInfoActivity.class));
            break;
        case R.id.setting_avatar_icon:
            // A logged-in user goes to profile editing with the current nickname and avatar URL,
            // and anyone else goes to login. Both start as request 2 so the header refreshes on
            // return.
            Intent intent;
            if (this.userInfo != null) {
                intent = new Intent(getActivity(), EditUserInfoActivity.class);
                intent.putExtra("nickname", this.userInfo.getNickname());
                intent.putExtra("headimgurl", userInfo.getHeadimgurl());
            } else {
                intent = new Intent(getActivity(), LoginActivity.class);
            }
            startActivityForResult(intent, 2);
            break;
        case R.id.desktop_bk_button:
            // Below API 19 a GET_CONTENT chooser is used, and from API 19 onward a pick from the
            // media store is used. Both return as request 1.
            if (Build.VERSION.SDK_INT < 19) {
                Intent intent2 = new Intent();
                intent2.setAction("android.intent.action.GET_CONTENT");
                intent2.setType("image/*");
                startActivityForResult(Intent.createChooser(intent2, "选择图片"), 1);
            } else {
                Intent intent3 = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent3.setType("image/*");
                startActivityForResult(Intent.createChooser(intent3, "选择图片"), 1);
            }

            // Picking a background closes the desktop menu panel it was opened from.
            if (this.menuPanel.getVisibility() == View.VISIBLE) {
                this.menuPanel.setVisibility(View.GONE);
            }
            break;
        case R.id.desktop_main_layout:
            if (this.menuPanel.getVisibility() == View.VISIBLE) {
                this.menuPanel.setVisibility(View.GONE);
            }
            break;
        case R.id.desktop_menu_layer:
            if (this.menuPanel.getVisibility() == View.VISIBLE) {
                this.menuPanel.setVisibility(View.GONE);
            }
            break;
        default:
            break;
        }
    }

    /**
     * This is evaluated once when the class loads, from the external storage root, and it ends
     * with a slash so file names can be appended.
     */
    private static final String PORTRAIT_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/lightapp/Portrait/";

    /**
     * Holds the background image file path. It is restored from prefs in onCreateView and replaced
     * when a new crop target is chosen.
     */
    private String backgroundPath = "";

    LinearLayout pageIndicator;

    /**
     * This is the absolute list index of the long-pressed item, set by ItemLongClickListener and
     * read by the open and delete listeners.
     */
    int selectedIndex = 0;

    public final void loadProducts() {
        // The list is created lazily, and only once, so the adapters and the handler keep
        // referring to the same instance.
        if (this.products == null) {
            this.products = new LinkedList<ProductItem>();
        }

        this.userInfo = this.app.getUserInfo();
        // The user counts as logged in here only when user info exists and has a phone number.
        // Otherwise the default avatar and the not-logged-in text are shown.
        if (this.userInfo != null && this.userInfo.getPhone() != null) {
            ImageLoaderUtil.getImageLoader().displayImage(this.userInfo.getHeadimgurl(), this.avatarView);
            this.nicknameView.setText(this.userInfo.getNickname());
        } else {
            this.avatarView.setImageDrawable(this.context.getResources().getDrawable(R.drawable.default_user_icon));
            this.nicknameView.setText(this.context.getResources().getString(R.string.user_no_login));
        }

        this.emptyView.setVisibility(View.GONE);

        // A fresh handler is created on each load. Callbacks read the handler field when they
        // deliver, so results reach the newest instance.
        handler = new ProductDataHandler(this);
        Timer timer = new Timer();
        // An empty list is fetched after a 500 ms delay on the Timer's thread, and a non-empty
        // list is fetched immediately.
        if (this.products.size() <= 0) {
            // 延时500毫秒后获取数据
            timer.schedule(new RefreshTask(this), 500);
        } else {
            this.fetchProducts();
        }
    }

    /**
     * Receives a parsed product list or -1 from the fetch path. It stays null until loadProducts
     * runs.
     */
    Handler handler = null;

    @Override
    public final void onHiddenChanged(boolean hidden) {
    	super.onHiddenChanged(hidden);

    	// The data is refreshed each time the fragment is shown again, for example when switching
    	// tabs.
    	if (!hidden) {
    		// 可见时重新加载最新数据
    		this.loadProducts();
    	}
    }

    @Override
    public final void onResume() {
    	super.onResume();
        this.loadProducts();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The empty view appears only after loading ends with no products at all.
     */
    public final void hideLoading(boolean animation) {
        if (this.loadingView != null) {
            this.loadingView.setVisibility(View.GONE);

            if (this.products.size() <= 0) {
                if (this.emptyView != null) {
                    this.emptyView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private File cropFile;

    private Uri cropUri;

    FragmentTabAdapter pagerAdapter;

    /**
     * Returns whether the item menu was visible and got hidden, so a caller can tell whether the
     * event was handled.
     */
    public final boolean hideMenu() {
		if (this.menuView != null && this.menuView.getVisibility() == View.VISIBLE) {
			this.menuView.setVisibility(View.GONE);
    		return true;
		}

		return false;
	}

    /**
     * Caches the icon view of a grid cell so that recycled cells skip the lookup.
     */
    final class GridItemHolder {
        ImageView imageView;
    }
}
