/*
 * Settings screen where the user picks a font size, switches image loading, message receiving and
 * ad sweeping on or off, and clears cached web and download data. Each choice is written to
 * preferences under its own key as soon as it changes. onCreate reads those keys back to set the
 * initial checkbox states and font label, and every click then goes through onClick or the
 * font-size dialog listeners. The receive-message switch also starts or stops the push connection
 * service. The images checkbox is inverted: a checked box means images are off.
 */
package com.solnovel.lightapp.ui.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.solnovel.lightapp.R;
import com.solnovel.lightapp.service.ConnectJpushService;
import com.solnovel.lightapp.util.PrefsUtil;
import com.solnovel.lightapp.util.Utils;
import com.tencent.smtt.sdk.QbSdk;

import java.io.File;

public class AppSettingActivity extends BaseActivity implements View.OnClickListener
{
    /**
     * Four labels indexed by the stored font-size preference; the dialog offers them as its
     * single-choice items and showFontSize uses the same index to pick the label.
     */
    protected static String[] fontSizeNames = new String[] { "", "", "", "" };
    private View              clearCacheView, fontSizeRow, imageRow, receiveMsgRow, adsRow, backButton;
    private CheckBox          imagesCheckBox, receiveMsgCheckBox, adsCheckBox;
    private AlertDialog       fontSizeDialog = null;
    private TextView          fontSizeText;

    final class FontSizeChoiceListener implements DialogInterface.OnClickListener
    {
        private AppSettingActivity owner = AppSettingActivity.this;

        public FontSizeChoiceListener( int position )
        {
        }

        @Override
        public final void onClick( DialogInterface dialog, int which )
        {
            // which is the index of the tapped item (0 to 3). The index is stored first and the
            // label updated before the dialog is closed.
            PrefsUtil.putInt( owner, "LightAppFontSize", which );
            showFontSize( which );
            dialog.dismiss();
        }
    }

    final class FontSizeClickListener implements View.OnClickListener
    {
        private AppSettingActivity owner    = AppSettingActivity.this;
        /**
         * Read once, when onCreate builds this listener, so the dialog's preselected item is the
         * stored value at that moment for the life of this listener.
         */
        private int                fontSize = PrefsUtil.getInt( owner, "LightAppFontSize", 1 );

        @Override
        public final void onClick( View v )
        {
            // Kept in the activity field so onDestroy can dismiss a dialog that is still showing.
            owner.fontSizeDialog = new AlertDialog.Builder( owner ).setTitle( "" )
                    .setSingleChoiceItems( fontSizeNames, fontSize, owner.new FontSizeChoiceListener( 0 ) )
                    .create();
            owner.fontSizeDialog.show();
        }
    }

    private void showFontSize( int fontSize )
    {
        // Any stored index outside 0 to 3 is ignored, and the label keeps its layout text.
        if( fontSizeNames.length > fontSize && fontSize >= 0 )
        {
            fontSizeText.setText( fontSizeNames[ fontSize ] );
        }
    }

    private void saveImagesSetting( boolean enableImages )
    {
        PrefsUtil.putBoolean( this, "LightAppEnableImages", enableImages );
    }

    private void saveReceiveMsgSetting( boolean getReceiveMsg )
    {
        PrefsUtil.putBoolean( this, "isReceiveMsg", getReceiveMsg );
        Intent service = new Intent( this, ConnectJpushService.class );
        // Turning the setting on starts ConnectJpushService and turning it off stops it, so the
        // service follows the saved flag.
        if( getReceiveMsg ) startService( service ); else stopService( service );

    }

    private void saveAdsweepSetting( boolean getAdsweep )
    {
        PrefsUtil.putBoolean( this, "isAdsweep", getAdsweep );
    }

    public void finishTask()
    {
        finish();
    }

