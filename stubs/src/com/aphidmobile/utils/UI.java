/*
 * Stand-in for com.aphidmobile.utils.UI of the aphidmobile flip library, which no registry
 * serves: only the member the app calls.
 */
package com.aphidmobile.utils;

import android.view.View;

public class UI {

	public static View findViewById(View parent, int id) {
		return parent.findViewById(id);
	}
}
