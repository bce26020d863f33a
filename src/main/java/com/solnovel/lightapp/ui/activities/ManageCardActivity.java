/*
 * Lists special cards in a drag-sortable list where each row shows an icon, a title, a subtitle
 * and a toggle. The cards are loaded once from SpecialCardStorage into CardAdapter. Drops go to
 * ManageCardDragListener, and each row's toggle gets its own ManageCardToggleListener. Leaving
 * through finishTask, which the back key also calls, sets result code 200 and plays the slide-down
 * exit animation.
 */
package com.solnovel.lightapp.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnovel.lightapp.R;
import com.solnovel.lightapp.model.items.SpecialCardItem;
import com.solnovel.lightapp.util.StringUtils;
import com.solnovel.lightapp.ui.view.MyToggleButton;
import com.solnovel.lightapp.ui.view.card.SpecialCardStorage;
import com.mobeta.android.dslv.DragSortController;
import com.mobeta.android.dslv.DragSortListView;

import java.util.List;

public class ManageCardActivity extends BaseActivity {
    
    CardAdapter adapter;

    /**
     * Stored in each row's tag so that recycled rows can reuse their child views without calling
     * findViewById again.
     */
    static final class ViewHolder {
        ImageView icon;
        TextView title;
        TextView subtitle;
        MyToggleButton toggle;
    }

    final class CardAdapter extends BaseAdapter {
        /**
         * The same list returned by loadCards; rows read from it by position.
         */
        public List<SpecialCardItem> cards;
        ManageCardActivity activity;

        public CardAdapter(List<SpecialCardItem> cards) {
            super();
            activity = ManageCardActivity.this;
            this.cards = cards;
        }

        @Override
        public final int getCount() {
            return cards.size();
        }

        @Override
        public final Object getItem(int position) {
            return cards.get(position);
        }

        @Override
        public final long getItemId(int position) {
            // Every row reports id 0, so ids cannot tell rows apart.
            return 0;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A new row is inflated only when there is no recycled view; otherwise the holder
            // saved in the recycled view's tag is reused.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(activity, R.layout.manage_card_list_item, null);

                holder.icon = (ImageView) convertView.findViewById(R.id.solnovel_icon);
                holder.title = (TextView) convertView.findViewById(R.id.card_title);
                holder.subtitle = (TextView) convertView.findViewById(R.id.card_subtitle);
                holder.toggle = (MyToggleButton) convertView.findViewById(R.id.card_toggle);
                convertView.setTag(holder);
            } else {

                holder = (ViewHolder) convertView.getTag();
            }

            final SpecialCardItem item = cards.get(position);
            if (item != null && holder != null) {
                holder.icon.setBackgroundResource(item.getIconId());

                // An empty theme or info is written as blank text, which also clears text left
                // over in a recycled row.
                if (!StringUtils.isEmpty(item.getCardTheme())) {
                    holder.title.setText(item.getCardTheme());
                } else {
                    holder.title.setText("");
                }

                if (!StringUtils.isEmpty(item.getCardInfo())) {
                    holder.subtitle.setText(item.getCardInfo());
                } else {
                    holder.subtitle.setText("");
                }

                // The toggle is enabled according to isEnable and checked when the card cannot be
                // removed. A new listener replaces the one left on a recycled row, so each toggle
                // acts on its own item.
                holder.toggle.setEnabledState(item.isEnable());
                holder.toggle.setChecked(!item.canRemove());
                holder.toggle.setListener(new ManageCardToggleListener(this,item));
            }

            return convertView;
        }
    }

    public void finishTask(View v) {
        // The caller gets result code 200 with an empty intent.
        setResult(200, new Intent());
        this.finish();
        // Called right after finish so that the given exit animation replaces the default
        // transition.
        overridePendingTransition(R.anim.hold, R.anim.push_bottom_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_card_list);


        DragSortListView dslistView = (DragSortListView) findViewById(R.id.card_drag_listview);

        // Drags start from drag_handle views, sorting is on and click-removal is off; the
        // controller serves as both the float view manager and the touch listener.
        DragSortController controller = new DragSortController(dslistView);
        controller.setDragHandleId(R.id.drag_handle);
        controller.setClickRemoveId(R.id.click_remove);
        controller.setRemoveEnabled(false);
        controller.setSortEnabled(true);
        controller.setDragInitMode(0);

        dslistView.setFloatViewManager(controller);
        dslistView.setOnTouchListener(controller);
        dslistView.setDragEnabled(true);

        ManageCardDragListener dragListener = new ManageCardDragListener(this);
        dslistView.setDropListener(dragListener);

        List<SpecialCardItem> shareCards = SpecialCardStorage.loadCards(this);
        adapter = new CardAdapter(shareCards);
        dslistView.setAdapter(adapter);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed to finishTask, so leaving by the back key also sets result 200, and true
        // is returned to mark the key handled; other keys get the default handling.
        boolean res = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                this.finishTask(null);
                break;
            default:
                res = super.onKeyDown(keyCode, event);
        }
        return res;
    }
}
