/*
 * Handles files on device storage: unpacking zip archives, listing mounted storage volumes,
 * choosing a writable fallback file, building shareable Uris and mapping plain paths to Storage
 * Access Framework documents. getStorageVolumePaths is the common base, since extractZip,
 * resolveCacheFile and toSafDocument all match target paths against the volume roots it returns.
 * toSafDocument walks persisted tree Uri grants one path segment at a time and memoizes resolved
 * folders and final documents in documentCache. getFileUri falls back to that mapping when
 * FileProvider fails. Both static fields are shared by all callers in the process.
 */
package app.core;

import android.content.ContentResolver;
import android.content.Context;
import android.content.UriPermission;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.documentfile.provider.DocumentFile;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import lib3c.lib3c_root;

public abstract class StorageUtils {

    /**
     * Keys are absolute paths, both of final targets and of the intermediate folders passed on the
     * way, and values are the resolved documents. Entries whose document no longer exists are
     * removed when they are looked up.
     */
    public static final HashMap<String, DocumentFile> documentCache = new HashMap<>();
    /**
     * Boxed so that null can mean not yet checked. isSelinuxEnforcing fills it on its first call
     * and returns the stored value after that without rereading the file.
     */
    public static Boolean selinuxEnforcing = null;

    /**
     * Extracts the zip entries whose names start with pattern into path, with that prefix removed.
     * Returns the number of file entries written, 0 when the zip does not exist, and -1 on any
     * exception, even after some files were written.
     */
    public static int extractZip(Context context, String zip, String pattern, String path) {
        ZipInputStream zis = null;
        OutputStream fout = null;
        ZipEntry ze;
        int count = 0;

        // A null pattern becomes empty, so pattern_len is 0, every entry passes the prefix check
        // and nothing is stripped from names.
        if (pattern == null) pattern = "";

        int pattern_len = pattern.length();
        // The trailing slash is trimmed so that path + "/" + relative below yields exactly one
        // separator.
        if (path.endsWith("/")) path = path.substring(0, path.length() - 1);

        ArrayList<String> sdpath_unsecure = new ArrayList<>();

        final Context appContext = context.getApplicationContext();
        sdpath_unsecure.clear();
        sdpath_unsecure.addAll(Arrays.asList(StorageUtils.getStorageVolumePaths(appContext, false)));
        // When no volumes are reported, each external files dir with its app-specific suffix
        // removed stands in as a volume root, so ".../X/Android/data/<pkg>/files" becomes ".../X".
        if (sdpath_unsecure.size() == 0) {
            for (File dir : appContext.getExternalFilesDirs("")) {
                if (dir != null) {
                    String path_sd = dir.getPath().replace("/Android/data/" + appContext.getPackageName() + "/files", "");
                    sdpath_unsecure.add(path_sd);
                }
            }
        }
        boolean safe;
        Log.w("3c.files", "Is external SD secure:false");
        String[] sds = sdpath_unsecure.toArray(new String[0]);
        boolean isSdUnsecureExists = false;
        // The flag becomes true when path starts with any known volume root. While it stays false,
        // the folder steps below also call the root helpers to create folders and set mode 777 on
        // them.
        for (String sd : sds) {
            if (path.startsWith(sd)) {
                isSdUnsecureExists = true;
                break;
            }

        }
        safe = isSdUnsecureExists;

        VirtualFile in = DisplayUtils.getFile(zip);
        // When the zip does not exist, nothing is opened and 0 is returned.
        if (!in.exists()) {
            Log.w("3c.files", "Skipping ZIP file " + zip + " which do not exists!?");
            return count;
        }

        try {
            Log.i("3c.files", "Extracting ZIP file " + zip + " from " + in + " to " + path + " (notifying on " + null + ")");

            in.length();

            InputStream fin = in.openInputStream();
            zis = new ZipInputStream(new BufferedInputStream(fin, 65536));
            ZipEntry zeSkip;

            while ((ze = zis.getNextEntry()) != null) {

                // pattern check
                String name = ze.getName();
                // With pattern "bin/", the entry "lib/bin/x" is skipped and logged because it
                // contains the pattern without starting with it, while "bin/x" goes on with
                // relative "x".
                if (pattern_len != 0 && !name.startsWith(pattern)) {
                    if (name.contains(pattern))
                        Log.i("3c.files", "Skipping ZIP file " + name + " not containing " + pattern + "?");
                    continue;
                }

                String relative = name.substring(pattern_len);
                // Entries whose relative name has a ".." segment are skipped and are not counted.
                if (!isRelativeInside(relative)) {
                    Log.w("3c.files", "Skipping ZIP file " + name + " pointing outside of " + path);
                    continue;
                }

                String filename = path + "/" + relative;
                Log.i("3c.files", "Possibly extracting file " + name + " to " + filename);

                // Get destination file
                FileBase file = DisplayUtils.getFile(filename);
                VirtualFile parent = file.getParent();
                // The root helper creates the parent only when it is missing and mkdirs fails. The
                // chmod follows only when the target is outside the known volume roots.
                if (!parent.exists() && !((FileBase) parent).mkdirs()) {
                    lib3c_root.makeDir(parent.getPath());
                    if (!safe) {
                        lib3c_root.chmodFile(true, false, "777", parent.getPath());
                        isSelinuxEnforcing();
                    }
                }
                // Directory entries never reach the writing code and are never counted. Only when
                // the target is outside the volume roots are they created through the root helper
                // and given mode 777.
                if (ze.isDirectory()) {
                    if (!safe) {
                        if (file.exists()) {
                            if (!file.canWrite()) {
                                file.exists();
                                file.mkdirs();
                            }
                        } else {
                            lib3c_root.makeDir(filename);
                        }
                        if (!safe)
                            lib3c_root.chmodFile(lib3c_root.rootAccessGranted, false, "777", filename);
                    }

                    continue;
                }

                if (ze.getSize() != 0) {
                    ze.getCompressedSize();
                    ze.getSize();
                }
                // Open the destination, falling back to a cache file when it cannot be written directly
                OutputStream out = null;
                try {
                    out = DisplayUtils.getFile(filename).openOutputStream();
                    if (out != null)
                        out = new BufferedOutputStream(out, 65536);
                } catch (Exception e) {
                    out = null;
                }
                // When no output stream could be opened, or opening threw, the bytes go to a file
                // picked by resolveCacheFile, and zeSkip records that a copy to the real target is
                // still owed.
                if (out == null) {
                    zeSkip = ze;
                    file = resolveCacheFile(context, file, file);
                    fout = new BufferedOutputStream(new FileOutputStream(file.getPath()), 65536);
                } else {
                    zeSkip = null;
                    fout = out;
                }

                byte[] bfr = new byte[64 * 1024];
                int length;
                // Copies in 64 KiB chunks until read returns -1, which marks the end of this entry
                // rather than the end of the archive.
                while ((length = zis.read(bfr, 0, bfr.length)) > 0) {
                    fout.write(bfr, 0, length);
                }
                // The entry and the destination are closed before the copy below, so a fallback
                // file is complete when it is copied.
                zis.closeEntry();
                fout.close();
                // Move the cache file to its real destination
                if (zeSkip != null && file.exists()) {
                    // The root helper copies the fallback file onto the intended filename. The
                    // fallback file itself is left in place.
                    lib3c_root.copyFile(file.getPath(), filename);
                    file.exists();
                }
                // count includes only file entries, so a zip with two matching folders and three
                // matching files returns 3.
                count++;
            }
            zis.close();
            return count;
        } catch (Exception e) {
            Log.e("3c.files", "Failed to extract content", e);
            if (zis != null) {
                try {
                    zis.close();
                } catch (IOException ioe) {
                    // Ignore
                }
            }
            if (fout != null) {
                try {
                    fout.close();
                } catch (IOException ioe) {
                    // Ignore
                }
            }
        }
        return -1;
    }

