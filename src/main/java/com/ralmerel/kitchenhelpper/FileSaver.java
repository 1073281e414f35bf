package com.ralmerel.kitchenhelpper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonWriter;

/**
 * Reads and writes the settings as JSON in userdata.json. saveFile writes back the settings kept
 * from the last read.
 */
public class FileSaver {
	UserSettings userSettings;
	Json json = new Json();
	FileHandle internalFile = Gdx.files.internal("userdata.json");
	FileHandle localFile = Gdx.files.local("userdata.json");

	/**
	 * The writable local copy is preferred. Otherwise the read-only bundled file is copied to
	 * local first. If neither file exists, userSettings comes back unchanged, which is null on a
	 * first call.
	 */
	public UserSettings readFile() {
		if (localFile.exists()) {
			String ingredientsJson = localFile.readString();
			userSettings = json.fromJson(UserSettings.class, ingredientsJson);
		} else {
			if (internalFile.exists()) {
				internalFile.copyTo(localFile);
				String ingredientsJson = internalFile.readString();

				userSettings = json.fromJson(UserSettings.class, ingredientsJson);
			} else {
				System.out.println(internalFile + " is missing");
			}
		}
		return userSettings;
	}

	public void saveFile() {
		json.setOutputType(JsonWriter.OutputType.json);
		String userDataJsonString = json.toJson(userSettings);
		System.out.println(userDataJsonString);
		// false overwrites the whole file instead of appending.
		localFile.writeString(userDataJsonString, false);
	}
}
