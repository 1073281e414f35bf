/*
 * Each test writes its own userdata.json, builds the app with a mocked ad handler and finds actors
 * by walking the current screen's stage. Clicks send touchDown straight to the actor and touchUp
 * through the installed input processor; long presses call the gesture listeners directly. The
 * expected numbers show results rounded to two significant digits, such as 78.74 inches shown as
 * 79.
 */
package com.ralmerel.kitchenhelpper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.doReturn;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.utils.Clipboard;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.ralmerel.kitchenhelpper.UnitConverter.Lengths;
import com.ralmerel.kitchenhelpper.UnitConverter.Masses;
import com.ralmerel.kitchenhelpper.UnitConverter.Temperatures;
import com.ralmerel.kitchenhelpper.UnitConverter.Volumes;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * One test for each thing the app does: it starts as the launcher starts it and is driven
 * through the screens' own actors and listeners.
 */
class KitchenHelpperTest {
	/**
	 * The expected results treat each value as grams per litre: 500 g of HONEY is 500 / 1420 ≈
	 * 0.352 L, shown as 0.35.
	 */
	static final String THREE_INGREDIENTS = "{\"ingredients\": {\"WATER\": \"1000\", \"HONEY\": \"1420\", \"SUGAR\": \"845\"},"
			+ " \"selectedmeasure\": \"WEIGHT&VOL\", \"selectedingredient\": \"WATER\"}";

	/**
	 * Mocked so tests can verify when the banner is asked to show or hide.
	 */
	IActivityRequestHandler handler = mock(IActivityRequestHandler.class);
	KitchenHelpper app;

	@BeforeEach
	void startBackend() {
		Headless.start();
	}

	/**
	 * Removes the file after every test so the next start begins only from the data it writes.
	 */
	@AfterEach
	void removeLocalFile() {
		Gdx.files.local("userdata.json").delete();
	}

	/** Writes the local userdata.json (none for a first run) and starts the app. */
	ConverterScreen start(String userData) {
		// Passing null deletes the file, so the app must start without local data; the first test
		// then finds the file created.
		FileHandle local = Gdx.files.local("userdata.json");
		if (userData == null)
			local.delete();
		else
			local.writeString(userData, false);
		app = new KitchenHelpper(handler);
		// Called by hand because the backend runs an empty adapter and never creates this app.
		app.create();
		return (ConverterScreen) app.getScreen();
	}

	@Test
	void startOpensConverterOnWaterAndCopiesBundledData() {
		ConverterScreen screen = start(null);

		assertEquals("WEIGHT&VOL", measures().getSelected());
		assertEquals("WATER", screen.ingredientSelectBox.getSelected());
		assertTrue(screen.ingredientSelectBox.getItems().size > 1);
		assertTrue(Gdx.files.local("userdata.json").exists());
		assertTrue(screen.inputs.containsKey(Masses.GRAMS) && screen.inputs.containsKey(Volumes.LITRES));
		// The converter asks for the banner; the editor later asks to hide it.
		verify(handler).showAds(true);
	}

	@Test
	void massEntryFillsMassesAndVolumes() {
		start(THREE_INGREDIENTS);

		click(field(Masses.GRAMS));
		type("150");

		// 150 g of WATER at 1000 g/L: 150 / 453.59 ≈ 0.331 lb gives 0.33, and 0.15 L / 0.2366 ≈
		// 0.634 cups gives 0.63.
		assertEquals("0.15", text(Masses.KILOGRAMS));
		assertEquals("0.33", text(Masses.POUNDS));
		assertEquals("0.15", text(Volumes.LITRES));
		assertEquals("150", text(Volumes.MILLILITRES));
		assertEquals("0.63", text(Volumes.CUPS_US));
	}

	@Test
	void volumeEntryFillsVolumesAndMasses() {
		start(THREE_INGREDIENTS);

		click(field(Volumes.LITRES));
		type("1.5");

		assertEquals("1500", text(Volumes.MILLILITRES));
		// 1.5 L / 0.005 L per teaspoon = 300, and at 1000 g/L it weighs 1500 g.
		assertEquals("300", text(Volumes.TEASPOONS));
		assertEquals("1500", text(Masses.GRAMS));
		assertEquals("1.5", text(Masses.KILOGRAMS));
	}

