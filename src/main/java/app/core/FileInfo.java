/*
 * Holds one file's name, path, size, type, flags and entry list in final fields.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

public final class FileInfo
{
	public final String name;
	public final String path;
	public final long size;
	public final int flags;
	public final List entries;
	public final int type;

	/**
	 * The constructor takes entries before type and flags, so its argument order differs from the
	 * order of the fields.
	 */
	public FileInfo(String name, String path, long size, ArrayList entries, int type, int flags)
	{
		this.name = name;
		this.path = path;
		this.size = size;
		this.entries = entries;
		this.type = type;
		this.flags = flags;
	}
}
