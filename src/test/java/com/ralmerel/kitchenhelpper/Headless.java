/*
 * Must run before any code touches Gdx: the first call builds the backend and fills the Gdx
 * globals, and each later call only swaps in a new spy, so the GL, graphics and input objects are
 * kept across all tests in one JVM.
 */
package com.ralmerel.kitchenhelpper;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.GL20;

import java.nio.IntBuffer;

import org.mockito.stubbing.Answer;

/**
 * libGDX's headless backend for the tests: a 1080 x 1600 "window", a GL mock that compiles and
 * links every shader, an input that keeps the processor the screens hand it, and a fresh spy on
 * the application per call.
 */
final class Headless {
	/**
	 * Static, so the headless backend is built once per JVM; start tests this for null to skip
	 * rebuilding.
	 */
	private static Application application;

	static void start() {
		if (application == null) {
			HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
			// A negative rate keeps the backend from rendering by itself, so only the tests drive
			// the screens.
			config.updatesPerSecond = -1;
			// The backend needs a listener, but the app under test is built and created by the
			// tests, so an empty adapter is enough.
			application = new HeadlessApplication(new ApplicationAdapter() {}, config);
			GL20 gl = mock(GL20.class);
			// A mock returns 0 by default; returning 1 gives each shader and program a nonzero
			// handle.
			when(gl.glCreateShader(anyInt())).thenReturn(1);
			when(gl.glCreateProgram()).thenReturn(1);
			// The status queries write their result into index 0 of the IntBuffer passed third;
			// putting 1 there (GL_TRUE) makes every compile and link read as succeeded.
			Answer<Void> done = call -> {
				call.<IntBuffer>getArgument(2).put(0, 1);
				return null;
			};
			doAnswer(done).when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any());
			doAnswer(done).when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any());
			// Both fields are set so code reaching GL through either one gets the mock.
			Gdx.gl = Gdx.gl20 = gl;
			// 1080 x 1600 is twice the launcher's 540 x 800 window, the size the screens lay out
			// for.
			Gdx.graphics = new MockGraphics() {
				@Override
				public int getWidth() {
					return 1080;
				}

				@Override
				public int getHeight() {
					return 1600;
				}
			};
			// The processor is stored so tests can fetch the one a screen installed and send it
			// touchUp, keyTyped and keyDown events.
			Gdx.input = new MockInput() {
				InputProcessor processor;

				@Override
				public void setInputProcessor(InputProcessor processor) {
					this.processor = processor;
				}

				@Override
				public InputProcessor getInputProcessor() {
					return processor;
				}
			};
		}
		// Made outside the null check, so stubbing and verification such as getClipboard and exit
		// start clean in every test while the spy still wraps the one shared backend.
		Gdx.app = spy(application);
	}
}