	@Test
	void ingredientChangeConvertsAgain() {
		ConverterScreen screen = start(THREE_INGREDIENTS);
		click(field(Masses.GRAMS));
		type("500");
		assertEquals("0.5", text(Volumes.LITRES));

		screen.ingredientSelectBox.setSelected("HONEY");
		assertEquals("0.35", text(Volumes.LITRES));

		click(field(Volumes.LITRES));
		// The long press clears the field first, so 2 L of HONEY gives 2840 g, shown as 2800;
		// switching to SUGAR gives 2 × 845 = 1690, shown as 1700.
		longPress(button("del"));
		type("2");
		assertEquals("2800", text(Masses.GRAMS));
		screen.ingredientSelectBox.setSelected("SUGAR");
		assertEquals("1700", text(Masses.GRAMS));
	}

	@Test
	void lengthChoiceShowsAndConvertsLengths() {
		ConverterScreen screen = start(THREE_INGREDIENTS);
		click(field(Masses.GRAMS));

		measures().setSelected("LENGTH");
		// Choosing LENGTH drops the mass fields from inputs, so the focused grams field is gone
		// and pressing 7 fills nothing.
		assertNull(screen.inputs.get(Masses.GRAMS));
		press("7");
		assertEquals("", text(Lengths.METERS));
		click(field(Lengths.METERS));
		type("2");

		assertEquals("200", text(Lengths.CENTIMETERS));
		// 2 m is 78.74 in, shown as 79, and 6.56 ft, shown as 6.6.
		assertEquals("79", text(Lengths.INCHES));
		assertEquals("6.6", text(Lengths.FEET));

		measures().setSelected("WEIGHT&VOL");
		// Back on WEIGHT&VOL the ingredient box must again have a cell in its parent table.
		assertNotNull(((Table) screen.ingredientSelectBox.getParent()).getCell(screen.ingredientSelectBox));
	}

	@Test
	void temperatureChoiceConvertsBothWaysWithSignKey() {
		start(THREE_INGREDIENTS);

		measures().setSelected("TEMPERATURE");
		click(field(Temperatures.CELSIUS));
		type("100");
		// 100 °C is 212 °F, shown as 210; the sign key then gives -100 °C and -148 °F, shown as
		// -150.
		assertEquals("210", text(Temperatures.FAHRENHEIT));
		press("- +");
		assertEquals("-100.0", text(Temperatures.CELSIUS));
		assertEquals("-150", text(Temperatures.FAHRENHEIT));

		click(field(Temperatures.FAHRENHEIT));
		// Deleting from "-150" leaves -15 °F, and (-15 - 32) × 5 / 9 ≈ -26.1 °C, shown as -26.
		press("del");
		assertEquals("-26", text(Temperatures.CELSIUS));
	}

	@Test
	void numpadDotDelAndLongPressDel() {
		start(THREE_INGREDIENTS);
		click(field(Masses.GRAMS));

		// The expected results show a leading dot becoming "0.", the second dot in "5." being
		// dropped, and "0." converting as 0.
		press(".");
		type("5.");
		assertEquals("0.5", text(Masses.GRAMS));
		assertEquals("0.0005", text(Masses.KILOGRAMS));
		press("del");
		assertEquals("0.", text(Masses.GRAMS));
		assertEquals("0", text(Masses.KILOGRAMS));

		type("25");
		// A long press on del empties the field, and the other fields then show 0.
		longPress(button("del"));
		assertEquals("", text(Masses.GRAMS));
		assertEquals("0", text(Volumes.LITRES));
	}

	@Test
	void longPressCopiesFilledFieldAndPastesOnlyNumbers() {
		start(THREE_INGREDIENTS);
		Clipboard clipboard = mock(Clipboard.class);
		// doReturn is used because when() would call the spy's real getClipboard.
		doReturn(clipboard).when(Gdx.app).getClipboard();
		click(field(Masses.GRAMS));
		type("42");

		longPress(field(Masses.GRAMS));
		verify(clipboard).setContents("42");

		press("del");
		press("del");
		// With the field empty, a long press pastes instead; the mocked clipboard returns null
		// here, so the field stays empty.
		longPress(field(Masses.GRAMS));
		assertEquals("", text(Masses.GRAMS));
		when(clipboard.getContents()).thenReturn("1e3");
		// "1e3" is rejected, so only plain digits paste; "250" then fills the field and converts
		// to 0.25 kg.
		longPress(field(Masses.GRAMS));
		assertEquals("", text(Masses.GRAMS));
		when(clipboard.getContents()).thenReturn("250");
		longPress(field(Masses.GRAMS));
		assertEquals("250", text(Masses.GRAMS));
		assertEquals("0.25", text(Masses.KILOGRAMS));
	}

