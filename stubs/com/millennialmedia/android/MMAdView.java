// Stand-in for the Millennial Media ad SDK, which no registry serves: a view that keeps what it
// is given and loads no ad.
package com.millennialmedia.android;

import android.content.Context;
import android.view.View;

public class MMAdView extends View {
	private String apid;
	private int width;
	private int height;
	private MMRequest request;

	public MMAdView(Context context) {
		super(context);
	}

	public void setApid(String id) {
		apid = id;
	}

	public void setWidth(int px) {
		width = px;
	}

	public void setHeight(int px) {
		height = px;
	}

	public void setMMRequest(MMRequest r) {
		request = r;
	}

	/**
	 * Requests no ad, unlike Millennial Media's, which fetches one.
	 */
	public void getAd() {
	}
}
