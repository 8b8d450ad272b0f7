package jonas.tools.settings;

public class SettingsParser {

	/**
	 * The key match ignores case and the first matching arg wins. The key ends at the first "=",
	 * may be written with leading '-' (-URL=...), and the value may be empty or hold "=" itself.
	 */
	public static String parseSetting(String[] args, String key, String defaultValue) {
		for(String arg : args){
			String[] parts = arg.split("=", 2);
			if(parts.length == 2){
				if(parts[0].replaceFirst("^-+", "").equalsIgnoreCase(key)){
					return parts[1];
				}
			}
		}
		return defaultValue;
	}

}