	@Test
	void listClickHidesNumpadAndFieldClickShowsIt() {
		ConverterScreen screen = start(THREE_INGREDIENTS);
		click(field(Masses.GRAMS));
		assertTrue(screen.numPadTable.hasParent());

		// Clicking a unit label in the list removes the numpad from its parent.
		click(find(Label.class, label -> "Grams:".equals(label.getText().toString())));
		assertFalse(screen.numPadTable.hasParent());

		click(field(Volumes.LITRES));
		assertTrue(screen.numPadTable.hasParent());
	}

	@Test
	void modifyOpensEditorWithARowPerIngredient() {
		start(THREE_INGREDIENTS);

		click(button("modify"));

		EditIngredientScreen editor = assertInstanceOf(EditIngredientScreen.class, app.getScreen());
		verify(handler).showAds(false);
		Map<String, String> rows = new TreeMap<>();
		// Keys are the name fields and values the amount fields; a TreeMap makes the comparison
		// independent of row order.
		editor.inputs.forEach((name, value) -> rows.put(name.getText(), value.getText()));
		assertEquals(Map.of("HONEY", "1420.0", "SUGAR", "845.0", "WATER", "1000.0"), rows);
	}

	@Test
	void editorAddsAndRemovesRowsAndSaves() {
		start(THREE_INGREDIENTS);
		click(button("modify"));

		// Each add click appends a row with an empty name and amount, so the depth-first search
		// below yields name, amount, name, amount.
		ImageButton add = imageButtons("addButton").get(0);
		click(add);
		click(add);
		List<TextField> empty = all(stage().getRoot(), TextField.class, field -> field.getText().isEmpty());
		empty.get(0).setText("cocoa");
		empty.get(1).setText("500");
		empty.get(2).setText("salt");
		empty.get(3).setText("lots");
		TextField sugar = find(TextField.class, field -> "SUGAR".equals(field.getText()));
		// The first image button in the SUGAR row's parent is taken as its remove button.
		click(all(sugar.getParent(), ImageButton.class, button -> true).get(0));
		click(button("SAVE"));

		JsonValue saved = new JsonReader().parse(Gdx.files.local("userdata.json")).get("ingredients");
		Map<String, String> ingredients = new TreeMap<>();
		for (JsonValue ingredient : saved)
			ingredients.put(ingredient.name, ingredient.asString());
		// Saved names are upper case, the non-number "lots" is saved as 0, and untouched rows keep
		// their ".0" form.
		assertEquals(Map.of("COCOA", "500", "HONEY", "1420.0", "SALT", "0", "WATER", "1000.0"), ingredients);

		click(button("convert"));
		((ConverterScreen) app.getScreen()).ingredientSelectBox.setSelected("SALT");
		click(field(Masses.GRAMS));
		type("5");
		// An ingredient of 0 g/L leaves the litres field empty instead of dividing by zero.
		assertEquals("", text(Volumes.LITRES));
	}

	@Test
	void convertReturnsToConverterWithSavedIngredients() {
		start(THREE_INGREDIENTS);
		click(button("modify"));
		TextField honey = find(TextField.class, field -> "HONEY".equals(field.getText()));
		click(all(honey.getParent(), ImageButton.class, button -> true).get(0));
		click(button("SAVE"));

		click(button("convert"));

		ConverterScreen screen = assertInstanceOf(ConverterScreen.class, app.getScreen());
		// HONEY was removed and the rest come back in sorted order.
		assertEquals("[SUGAR, WATER]", screen.ingredientSelectBox.getItems().toString());
		click(field(Volumes.LITRES));
		type("1");
		screen.ingredientSelectBox.setSelected("SUGAR");
		// 1 L of SUGAR at 845 g/L, shown as 850.
		assertEquals("850", text(Masses.GRAMS));

		click(button("modify"));
		// With every row removed, conversion in either direction leaves the other field empty.
		for (ImageButton remove : imageButtons("removeButton"))
			click(remove);
		click(button("SAVE"));
		click(button("convert"));
		click(field(Masses.GRAMS));
		type("5");
		assertEquals("", text(Volumes.LITRES));
		click(field(Volumes.LITRES));
		type("1");
		assertEquals("", text(Masses.GRAMS));
	}

