// Stand-in for the Smaato ad SDK, which no registry serves: a view that keeps what it is given
// and loads no ad.
package com.smaato.soma;

import android.content.Context;
import android.view.View;

public class BannerView extends View {
	private AdSettings adSettings = new AdSettings();
	private boolean autoReload;
	private int autoReloadFrequency;

	public BannerView(Context context) {
		super(context);
	}

	public AdSettings getAdSettings() {
		return adSettings;
	}

	public void setAdSettings(AdSettings settings) {
		adSettings = settings;
	}

	public void setAutoReloadEnabled(boolean enabled) {
		autoReload = enabled;
	}

	public void setAutoReloadFrequency(int seconds) {
		autoReloadFrequency = seconds;
	}

	/**
	 * Loads no banner, unlike Smaato's, which fetches one in the background.
	 */
	public void asyncLoadNewBanner() {
	}
}
