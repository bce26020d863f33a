/*
 * Gson type token for an ArrayList of MyAppItem, and the handler argument is not kept.
 */
package com.solnovel.lightapp.ui.activities;

import com.google.gson.reflect.TypeToken;
import com.solnovel.lightapp.model.items.MyAppItem;

import java.util.ArrayList;

final class MyAppTypeToken extends TypeToken<ArrayList<MyAppItem>>
{
	MyAppTypeToken(CreatedAppHandler handler)
	{
		super();
	}
}
