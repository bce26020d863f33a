/*
 * Builds a vertical screen holding a list of bank cards taken from the list passed to the
 * constructor. Each row shows the card's logo, background and watermark, all chosen by its primary
 * text, plus the card's three text fields. Tapping a row reports a stats event and stores the row
 * position as fastPayIndex on the current pay type in SDKMain. It then sets result 110 and
 * finishes the hosting activity. The context must therefore be an Activity. The list view measures
 * itself to its full content height rather than scrolling within a fixed height.
 */
package com.fentenix.ui.bankcard;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentTabHost;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentenix.sdk.main.SDKMain;
import com.fentenix.ui.bank.BankResources;
import com.fentenix.ui.bank.UiState;
import com.fentenix.utils.Stats;

import java.util.List;

public final class BankCardListLayout implements AdapterView.OnItemClickListener {

    /**
     * Used to inflate rows and cast to Activity on a click, so it must be the hosting Activity.
     */
    private Context context;
    /**
     * Raw list whose elements must all be UiState, because getView casts each one; a row's
     * position is also its index here.
     */
    List bankCards;

    public BankCardListLayout(Context mcontext,List _bankCards) {
    	context = mcontext;
    	bankCards = _bankCards;
    }

    /**
     * Creates the visible content.
     */
    public final LinearLayout createContentView() {
    	
        LinearLayout rootView = new LinearLayout(context);
        rootView.setOrientation(LinearLayout.VERTICAL);
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        
        // The attribute set is dropped by the constructor, so the list is styled only by the calls
        // below.
        ExpandedListView sitesGridView = new ExpandedListView(context, null);
        // A zero divider height leaves no gap between the card rows.
        sitesGridView.setDividerHeight(0);
        sitesGridView.setAdapter(new BankCardAdapter(context));
        sitesGridView.setOnItemClickListener(this);
        ViewGroup.LayoutParams vg2 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        rootView.addView(sitesGridView, vg2);
        
        return rootView;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    	// Reported on every tap, before the selection is stored, with no extra data.
    	Stats.report("000708",null);
		// remember the chosen fast-pay card
		 SDKMain.getInstance().getmCurrPayType().fastPayIndex = position;
		 ((Activity)context).setResult(110);
		 ((Activity)context).finish();
	}
    
    /**
     * List view that measures itself to its full content height.
     */
    public final class ExpandedListView extends ListView {

        public ExpandedListView(Context mcontext, AttributeSet attrs) {
            // Passes null instead of attrs, so any XML attributes given here are ignored.
            super(mcontext, null);
        }

        /**
         * Integer.MAX_VALUE >> 2 is 536870911, the largest size that fits in MeasureSpec's 30 size
         * bits, because the top two bits hold the mode. With AT_MOST, the ListView measures every
         * row and reports their total height.
         */
        @Override
        protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Calculate entire height by providing a very large height hint.
            int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, expandSpec);
        }
    }

    public final class BankCardAdapter extends BaseAdapter {
    	
  	  private LayoutInflater inflater = null;
  	  private Context context;

        /**
         * Keeps its own context for inflating rows, while the view lookups below use the outer
         * class's context.
         */
        public BankCardAdapter(Context mcontext) {
       	  	this.context = mcontext;
       	  	inflater = LayoutInflater.from(context);
        }

        /*
         * (non-Javadoc)
         * @see android.widget.Adapter#getCount()
         */
        @Override
        public final int getCount() {
            // One row per card; an empty list yields an empty list view.
            return bankCards.size();
        }

        /*
         * (non-Javadoc)
         * @see android.widget.Adapter#getItem(int)
         */
        @Override
        public final Object getItem(int position) {
            // Always null, so nothing can fetch a card through the adapter; callers use the
            // position instead.
            return null;
        }

        /*
         * (non-Javadoc)
         * @see android.widget.Adapter#getItemId(int)
         */
        @Override
        public final long getItemId(int position) {
            // Every row reports id 0; row identity comes only from the position.
            return 0;
        }

        /*
         * (non-Javadoc)
         * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
         */
        @Override
        public final View getView(int position, View view, ViewGroup viewGroup) {
        	 //填充列表项布局
            View layout = inflater.inflate(FragmentTabHost.a_2.d(context,"ipay_ui_bank_card_item"), viewGroup, false);
            
            // Every call inflates a new row and ignores the recycled view argument, so each row's
            // widgets are looked up by name again.
            RelativeLayout bankCardItem = (RelativeLayout) layout.findViewById(FragmentTabHost.a_2.b(BankCardListLayout.this.context, "rl_bank_card_item"));
            TextView DefaultBankCardMark = (TextView) layout.findViewById(FragmentTabHost.a_2.b(BankCardListLayout.this.context, "tv_default_bank_card_mark"));
            ImageView bankCardIcon  = (ImageView) layout.findViewById(FragmentTabHost.a_2.b(BankCardListLayout.this.context, "iv_bank_card_icon"));
            ImageView bankCardWatermark  = (ImageView) layout.findViewById(FragmentTabHost.a_2.b(BankCardListLayout.this.context, "iv_bank_card_watermark"));
            TextView bankCardName = (TextView) layout.findViewById(FragmentTabHost.a_2.b(BankCardListLayout.this.context, "tv_bank_card_name"));
            TextView bankCardType = (TextView) layout.findViewById(FragmentTabHost.a_2.b(BankCardListLayout.this.context, "tv_bank_card_type"));
            TextView bankCardLastNo = (TextView) layout.findViewById(FragmentTabHost.a_2.b(BankCardListLayout.this.context, "tv_bank_card_last_no"));

            // Throws ClassCastException if the element at this position is not a UiState.
            UiState bankCard = (UiState) bankCards.get(position);
            
            // The default-card mark stays hidden but keeps its space, since INVISIBLE rather than
            // GONE is used.
            DefaultBankCardMark.setVisibility(View.INVISIBLE);
            
            // The primary text selects the logo, background and watermark, and it is also shown as
            // the card name.
            String primary = bankCard.getPrimary();
            bankCardIcon.setImageResource(BankResources.getBankLogo(context, primary));
            bankCardItem.setBackgroundResource(BankResources.getBankBackground(context, primary));
            bankCardWatermark.setImageResource(BankResources.getBankWatermark(context, primary));
            bankCardName.setText(primary);
            // The secondary and tertiary texts fill the type and last-number fields.
            bankCardType.setText(bankCard.getSecondary());
            bankCardLastNo.setText(bankCard.getTertiary());
            
            return layout;
           
        }
    }
}
