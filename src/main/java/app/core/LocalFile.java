/*
 * Represents a local path as a VirtualFile built on java.io.File, with fallbacks when the plain
 * call fails. Most operations first try File, then the root helper lib3c_root when root access was
 * granted, then a SafDocument for storage access framework paths. Absolute path, canonical path,
 * size and type are cached in FileBase fields. listFiles parses ls-style lines from
 * lib3c_root.listDir into new LocalFile objects with type, size and canonical path already filled
 * in. Every method checks for a null file first and returns null, false or an empty result when it
 * is null.
 */
package app.core;

import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.documentfile.provider.DocumentFile;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import lib3c.lib3c_root;

public final class LocalFile extends FileBase {
	/**
	 * Null means no backing path; the no-argument constructor leaves it null, so isAvailable
	 * reports false.
	 */
	public File file;

	public LocalFile(String filename)
	{
		file = new File(filename);
	}

	public LocalFile(){}

	@Override
	public boolean isAvailable() {
		return file != null;
	}
	
	@Override
	public VirtualFile getParent() {
		if (file != null) {
			String parent = file.getParent();
			if (parent != null) {
				FileBase parentFile = new LocalFile(parent);
				if (this.canonicalPath != null) {
					// The parent's canonical path is derived from this file's canonical path, so a
					// resolved symlink target carries upward; for a canonical path of /mnt/a/b the
					// parent gets /mnt/a.
					parentFile.canonicalPath = new File(this.canonicalPath).getParent();
				}
				return parentFile;
			}
		}
		return null;
	}

	@Override
	public boolean renameTo(VirtualFile dest) {
		if (file == null || !(dest instanceof LocalFile))
			return false;

		LocalFile lf = (LocalFile) dest;

		// A destination that already exists is refused, so a rename never overwrites.
		if (lf.file == null || lf.exists())
			return false;

		// Try direct rename
		boolean res = file.renameTo(lf.file);
		if (res) {
			Log.w("3c.lib", "Renamed without root " + getName() + " to " + lf.getName() + ": " + exists() + " / " + lf.exists());
		}
		else {
			// Try root
			if (lib3c_root.rootAccessGranted) {
				// The root move's return value is not used; success is judged afterwards by the
				// source being gone and the destination existing.
				lib3c_root.moveFile(getPath(), lf.getPath());
				Log.w("3c.lib", "Renamed " + getName() + " to " + lf.getName() + ": " + exists() + " / " + lf.exists());
				res = exists() == false && lf.exists() == true;
			}
			// Try SAF
			if (! res) {
				// SAF is tried whenever the root move did not succeed, or was skipped because root
				// was not granted.
				SafDocument saf = new SafDocument(this);
				res = saf.renameTo(lf) && exists() == false && lf.exists() == true;
			}
		}

		if (res) {
			// After a successful rename this object points at the new path.
			file = lf.file;
		}

		return res;
	}

	@Override
	public String getCachedAbsolutePath() {
		// The absolute path is computed once and then reused; getAbsolutePath below recomputes it
		// and refreshes the cache on every call.
		if (file != null && absolutePath == null) {
			absolutePath = file.getAbsolutePath();
		}

		return absolutePath;
	}
	
	@Override
	public String getAbsolutePath() {
		if (file != null) {
			absolutePath = file.getAbsolutePath();
			return absolutePath;
		}
		return null;
	}

	@Override
	public boolean canList() {
		return true;
	}

	@Override
	public String getName() {
		if (file != null)
			return file.getName();
		return null;
	}

	@Override
	public String getPath() {
		if (file != null)
			return file.getPath();
		return null;
	}
	
	@Override
	public void readType() {
		if (file != null) {
			type = lib3c_root.getFileType(file.getPath());
		}
	}

