/*
 * Stand-in for com.aphidmobile.utils.IO of the aphidmobile flip library, which no registry
 * serves: only the member the app calls.
 */
package com.aphidmobile.utils;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class IO {

	/** The asset decoded as a bitmap, or null when it can't be read. */
	public static Bitmap readBitmap(AssetManager assets, String name) {
		try (InputStream in = assets.open(name)) {
			return BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			return null;
		}
	}
}
