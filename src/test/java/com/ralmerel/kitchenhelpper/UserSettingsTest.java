/*
 * Round-trips UserSettings through libGDX Json and checks that the ingredients and both selections
 * come back.
 */
package com.ralmerel.kitchenhelpper;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.badlogic.gdx.utils.Json;

import java.util.Map;
import java.util.TreeMap;

import org.junit.jupiter.api.Test;

class UserSettingsTest {
	@Test
	void writeAndReadKeepAllKeysAndZeroNonNumbers() {
		UserSettings settings = new UserSettings();
		settings.setIngredients(new TreeMap<>(Map.of("FLOUR", "593", "SALT", "a lot")));
		settings.selectedMeasure = "LENGTH";
		settings.selectedIngredient = "FLOUR";

		Json json = new Json();
		UserSettings read = json.fromJson(UserSettings.class, json.toJson(settings));

		// Values come back in float form: "593" gives "593.0", and the non-number "a lot" gives
		// "0.0".
		assertEquals(Map.of("FLOUR", "593.0", "SALT", "0.0"), read.getIngredients());
		assertEquals("LENGTH", read.selectedMeasure);
		assertEquals("FLOUR", read.selectedIngredient);
	}
}