	@Override
	public String getCanonicalPath() {
		if (file != null && canonicalPath == null) {
			// A root-based lookup is forced straight away when the file exists, cannot be read,
			// has a nonzero modification time and root is granted.
			boolean force = file.exists() && !file.canRead() && file.lastModified() != 0L && lib3c_root.rootAccessGranted;
			if (! force) {
				try {
					canonicalPath = lib3c_root.resolveRealPath(file.getPath(), false);
					// If the lookup without root yields null, it is retried with root when root is
					// granted, otherwise the plain path is used.
					force = (canonicalPath == null && lib3c_root.rootAccessGranted);
					if (canonicalPath == null && ! force) {
						canonicalPath = file.getPath();
					}
				}
				catch (Exception e) {
					Log.e("3c.lib", "Failed to get canonical path of " + file.getPath(), e);
					canonicalPath = file.getPath();
					force = lib3c_root.rootAccessGranted;
				}
			}
			if (force) {
				try {
					// The cache is cleared before the root lookup so a throwing call leaves null,
					// which the check below replaces with the plain path.
					canonicalPath = null;
					canonicalPath = lib3c_root.resolveRealPath(file.getPath(), true);
				}
				catch (Throwable e) {
				}
			}
			if (canonicalPath == null) {
				canonicalPath = file.getPath();
			}
		}
		return canonicalPath;
	}
	
	@Override
	public OutputStream openOutputStream() {
		if (file != null) {
			try {
				// The false flag makes the stream truncate the file instead of appending.
				return new FileOutputStream(file, false);
			} catch (Exception e) {
				// Try SAF instead
				SafDocument parent = new SafDocument(this.getParent());
				// When the direct open fails, an existing SAF document with the same name in the
				// parent is looked up first.
				String filename = this.getName();

				SafDocument sdoc = null;
				if (parent.document != null) {
					DocumentFile cFile = parent.document.findFile(filename);
					if (cFile != null)
						sdoc = new SafDocument(cFile);
				}

				if (sdoc != null && sdoc.isAvailable()) {
					return sdoc.openOutputStream();
				}
				else {
					if (parent.isAvailable()) {
						sdoc = parent.createChildFile(getName(), getMimeType());
						if (sdoc != null) {
							// The SAF provider may create the document under a different name; the
							// file is repointed so getPath matches it, e.g. /x/a.txt created as "a
							// (1).txt" becomes "/x/" + "a (1).txt".
							if (!sdoc.getName().equals(getName())) {
								String newName = sdoc.getName();
								String oldName = getPath();
								oldName = oldName.substring(0, oldName.length() - getName().length());
								file = new File(oldName + newName);
							}
							return sdoc.openOutputStream();
						}
					}
				}
			}
		}

		return null;
	}
	
	@Override
	public InputStream openInputStream() {
		InputStream stream;

		if (file != null) {
			try {
				if (file.canRead())
					return new FileInputStream(file);
			} catch (Exception e) {
			}

			String path = getPath();
			if (path.startsWith("/data/") || path.startsWith("/system/") || path.startsWith("/vendor/") || path.startsWith("content://"));
			else {
				// Try SAF instead if possible
				SafDocument nfile = new SafDocument(this);
				stream = nfile.openInputStream();
				if (stream != null)
					return stream;
			}
		}

		// Try with root
		if (lib3c_root.rootAccessGranted) {
			// The root read loads the whole file into memory and serves it from a byte array.
			byte[] bytes = lib3c_root.readBinary(getPath());
			if (bytes != null) {
				return new ByteArrayInputStream(bytes);
			}
		}

		return null;
	}

	@Override
	public boolean exists() {
		if (file != null) {
			boolean exists = file.exists();
			if (! exists) {
				// A false result from File may only mean missing permission, so the root helper is
				// asked as well.
				exists = lib3c_root.fileExists(getPath());
				return exists;
			}
			else
				return true;
		}
		else return false;
	}
	
	@Override
	public long length() {
		if (file != null) {
			// A size of -1 means not yet read; once read, the value is cached.
			if (size == -1L) {
				size = file.length();
				if (size == 0L && !file.canRead()) {
					// Zero length on an unreadable file may be a permission effect, so the size is
					// taken from field 4 of the ls entry, e.g. "-rw-r----- 1 root root 1234 ..."
					// gives 1234.
					String ls = lib3c_root.getLsEntry(file.getPath());
					if (ls != null) {
						String[] fields = ls.split(" +");
						try {
							size = Long.parseLong(fields[4]);
						}
						catch (Exception e) {
							Log.w("3c.lib", "Failed to get size of " + file.getPath() + " : " + ls, e);
						}
					}
				}
			}
		}
		
		return size;
	}

