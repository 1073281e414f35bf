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
	UserSettings us;
	Json json = new Json();
	FileHandle internalFile = Gdx.files.internal("userdata.json");
	FileHandle localFile = Gdx.files.local("userdata.json");

	/**
	 * The writable local copy is preferred. Otherwise the read-only bundled file is copied to
	 * local first. If neither file exists, us comes back unchanged, which is null on a first call.
	 */
	public UserSettings readFile() {
		new UserSettings();
		if (localFile.exists()) {
			String ingredientsJson = localFile.readString();
			us = json.fromJson(UserSettings.class, ingredientsJson);
		} else {
			if (internalFile.exists()) {
				internalFile.copyTo(Gdx.files.local("userdata.json"));
				String ingredientsJson = internalFile.readString();

				us = json.fromJson(UserSettings.class, ingredientsJson);
			} else {
				System.out.println(internalFile + " is missing");
			}
		}
		return us;
	}

	public void saveFile() {
		json.setOutputType(JsonWriter.OutputType.json);
		String userDataJsonString = json.toJson(us);
		System.out.println(userDataJsonString);
		// false overwrites the whole file instead of appending.
		localFile.writeString(userDataJsonString, false);
	}
}
