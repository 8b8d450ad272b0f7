/*
 * Collects the capturing groups of every match of a compiled pattern in a string. setRegex
 * replaces the pattern. Each parseInformation call builds a new matcher over its input and stores
 * it in a field shared between calls.
 */
package jonas.tools.regex;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexParser {
	private Pattern pattern;
	private Matcher matcher;

	public RegexParser(String REGEX) {
		setRegex(REGEX);
	}

	public void setRegex(String REGEX) {
		pattern = Pattern.compile(REGEX);
	}

	private void setMatcher(String in) {
		matcher = pattern.matcher(in);
	}
	
	public List<List<String>> parseInformation(String in) {
		this.setMatcher(in);
		List<List<String>> result = new ArrayList<>();
		// When nothing matches, the method returns null, not an empty list.
		if (matcher.find()) {
			do {
				int groupCount = matcher.groupCount();
				List<String> groups = new ArrayList<String>(groupCount);
				for (int i = 1; i <= groupCount; i++) {
					// A group that took no part in this match is added as null.
					String group = matcher.group(i);
					groups.add(group);
				}
				result.add(groups);
			} while(matcher.find());
		} else {
			return null;
		}
		return result;
	}

}