	@Test
	void backKeyExitsEvenWithAFocusedField() {
		start(THREE_INGREDIENTS);
		click(field(Masses.GRAMS));

		// A typed key goes to the focused field, yet BACK still reaches the exit handling.
		Gdx.input.getInputProcessor().keyTyped('7');
		assertEquals("7", text(Masses.GRAMS));
		verify(Gdx.app, never()).exit();
		Gdx.input.getInputProcessor().keyDown(Input.Keys.BACK);
		verify(Gdx.app).exit();
	}

	Stage stage() {
		// Both screens keep their own stage; this returns the one now shown.
		return app.getScreen() instanceof ConverterScreen ? ((ConverterScreen) app.getScreen()).stage
				: ((EditIngredientScreen) app.getScreen()).stage;
	}

	TextField field(UnitConverter.Dimension unit) {
		return ((ConverterScreen) app.getScreen()).inputs.get(unit);
	}

	String text(UnitConverter.Dimension unit) {
		return field(unit).getText();
	}

	SelectBox<String> measures() {
		// The measure box is the only select box listing LENGTH among its items.
		return find(SelectBox.class, box -> box.getItems().contains("LENGTH", false));
	}

	TextButton button(String text) {
		return find(TextButton.class, button -> text.equals(button.getText().toString()));
	}

	/** The editor's image buttons of one skin style. */
	List<ImageButton> imageButtons(String style) {
		// Buttons are matched by identity with the skin's named style, not by an equal copy.
		ImageButton.ImageButtonStyle wanted = ((EditIngredientScreen) app.getScreen()).uiSkin.get(style, ImageButton.ImageButtonStyle.class);
		return all(stage().getRoot(), ImageButton.class, button -> button.getStyle() == wanted);
	}

	void press(String key) {
		click(button(key));
	}

	void type(String keys) {
		for (char key : keys.toCharArray())
			press(String.valueOf(key));
	}

	<T extends Actor> T find(Class<T> type, Predicate<T> test) {
		// Returns the first match in depth-first order; if nothing matches, get(0) throws.
		return all(stage().getRoot(), type, test).get(0);
	}

	/**
	 * Depth-first: each child is checked before its own children are searched.
	 */
	static <T extends Actor> List<T> all(Group group, Class<T> type, Predicate<T> test) {
		List<T> found = new ArrayList<>();
		for (Actor child : group.getChildren()) {
			if (type.isInstance(child) && test.test(type.cast(child)))
				found.add(type.cast(child));
			if (child instanceof Group)
				found.addAll(all((Group) child, type, test));
		}
		return found;
	}

	/**
	 * touchDown goes to the actor as the stage hands it to the actor it hits, which registers the
	 * touch focuses; touchUp goes through the app's input processor to those focuses.
	 */
	static void click(Actor actor) {
		// The actor's centre, in stage coordinates.
		Vector2 at = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		InputEvent down = new InputEvent();
		down.setType(InputEvent.Type.touchDown);
		down.setStage(actor.getStage());
		down.setStageX(at.x);
		down.setStageY(at.y);
		// Firing on the actor itself means the touchDown reaches it even if another actor sits on
		// top.
		actor.fire(down);
		// Converted back to screen coordinates because the input processor expects them.
		Vector2 screen = actor.getStage().stageToScreenCoordinates(at);
		Gdx.input.getInputProcessor().touchUp((int) screen.x, (int) screen.y, 0, 0);
	}

	static void longPress(Actor actor) {
		// Calls longPress directly, skipping the hold timer; the 0, 0 position is not used by
		// these tests.
		for (EventListener listener : actor.getListeners())
			if (listener instanceof ActorGestureListener)
				((ActorGestureListener) listener).longPress(actor, 0, 0);
	}
}
