package com.solnovel.lightapp.util;

public class Utils {

	private Utils() {
	}
}
