/*
 * Reads key=value settings from a text file into a map, skipping blank lines and every line that
 * contains '#' anywhere.
 */
package jonas.tools.settings;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jonas.tools.data.FileOperations;

public class ConfigLoader {

	public static Map<String, String> loadSynchronizerConfig(String configFile) throws IOException {
		Map<String, String> props = new HashMap<>();
		System.out.println("Loading config file "+configFile);
		List<String> config = FileOperations.readStringsFromFile(configFile);
		for(String setting : config){
			if(!(setting.contains("#") || setting.equalsIgnoreCase(""))){
				// All whitespace is removed, so "a = b c" becomes key a with value bc.
				setting = setting.replaceAll("\\s", "");
				String[] key_val = setting.split("=");
				// Lines with no value ("a=") or a second '=' ("a=b=c") are dropped. A later
				// duplicate key overwrites an earlier one.
				if(key_val.length == 2){
					props.put(key_val[0],key_val[1]);
				}
			}
		}
		return props;
	}
	
	public static void main(String[] args) throws IOException {
		System.out.println(ConfigLoader.loadSynchronizerConfig("config.cfg"));
	}
}
