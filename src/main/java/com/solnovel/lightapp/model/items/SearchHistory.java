/*
 * Wraps a LinkedList of past search strings in a public field that starts null.
 */
package com.solnovel.lightapp.model.items;

import java.util.LinkedList;

public class SearchHistory {
	
	public LinkedList<String> history;

}
