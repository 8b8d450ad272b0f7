package jonas.tools.settings;

public class SettingsParser {

	/**
	 * The key match ignores case and the first matching arg wins. An arg whose value itself
	 * contains "=" never matches.
	 */
	public static String parseSetting(String[] args, String key, String defaultValue) {
		for(String arg : args){
			String[] parts = arg.split("=");
			if(parts.length == 2){
				if(parts[0].equalsIgnoreCase(key)){
					return parts[1];
				}
			}
		}
		return defaultValue;
	}

}
