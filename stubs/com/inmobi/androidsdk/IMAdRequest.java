// Stand-in for the InMobi ad SDK, which no registry serves: it keeps what it is given.
package com.inmobi.androidsdk;

public class IMAdRequest {
	private boolean testMode;

	public void setTestMode(boolean test) {
		testMode = test;
	}
}
