package stubs;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Properties;

/**
 * Reads the settings of the stand-ins (test accounts of the sign-in stand-ins, the share
 * platform, the online parameters): a system property of the same name first, then the file
 * that the system property "stubs.settings" names (stubs/settings.properties).
 */
public final class StubSettings {

	public static String get(String key) {
		String value = System.getProperty(key);
		if (value != null) {
			return value.isEmpty() ? null : value;
		}
		Properties settings = new Properties();
		try (Reader in = new InputStreamReader(new FileInputStream(System.getProperty("stubs.settings", "stubs/settings.properties")), "UTF-8")) {
			settings.load(in);
		} catch (IOException e) {
			return null;
		}
		value = settings.getProperty(key, "").trim();
		return value.isEmpty() ? null : value;
	}
}
