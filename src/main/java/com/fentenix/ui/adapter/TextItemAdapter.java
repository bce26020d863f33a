/*
 * Adapts a list of strings to rows that each show one string in a TextView. getView inflates the
 * "ipay_ui_text_item" layout only when no view is recycled and stores that row's TextView as its
 * tag. On reuse it fetches the TextView back from the tag instead of searching the layout again.
 */
package com.fentenix.ui.adapter;

import android.content.Context;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

/**
 * @description list adapter showing one text per item
 */
public class TextItemAdapter extends ArrayAdapter<String> {

    @SuppressWarnings("unused")
    private static final String TAG = TextItemAdapter.class.getSimpleName();

    private Context context;
    private TextView textView;

    public TextItemAdapter(Context context, List<String> data) {
        // Resource id 0 is passed because getView below builds each row itself rather than using
        // an ArrayAdapter layout resource.
        super(context, 0, data);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            RelativeLayout layout = (RelativeLayout) inflater.inflate(FragmentTabHost.a_2.d(context, "ipay_ui_text_item"),
                    parent, false);

            textView = (TextView) layout.findViewById(FragmentTabHost.a_2.b(context, "textView_item"));
            // The TextView is kept as the row's tag so that a recycled row can reach it without
            // another findViewById.
            layout.setTag(textView);

            view = layout;
        } else {
            view = convertView;
            textView = (TextView) view.getTag();
        }
        // The textView field is reassigned on every call, so it only ever refers to the TextView
        // of the row being bound at that moment.
        textView.setText(this.getItem(position));

        return view;
    }
}
