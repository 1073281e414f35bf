/*
 * Holds the saved ingredient table and two selected names, with a custom JSON form that uses
 * lower-case keys. Reading rebuilds the ingredient map, keeping each value only as a double's
 * string and turning anything unparseable into "0.0"; for example, "1000" becomes "1000.0".
 */
package com.ralmerel.kitchenhelpper;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

import java.util.TreeMap;

public class UserSettings implements Json.Serializable {
	String selectedMeasure; 
	String selectedIngredient;
	TreeMap<String, String> ingredients;

	public void setIngredients(TreeMap<String, String> tmpIngredients) {
		ingredients = tmpIngredients; 
	}
	
	public TreeMap<String, String> getIngredients() {
		return ingredients; 
	}

	@Override
	public void write(Json json)
	{
		// Passes the known map type and String as the element type, so values are written as
		// strings.
		json.writeValue("ingredients", ingredients, TreeMap.class, String.class);
		json.writeValue("selectedmeasure", selectedMeasure);
		json.writeValue("selectedingredient", selectedIngredient);
	}

	@Override
	public void read(Json json, JsonValue jsonMap)
	{
		selectedMeasure = jsonMap.get("selectedmeasure").asString();
		selectedIngredient = jsonMap.get("selectedingredient").asString();
		
		JsonValue jsonIngredients = jsonMap.get("ingredients");
		
		ingredients = new TreeMap<String, String>();
		
		for (JsonValue ingredient : jsonIngredients){ 
			boolean isDouble;
			try
			{
				// The first parse only tests the value. asDouble throws NumberFormatException for
				// a string that isn't a number, and the catch turns that into isDouble = false.
				ingredient.asDouble();
				isDouble = true;
	        } catch(NumberFormatException e) {
	        	isDouble = false;
	        }
			
			if (isDouble) {
				ingredients.put(ingredient.name, ingredient.asDouble() + "");
			}
			else {
				ingredients.put(ingredient.name, "0.0");
			}
	        }
	}
}
