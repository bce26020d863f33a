/*
 * Builds a card-number entry row from a CardInfo. It inflates a layout, sets the title and the
 * input hint, optionally shows a tip, and passes the caller's TextWatcher to the input. The clear
 * icon starts invisible and is wired to ClearClickListener. A focus listener swaps the input
 * area's background between a focused and a normal drawable. setState chooses the clear button's
 * image.
 */
package com.fentenix.fastpay.view;

import android.content.Context;
import android.support.v4.app.FragmentTabHost;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentenix.fastpay.model.CardInfo;

public class CardNumberView extends LinearLayout {

    private LinearLayout cardArea;
    /**
     * This field and clearButton are package-private so that ClearClickListener can clear the text
     * and hide the icon.
     */
    EditText cardNumberEdit;
    private TextView titleView;
    ImageView clearButton;
    private LinearLayout tipLayout;
    private TextView tipValue;
    private CardInfo cardInfo;
    private Context context;
    // 1 shows the clear icon, any other value the doubt icon
    private int state = 0;

    static {
        CardNumberView.class.getSimpleName();
    }

    public CardNumberView(Context context, CardInfo cardInfo,
            TextWatcher watcher) {
        super(context);
        this.context = context;
        this.cardInfo = cardInfo;
        setLayoutParams(new LayoutParams(-1, -1));
        LayoutInflater.from(getContext()).inflate(
                FragmentTabHost.a_2.d(context, "ipay_oneclick_common_bank_info_collect_layout"), this);

        cardArea = (LinearLayout) findViewById(FragmentTabHost.a_2.b(context, "card_no_area"));
        cardNumberEdit = (EditText) findViewById(FragmentTabHost.a_2
                .b(context, "cardNumberEditText"));
        titleView = (TextView) findViewById(FragmentTabHost.a_2
                .b(context, "tv_master_title"));
        titleView.setText(cardInfo.getSecondaryValue());
        cardNumberEdit.setHint(cardInfo.getHintValue());
        clearButton = (ImageView) findViewById(FragmentTabHost.a_2.b(context, "clear"));
        // 4 is View.INVISIBLE: the icon is hidden but keeps its space, so showing it later does
        // not shift the row.
        clearButton.setVisibility(4);
        tipLayout = (LinearLayout) findViewById(FragmentTabHost.a_2.b(context, "tip_layout"));
        // The tip text view is looked up only when the tip is shown, so tipValue stays null
        // otherwise. The tip text is set as a hint, not as text.
        if(cardInfo.isTipVisible()){
        	tipLayout.setVisibility(0);
            tipValue = (TextView) findViewById(FragmentTabHost.a_2.b(context, "tv_tip_value"));
            tipValue.setHint(cardInfo.getTipValue());
        } else {
        	tipLayout.setVisibility(8);
        }
        clearButton.setOnClickListener(new ClearClickListener(this));
        // Applies the background once now, because the focus listener below reacts only to later
        // focus changes.
        updateFocusBackground(cardNumberEdit.isFocused());
        cardNumberEdit.addTextChangedListener(watcher);
        cardNumberEdit.setOnFocusChangeListener(new FocusListener());
    }

   
    private void updateFocusBackground(boolean focus) {
        if (focus){
        	cardArea.setBackgroundResource(FragmentTabHost.a_2.f(context, "ipay_oneclick_input_forced_bg"));
        } else {
        	cardArea.setBackgroundResource(FragmentTabHost.a_2.f(context, "ipay_oneclick_input_normal_bg"));
        }
    }

    final class FocusListener implements OnFocusChangeListener {

        private CardNumberView owner = CardNumberView.this;

        @Override
        public final void onFocusChange(View v, boolean focus) {
            // Matches by view id, so only the card number field's focus changes the background.
            if (v.getId() == FragmentTabHost.a_2.b(owner.context,
                    "cardNumberEditText")) {
                owner.updateFocusBackground(focus);
            }
        }
    }
    
    public final ImageView getClearButton() {
		return clearButton;
	}

    /**
     * Any value other than 1, for example the initial 0, gets the doubt image. The value is stored
     * after the image is chosen.
     */
    public final void setState(int state) {
		if(state == 1){
			clearButton.setImageResource(FragmentTabHost.a_2.f(context, "ipay_oneclickpay_bg_clear_selector"));
		} else {
			clearButton.setImageResource(FragmentTabHost.a_2.f(context, "ipay_oneclick_doubt_bg"));
		}
		this.state = state;
	}  
    
    public final int getState(){
    	return state;
    }
    
    public final EditText getCardNumberEdit() {
		return cardNumberEdit;
	}


	public final CardInfo getCardInfo() {
		return cardInfo;
	}
}
