/*
 * Host-side UI sink that the plugin runtime drives through ILayaShowModule. It swaps the
 * Activity's content between the loading view and the plugin's own view. It applies orientation
 * and full-screen settings and reports start and finish to the IPluginListener. The loading view
 * is cast to View, so any ILoadingView passed in must also be a View.
 */
package com.minovan.plugin;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.minovan.iexternalinterface.ILoadingView;
import com.minovan.iexternalinterface.IPluginListener;
import com.minovan.util.ILayaShowModule;

public class LayaShowModule implements ILayaShowModule {
    private IPluginListener 	mLis                  = null;
    private View 				m_gameView 			  = null;
	private Activity            m_mainActivity        = null;
	private ILoadingView        m_loadingView         = null;
	private PluginProxy         m_pluginProxy         = null;
	private ProgressBar     	m_proGressBar;

	public LayaShowModule(Activity mainActivity, ILoadingView loadingView,IPluginListener lr) {
		m_mainActivity = mainActivity;
		m_loadingView = loadingView;
		mLis = lr;
	}

	/**
	 * Finishes the loading view, then hides it with GONE so it takes no layout space.
	 */
	public void onHideLoadingView() {
		if (m_loadingView != null){
			m_loadingView.LoadingFinish();
			((View) m_loadingView).setVisibility(View.GONE);
		}
	}
	public void onHidePluginView() {
		mLis.Plugin_Finish();
	}

	public void onLoadingProgress(int percent) {
		if (m_loadingView != null)
			m_loadingView.LoadingProgress(percent);
	}

	public void onShowLoadingView() {
		if (m_loadingView != null){
			((View) m_loadingView).setVisibility(View.VISIBLE);
    		m_mainActivity.setContentView((View)m_loadingView);

    		m_loadingView.LoadingStart();
		}
	}

	/**
	 * Orientation is only set when it differs from the current one. The stored "fullscreen"
	 * preference is compared with the requested mode. Preference false with a full-screen request
	 * sets FLAG_FULLSCREEN. Preference true with a windowed request clears full screen. When they
	 * match, the window is left as is.
	 */
	public void onShowPluginView(View customView, int requestedOrientation, boolean isFullScreen){
		m_mainActivity.setContentView(customView);
		if (m_mainActivity.getRequestedOrientation() != requestedOrientation)
			m_mainActivity.setRequestedOrientation(requestedOrientation);
		
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(m_mainActivity);
		boolean b = sp.getBoolean("fullscreen",false);
		if (!b && isFullScreen)
        	m_mainActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        								WindowManager.LayoutParams.FLAG_FULLSCREEN);
		else
        if (b && !isFullScreen){
        	quitFullScreen();
        }

		// The listener is told the plugin started only after its view and window mode are in
		// place.
		mLis.Plugin_Start();
	}
	
	/**
	 * The attributes are written back and FLAG_LAYOUT_NO_LIMITS is also cleared, so content no
	 * longer draws under the system bars.
	 */
	public void quitFullScreen() {
		final WindowManager.LayoutParams att =
				m_mainActivity.getWindow().getAttributes();
		
		att.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
		m_mainActivity.getWindow().setAttributes(att);
		m_mainActivity.getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
	}

	public void setActivity(Activity activity) {
		m_mainActivity = activity;
	}
	public void setLoadingView(ILoadingView loadingView) {
		m_loadingView = loadingView;
	}
	
}
