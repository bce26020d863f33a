/*
 * WebChromeClient for WebViewActivity. It turns JavaScript alert, confirm and prompt calls and
 * geolocation requests into AlertDialogs whose listeners answer the pending result. It forwards
 * load progress to the CustomWebView and hides the loading screen once progress reaches 80.
 * Fullscreen video is shown by wrapping the video view in a touch-blocking container laid over the
 * window's decor view, with state kept in WebViewActivity fields that exitFullscreen later clears.
 * The video poster and loading view are built on first request and cached on the activity.
 */
package com.solnovel.lightapp.ui.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solnovel.lightapp.R;
import com.solnovel.lightapp.ui.view.CustomWebView;

/**
 * WebView 的中间件, 用于处理来自网页弹出的请求.
 *
 */
final class WebViewChromeClient extends WebChromeClient {

    private final Activity activity;
    private WebViewActivity webViewActivity;

    WebViewChromeClient(WebViewActivity webViewActivity, Activity activity) {
        super();
        this.webViewActivity = webViewActivity;
        this.activity = activity;
    }

    @Override
    public final Bitmap getDefaultVideoPoster() {
        // Decoded from resources on the first request, then reused for every later call.
        if (this.webViewActivity.defaultVideoPoster == null) {
        	this.webViewActivity.defaultVideoPoster = BitmapFactory.decodeResource(this.webViewActivity.getResources(), R.drawable.video_poster_default);
        }
        return this.webViewActivity.defaultVideoPoster;
    }

    @Override
    public final View getVideoLoadingProgressView(){
        // Inflated once without a parent and cached on the activity for later requests.
        if(null == this.webViewActivity.videoLoadingView){
            LayoutInflater inflater = LayoutInflater.from(this.webViewActivity);
            this.webViewActivity.videoLoadingView = inflater.inflate(R.layout.video_loading_layout, null);
        }

        return this.webViewActivity.videoLoadingView;
    }

    @Override
    public final boolean onCreateWindow(final WebView view, final boolean dialog, final boolean userGesture, final Message resultMsg) {
        return true;
    }

    @Override
    public final void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
        // The origin is the dialog message. OK grants and Cancel denies, each with retain false,
        // so the choice is not kept beyond the current page. The dialog cannot be cancelled, so
        // one button must be chosen.
        new AlertDialog.Builder(this.webViewActivity)
        .setTitle(R.string.app_name)
        .setMessage(origin)
        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callback.invoke(origin, true, false);
            }
        })
        .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callback.invoke(origin, false, false);
            }
        })
        .setCancelable(false)
        .create()
        .show();
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }

    @Override
    public final void onHideCustomView() {
        this.webViewActivity.exitFullscreen();
    }

    @Override
    public final boolean onJsAlert(final WebView view, final String url, final String message, final JsResult result) {
        // The alert cannot be cancelled, so its only way out is OK, which always confirms the
        // result.
        new AlertDialog.Builder(this.activity)
        .setTitle(R.string.app_name)
        .setMessage(message)
        .setPositiveButton(android.R.string.ok, new JsAlertOkListener(this, result))
        .setCancelable(false)
        .create()
        .show();

        return true;
    }

    @Override
    public final boolean onJsConfirm(final WebView view, final String url, final String message, final JsResult result) {
        // This dialog can be cancelled. Back or an outside tap runs JsPromptDismissListener, which
        // cancels the result, so all three ways out answer the page.
        new AlertDialog.Builder(this.webViewActivity)
        .setTitle(R.string.app_name)
        .setMessage(message)
        .setPositiveButton(android.R.string.ok, new JsConfirmOkListener(this, result))
        .setNegativeButton(android.R.string.cancel, new JsConfirmCancelListener(this, result))
        .setOnCancelListener(new JsPromptDismissListener(this, result))
        .create()
        .show();

        // Returning true tells the WebView that this client shows its own dialog and will answer
        // the result itself.
        return true;
    }


    @Override
    public final boolean onJsPrompt(final WebView view, final String url, final String message, final String defaultValue, JsPromptResult result) {
        // The prompt layout shows the page's message and pre-fills the field with defaultValue. OK
        // confirms with the typed text, and Cancel or dismissal cancels.
        final View promptView = LayoutInflater.from(this.webViewActivity).inflate(R.layout.js_prompt, null);
        ((TextView) promptView.findViewById(R.id.message)).setText(message);
        ((EditText) promptView.findViewById(R.id.prompt)).setText(defaultValue);

        new AlertDialog.Builder(this.webViewActivity)
        .setTitle(R.string.app_name)
        .setView(promptView)
        .setPositiveButton(android.R.string.ok, new JsPromptOkListener(this, promptView, result))
        .setNegativeButton(android.R.string.cancel, new JsPromptCancelListener(this, result))
        .setOnCancelListener(new JsPromptDismissListener(this, result))
        .show();

        return true;
    }

    /**
     * 更新进度条状态.
     * @param view WebView对象.
     * @param progress 进度.
     */
    @Override
    public final void onProgressChanged(final WebView view, final int progress) {
        ((CustomWebView)view).updateProgress(progress);
        // The loading screen is hidden before the page finishes. For example, progress 79 keeps it
        // shown and 80 hides it.
        if(80 <= progress) {
            this.webViewActivity.hideLoading();
        }
    }

    @Override
    public final void onReceivedIcon(final WebView view, final Bitmap icon) {
        super.onReceivedIcon(view, icon);
    }

    @Override
    public final void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }


    @Override
    public final void onShowCustomView(View view, CustomViewCallback callback) {
        // 如果已有全屏视图, 则直接结束新的视图.
        if (null != this.webViewActivity.customView) {
            // A second video while one is fullscreen is refused at once by reporting it as hidden,
            // which leaves the existing state untouched.
            callback.onCustomViewHidden();
            return;
        }

        FrameLayout decor = (FrameLayout)this.webViewActivity.getWindow().getDecorView();
        decor = (FrameLayout)this.webViewActivity.getWindow().getDecorView();
        // The container goes onto the decor view, so it covers the whole window, including the
        // toolbar.
        this.webViewActivity.fullscreenContainer  = new WebViewActivity.TouchBlockerLayout(this.webViewActivity);
        this.webViewActivity.fullscreenContainer.addView(view, WebViewActivity.fullscreenParams);
        decor.addView(this.webViewActivity.fullscreenContainer, WebViewActivity.fullscreenParams);
        // Storing the view and callback lets the back key and onHideCustomView reach
        // exitFullscreen, which reverses each step here. Landscape orientation then also hides the
        // page area through onConfigurationChanged.
        this.webViewActivity.customView = view;
        this.webViewActivity.contentArea.setVisibility(View.GONE);
        this.webViewActivity.customViewCallback = callback;
        this.webViewActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }
}
