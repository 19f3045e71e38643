/* Stand-in for the ad service's listener, which is not rebuilt here: the stand-in ad calls none. */
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdClosed() {
	}

	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}
