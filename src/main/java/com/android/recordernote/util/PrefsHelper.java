package com.android.recordernote.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * All values live in the private "temp" preferences file.
 */
public class PrefsHelper {

	/**
	 * loadSortOrder reads this back; MainActivity treats 1 as ascending.
	 */
	public static void saveSortOrder(Context context, int order) {
		SharedPreferences preferences = context.getSharedPreferences("temp", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("sort", order);
		editor.apply();
	}

	public static boolean hasPassword(Context context) {
		String password = loadPassword(context);
		// Empty and null both count as no password.
		return password != null && !password.equalsIgnoreCase("");
	}

	public static boolean matchesPassword(Context context, String input) {
		String password = loadPassword(context);
		// Case is ignored; a null password or input never matches.
		return password != null && input != null && password.equalsIgnoreCase(input);
	}

	/**
	 * Inverse of savePassword, byte by byte. The default "" loads back as "".
	 */
	public static String loadPassword(Context context) {
		SharedPreferences preferences = context.getSharedPreferences("temp", Context.MODE_PRIVATE);
		String source = preferences.getString("tempkey", "");
		byte[] bytesArray = source.getBytes();
		// undo the per-index byte shift applied when saving
		for (int i = 0; i < bytesArray.length; i++) {
			// Byte arithmetic wraps within 8 bits. Byte i was raised by i on save, e.g. 0x41 at
			// index 2 was stored as 0x43.
			bytesArray[i] -= i;
		}
		return new String(bytesArray);
	}

	/**
	 * Stored form is the password's bytes each raised by their index. loadPassword must use the
	 * same order and length.
	 */
	public static void savePassword(Context context, String password) {
		byte[] bytesArray = password.getBytes();
		// shift each byte by its index before storing
		for (int i = 0; i < bytesArray.length; i++) {
			bytesArray[i] += i;
		}
		String target = new String(bytesArray);
		SharedPreferences preferences = context.getSharedPreferences("temp", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("tempkey", target);
		editor.apply();
	}

	/**
	 * -1 means nothing saved yet.
	 */
	public static int loadSortOrder(Context context) {
		SharedPreferences preferences = context.getSharedPreferences("temp", Context.MODE_PRIVATE);
		return preferences.getInt("sort", -1);
	}
}
