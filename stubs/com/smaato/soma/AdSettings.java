// Stand-in for the Smaato ad SDK, which no registry serves: it keeps the settings it is given.
package com.smaato.soma;

public class AdSettings {
	private int publisherId;
	private int adspaceId;
	private AdType adType;

	public void setPublisherId(int id) {
		publisherId = id;
	}

	public void setAdspaceId(int id) {
		adspaceId = id;
	}

	public void setAdType(AdType type) {
		adType = type;
	}
}
