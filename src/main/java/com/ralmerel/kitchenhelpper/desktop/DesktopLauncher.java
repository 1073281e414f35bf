package com.ralmerel.kitchenhelpper.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.ralmerel.kitchenhelpper.KitchenHelpper;

/**
 * Starts the app in a desktop window with the converter's 1080 x 1600 proportions.
 */
public class DesktopLauncher {
	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("KitchenHelpper");
		config.setWindowedMode(540, 800);
		new Lwjgl3Application(new KitchenHelpper(new AdBannerStandIn()), config);
	}
}