    public void onClick( View v )
    {
        switch( v.getId() )
        {
        case R.id.back_view:
            finishTask();
            break;
        case R.id.clear_cache:
            // Clears the X5 web view caches through QbSdk before the local download folder is
            // deleted.
            QbSdk.clearAllWebViewCache( getApplicationContext() );
            QbSdk.reset( getApplicationContext() );

            File dir = Environment.getExternalStorageDirectory();

            // The lightapp folder in external storage is removed only when that storage is
            // writable. The toast is shown in either case.
            if( dir.canWrite() )
            {
                File dirFile = new File( dir, "lightapp" );
                if( dirFile.exists() )
                {
                    Utils.deleteRecursively( dirFile );
                }
            }
            Utils.showToast( this, "", Toast.LENGTH_SHORT );
            break;
        case R.id.images_view:
        {
            // A checked box means images are disabled, so the old state is the new "enabled" value
            boolean isCheck = imagesCheckBox.isChecked();
            if( isCheck )
            {
                imagesCheckBox.setChecked( false );
            }
            else
            {
                imagesCheckBox.setChecked( true );
            }
            saveImagesSetting( isCheck );
        }
            break;
        case R.id.images_checkbox:
            // A click on the checkbox itself has already toggled it, so the new unchecked state
            // means images are enabled.
            saveImagesSetting( !imagesCheckBox.isChecked() );
            break;
        case R.id.get_new_info_view:
        {
            // Unlike images, a checked box here means messages are received, so the saved value is
            // the new checked state.
            boolean isCheck = receiveMsgCheckBox.isChecked();
            if( isCheck )
            {
                receiveMsgCheckBox.setChecked( false );
            }
            else
            {
                receiveMsgCheckBox.setChecked( true );
            }
            saveReceiveMsgSetting( !isCheck );
        }
            break;
        case R.id.get_new_info_checkbox:
            // The checkbox has already toggled itself, so its current state is the new setting.
            saveReceiveMsgSetting( receiveMsgCheckBox.isChecked() );

            break;
        case R.id.ads_sweep_view:
        {
            boolean isCheck = adsCheckBox.isChecked();
            if( isCheck )
            {
                adsCheckBox.setChecked( false );
            }
            else
            {
                adsCheckBox.setChecked( true );
            }
            // Checked means ad sweeping is on, so the new checked state is saved.
            saveAdsweepSetting( !isCheck );
        }
            break;
        case R.id.ads_sweep_checkbox:
            saveAdsweepSetting( adsCheckBox.isChecked() );
            break;
        default:
            break;
        }
    }

    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_app_settings );
        backButton = this.findViewById( R.id.back_view );
        backButton.setOnClickListener( this );
        fontSizeRow = this.findViewById( R.id.font_size_view );
        fontSizeRow.setOnClickListener( new FontSizeClickListener() );
        fontSizeText = (TextView)this.findViewById( R.id.font_size_text );
        showFontSize( PrefsUtil.getInt( this, "LightAppFontSize", 1 ) );

        clearCacheView = this.findViewById( R.id.clear_cache );
        clearCacheView.setOnClickListener( this );

        imageRow = this.findViewById( R.id.images_view );
        imageRow.setOnClickListener( this );
        imagesCheckBox = (CheckBox)this.findViewById( R.id.images_checkbox );
        imagesCheckBox.setOnClickListener( this );
        // Missing preference means images are enabled. The box is only checked when images have
        // been turned off.
        boolean enableImages = PrefsUtil.getBoolean( this, "LightAppEnableImages", true );
        if( !enableImages )
        {
            imagesCheckBox.setChecked( true );
        }
        receiveMsgRow = this.findViewById( R.id.get_new_info_view );
        receiveMsgRow.setOnClickListener( this );
        receiveMsgCheckBox = (CheckBox)this.findViewById( R.id.get_new_info_checkbox );
        receiveMsgCheckBox.setOnClickListener( this );
        // Defaults to true. When false, the checkbox is left in its layout state.
        boolean isReceiveMsg = PrefsUtil.getBoolean( this, "isReceiveMsg", true );
        if( isReceiveMsg )
        {
            receiveMsgCheckBox.setChecked( isReceiveMsg );
        }
        adsRow = this.findViewById( R.id.ads_sweep_view );
        adsRow.setOnClickListener( this );
        adsCheckBox = (CheckBox)this.findViewById( R.id.ads_sweep_checkbox );
        adsCheckBox.setOnClickListener( this );
        boolean isAdsweep = PrefsUtil.getBoolean( this, "isAdsweep", true );
        if( isAdsweep )
        {
            adsCheckBox.setChecked( isAdsweep );
        }

    }

    @Override
    protected void onDestroy()
    {
        // Dismisses a showing dialog before the window goes away, so the dialog is not leaked.
        if( fontSizeDialog != null && fontSizeDialog.isShowing() )
        {
            fontSizeDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause()
    {
        // Analytics pause and resume calls are paired with the lifecycle so session time is
        // counted only while the screen is visible.
        com.umeng.analytics.MobclickAgent.onPause( this );
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        com.umeng.analytics.MobclickAgent.onResume( this );
        super.onResume();
    }
}