    /**
     * Splits on both "/" and "\". "a/../b" fails because one segment is exactly "..", while
     * "a/..b" passes and so does an empty string.
     */
    private static boolean isRelativeInside(String relative) {
        for (String segment : relative.split("[/\\\\]")) {
            if (segment.equals("..")) return false;
        }
        return true;
    }

    @Nullable
    public static DocumentFile findChildByName(@NonNull DocumentFile base, String name) {
        final DocumentFile[] children = base.listFiles();
        if (children != null) {
            for (DocumentFile child : children) {
                String base_name = child.getName();
                if (base_name != null && base_name.equalsIgnoreCase(name)) {
                    return child;
                }
            }
        }
        // No such file
        return null;
    }

    /**
     * Lists mounted or read-only volumes, returning their directory paths, or their uuid names
     * when old is true. API 28 and up uses getStorageVolumes, and earlier versions reflect on
     * getVolumeList. Each reflected Method is looked up on the first volume and reused for the
     * rest. Any exception ends the scan and returns the entries collected so far.
     */
    public static String[] getStorageVolumePaths(Context context, boolean old) {
        ArrayList<String> ret = new ArrayList<>();
        try {
            StorageManager mgr = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
            if (mgr != null) {
                Class<? extends StorageManager> cls = mgr.getClass();
                StorageVolume[] volumes;
                if (Build.VERSION.SDK_INT >= 28) {
                    volumes = mgr.getStorageVolumes().toArray(new StorageVolume[0]);
                } else {
                    Method method = cls.getDeclaredMethod("getVolumeList");
                    method.setAccessible(true);
                    volumes = (StorageVolume[]) method.invoke(mgr);
                }
                if (volumes != null) {
                    Method methodDir = null;
                    Method methodGetPath = null;
                    Method methodState = null;
                    Method methodUuid = null;
                    for (StorageVolume volume : volumes) {
                        String path;
                        if (CommonUtils.isSdkAtLeast(Build.VERSION_CODES.R)) {
                            if (methodDir == null) {
                                methodDir = volume.getClass().getDeclaredMethod("getDirectory");
                                methodDir.setAccessible(true);
                            }
                            //noinspection ConstantConditions
                            path = ((File) methodDir.invoke(volume)).getPath();
                        } else {
                            if (methodGetPath == null) {
                                methodGetPath = volume.getClass().getDeclaredMethod("getPath");
                                methodGetPath.setAccessible(true);
                            }
                            path = (String) methodGetPath.invoke(volume);
                        }
                        if (methodState == null) {
                            methodState = volume.getClass().getDeclaredMethod("getState");
                            methodState.setAccessible(true);
                        }
                        if (methodUuid == null) {
                            methodUuid = volume.getClass().getDeclaredMethod("getUuid");
                            methodUuid.setAccessible(true);
                        }
                        String state = (String) methodState.invoke(volume);
                        String uuid = (String) methodUuid.invoke(volume);
                        boolean mounted = Environment.MEDIA_MOUNTED.equals(state);
                        boolean RO = Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
                        // The fallback name depends on how many volumes were added so far, not on
                        // the volume's place in the list. An unmounted first volume with no uuid
                        // is named "primary" but not added, so a later volume with no uuid is also
                        // named "primary".
                        if (uuid == null) uuid = (ret.size() == 0) ? "primary" : "secondary";
                        Log.v("3c.lib", "Volume " + uuid + " path " + path + " state: " + state + " mounted " + mounted + " read only " + RO);
                        if (Build.VERSION.SDK_INT < 23) {
                            // Prefer the legacy path of the volume when it exists
                            File legacy;
                            // Below API 23, every "/0" in the path is replaced by "/legacy", so
                            // "/storage/emulated/0" becomes "/storage/emulated/legacy", which is
                            // used if it is an existing directory.
                            if (path != null && (legacy = new File(path.replace("/0", "/legacy"))).exists() && legacy.isDirectory()) {
                                Log.d("3c.files", "Using Volume path " + legacy.getPath());
                                path = legacy.getPath();
                            }
                        }
                        if (mounted || RO) {
                            if (old) {
                                ret.add(uuid);
                            } else {
                                ret.add(path);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e("3c.lib", "Error retrieving storage list", e);
        }

        return ret.toArray(new String[0]);
    }

    /**
     * Returns a file named like in under the app's Android/data folder on the first volume that
     * holds dest. For dest "/storage/emulated/0/x/y.bin" this is
     * "/storage/emulated/0/Android/data/<pkg>/y.bin". Paths containing "0000-0000" skip that
     * branch, and when no volume matches, the file goes in a cache dir instead.
     */
    public static FileBase resolveCacheFile(Context context, VirtualFile in, VirtualFile dest) {
        String base = in.getName();

        String[] volumes = getStorageVolumePaths(context, false);
        for (String volume : volumes) {
            if (dest.getPath().startsWith(volume) && !dest.getPath().contains("0000-0000")) {
                String path = volume + "/Android/data/" + context.getPackageName() + "/" + base;
                return DisplayUtils.getFile(path);
            }
            if (Build.VERSION.SDK_INT < 23 && dest.getPath().startsWith(volume.replace("/0", "/legacy"))) {
                String path = volume.replace("/0", "/legacy") + "/Android/data/" + context.getPackageName() + "/" + base;
                return DisplayUtils.getFile(path);
            }
        }

        File cache;
        // Below API 23 the internal cache dir is used. Newer versions prefer the external cache
        // and fall back to the internal one when getExternalCacheDir returns null.
        if (Build.VERSION.SDK_INT < 23) {
            cache = context.getCacheDir();
        } else {
            cache = context.getExternalCacheDir();
            if (cache == null) cache = context.getCacheDir();
        }
        String path = cache.getPath() + "/" + base;
        Log.w("3c.lib", "Using temporary cache file " + path + " instead of " + in.getPath());
        return DisplayUtils.getFile(path);
    }

    public static Uri getFileUri(final Context context, File file) {
        Uri uri;

        try {
            if (!file.getPath().endsWith("/"))
                file = new File(file.getPath() + "/");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            } else {
                uri = Uri.fromFile(file);
            }
        } catch (Exception e) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                VirtualFile in = DisplayUtils.getFile(file.getPath());
                DocumentFile df = toSafDocument(context, in.getPath());
                if (df != null) return df.getUri();
                Log.w("3c.lib", "Failed to get Uri using FileProvider or SAF for " + file.getPath(), e);
            }
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    /**
     * The file is read only on the first call, and the parsed result is stored in selinuxEnforcing
     * for every later call.
     */
    public static boolean isSelinuxEnforcing() {
        if (StorageUtils.selinuxEnforcing == null) {
            VirtualFile enforce = DisplayUtils.getFile("/sys/fs/selinux/enforce");
            boolean enforcing = false;
            if (enforce.exists()) {
                String path = enforce.getPath();
                String selinuxEnforce = null;
                try {
                    selinuxEnforce = UiSettings.readFirstLine(path);
                    // Counts as enforcing only when the first line parses to a non-zero integer.
                    // An empty or unparsable line counts as not enforcing, as does a missing file.
                    if (selinuxEnforce != null && Integer.parseInt(selinuxEnforce.trim()) != 0)
                        enforcing = true;
                } catch (NumberFormatException ignored) {
                    Log.e("3c.files", "Cannot parse integer from " + selinuxEnforce + " (" + path + ")");
                }
            }
            StorageUtils.selinuxEnforcing = enforcing;
        }
        return StorageUtils.selinuxEnforcing;
    }

    public static DocumentFile toSafDocument(Context context, String path) {
        // Sanity check
        if (path == null) {
            Log.v("3c.lib", "Cannot map file NULL path to SAF");
            return null;
        }
        // Not for non-public folders or Uri (other providers)
        if (path.startsWith("/dev/") || path.startsWith("/data/") || path.startsWith("/system/") || path.startsWith("/vendor/") || path.startsWith("content://")) {
            Log.v("3c.lib", "Cannot map file " + path + " to SAF, no supported path");
            return null;
        }
        // Not for cache directory
        File cache = context.getExternalCacheDir();
        if (cache != null && path.startsWith(cache.toString())) {
            Log.v("3c.lib", "Cannot map cache directory");
            return null;
        } else if (path.contains("cache"))
            Log.v("3c.lib", "Not cache directory: " + cache);

        // No point in searching SAF if no URI permission defined
        ContentResolver contentResolver = context.getContentResolver();
        List<UriPermission> plist = contentResolver.getPersistedUriPermissions();
        if (plist.size() == 0) {
            Log.v("3c.lib", "Cannot map file " + path + " to SAF, no permissions");
            return null;
        }
        Log.v("3c.lib", "Mapping file " + path + " to SAF");

        // check if we already did something like that
        if (documentCache.containsKey(path)) {
            DocumentFile temp = documentCache.get(path);
            if (temp != null) {
                if (temp.exists()) {
                    Log.v("3c.lib", "Return final document Uri from hashmap " + temp.getUri() + " for " + path);
                    return temp;
                } else
                    Log.v("3c.lib", "Return non-existing document Uri from hashmap " + temp.getUri());
            }
            documentCache.remove(path);

            return null;
        }

        // Get SD cards paths, by folder or Uri name
        String[] UUIDpaths = StorageUtils.getStorageVolumePaths(context, false);
        // Read as parallel arrays, with index i pairing a volume's path with its uuid name for the
        // search below.
        String[] UUIDnames = StorageUtils.getStorageVolumePaths(context, true);
        // Fall back to the external files directories when no storage volumes were listed
        if (UUIDpaths.length == 0 || UUIDnames.length == 0) {
            String primaryDataPath = UiSettings.getExternalDataRoot(context);
            String secondaryStoragePath = null;

            primaryDataPath = primaryDataPath.replace("Android/data", "");

            File[] directories = context.getExternalFilesDirs("");
            Log.v("3c.files", "Found " + directories.length + " SD paths");
            if (directories.length > 1) {
                if (directories[1] != null) {
                    secondaryStoragePath = directories[1].getPath().replace("/" + context.getPackageName() + "/files", "");
                }
            }
            Log.v("3c.lib", "Using SD paths " + primaryDataPath + " and " + secondaryStoragePath);
            if (secondaryStoragePath != null) {
                UUIDnames = new String[2];
                UUIDnames[0] = "primary";
                UUIDpaths = new String[2];
                UUIDpaths[0] = primaryDataPath;
                UUIDnames[1] = (UUIDpaths[1] = secondaryStoragePath.replace("/Android/data", "")).replace("/storage/", "");
            } else {
                UUIDpaths = new String[1];
                UUIDpaths[0] = primaryDataPath;
                UUIDnames = new String[1];
                UUIDnames[0] = "primary";
            }
        }
        // search partition names, as Android uses them in Uri
        String safPartitionPath = "/tree/";
        String safPartitionExtra = "";
        String safPartitionRoot = "";
        // Uses the first volume whose path is a prefix of path. For
        // "/storage/emulated/0/Download/a.txt" under volume "primary", the search key is "/tree/"
        // + "primary" + "%3A", the extra is "Download/a.txt" and the root is
        // "/storage/emulated/0/". A match at index 6 or later returns null.
        for (int i = 0; i < UUIDpaths.length; i++) {
            if (path.startsWith(UUIDpaths[i])) {
                if (i >= 6) return null;
                safPartitionPath = StringUtils.append(new StringBuilder(safPartitionPath), UUIDnames[i], "%3A");
                safPartitionExtra = path.substring(UUIDpaths[i].length());
                safPartitionRoot = path.substring(0, UUIDpaths[i].length());
                if (safPartitionExtra.startsWith("/")) {
                    safPartitionExtra = safPartitionExtra.substring(1);
                    safPartitionRoot = StringUtils.concat(safPartitionRoot, "/");
                }
                break;
            }
        }

        Log.v("3c.lib", "Got SD content path " + safPartitionPath + " vs " + safPartitionRoot + " " + safPartitionExtra);

        // Now locate the document, walking down the content:// tree Uri
        for (UriPermission perm : plist) {
            Log.v("3c.lib", "Got uri permission " + perm.getUri());
            String parts = perm.getUri().toString();
            // %3A is the URL-encoded colon, so the key is found in the encoded grant Uri and the
            // rest after it is decoded into the granted subfolder.
            int ind = parts.indexOf(safPartitionPath);
            if (ind == -1) continue;
            parts = URLDecoder.decode(parts.substring(ind + safPartitionPath.length()));
            // A grant applies when the extra starts with its subfolder. For grant subfolder
            // "Download", subpath is "Download" and remaining is "/a.txt", whose leading slash the
            // walk below steps over.
            if (safPartitionExtra.startsWith(parts)) {
                DocumentFile current_doc = DocumentFile.fromTreeUri(context, perm.getUri());
                String subpath = safPartitionExtra.substring(0, parts.length());
                String remaining = safPartitionExtra.substring(parts.length());
                if (current_doc != null) {
                    Log.v("3c.lib", "Got document root " + current_doc.getUri() + " extra " + remaining + " building expected document with " +
                            perm.getUri() + remaining);
                    // Handles one segment per pass. A leading "/" gives slash == 0 and an empty
                    // name, which is only stepped over.
                    while (current_doc != null && remaining.length() > 0) {
                        int slash = remaining.indexOf("/");
                        String folder_name;
                        if (slash != -1)
                            folder_name = remaining.substring(0, slash);
                        else
                            folder_name = remaining;
                        Log.v("3c.lib", "Searching file " + folder_name + " in " + current_doc.getUri());
                        // Intermediate folders are looked up under safPartitionRoot plus the
                        // folder name. A cached entry that is null or gone ends the walk with no
                        // document for this grant.
                        if (documentCache.containsKey(safPartitionRoot + folder_name)) {
                            current_doc = documentCache.get(safPartitionRoot + folder_name);
                            if (current_doc == null || !current_doc.exists()) {
                                documentCache.remove(safPartitionRoot + folder_name);
                                Log.v("3c.lib", "Got hashmap document null remaining " + remaining);
                                current_doc = null;
                            } else
                                Log.v("3c.lib", "Got hashmap document " + current_doc + " remaining " + remaining + " from " + safPartitionRoot);
                        } else {
                            // Is the folder inside this one
                            if (slash != 0) {
                                DocumentFile temp = findChildByName(current_doc, folder_name);
                                // A "data" folder that is not listed as a child is reached by
                                // building its Uri directly. It is returned only if it exists;
                                // otherwise the walk ends with no document.
                                if (temp == null && (remaining.startsWith("data/") || remaining.equals("data"))) {
                                    // Build the partition Uri directly
                                    String dataPathUri = current_doc.getUri().toString();
                                    // Replaces only the last "primary%3A" with "primary:", and 10
                                    // is the length of "primary%3A".
                                    int primPos = dataPathUri.lastIndexOf("primary%3A");
                                    if (primPos != -1) {
                                        dataPathUri = dataPathUri.substring(0, primPos) + "primary:" + dataPathUri.substring(primPos + 10);
                                    }
                                    Log.v("3c.lib", "Found special Uri " + dataPathUri + "/" + remaining);
                                    VirtualFile dataFile = DisplayUtils.getFileIn(dataPathUri, remaining);
                                    if (dataFile instanceof SafDocument) {
                                        DocumentFile document = ((SafDocument) dataFile).document;
                                        if (document.exists()) {
                                            documentCache.put(path, document);
                                            return document;
                                        }
                                    }
                                    current_doc = null;
                                } else {
                                    current_doc = temp;
                                }
                                // Found folders are cached under their joined path, so later
                                // lookups under the same tree can skip listing children.
                                if (current_doc != null)
                                    documentCache.put(DisplayUtils.joinPath(safPartitionRoot + subpath, folder_name), current_doc);
                            }
                            Log.v("3c.lib", "Found document " + current_doc + " matching " + safPartitionRoot + " " + subpath + " " + folder_name);
                        }
                        // The root grows by one folder per pass, keeping cache keys in step with
                        // the depth reached.
                        safPartitionRoot = StringUtils.concat(safPartitionRoot, folder_name, "/");
                        if (slash != -1)
                            remaining = remaining.substring(slash + 1);
                        else
                            remaining = "";
                    }
                    // The resolved document is cached under the full path. When the walk ends with
                    // null, the loop moves on to the next grant.
                    if (current_doc != null) {
                        Log.v("3c.lib", "Got final document Uri from root " + current_doc.getUri() + " actual path " + path);
                        documentCache.put(path, current_doc);
                        return current_doc;
                    }
                }
            } else {
                Log.v("3c.lib", "Not permission granted here " + safPartitionExtra + " vs " + parts + " != " + parts);
            }
        }
        Log.v("3c.lib", "No URI permission defined!");
        return null;
    }
}
