// Stand-in for the ad service's interstitial ad: the real one is an outside ad service and is not
// rebuilt here. It holds only the member the app calls, and shows no ad.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

/**
 * showAd returns at once, where the SDK shows an interstitial.
 */
public class StartAppAd {

	public static void showAd(Context context) {
	}
}
