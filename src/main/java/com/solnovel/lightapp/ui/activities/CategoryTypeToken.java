/*
 * Gson type token for reading a JSON array into an ArrayList of SecondCategoryItem. The
 * constructor only calls super, and the activity argument is not kept.
 */
package com.solnovel.lightapp.ui.activities;

import com.google.gson.reflect.TypeToken;
import com.solnovel.lightapp.model.items.SecondCategoryItem;

import java.util.ArrayList;

final class CategoryTypeToken extends TypeToken<ArrayList<SecondCategoryItem>>
{
	CategoryTypeToken(CategoryDetailActivity activity)
	{
		super();
	}
}
