/*
 * Opens a ZIP archive and exposes its entries as EntryRef objects. A path starting with "/" opens
 * a ZipFile; any other path is resolved through DisplayUtils.getFile and read as a ZipInputStream,
 * so at most one handle is set. readEntries fills the entry list once, adds directory entries the
 * archive lacks, and on a malformed-name error reopens the archive as ISO-8859-1. A stream cannot
 * seek, so openStream opens a fresh source and walks to the requested entry. Equality, hashing and
 * ordering use only the path.
 */
package app.core;

import android.os.Build;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * A ZIP archive, opened as a file or as a stream, used as a source of entries
 */
public final class ZipSource implements SourceBase, Comparable
{
	public       ZipFile      zipFile;
	public       ZipInputStream zipStream;
	/**
	 * Filled only by readEntries and only while empty, so later calls keep the first result.
	 */
	public ArrayList<EntryRef> entries = new ArrayList<>();
	public String path;

	public ZipSource(final String zipPath) {
		this(zipPath, true);
	}

	public ZipSource(final String zipPath, final boolean retry) {
		this(zipPath, retry, StandardCharsets.UTF_8);
	}

	/**
	 * The charset is applied only from API N on, where ZipFile and ZipInputStream accept one;
	 * older versions use their default.
	 */
	public ZipSource(final String zipPath, final boolean retry, Charset charset) {
		path = zipPath;
		try {
			VirtualFile file;
			if (zipPath.startsWith("/")){
				if (CommonUtils.isSdkAtLeast(Build.VERSION_CODES.N))
					zipFile = new ZipFile(zipPath, charset);
				else
					zipFile = new ZipFile(zipPath);
			}
			else {
				file = DisplayUtils.getFile(zipPath);
				Log.w("3c.files", "Trying to access ZIP from content provider " + zipPath + " = " + file + " / " + file.canRead());
				if (file.canRead()) {
					InputStream stream = file.openInputStream();
					if (stream != null) {
						if (CommonUtils.isSdkAtLeast(Build.VERSION_CODES.N))
							zipStream = new ZipInputStream(stream, charset);
						else
							zipStream = new ZipInputStream(stream);
						if (retry) readEntries(true);
					}
				}
			}

			// With a stream this is a second call; it reads nothing once entries is filled,
			// because readEntries only reads while the list is empty.
			if (retry)
				readEntries(true);
		}
		catch (final Exception e) {
			// Opening or reading errors are logged and not rethrown, so construction still
			// completes.
			Log.w("3c.files","Failed to read ZIP file from " + path, e);
			if (zipFile != null) {
				try {
					zipFile.close();
				} catch (final IOException ignored) {
				}
			}
		}
	}

	@Override
	public boolean isOpen() {
		// True when either handle was set.
		return zipFile != null || zipStream != null;
	}

	@Override
	public InputStream openStream(final EntryRef entry) {
		InputStream is = null;
		try {
			if (entry != null) {
				if (zipFile != null)
					is = zipFile.getInputStream((ZipEntry) entry);
				else if (zipStream != null) {
					// reopen the archive as a stream and move it to the requested entry
					ZipSource child = new ZipSource(path, false);
					boolean found = false;
					try {
						ZipEntry ze;
						// The child was built with retry false, so it has read no entries and its
						// stream starts at the first one; getNextEntry advances until a name
						// matches, leaving the stream at that entry's data.
						while ((ze = child.zipStream.getNextEntry()) != null) {
							if (ze.getName().equals(entry.getName())) {
								found = true;
								break;
							}
						}
					} catch (final IOException e) {
						Log.d("3c.files", "Failed loading ZIP content from input stream", e);
						found = false;
					}
					// No match, or a read error, makes the method return null. A match hands the
					// stream to the caller, so that the child's finalizer leaves it open.
					if (!found) {
						child.close();
						child = null;
					}
					if (child != null) {
						is = child.zipStream;
						child.zipStream = null;
					}
				}
			}
		}
		catch (final IOException e) {
			Log.e("3c.files","Failed to get input stream", e);

		}
		return is;
	}

	@Override
	public boolean equals(final Object other){
		boolean result = false;
		// Only the path decides equality, so two sources on the same path are equal whatever their
		// state.
		if ((other instanceof ZipSource) && path.compareTo(((ZipSource)other).path) == 0){
			result = true;
		}
		return result;
	}

	@Override
	public int hashCode() {
		return path.hashCode();
	}

	@Override
	public void finalize () throws Throwable
	{
		// Closes any handle still held; handles that were handed elsewhere must be set to null
		// here first.
		close();
		super.finalize();
	}

	public void close() {
		if (zipFile != null) {
			try {
				zipFile.close();
			}
			catch (final IOException e) {
				// ignore
			}
			zipFile = null;
		}
		else if (zipStream != null) {
			try {
				zipStream.close();
			}
			catch (final IOException e) {
				// ignore
			}
		}
	}


