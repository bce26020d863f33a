package com.solnovel.lightapp.ui.activities.listing;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.solnovel.lightapp.model.items.JokeItem;
import com.solnovel.lightapp.ui.activities.PhotoPagerActivity;

/**
 * Opens the photo pager for a joke's images. The position passed is the clicked position in the
 * adapter view.
 */
final class JokeItemClickListener implements AdapterView.OnItemClickListener {
    private JokeListFragment.JokeAdapter host = null;
    private final JokeItem joke;

    JokeItemClickListener(JokeListFragment.JokeAdapter host2, JokeItem joke2) {
        this.host = host2;
        this.joke = joke2;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View arg1, int position, long arg3) {
        // Jokes without images ignore clicks.
        if (this.joke.images != null) {
            Intent intent = new Intent(this.host.outer.getActivity(), PhotoPagerActivity.class);
            intent.putExtra("joke_imgs", this.joke.getJsonImgs());
            // The extra key is spelled "postion", and PhotoPagerActivity reads that same key, so
            // both must change together.
            intent.putExtra("postion", position);
            this.host.outer.startActivity(intent);
        }
    }
}
