package com.ralmerel.kitchenhelpper;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Game;

public class KitchenHelpper extends Game implements ApplicationListener {
	private IActivityRequestHandler myRequestHandler;
	ConverterScreen converterScreen;

	public KitchenHelpper(IActivityRequestHandler handler) {
        myRequestHandler = handler;
	}
	
	@Override
	public void create() {
		// The app opens on the converter screen.
		converterScreen = new ConverterScreen(this, myRequestHandler);
		setScreen(converterScreen);
	}

	@Override
	public void render() {
		// Game.render forwards to the current screen; without this call nothing is drawn.
		super.render();
	}

	@Override
	public void dispose() {
		// Disposes the screen that is showing; each screen disposes itself when it is left.
		getScreen().dispose();
	}
}
