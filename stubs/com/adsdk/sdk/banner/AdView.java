// Stand-in for the MobFox ad SDK, which no registry serves: a view that keeps what it is given
// and loads no ad.
package com.adsdk.sdk.banner;

import android.content.Context;
import android.view.View;

public class AdView extends View {
	private final String requestUrl;
	private final String publisherId;
	private final boolean includeLocation;
	private final boolean animation;

	public AdView(Context context, String url, String id, boolean includeLocation, boolean animation) {
		super(context);
		requestUrl = url;
		publisherId = id;
		this.includeLocation = includeLocation;
		this.animation = animation;
	}
}
