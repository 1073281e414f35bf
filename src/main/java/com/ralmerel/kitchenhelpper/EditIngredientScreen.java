/*
 * Shows an editable list of ingredient names, each with a number under a GRAMS IN LITRE header,
 * loaded from the saved settings and written back when SAVE is pressed. The constructor reads
 * settings through FileSaver, then create builds the stage and one row per ingredient. Each row's
 * name and value fields are kept as a pair in inputs, and saveFile reads that map, not the table.
 * saveFile replaces the ingredient map on the UserSettings object that FileSaver also holds, then
 * has FileSaver write it. The convert button switches to ConverterScreen and disposes this screen.
 */
package com.ralmerel.kitchenhelpper;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.viewport.StretchViewport;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Although it implements InputProcessor, create hands input to stage, so the handlers below that
 * return false get no events from this screen's own setup.
 */
public class EditIngredientScreen implements Screen, InputProcessor {
	Stage stage;
	private Table root = new Table();
	Skin uiSkin;
	FileSaver fileSaver;
	UserSettings userSettings;
	TreeMap<String, String> ingredients;
	ScrollPane listScrollPane;
	Table listTable;
	Camera cam;
	Stage cameraStage;
	StretchViewport vp;

	/**
	 * Fixed world size: the StretchViewport maps this 1080x1920 portrait area onto any window and
	 * stretches it if the aspect ratio differs.
	 */
	int screenWidth = 1080;
	int screenHeight = 1920;

	int padding = screenWidth / 1920 * 50;
	boolean debugOn = false;
	Stage stage2;

	SelectBox ingredientSelectBox;
	HashMap<TextField, UnitConverter.Dimension> inputs2;
	/**
	 * Maps each row's name field to its value field. Rows add themselves here, and their remove
	 * button takes them out, so this map decides what gets saved.
	 */
	HashMap<TextField, TextField> inputs;
	Json json;
	Game game;

	TextField selectedInput;

	private IActivityRequestHandler myRequestHandler;

	/**
	 * Building the screen reads the settings file, builds the whole UI and takes over input at
	 * once. myRequestHandler may be null.
	 */
	public EditIngredientScreen(Game game, IActivityRequestHandler myRequestHandler) {
		this.myRequestHandler = myRequestHandler;
		if (myRequestHandler != null) {
			myRequestHandler.showAds(false);
		}
		json = new Json();
		this.game = game;
		inputs = new HashMap<TextField, TextField>();

		// The skin must be loaded before create, since every widget there is built from it.
		uiSkin = new Skin(Gdx.files.internal("skin.json"));
		fileSaver = new FileSaver();
		userSettings = fileSaver.readFile();
		// May be null; createListTable checks for that before adding rows.
		ingredients = userSettings.getIngredients();
		System.out.println(ingredients);
		create();
	}

	/*
	 * create initial stage and input processor
	 */
	private void create() {
		cam = new OrthographicCamera();

		vp = new StretchViewport(screenWidth, screenHeight, cam);

		cameraStage = new Stage(vp);
		stage = new Stage(vp);
		// The stage, not this object, receives input, so the widgets respond to clicks as soon as
		// the screen is built.
		Gdx.input.setInputProcessor(stage);
		root.setFillParent(true);

		stage.addActor(root);
		root.setDebug(debugOn);

		// Rows go top to bottom: title bar, SAVE bar, scrolling list, an expanding filler, then
		// the footer with the add button. The filler takes the spare height, so the footer sits at
		// the bottom.
		createMenuTable();
		root.row();
		
		createHeaderTable();
		root.row();
		
		createListTable();
		root.row();
		fillRow();
		createFooter();
		root.row();
	}

	private void fillRow() {
		root.row();
		Table fillerTable = new Table();
		root.add(fillerTable).expand().fill();
	}

