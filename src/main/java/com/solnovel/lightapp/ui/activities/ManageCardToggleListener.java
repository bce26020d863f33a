/*
 * Toggle handler bound to one card row. Switching the button sets that card's enabled flag, then
 * saves the whole card list taken from the activity's adapter, which stores both the order and the
 * flags.
 */
package com.solnovel.lightapp.ui.activities;

import com.solnovel.lightapp.model.items.SpecialCardItem;
import com.solnovel.lightapp.ui.view.MyToggleButton;
import com.solnovel.lightapp.ui.view.card.SpecialCardStorage;

/**
 * toggleButton 的点击事件监听器.
 *
 */
final class ManageCardToggleListener implements MyToggleButton.OnToggleListener{

    private ManageCardActivity.CardAdapter cardAdapter;
    private final SpecialCardItem card;

    ManageCardToggleListener(ManageCardActivity.CardAdapter adapter,  SpecialCardItem item){
        this.cardAdapter = adapter;
        this.card = item;
    }

    @Override
    public final void onToggle(boolean on) {
        this.card.setEnable(on);
        SpecialCardStorage.saveCards(this.cardAdapter.activity, this.cardAdapter.activity.adapter.cards);
    }
}
