package app.core;

import java.util.regex.Matcher;

/**
 * Mutable holder for one parsed log line. No field is checked, and any may be null.
 */
public final class ParsedLogLine {
	public Matcher matcher;
	public int position;
	public String text;
	public String tag;
	public String time;
}
