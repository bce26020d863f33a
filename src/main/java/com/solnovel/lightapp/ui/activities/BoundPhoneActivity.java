/*
 * Screen that binds a phone number to the logged-in user through an SMS code. getVerifyCode checks
 * the number and starts a background task that requests a code. A content observer on the SMS
 * store copies a six-character code from the newest message into the code field. onVerifyPhone
 * then starts a thread that submits the number and code. The URL builders, status colours and
 * send-button reset are the pieces those background steps share with the UI.
 */
package com.solnovel.lightapp.ui.activities;

import android.app.Activity;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.solnovel.lightapp.LightAppApplication;
import com.solnovel.lightapp.R;
import com.solnovel.lightapp.model.items.UserInfo;
import com.solnovel.lightapp.util.StringUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class BoundPhoneActivity extends Activity
{
    TextView           countdownText;
    LightAppApplication    application;
    View                   sendCodeView;
    private EditText       codeEdit, phoneEdit;
    /**
     * Created with this activity and handed to the background tasks. It is not passed to the SMS
     * observer, which gets its own Handler.
     */
    Handler                handler = new BoundPhoneHandler( this );
    TextView               verifyButton;
    private TextView       messageText;
    private Uri            smsUri;
    private SmsObserver    smsObserver;
    UserInfo               userInfo;

    /**
     * Registered in onCreate and unregistered in onDestroy. Its onChange runs on the thread of the
     * Handler passed in.
     */
    final class SmsObserver extends ContentObserver
    {
        private BoundPhoneActivity activity;

        public SmsObserver( Handler handler )
        {
            super( handler );
            activity = BoundPhoneActivity.this;
        }

        // Fills the code field from the newest SMS
        public final void onChange( boolean selfChange )
        {
            super.onChange( selfChange );
            Cursor cursor = activity.getContentResolver()
                    .query( activity.smsUri, new String[] { "body" }, null, null, "date desc" );
            // A null cursor or an empty result leaves the code field as it is.
            if( cursor == null ) return;
            String result = cursor.moveToFirst() ? cursor.getString( 0 ) : null;
            cursor.close();
            if( !StringUtils.isEmpty( result ) && result.contains( "" ) )
            {
                int start = result.indexOf( "" ) + 1;
                // The body must be strictly longer than start plus 6, so a code that ends exactly
                // at the end of the body is not copied.
                if( result.length() > start + 6 )
                {
                    String code = result.substring( start, start + 6 );
                    activity.codeEdit.setText( code );
                }
            }
        }
    }

    String buildBindPhoneUrl( String phoneNumber, String code )
    {
        // Builds a GET URL whose query carries the user id, auth token, phone number and code as
        // given, with no encoding.
        return "http://apps.server.example/user/bind_phone?userid=" + userInfo.getUserid() + "&auth="
                + userInfo.getAuth() + "&phone=" + phoneNumber + "&code=" + code;
    }

    /**
     * Shows the seconds left and greys out the send-code view so no second code can be requested
     * while the countdown runs.
     */
    void showCountdown( int seconds )
    {
        countdownText.setVisibility( View.VISIBLE );
        countdownText.setText( String.valueOf( seconds ) + "" );
        sendCodeView.setClickable( false );
        sendCodeView.setBackgroundColor( getResources().getColor( R.color.view_clickable_background ) );
    }

    private void showStatus( boolean good, String message )
    {
        // Green text for progress or success, red for a rejected input or a failed result.
        if( good )
        {
            messageText.setTextColor( this.getResources().getColor( R.color.green ) );
        }
        else
        {
            messageText.setTextColor( this.getResources().getColor( R.color.red ) );
        }
        messageText.setText( message );
    }

    private static boolean isValidPhone( String phoneNumber )
    {
        // The pattern is compiled again on every call, and the whole number must match it.
        Pattern pattern = Pattern.compile( "" );
        Matcher m = pattern.matcher( phoneNumber );
        return m.matches();
    }

    static int parseResultCode( String resultData )
    {
        // Stays -1 when the data is empty, cannot be parsed as JSON, or has no result key.
        int result = -1;
        if( !StringUtils.isEmpty( resultData ) )
        {
            try
            {
                JSONObject jsonObj = new JSONObject( resultData );
                if( jsonObj.has( "" ) )
                {
                    result = jsonObj.getInt( "" );
                }
            }
            catch( JSONException e1 )
            {
                e1.printStackTrace();
            }
        }
        return result;
    }

    String buildSendCodeUrl( String phoneNumber )
    {
        return "http://apps.server.example/user/send_sms?userid=" + userInfo.getUserid() + "&auth="
                + userInfo.getAuth() + "&phone=" + phoneNumber;
    }

    void resetSendCodeView()
    {
        sendCodeView.setBackgroundColor( getResources().getColor( R.color.huosublue ) );
        countdownText.setVisibility( View.GONE );
        sendCodeView.setClickable( true );
    }

    public void getVerifyCode( View v )
    {
        String phoneNumber = phoneEdit.getText().toString();
        // Empty or non-matching numbers are rejected here before any thread is started.
        if( !StringUtils.isEmpty( phoneNumber ) && isValidPhone( phoneNumber ) )
        {
            // The send view is disabled before the task starts, so a second tap cannot send
            // another request.
            sendCodeView.setClickable( false );
            sendCodeView.setBackgroundColor( getResources().getColor( R.color.view_clickable_background ) );
            new Thread( new SendVerifyCodeTask( this, phoneNumber ) ).start();
            showStatus( true, "" );
        }
        else
        {
            showStatus( false, "" );
        }
    }

    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        requestWindowFeature( Window.FEATURE_NO_TITLE );
        setContentView( R.layout.activity_verify_phone );
        application = (LightAppApplication)getApplication();
        userInfo = application.getUserInfo();
        phoneEdit = (EditText)findViewById( R.id.verify_phone );
        phoneEdit.setInputType( InputType.TYPE_CLASS_PHONE );
        codeEdit = (EditText)findViewById( R.id.verify_code );
        codeEdit.setInputType( InputType.TYPE_CLASS_TEXT );
        sendCodeView = findViewById( R.id.get_verify_code );
        messageText = (TextView)findViewById( R.id.message_text );
        verifyButton = (TextView)findViewById( R.id.verify_phone_button );
        countdownText = (TextView)findViewById( R.id.verify_code_countdown_text );

        smsUri = Uri.parse( "content://sms" );
        // Created on the main thread, so SMS changes are handled on the UI thread where codeEdit
        // can be set.
        smsObserver = new SmsObserver( new Handler() );
        getContentResolver().registerContentObserver( smsUri, true, smsObserver );
    }

    protected void onDestroy()
    {
        // Unregistered before super.onDestroy so no SMS change reaches a destroyed activity.
        getContentResolver().unregisterContentObserver( smsObserver );
        super.onDestroy();
    }

    public boolean onKeyDown( int keyCode, KeyEvent event )
    {
        return super.onKeyDown( keyCode, event );
    }

    public void onVerifyPhone( View v )
    {
        String code = codeEdit.getText().toString();
        String phoneNumber = phoneEdit.getText().toString();
        // The phone is checked before the code, so a bad number is reported even when the code is
        // empty.
        if( StringUtils.isEmpty( phoneNumber ) || !isValidPhone( phoneNumber ) )
        {
            showStatus( false, "" );
        }
        else if( StringUtils.isEmpty( code ) )
        {
            showStatus( false, "" );
        }
        else
        {
            showStatus( true, "" );
            // The button is made unclickable before the thread starts, so the same code cannot be
            // submitted twice.
            verifyButton.setClickable( false );
            new VerifyPhoneThread( this, phoneNumber, code ).start();
            verifyButton
                    .setBackgroundColor( getResources().getColor( R.color.view_unclickable_background ) );
        }
    }
}
