/*
 * Withdrawal screen. The user picks one of three fixed amounts, tagged 1 to 3 and priced 10, 30
 * and 50, and enters a payment account and real name. onCreate exits at once unless a user with a
 * phone number is logged in. It then sizes and tags the options and disables those the balance
 * cannot cover. optionSelection holds each option's selected flag. doCash checks the inputs, finds
 * the checked option and sends the request through RequestHelper. refreshBalance reloads the user
 * in the background and applies the new balance on the UI thread.
 */
package com.solnovel.lightapp.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solnovel.lightapp.R;
import com.solnovel.lightapp.RequestHelper;
import com.solnovel.lightapp.model.items.UserInfo;
import com.solnovel.lightapp.util.PrefsUtil;
import com.solnovel.lightapp.util.StringUtils;
import com.solnovel.lightapp.util.Utils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONException;
import org.json.JSONObject;

public class CashActivity extends BaseFragmentActivity
{
    /**
     * Parsed from the user's balance string. It decides which options updateOptions enables.
     */
    private float     balance   = 0.0F;
    private UserInfo  userInfo;
    private EditText  alipayEdit, realNameEdit;
    View              cashButton;
    /**
     * Maps each option button to 1 when it is selected and 0 when it is not. selectOption and
     * updateOptions keep the flags in step with the checked state.
     */
    Map<RadioButton, Long> optionSelection;
    private String    remark    = "";

    // Disables the options whose price exceeds the balance
    private void updateOptions( float balance )
    {
        Iterator<Entry<RadioButton, Long>> it = optionSelection.entrySet().iterator();
        while( it.hasNext() )
        {
            Entry<RadioButton, Long> entry = it.next();
            RadioButton radioButton = entry.getKey();
            int optionSn = (Integer)radioButton.getTag();
            // The price comes from the button tag: tag 2 costs 30, tag 3 costs 50, and any other
            // tag, including 1, costs 10.
            int phoneCardPrice = 10;
            if( optionSn == 2 )
            {
                phoneCardPrice = 30;
            }
            if( optionSn == 3 )
            {
                phoneCardPrice = 50;
            }
            // With a balance of 35, options 1 and 2 (10 and 30) stay enabled and option 3 (50) is
            // unchecked, flagged 0 and disabled.
            if( balance < phoneCardPrice )
            {
                radioButton.setChecked( false );
                Long priceValue = Long.valueOf( 0 );

                optionSelection.put( radioButton, priceValue );

                if( optionSn == 1 )
                {
                    setOptionOneEnabled( false );
                    radioButton.setEnabled( false );
                }
                else if( optionSn == 2 )
                {
                    setOptionTwoEnabled( false );
                    radioButton.setEnabled( false );
                }
                else if( optionSn == 3 )
                {
                    setOptionThreeEnabled( false );
                    radioButton.setEnabled( false );
                }
                // An option that cannot be afforded never reaches the enabling code below.
                continue;
            }
            if( optionSn == 1 )
            {
                setOptionOneEnabled( true );
                radioButton.setEnabled( true );
            }
            else if( optionSn == 2 )
            {
                setOptionTwoEnabled( true );
                radioButton.setEnabled( true );
            }
            else if( optionSn == 3 )
            {
                setOptionThreeEnabled( true );
                radioButton.setEnabled( true );
            }
        }
    }

    /** 提现成功后从服务器刷新用户，更新余额和可选金额 */
    void refreshBalance()
    {
        // The user is captured here so the background thread logs in with the user this screen
        // held when the refresh began.
        final UserInfo current = userInfo;
        new Thread( new Runnable()
        {
            @Override
            public void run()
            {
                // Runs the login off the UI thread. A null user ends the refresh with nothing
                // changed.
                final UserInfo user = Utils.loginUser( current );
                if( user == null )
                {
                    return;
                }
                // The refreshed user is saved as JSON in preferences before the UI is updated.
                PrefsUtil.putString( CashActivity.this, "LightAppUserInfo", user.toJson() );
                runOnUiThread( new Runnable()
                {
                    @Override
                    public void run()
                    {
                        userInfo = user;
                        application.setUserInfo( user );
                        // An empty balance string counts as 0. The balance text and the enabled
                        // options are then rebuilt from the new value.
                        balance = StringUtils.isEmpty( user.getBalance() ) ? 0 : Float.parseFloat( user.getBalance() );
                        ( (TextView)findViewById( R.id.my_balance_message ) )
                                .setText( String.format( getString( R.string.my_balance_message ), balance ) );
                        updateOptions( balance );
                    }
                } );
            }
        } ).start();
    }

    void showCashButton()
    {
        cashButton.setVisibility( View.VISIBLE );
    }