	private void createFooter() {
		Table footerTable = new Table();
		ImageButton addButton = new ImageButton(uiSkin, "addButton");
		footerTable.add(addButton).padBottom(50);

		addButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Appends a blank row at the end of the list. saveFile skips it until its name is
				// filled in.
				createListItem("", "", listTable);
			}
		});

		root.row();
		root.add(footerTable).left().expandX().fillX();
	}

	private void createHeaderTable() {
		Table saveTable = new Table();
		TextButton saveButton = new TextButton("SAVE", uiSkin);
		saveTable.add(saveButton).left().expandX().padLeft(25);
		root.add(saveTable).left().expandX().fillX();

		saveButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				saveFile();
			}
		});


	}

	private void createListTable() {
		listTable = new Table();

		Table nameHeaderTable = new Table();

		Table valueHeaderTable = new Table();

		Label nameLabel = new Label("NAME", uiSkin, "measureheader");
		Label valueLabel = new Label("GRAMS IN LITRE", uiSkin, "measureheader");

		nameHeaderTable.add(nameLabel).left().expandX().fillX();
		valueHeaderTable.add(valueLabel).left().expandX();

		Table headerTable = new Table();

		nameHeaderTable.setBackground(uiSkin.getDrawable("itembg"));
		valueHeaderTable.setBackground(uiSkin.getDrawable("itembg"));

		headerTable.add(nameHeaderTable).right().padRight(25).expandX()
				.fillX();

		headerTable.add(valueHeaderTable).left().fillX().expandX().padRight(50);

		listTable.add(headerTable).left().expandX().fillX().padBottom(50);
		listTable.row();

		// Rows follow TreeMap key order, so they are sorted by name.
		if (ingredients != null) {
        	for (Map.Entry<String, String> entry : ingredients.entrySet())
            {
        		createListItem(entry.getKey(), entry.getValue(), listTable);
            }
        }
		
		// Leaves 500 units of empty space below the last row inside the scroll pane.
		listTable.padBottom(500);
		listScrollPane = new ScrollPane(listTable, uiSkin, "list");

		root.add(listScrollPane).left().fillX().expandX().padLeft(50)
				.padRight(50);

		Table emptyTable = new Table();
		root.add(emptyTable);
	}

	private void saveFile() {
		// Built fresh on each save, so removed rows and old names do not carry over.
		TreeMap<String, String> tmpIngredients = new TreeMap<String, String>(); 
		
		for (Map.Entry<TextField, TextField> entry : inputs.entrySet())
        {
			TextField nameField = entry.getKey();
			TextField valueField = entry.getValue();
			
			// Names are upper-cased, so "salt" and "Salt" become one key. inputs is a HashMap, so
			// which of those rows' values is kept is not defined.
			String key = nameField.getText().toUpperCase();
			String value = valueField.getText();
			
			// A value that fails isNumeric, such as "1." or "", is replaced by "0" both in the
			// saved map and in the visible field.
			if (!isNumeric(value))	{
				value = "0";
				valueField.setText(value);
			}

			if (!key.isEmpty())
				tmpIngredients.put(key, value);
        }
		// The map goes onto the same object FileSaver returned from readFile, so this must happen
		// before fileSaver.saveFile serializes it.
		userSettings.setIngredients(tmpIngredients);
		
		fileSaver.saveFile();
		
		
	}

	private static boolean isNumeric(String strNum) {
	    // Optional minus sign, digits, then optionally a dot and more digits. "-2" and "0.5" pass;
	    // ".5", "1e3" and "1,5" fail.
	    return strNum.matches("-?\\d+(\\.\\d+)?");
	}
	
	private void createListItem(final String defaultNameVal, String defaultMassVal, Table table) {

		final Table rowTable = new Table();

		final TextField nameField = new TextField(defaultNameVal, uiSkin);
		final ImageButton removeButton = new ImageButton(uiSkin, "removeButton");
		final TextField valueField = new TextField(defaultMassVal, uiSkin);

		// Registering the pair here makes the row visible to saveFile.
		inputs.put(nameField, valueField);

		rowTable.add(nameField).right().padRight(25).expandX().fillX();
		rowTable.add(valueField).left().fillX().expandX().padRight(50);
		rowTable.add(removeButton);
		
		nameField.setAlignment(Align.left);
		table.add(rowTable).expandX().fillX();
		table.row();

		removeButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Taking the row out of inputs as well as the table keeps it out of the next save.
				inputs.remove(nameField);
				rowTable.remove();
			}
		});

	}

	/*
	 * create a table for the title and the convert button
	 */
	private void createMenuTable() {
		Table menuTable = new Table();
		menuTable.setBackground(uiSkin.getDrawable("headerbg"));
		menuTable.setDebug(debugOn);
		Label titleLabel = new Label("MODIFY", uiSkin, "header");
		menuTable.add(titleLabel).left().expandX().fillX()
				.padLeft(25);

		TextButton convertButton = new TextButton("convert", uiSkin, "menubutton");
		menuTable.add(convertButton).right().padRight(25);

		root.add(menuTable).left().expandX().fillX();

		convertButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Game.setScreen hides this screen before showing the new one. Dispose then frees
				// this screen's skin and stages, since nothing keeps a reference to the screen.
				Gdx.input.setOnscreenKeyboardVisible(false);
				game.setScreen(new ConverterScreen(game, myRequestHandler));
				dispose();
			}
		});
	}

	@Override
	public void render(float delta) {
		// Clears to white before the stage draws.
		Gdx.gl.glClearColor(1, 1, 1, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		stage.act();
		stage.draw();
	}

	@Override
	public void resize(int width, int height) {
		// Uses the current backbuffer size rather than the arguments, and true re-centres the
		// camera on the 1080x1920 world.
		stage.getViewport().update(Gdx.graphics.getWidth(),
				Gdx.graphics.getHeight(), true);
		cam.update();
	}

	@Override
	public void show() {
	}

	@Override
	public void hide() {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
		// Frees the skin and both stages, which are created in the constructor and in create.
		uiSkin.dispose();
		stage.dispose();
		cameraStage.dispose();
	}

	@Override
	public boolean keyDown(int keycode) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}
}
