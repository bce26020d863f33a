/*
 * Stores the card list as Gson JSON under one prefs key and reads it back. With nothing stored,
 * loadCards returns a fresh default list of three cards, so the defaults apply until saveCards is
 * first called.
 */
package com.solnovel.lightapp.ui.view.card;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solnovel.lightapp.R;
import com.solnovel.lightapp.model.items.SpecialCardItem;
import com.solnovel.lightapp.util.PrefsUtil;
import com.solnovel.lightapp.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 卡片的顺序和开关，保存在 prefs 中；没有保存过时为默认的卡片
 */
public final class SpecialCardStorage {
	private static final String KEY = "LightAppSpecialCards";

	public static List<SpecialCardItem> loadCards(Context context) {
		String json = PrefsUtil.getString(context, KEY);
		// Once a non-empty list is saved, it replaces the defaults entirely, so later changes to
		// the default cards below don't reach a saved list.
		if (!StringUtils.isEmpty(json)) {
			// The TypeToken keeps the element type, so Gson builds SpecialCardItem objects rather
			// than maps.
			return new Gson().fromJson(json, new TypeToken<ArrayList<SpecialCardItem>>() {
			}.getType());
		}
		List<SpecialCardItem> cards = new ArrayList<SpecialCardItem>();
		// The first card uses the six-argument constructor with an extra false flag, and the other
		// two use the five-argument form.
		cards.add(new SpecialCardItem("default", true, false, context.getString(R.string.default_card_theme),
				context.getString(R.string.default_card_intro), R.drawable.card_default));
		cards.add(new SpecialCardItem("novel", true, context.getString(R.string.novel_card_title),
				context.getString(R.string.novel_card_intro), R.drawable.card_novel));
		cards.add(new SpecialCardItem("weather", true, context.getString(R.string.weather_card_title),
				context.getString(R.string.weather_card_intro), R.drawable.card_weather));
		return cards;
	}

	public static void saveCards(Context context, List<SpecialCardItem> cards) {
		PrefsUtil.putString(context, KEY, new Gson().toJson(cards));
	}
}
