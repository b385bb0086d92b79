package com.zaltazo.ubberTaxiRally.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.zaltazo.ubberTaxiRally.GameMain;

/**
 * Starts the free version, with ads on, in a portrait window.
 */
public class DesktopLauncher {
	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Path Racer");
		config.setWindowedMode(540, 960);
		new Lwjgl3Application(new GameMain(false, true, new BannerAdsStandIn()), config);
	}
}
