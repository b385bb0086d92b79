/*
 * Contract for showing and hiding a banner ad from game code.
 */
package com.zaltazo.ubberTaxiRally;

public interface AdsController {
    void showBannerAd();
    void hideBannerAd();
}