    // Checks the clicked option and unchecks the others
    void selectOption( View view )
    {
        // The clicked button becomes checked and flagged 1, and each other button is unchecked and
        // flagged 0, so at most one option stays selected.
        Iterator<Entry<RadioButton, Long>> it = optionSelection.entrySet().iterator();
        while( it.hasNext() )
        {
            Entry<RadioButton, Long> entry = it.next();
            RadioButton radioButton = entry.getKey();
            if( view == radioButton )
            {
                radioButton.setChecked( true );
                optionSelection.put( radioButton, Long.valueOf( 1 ) );
                continue;
            }
            radioButton.setChecked( false );
            optionSelection.put( radioButton, Long.valueOf( 0 ) );
        }
    }

    public static int parseCashCode( String resultData )
    {
        // Empty data returns 0. Once parsing is tried, the result is -1 unless the code key is
        // present.
        int result = 0;
        if( StringUtils.isEmpty( resultData ) )
        {
            return 0;
        }

        try
        {
            result = -1;
            JSONObject jsonObj = new JSONObject( resultData );
            if( jsonObj.has( "" ) )
            {
                result = jsonObj.getInt( "" );
            }
            if( jsonObj.has( "" ) )
            {
                JSONObject subObj = jsonObj.getJSONObject( "" );
            }
        }
        catch( JSONException e1 )
        {
            e1.printStackTrace();
        }
        return result;

    }

    private void setOptionOneEnabled( boolean enabled )
    {
        View areaUnavailableView = findViewById( R.id.option_one_view );
        TextView areaUnavailableMessageText = (TextView)findViewById( R.id.option_one_unavailable_area_message );
        areaUnavailableView.setEnabled( enabled );
        if( enabled )
        {
            // INVISIBLE rather than GONE keeps the message's space, so the option tile keeps its
            // layout when the text is hidden.
            areaUnavailableMessageText.setVisibility( View.INVISIBLE );
        }
        else
        {
            areaUnavailableMessageText.setVisibility( View.VISIBLE );
        }
    }

    private void setOptionTwoEnabled( boolean enabled )
    {
        View areaUnavailableView = findViewById( R.id.option_two_view );
        TextView areaUnavailableMessageText = (TextView)findViewById( R.id.option_two_unavailable_area_message );
        areaUnavailableView.setEnabled( enabled );
        if( enabled )
        {
            areaUnavailableMessageText.setVisibility( View.INVISIBLE );
        }
        else
        {
            areaUnavailableMessageText.setVisibility( View.VISIBLE );
        }
    }

    private void setOptionThreeEnabled( boolean enabled )
    {
        View areaUnavailableView = findViewById( R.id.option_three_view );
        TextView areaUnavailableMessageText = (TextView)findViewById( R.id.option_three_unavailable_area_message );
        areaUnavailableView.setEnabled( enabled );
        if( enabled )
        {
            areaUnavailableMessageText.setVisibility( View.INVISIBLE );
        }
        else
        {
            areaUnavailableMessageText.setVisibility( View.VISIBLE );
        }
    }

    public void doCash( View v )
    {
        // The checks run in order: logged-in user, phone, account, real name, then an option. Only
        // the first failing check shows a toast.
        UserInfo userInfo = application.getUserInfo();
        if( userInfo == null )
        {
            Utils.showToast( this, this.getResources().getString( R.string.mmm_pay_userinfo_null ), Toast.LENGTH_SHORT );
        }
        else if( StringUtils.isEmpty( userInfo.getPhone() ) )
        {
            Utils.showToast( this, this.getResources().getString( R.string.null_mobile ), Toast.LENGTH_SHORT );
        }
        else if( StringUtils.isEmpty( alipayEdit.getText().toString() ) )
        {
            Utils.showToast( this, this.getResources().getString( R.string.null_account ), Toast.LENGTH_SHORT );
        }
        else if( StringUtils.isEmpty( realNameEdit.getText().toString() ) )
        {
            Utils.showToast( this, this.getResources().getString( R.string.null_name ), Toast.LENGTH_SHORT );
        }
        else
        {
            // Stays 0 when no option is checked. If several were checked, the last one the map
            // iterates over wins.
            int optionSn = 0;
            Iterator<Entry<RadioButton, Long>> it = optionSelection.entrySet()
                    .iterator();
            while( it.hasNext() )
            {
                Entry<RadioButton, Long> entry = it.next();
                RadioButton radioButton = entry.getKey();
                if( radioButton.isChecked() )
                {
                    optionSn = (Integer)radioButton.getTag();
                }
            }
            if( optionSn == 0 )
            {
                Utils.showToast( this, this.getResources().getString( R.string.null_balance ), Toast.LENGTH_SHORT );
            }
            else
            {
                String optionSnString = String.valueOf( optionSn );
                CashHandler handler = new CashHandler( this );
                CashRequestCallback cashRequestCallback = new CashRequestCallback( this,handler );
                Map<String,String> objParams =new HashMap<String,String>();
                objParams.put( "userid", this.userInfo.getUserid() );
                objParams.put( "auth", this.userInfo.getAuth() );
                objParams.put( "alipay_account", alipayEdit.getText().toString() );
                // The confirmation field is filled with the same account text, so both parameters
                // always match.
                objParams.put( "confirm_account", alipayEdit.getText().toString() );
                objParams.put( "real_name", realNameEdit.getText().toString() );
                objParams.put( "money_type", String.valueOf( optionSn ) );
                // The reply goes to CashRequestCallback, which was built with a new CashHandler
                // bound to this activity.
                RequestHelper.requestWithParams( this, remark, cashRequestCallback, 0, objParams, false, false);
                // The submit view is disabled once the request is sent, so another tap does not
                // submit again.
                findViewById( R.id.cash_submit ).setClickable( false );
            }
        }
    }

