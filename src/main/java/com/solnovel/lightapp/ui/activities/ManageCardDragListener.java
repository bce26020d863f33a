/*
 * Drop handler for the sortable card list. It moves the dragged card within the adapter's list,
 * redraws the list and saves the new order.
 */
package com.solnovel.lightapp.ui.activities;

import com.solnovel.lightapp.model.items.SpecialCardItem;
import com.solnovel.lightapp.ui.view.card.SpecialCardStorage;
import com.mobeta.android.dslv.DragSortListView;

/**
 * dragSortListView 的拖拽监听器.
 *
 */
final class ManageCardDragListener implements DragSortListView.DropListener{

    private ManageCardActivity activity;

    ManageCardDragListener(ManageCardActivity manageCardActivity){
        this.activity = manageCardActivity;
    }

    @Override
    public final void drop(int from, int to) {
        // A card dropped back on its own position changes nothing, so there is no redraw and no
        // save. For example, drop(2, 0) on [A,B,C,D] removes C and inserts it first, giving
        // [C,A,B,D].
        if(from != to){
            SpecialCardItem item = this.activity.adapter.cards.remove(from);
            this.activity.adapter.cards.add(to, item);
            this.activity.adapter.notifyDataSetChanged();
            SpecialCardStorage.saveCards(this.activity, this.activity.adapter.cards);
        }
    }
}
