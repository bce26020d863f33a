/*
 * Bundles a list of ProductItem objects with a card theme and a code; the constructor keeps the
 * given list reference, not a copy.
 */
package com.solnovel.lightapp.model.items;

import java.util.List;

public class ProductCardItem {
	public String cardTheme;
	public String code;
	public List<ProductItem> list;
	
	public ProductCardItem() {
	
	}
	
	public ProductCardItem(String cardTheme, String code, List<ProductItem> list) {
		this.cardTheme = cardTheme;
		this.code = code;
		this.list = list;
	}
	
	
	
	
	
	

}
