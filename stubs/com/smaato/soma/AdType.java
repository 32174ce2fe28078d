// Stand-in for the Smaato ad SDK, which no registry serves: only what Ads uses.
package com.smaato.soma;

public enum AdType {
	ALL
}
