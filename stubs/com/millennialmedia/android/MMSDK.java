// Stand-in for the Millennial Media ad SDK, which no registry serves: only what Ads uses.
package com.millennialmedia.android;

import android.view.View;

public class MMSDK {
	public static int getDefaultAdId() {
		return View.generateViewId();
	}
}