	public boolean readEntries(final boolean retry) {
		// Reads only when a handle is open and the list is still empty; otherwise it falls through
		// and reports true.
		if ((zipFile != null || zipStream != null) && entries.size() == 0) {
			final ArrayList<String> missingDirs = new ArrayList<>();
			final ArrayList<String> existingDirs = new ArrayList<>();
			try {
				if (zipFile != null) {
					// go through all entries of the file
					final Enumeration<? extends ZipEntry> zip = zipFile.entries();
					while (zip.hasMoreElements()) {
						final ZipEntry entry = zip.nextElement();
						final boolean isDir = entry.isDirectory();
						// A directory entry whose name was already recorded is not added again.
						if (!isDir || !existingDirs.contains(entry.getName()))
							entries.add(new ZipEntryRef(entry));
						/* remember the parent directories so missing ones can be added later */
						if (isDir)
							existingDirs.add(entry.getName());
						final String name = entry.getName();
						// For "a/b/c.txt" the directory "a/b/" is recorded as missing; a later
						// "a/b/d.txt" finds it present and instead records the parent "a/", one
						// level per entry.
						final int last = name.lastIndexOf('/');
						if (last != -1) {
							final String dir = name.substring(0, last + 1);
							if (!missingDirs.contains(dir)) {
								if (!existingDirs.contains(dir)) {
									Log.d("3c.files", "Adding primary ZIP directory " + dir);
									existingDirs.add(dir);
									missingDirs.add(dir);
								}
								else {
									// The search starts at length-2 to skip the directory's
									// trailing slash; "a/b/" finds the slash at index 1 and gives
									// "a/".
									final int parent = dir.lastIndexOf('/', dir.length() - 2);
									if (parent != -1) {
										final String child = dir.substring(0, parent + 1);
										if (!missingDirs.contains(child) && !existingDirs.contains(child)) {
											Log.d("3c.files", "Adding secondary ZIP directory " + child);
											existingDirs.add(child);
											missingDirs.add(child);
										}
									}
								}
							}
						}
					}
				}
				else {
					// Mirrors the file branch entry by entry; a read error ends the scan with the
					// entries read so far, and the method still returns true.
					ZipEntry ze;
					try {
						while ((ze = zipStream.getNextEntry()) != null) {
							final boolean isDir = ze.isDirectory();
							if (!isDir || !existingDirs.contains(ze.getName())) {
								Log.d("3c.files", "Got zip stream entry " + ze.getName() + " size " + ze.getSize());
								entries.add(new ZipEntryRef(ze));
							}
							/* remember the parent directories so missing ones can be added later */
							if (isDir)
								existingDirs.add(ze.getName());
							final String name = ze.getName();
							final int last = name.lastIndexOf('/');
							if (last != -1) {
								final String dir = name.substring(0, last + 1);
								if (!missingDirs.contains(dir)) {
									if (!existingDirs.contains(dir)) {
										Log.d("3c.files", "Adding primary ZIP directory " + dir);
										existingDirs.add(dir);
										missingDirs.add(dir);
									}
									else {
										final int parent = dir.lastIndexOf('/', dir.length() - 2);
										if (parent != -1) {
											final String child = dir.substring(0, parent + 1);
											if (!missingDirs.contains(child) && !existingDirs.contains(child)) {
												Log.d("3c.files", "Adding secondary ZIP directory " + child);
												existingDirs.add(child);
												missingDirs.add(child);
											}
										}
									}
								}
							}
						}
					}
					catch (final IOException e) {
						Log.d("3c.files", "Failed loading ZIP content from input stream", e);
					}
				}
			}
			catch (IllegalArgumentException e) {
				Log.w("3c.files","Failed loading ZIP content from input stream " + e.getMessage());
				// The reopen is tried only on API N or later and only for messages containing
				// "MALFORMED"; the inner source gets retry false, so it does not retry again.
				if (retry && CommonUtils.isSdkAtLeast(Build.VERSION_CODES.N) && e.getMessage() != null && e.getMessage().contains("MALFORMED")) {
					 ZipSource zip = new ZipSource(path, false, StandardCharsets.ISO_8859_1);
					 if (zip.readEntries(false)) {
						 // The reopened source's state replaces this one's, whose handle is closed
						 // first. The reopened source gives its handles up, so that its finalizer
						 // leaves them open.
						 close();
						 zipStream = zip.zipStream;
						 zipFile = zip.zipFile;
						 entries = zip.entries;
						 path = zip.path;
						 zip.zipStream = null;
						 zip.zipFile = null;
						 return true;
					 }
				}
				// Reports the failure; entries added before the error stay in the list.
				return false;
			}
			/* add the missing dirs if needed */
			for (String dir : missingDirs) {
				// add each missing level up to the first one already present
				int end = dir.length() - 1;
				// For a missing "a/b/" with no entry named "a/b/" or "a/", this adds "a/b/", then
				// "a/", then stops when no slash remains before index 0.
				while (true) {
					dir = dir.substring(0, end + 1);
					// find in entries
					boolean found = false;
					// The list is searched afresh for each level, so directories added earlier in
					// this loop count as found.
					int size = entries.size();
					for (int index = 0; index < size; index++) {
						EntryRef ze = entries.get(index);
						if (ze.getName().equals(dir)) {
							found = true;
							break;
						}
					}
					if (found)
						break;
					Log.d("3c.files", "Adding MISSING ZIP directory " + dir);
					entries.add(new ZipEntryRef(new ZipEntry(dir)));
					end = dir.lastIndexOf('/', dir.length() - 2);
					if (end == -1)
						break;
				}
			}
		}
		// Also returned when the guard skipped reading because no handle was open or the list was
		// already filled.
		return true;
	}

	@Override
	public String getPath() {
		return path;
	}

	@Override
	public EntryRef findEntry(String path) {
		EntryRef entry = null;
		final int size = entries.size();
		for (int i = 0; i < size; i++) {
			if (entries.get(i).getName().equals(path)) {
				entry = entries.get(i);
				break;
			}
		}
		return entry;
	}

	@Override
	public int compareTo(Object obj) {
		// Orders by path; an argument of another type makes the cast throw ClassCastException.
		return path.compareTo(((ZipSource) obj).path);
	}

	@Override
	public void load() {
		// Reads with retry enabled, so a malformed-name error may still switch to ISO-8859-1.
		readEntries(true);
	}

	@Override
	public ArrayList<EntryRef> getEntries() {
		// Returns the live list, so callers see and share later changes.
		return entries;
	}
}
