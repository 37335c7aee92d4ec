/*
 * Stand-in for the old AdMob SDK's AdView, which no registry serves. Ad services are not rebuilt:
 * the banner inflates from the layouts, and loading an ad finds none, so the banner folds away.
 */
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Fetches no ad, unlike the SDK; just hides the banner.
	 */
	public void loadAd(AdRequest adRequest) {
		setVisibility(GONE);
	}
}
