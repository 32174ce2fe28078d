// Stand-in for the InMobi ad SDK, which no registry serves: a view that keeps what it is given
// and loads no ad.
package com.inmobi.androidsdk;

import android.app.Activity;
import android.view.View;

public class IMAdView extends View {
	private final int adSize;
	private final String appId;
	private IMAdRequest request;

	public IMAdView(Activity activity, int size, String id) {
		super(activity);
		adSize = size;
		appId = id;
	}

	public void setIMAdRequest(IMAdRequest r) {
		request = r;
	}

	/**
	 * Loads no ad, unlike InMobi's, which requests one.
	 */
	public void loadNewAd() {
	}
}
