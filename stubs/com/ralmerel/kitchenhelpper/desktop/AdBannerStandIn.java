package com.ralmerel.kitchenhelpper.desktop;

import com.badlogic.gdx.Gdx;
import com.ralmerel.kitchenhelpper.IActivityRequestHandler;

/**
 * Stand-in for the ad service: there is no ad banner on the desktop, so this only logs whether the
 * banner would be shown or hidden.
 */
public class AdBannerStandIn implements IActivityRequestHandler {
	@Override
	public void showAds(final boolean show) {
		Gdx.app.log("AdBannerStandIn", show ? "banner shown" : "banner hidden");
	}
}