	@Override
	public VirtualFile[] listFiles() {
		if (file == null)
			return new VirtualFile[0];

		ArrayList<VirtualFile> files = new ArrayList<>();

		// List the directory with ls
		String directory = getCachedAbsolutePath();
		// A null listing falls back entirely to the SAF listing.
		ArrayList<String> out = lib3c_root.listDir(directory, lib3c_root.rootAccessGranted);

		if (out == null) {
			SafDocument saf = new SafDocument(this);
			return saf.listFiles();
		}

		int count = out.size();

		if (count >= 1) {
			// Check error and failed access
			int n = 0;
			// Leading blank lines are skipped so the first real line can be checked for error
			// text; each error case returns null, not an empty array.
			String output = out.get(n);
			while (output.equals( "") && n < count-1)
				output = out.get(++n);

			if (output.contains( "Failed")) {
				Log.w("3c.files", "Failed reading " + directory );
				return null;
			}
			// On API 23 and above a permission error is retried through SAF, except for the root
			// directory "/".
			if (output.contains( "Permission denied") && Build.VERSION.SDK_INT >= 23) {
				if (!getPath().equals("/")) {
					SafDocument saf = new SafDocument(this);
					if (saf.isAvailable())
						return saf.listFiles();
				}
				Log.w("3c.files", "Access denied " + directory );
				return null;
			}
			if (output.contains( "No such file or directory")) {
				return null;
			}
		}

		count = out.size();
		for (int i = 0; i < count; i++) {
			String line = out.get(i);

			if (line != null && line.length() != 0) {
				// The first character of the ls mode column gives the entry kind, such as d, l, c,
				// b, p or s.
				int type = line.charAt(0);

				String link = null;
				if (type == 'l') {
					// A symlink line "name -> 'target'" is split at the arrow; arrow + 4 skips "
					// ->" and the following space, and the first and last characters are cut off
					// as quotes when the target is longer than two characters.
					int arrow = line.indexOf(" ->");
					if (arrow != -1) {
						link = line.substring(arrow + 4);
						line = line.substring(0, arrow);
						// trim quotes
						if (link.length() > 2)
							link = link.substring(1, link.length() - 1);
					}
				}

				String[] subline = line.split(" +");
				// Lines with five or fewer fields are ignored, since field 4 (size) and field 5
				// are read below.
				if (subline.length > 5) {
					String name = null;
					// Quoted names are shell-unescaped; a name whose closing quote is missing
					// continues on the next output line, which is joined with a newline and
					// consumed by advancing i.
					int start = line.indexOf('"');
					if (start != -1) {
						int end = line.indexOf('"', start + 1);
						if (end != -1) {
							name = line.substring(start + 1, end);
							name = CommonUtils.unescapeShell(name);
						} else {
							// quoted name continues on the next line
							if (i < count - 1) {
								line += '\n' + out.get(++i);
								end = line.indexOf('"', start + 1);
								if (end != -1) {
									name = CommonUtils.unescapeShell(line.substring(start + 1, end));
								}
							}
						}
					}

					// Unquoted names are read from fixed column 44 or 45 depending on whether
					// column 44 is a space; shorter lines are skipped.
					if (name == null) {
						if (line.length() < 45)
							continue;
						if (line.charAt(44) == ' ') {
							name = line.substring(45);
						} else {
							name = line.substring(44);
						}
					}

					LocalFile newFile = new LocalFile( StringUtils.concat( directory, "/", name));
					if (link != null) {
						// An absolute link target becomes the canonical path as is, a relative one
						// is resolved against the listed directory, and a non-link keeps its own
						// path.
						if (link.startsWith("/"))
							newFile.canonicalPath = link;
						else
							newFile.canonicalPath = StringUtils.concat(directory, "/", link);
					}
					else {
						newFile.canonicalPath = newFile.getPath();
					}

					if (newFile.getName().equals("..") || newFile.getName().equals("."))
						continue;
					// Types set here: d is 2, c is 5, b is 4, p is 6, s is 7, and anything else is
					// 3 with its size taken from field 4.
					if (type == 'd')
						newFile.type = 2;
					else if (type == 'l') {
						// Take care of symlinks
						if ((newFile.exists() || newFile.length() != 0) && ! newFile.isDirectoryTarget()) {
							if (link != null) {
								LocalFile linkFile = new LocalFile(link);
								if (linkFile.isDirectoryTarget()) {
									newFile.type = 2;
								}
								else
									newFile.type = 3;
							}
							else
								newFile.type = 3;
						}
						else {
							newFile.type = 2;
						}
					} else if (type == 'c') {
						newFile.type = 5;
					} else if (type == 'b') {
						newFile.type = 4;
					} else if (type == 'p') {
						newFile.type = 6;
					} else if (type == 's') {
						newFile.type = 7;
					} else {
						newFile.type = 3;
						// field 4 holds the size
						newFile.size = CommonUtils.parseLongOrDefault(subline[4], -1L);
					}
					CommonUtils.parseLongOrDefault(subline[5], -1L);

					files.add( newFile);
				}
			}
		}

		VirtualFile[] vfiles = files.toArray(new VirtualFile[]{});

		return vfiles;
	}
	
