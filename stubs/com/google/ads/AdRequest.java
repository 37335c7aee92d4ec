/*
 * Stand-in for the old AdMob SDK's AdRequest, which no registry serves. Ad services are not
 * rebuilt: this only holds what the activities set on it.
 */
package com.google.ads;

public class AdRequest {

	private boolean testing;

	/**
	 * Only stored here; the SDK would request test ads.
	 */
	public void setTesting(boolean testing) {
		this.testing = testing;
	}
}
