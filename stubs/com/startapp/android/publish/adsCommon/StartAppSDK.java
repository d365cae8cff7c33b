// Stand-in for the ad service's SDK entry point: the real SDK is an outside ad service and is not
// rebuilt here. It holds only the member the app calls, and does nothing.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

/**
 * init ignores its arguments, where the real SDK starts with appId.
 */
public class StartAppSDK {

	public static void init(Context context, String appId, boolean returnAds) {
	}
}
