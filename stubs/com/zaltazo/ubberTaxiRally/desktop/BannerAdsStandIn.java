package com.zaltazo.ubberTaxiRally.desktop;

import com.badlogic.gdx.Gdx;
import com.zaltazo.ubberTaxiRally.AdsController;

/**
 * Stand-in for the banner ad service, which is not rebuilt here: it shows no ad and only logs
 * each request to show or hide the banner.
 */
public class BannerAdsStandIn implements AdsController {
    @Override
    public void showBannerAd() {
        Gdx.app.log("BannerAdsStandIn", "show banner ad");
    }

    @Override
    public void hideBannerAd() {
        Gdx.app.log("BannerAdsStandIn", "hide banner ad");
    }
}