    public void finishTask( View v )
    {
        finish();
    }

    protected void onCreate( Bundle savedInstanceState )
    {
        // Must come first: BaseFragmentActivity.onCreate sets application, which is read on the
        // next lines.
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_cash );
        userInfo = application.getUserInfo();
        // With no user, or a user with no phone, a toast explains why and the screen closes before
        // the layout is wired up.
        if( userInfo == null || StringUtils.isEmpty( userInfo.getPhone() ) )
        {
            Utils.showToast( this,
                    userInfo == null ? R.string.account_not_login_message
                            : R.string.empty_phone_message );
            finish();
            return;
        }
        cashButton = findViewById( R.id.cash_button );
        optionSelection = new HashMap<RadioButton, Long>();
        optionSelection.clear();
        RadioButton optionOneButton = (RadioButton)findViewById( R.id.option_one_checkbox );
        RadioButton optionTwoButton = (RadioButton)findViewById( R.id.option_two_checkbox );
        RadioButton optionThreeButton = (RadioButton)findViewById( R.id.option_three_checkbox );
        RelativeLayout optionOneLayout = (RelativeLayout)findViewById( R.id.option_one_view );
        RelativeLayout optionTwoLayout = (RelativeLayout)findViewById( R.id.option_two_view );
        RelativeLayout optionThreeLayout = (RelativeLayout)findViewById( R.id.option_three_view );
        int windowWidth = getWindowManager().getDefaultDisplay().getWidth();
        // Three square tiles share the width left after 50dp. On a 1080-pixel screen where 50dp is
        // 150px, each tile is (1080 - 150) / 3 = 310 pixels.
        int width = (windowWidth - Utils.dpToPx( this, 50.0F )) / 3;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams( width,
                width );
        optionOneLayout.setLayoutParams( layoutParams );
        optionTwoLayout.setLayoutParams( layoutParams );
        optionThreeLayout.setLayoutParams( layoutParams );
        // The tags are the option numbers that updateOptions prices and doCash sends as
        // money_type.
        optionOneButton.setTag( Integer.valueOf( 1 ) );
        optionTwoButton.setTag( Integer.valueOf( 2 ) );
        optionThreeButton.setTag( Integer.valueOf( 3 ) );
        optionSelection.put( optionOneButton, Long.valueOf( 0 ) );
        optionSelection.put( optionTwoButton, Long.valueOf( 0 ) );
        optionSelection.put( optionThreeButton, Long.valueOf( 0 ) );
        optionOneButton.setChecked( false );
        optionTwoButton.setChecked( false );
        optionThreeButton.setChecked( false );
        optionOneButton.setOnClickListener( new OptionOneClickListener( this ) );
        optionTwoButton.setOnClickListener( new OptionTwoClickListener( this ) );
        optionThreeButton.setOnClickListener( new OptionThreeClickListener( this ) );

        String s = userInfo.getBalance();
        // A null balance counts as 0.
        balance = s == null ? 0 : Float.parseFloat( s );
        alipayEdit = (EditText)findViewById( R.id.alipay_account );
        realNameEdit = (EditText)findViewById( R.id.alipay_real_name );
        TextView myBalanceText = (TextView)findViewById( R.id.my_balance_message );
        if( myBalanceText != null )
        {
            myBalanceText
                    .setText( String.format( getString( R.string.my_balance_message ), balance ) );
        }
        // Runs after the balance is parsed, so unaffordable options are disabled before the user
        // can pick one.
        updateOptions( balance );
    }

}