	@Override
	public VirtualFile getCanonicalFile() {
		String canonical = getCanonicalPath();
		// DisplayUtils.getFile picks the FileBase for the resolved path, and the canonical path is
		// stored on it so it is not resolved again.
		FileBase cf = DisplayUtils.getFile(canonical);
		cf.canonicalPath = canonical;
		return cf;
	}
	
	@Override
	public boolean mkdirs(boolean root) {
		if (file != null) {
			// Any existing entry at this path counts as success.
			if (file.exists())
				return true;
			
			if (! file.mkdirs()) {
				// Try with root
				if (root) {
					// Success of the root mkdir is judged by exists(), not by a return value.
					lib3c_root.makeDir( getPath());
					if (exists())
						return true;
				}
				
				// Try creating the parent folder first
				VirtualFile parent = getParent();
				if (parent != null) {
					// The parent is created only when it is missing and that recursive call
					// succeeds; then a single mkdir is tried for this folder.
					if (! parent.exists() && parent.mkdirs(root)) {
						// Parent was OK, continue
						Log.w("3c.lib", "Successfully created folder " + parent.getPath() + " - Creating folder " + file.getPath());
						if (file.mkdir())
							return true;
					}
				}
				
				// Try SAF instead
				SafDocument parentDoc = new SafDocument(parent);
				String filename = getName();
				boolean rc = false;
				
				if (parentDoc.document != null) {
					// An existing child with this name counts as success without checking that it
					// is a directory.
					DocumentFile doc = StorageUtils.findChildByName(parentDoc.document, filename);
					if (doc == null) {
						doc = parentDoc.document.createDirectory( filename);
						if (doc != null) Log.w("3c.files", "Created new dir " + doc.getName() + " vs " + filename, new Exception());
						rc = doc != null;
					}
					else {
						rc = true;
					}
				}
				return rc;
			}
			return true;
		}

		return false;
	}
	
	@Override
	public Uri getUri() {
		if (file != null)
			return StorageUtils.getFileUri(lib3c_root.getAppContext(), file);
		
		return null;
	}
	
	@Override
	public boolean delete() {
		if (file != null) {
			boolean rc = file.delete();
			
			// After the root remove, true is returned as soon as the file no longer exists,
			// whatever the remove call reported.
			if (!rc && lib3c_root.rootAccessGranted) {
				Log.v("3c.lib", "Failed to delete " + getPath() + " exists " + exists());
				rc = lib3c_root.removeFile(getPath());
				if (!file.exists())
					return true;
			}
			// SAF deletion is tried when neither the plain nor the root deletion reported success.
			if (!rc) {
				SafDocument saf = new SafDocument(this);
				rc = saf.delete();
			}

			Log.v("3c.lib", "Deleted " + getPath() + " exists " + exists());

			return rc;
		}
		
		return false;
	}
}
