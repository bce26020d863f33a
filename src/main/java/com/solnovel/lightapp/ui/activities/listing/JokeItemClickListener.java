/*
 * Opens PhotoPagerActivity for a joke's images when one is tapped, passing the joke's image JSON
 * and the tapped position so the pager can start on that image.
 */
package com.solnovel.lightapp.ui.activities.listing;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.solnovel.lightapp.model.items.JokeItem;
import com.solnovel.lightapp.ui.activities.PhotoPagerActivity;

final class JokeItemClickListener implements AdapterView.OnItemClickListener {
    private JokeListFragment.JokeAdapter host = null;
    private final JokeItem joke;

    JokeItemClickListener(JokeListFragment.JokeAdapter host, JokeItem joke) {
        this.host = host;
        this.joke = joke;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // A joke with no image list ignores the click. The extra keys match the ones
        // PicReadingFragment.openPhotoPager sends, so the pager reads both the same way.
        if (this.joke.images != null) {
            Intent intent = new Intent(this.host.outer.getActivity(), PhotoPagerActivity.class);
            intent.putExtra("joke_imgs", this.joke.getJsonImgs());
            intent.putExtra("postion", position);
            this.host.outer.startActivity(intent);
        }
    }
}
