package app.core;

import java.util.regex.Matcher;

/**
 * What a log screen shows: lines of at least level position, containing tag (or matching matcher),
 * of the process pid; packageName names the app when there is no pid. Any may be null.
 */
public final class LogFilter {
	public Matcher matcher;
	public int position;
	public String pid;
	public String tag;
	public String packageName;
}
