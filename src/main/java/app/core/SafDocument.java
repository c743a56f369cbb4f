/*
 * Wraps an androidx DocumentFile so a Storage Access Framework tree or single-document uri can be
 * used as a VirtualFile. A document is made from a DocumentFile, from another VirtualFile's path,
 * or from a uri string. That string is partly re-encoded and, on Android 10 and older, re-resolved
 * by walking down from the tree root. Name, absolute path, size and type are cached in fields,
 * some filled ahead by listFiles of the parent. New files and directories are created through the
 * parent found by getParent, and streams are opened with the app context's ContentResolver.
 */
package app.core;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.documentfile.provider.DocumentFile;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;

import lib3c.lib3c_root;

public final class SafDocument extends FileBase {

    //region Fields
    public DocumentFile document;
    /**
     * Cached display name, still url-encoded when taken from a uri; getParent and listFiles also
     * set it, so it can hold a value even when document.getName() is null.
     */
    public String documentName;
    //endregion

    //region Constructors / Parsers
    public SafDocument(DocumentFile doc) {
        document = doc;
        documentName = doc.getName();
    }

    public SafDocument(VirtualFile dir) {
        Context context = lib3c_root.getAppContext();
        // documentName stays null here; getName loads it from the document on first use.
        document = (dir == null ? null : StorageUtils.toSafDocument(context, dir.getPath()));
    }

    public SafDocument(String dir) {
        // Encode the part after the last % or after /document/
        int uriPos = Math.max(dir.lastIndexOf('%') + 1, dir.indexOf("/document/") + 10);
        String uri;
        // With neither '%' nor "/document/" present, the two candidates are 0 and 9; "/document/"
        // at index 0 gives 10. In both cases the string is used unchanged.
        if (uriPos <= 10)
            uri = dir;
        else {
            String head = dir.substring(0, uriPos);
            String tail = dir.substring(uriPos);
            try {
                // Spaces are pre-encoded so URLEncoder doesn't turn them into '+'. URLEncoder then
                // turns that '%' into "%25", and the "%2520" replace undoes it. Example: for
                // .../document/primary%3AMusic%2FMy Song the last '%' wins, so the tail "2FMy
                // Song" becomes "2FMy%20Song"; its leading hex digits pass through unchanged.
                tail = URLEncoder.encode(tail.replace(" ", "%20"), "UTF-8").replace("%2520", "%20");
            }
            catch (UnsupportedEncodingException e) {
                // Keep the part unencoded
            }
            uri = head + tail;
        }
        Log.w("3c.files", "Creating document with " + uri);
        // A trailing "/" or encoded "%2F" is cut so the last element is the document itself, which
        // the name extraction below relies on.
        if (uri.lastIndexOf('/') == uri.length() - 1)
            uri = uri.substring(0, uri.length() - 1);
        int idx = uri.lastIndexOf("%2F");
        if (idx == uri.length() - 3)
            uri = uri.substring(0, uri.length() - 3);

        try {
            document = DocumentFile.fromTreeUri(lib3c_root.getAppContext(), Uri.parse(uri));
            if (document != null) {
                if (document.getName() == null) { // cache document name
                    // The name is the text after the last "%2F", or after "%3A" when there is no
                    // separator, left encoded.
                    idx = uri.lastIndexOf("%2F");
                    if (idx == -1) idx = uri.lastIndexOf("%3A");
                    if (idx != -1)
                        documentName = uri.substring(idx + 3);
                }
                // Patch for Android 10 and older
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q && idx != -1 && !uri.substring(0, idx - 10).contains("%3A") && uri.substring(idx).contains("%2F")) {
                    // Reached when the uri before idx-10 has no "%3A" and an encoded separator
                    // starts at idx. The absolute path keeps the uri up to idx and decodes the
                    // rest, so "...%2FMy%20Song" ends in "/My Song".
                    absolutePath = uri.substring(0, idx) + decodePath(uri.substring(idx));
                    Log.w("3c.files", "Set absolute path " + uri + " for " + getDocumentPath());

                    // Reset the document to the true one
                    DocumentFile original;
                    DocumentFile current;
                    String name;

                    original = document;
                    // The walk splits at the first "%2F". Everything before it opens the root tree
                    // document, and everything after is the relative path, decoded and split at
                    // '/'.
                    idx = uri.indexOf("%2F");
                    String path = uri.substring(0, idx);
                    name = uri.substring(idx+3);
                    DocumentFile root = DocumentFile.fromTreeUri(lib3c_root.getAppContext(), Uri.parse(path));
                    current = root;
                    Log.w("3c.files", "Finding true document for " + original.getUri() + " starting in " + current + " with " + name);
                    String[] paths = decodePath(name).split("/");
                    int i = 0, l = paths.length;
                    // Walk down from the root document, one path element at a time
                    for (String element: paths) {
                        // i counts the elements matched so far.
                        if (current != null) {
                            DocumentFile child = StorageUtils.findChildByName(current, element);
                            if (child != null) {
                                current = child;
                                i += 1;
                                continue;
                            }
                        }
                        // A missing element in a one-element path keeps the document from
                        // fromTreeUri. A missing last element of a longer path is built by
                        // appending "%2F" and the decoded element to the parent's uri. Example:
                        // "Music/My Song" with only Music found gives i = 1 = l-1, so it is built.
                        // A missing earlier element gives up.
                        if (l == 1) {
                            Log.w("3c.files", "Keep non-existent document " + document.getUri());
                        }
                        else {
                            if (i == l-1) {
                                Log.w("3c.files", "Built non-existent document " + current.getUri() + " / " + element);
                                current = DocumentFile.fromTreeUri(lib3c_root.getAppContext(), Uri.parse(current.getUri() + "%2F" + element));
                                documentName = element;
                                break;
                            }
                            Log.w("3c.files", "Cannot find document " + element);
                        }
                        current = null;
                        break;
                    }
                    // current is non-null only when every element was found or the last one was
                    // built, and only then does it replace the document.
                    if (current != null) {
                        if (current.getName() == null) { // cache document name
                            idx = uri.lastIndexOf("%2F");
                            if (idx == -1) idx = uri.lastIndexOf("%3A");
                            if (idx != -1)
                                documentName = uri.substring(idx + 3);
                        }
                        document = current;
                        Log.w("3c.files", "Found document " + document.getUri());
                    }
                }
            }
            if (document == null) {
                Log.e("3c.files", "Failed to create document from " + uri);
            }
        }
        catch (Exception e) {
            // Any exception above falls back to a single-document uri made from the original,
            // unprocessed string. If that throws too, only a log line is written and document
            // keeps its current value.
            try {
                document = DocumentFile.fromSingleUri(lib3c_root.getAppContext(), Uri.parse(dir));
            }
            catch (Exception e1) { // Not a uri!
                Log.e("3c.files", "Cannot create single document " + dir);
            }
        }
    }
    //endregion

    //region Internal functions
    public static String decodePath(String path) {
        try {
            // URLDecoder also turns '+' into a space besides decoding %XX sequences; the fallback
            // only restores '/' separators.
            return URLDecoder.decode(path, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return path.replace("%2F", "/");
        }
    }
    //endregion

    //region File first-order methods (no other file object allocation, no I/O)
    @Override
    public final boolean exists() {
        // True whenever a handle is held, without asking the provider; physicallyExists is the
        // storage check.
        return document != null;
    }

    @Override
    public final Uri getUri() {
        if (document != null) {
            return document.getUri();
        }
        return null;
    }

    @Override
    public final VirtualFile getParent() {
        if (document != null) {
            // DocumentFile's own parent is used first; only when it is null is a parent derived
            // from the uri text.
            DocumentFile parent = document.getParentFile();
            if (parent != null) {
                return new SafDocument(parent);
            }

            // Try to derive the parent document from the current document uri
            String uri = document.getUri().toString();
            int idx = uri.indexOf("/document/");
            if (idx != -1 && uri.length() > idx + 10) {
                // Cut at the last "%2F", or at "%3A" when there is none, which also caches this
                // document's own name. Example: .../document/primary%3AMusic%2FSong gives the
                // parent .../document/primary%3AMusic and the name Song.
                idx = uri.lastIndexOf("%2F");
                if (idx == -1) idx = uri.lastIndexOf("%3A");
                if (idx > 2 && idx < uri.length()) {
                    documentName = uri.substring(idx + 3);
                    String davUri = uri.substring(0, idx);
                    // The parent goes through the string constructor, with its re-encoding and, on
                    // Android 10 and older, its tree walk.
                    SafDocument doc = new SafDocument(davUri);
                    // Accept the parent if it exists or is not a storage root
                    boolean storage = doc.physicallyExists();
                    // A parent uri ending in "%3A" is returned only if it exists on storage; any
                    // other parent uri is returned either way.
                    if (storage || !davUri.endsWith("%3A")) {
                        Log.w("3c.files", "Calculated parent of " + getName() + ": " + davUri + " - " + doc.physicallyExists());
                        return doc;
                    }
                }
            }
        }
        Log.w("3c.files", "Document has no parent: " + (document != null ? document.getUri().toString() : "null"));
        return null;
    }
    //endregion

    //region File second-order methods (no other file object allocation, no I/O)
    @Override
    public final boolean renameTo(VirtualFile dest) {
        // Renaming to the same name is skipped and returns false. The destination's name is
        // decoded and only the display name changes, not the location.
        if (document != null && !getName().equals(dest.getName())) {
            return document.renameTo(decodePath(dest.getName()));
        }
        return false;
    }
    //endregion

    //region File getters that need calculation (no other file object allocation, not I/O)
    @Override
    public final String getAbsolutePath() {
        // Check if the absolute path is cached
        if (absolutePath == null) {
            // absolutePath is computed once and kept; with no document it is cached as an empty
            // string.
            if (document != null) {
                String uri = document.getUri().toString();
                int idx = uri.indexOf("/document/");
                int documentStart = idx+10;
                // documentStart is 9 when "/document/" is absent, so only uris that have it get
                // their document part decoded, e.g. "primary%3AMusic%2FSong" becomes
                // "primary:Music/Song".
                if (documentStart > 10) {
                    uri = uri.substring(0, documentStart) + decodePath(uri.substring(documentStart));
                }
                // On Android 10 and older, when the tree part has no "%3A", the path is rebuilt
                // from the chain of parent documents. A uri without "/document/" is kept as it is.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q && idx != -1 && !uri.substring(0, idx).contains("%3A")) {
                    SafDocument ddoc = this;
                    ArrayList<String> decodedFiles = new ArrayList<>();
                    String path = null;
                    // Collect the names of all parent documents, topmost first
                    while (true) {
                        // getParent gives a SafDocument or null here. Each step puts the parent's
                        // name at the front, so path ends as the uri of the topmost parent.
                        ddoc = (SafDocument) ddoc.getParent();
                        if (ddoc != null) {
                            decodedFiles.add(0, ddoc.getName());
                            path = ddoc.getUri().toString();
                        }
                        else {
                            break;
                        }
                    }
                    // Applies only when the decoded document part has no '/'. The topmost name is
                    // dropped because its uri already starts the path. Example: parents A then B
                    // give uri(A) + "/B/" + name.
                    if (decodedFiles.size() != 0 && !uri.substring(documentStart).contains("/")) {
                        decodedFiles.remove(0);
                        StringBuilder newPath = new StringBuilder(StringUtils.concat(path, "/"));
                        for (String decodedFile : decodedFiles) {
                            newPath.append(decodedFile).append("/");
                        }
                        uri = newPath + getName();
                    }
                }
                absolutePath = uri;
            }
            else {
                absolutePath = "";
            }
        }
        return absolutePath;
    }

    @Override
    public final String getDocumentPath() {
        String path = getAbsolutePath();
        // Returns the decoded part after "/document/", e.g. "primary:Android" for
        // .../document/primary%3AAndroid; without that marker the index is 9 and the whole path is
        // returned.
        int idx = path.indexOf("/document/") + 10;
        if (idx > 10) {
            path = path.substring(idx);
        }
        return path;
    }

    @Override
    public final String getName() {
        if (documentName != null) // use cached name
            return documentName;
        if (document != null && document.getName() != null) { // cache document name
            documentName = document.getName();
        }
        // Can return null when there is neither a cached name nor a provider name.
        return documentName;
    }
    //endregion

    //region File getters that need I/O (no other file object allocation, I/O)
    //region Protected cache getters
    @Override
    public final void readType() { // needs I/O
        if (document != null) {
            if (document.isDirectory()) {
                // Codes: 2 is a directory, 3 a file, 1 anything else. With no document, type
                // is left as it was.
                type = 2; // directory
            }
            else if (document.isFile()) {
                type = 3; // file
            }
            else {
                type = 1; // other
            }
        }
    }

    @Override
    public final String getCachedAbsolutePath() {
        if (cachedPath == null) {
            // getAbsolutePath caches as well, so cachedPath ends up holding the same string.
            cachedPath = getAbsolutePath();
        }
        return cachedPath;
    }
    //endregion

    @Override
    public final String getMimeType() { // needs I/O
        if (document != null) {
            // The provider's type wins; FileBase's value is used when there is no document or no
            // type.
            String type = document.getType();
            if (type != null)
                return type;
        }

        return super.getMimeType();
    }

    @Override
    public final String getOutputMimeType() { // don't need I/O
        return super.getOutputMimeType();
    }

    @Override
    public final InputStream openInputStream() {

        try {
            if (document != null) {
                // Returns null when there is no document or the resolver throws.
                return lib3c_root.getAppContext().getContentResolver().openInputStream(document.getUri());
            }
            Log.e("3c.lib", "No document for " + documentName + " in ???");
        }
        catch (Exception e) {
            Log.w("3c.lib", "Error opening document input stream " + document.getUri() + " vs " + getAbsolutePath(), e);
        }
        return null;
    }

    @Override
    public final OutputStream openOutputStream() {
        try {
            // A file not yet on storage is first created in the parent under this name, with
            // FileBase's output type, and this object adopts the new handle and name. If creation
            // fails, the old handle is still tried. Any exception ends in null.
            if (!physicallyExists()) {
                SafDocument doc = (SafDocument) getParent();
                doc = doc.createChildFile(getName(), super.getOutputMimeType());
                if (doc==null || doc.document == null) {
                    Log.e("3c.lib", "Failed creating file document named " + doc + " / NULL!");
                }
                else {
                    document = doc.document;
                    documentName = doc.documentName;
                    Log.w("3c.lib", "Created file document named " + doc.getName());
                }
            }
            if (document != null)
                return lib3c_root.getAppContext().getContentResolver().openOutputStream(document.getUri());
        } catch (Exception e) {
            Log.e("3c.lib", "Error opening document output stream " + e.getMessage(), e);
        }
        return null;
    }

    @Override
    public final boolean mkdirs(boolean recursive) {
        // A handle for the directory-to-be is needed to reach its parent.
        if (document != null) {
            SafDocument parentDir = (SafDocument) getParent();
            DocumentFile newDir = null;
            if (parentDir != null && parentDir.document != null) {
                // The provider gets the decoded name.
                String name = decodePath(getName());
                Log.d("3c.files", "Creating directory named " + name + " in " + parentDir.document.getUri());
                newDir = parentDir.document.createDirectory(name);
                if (newDir != null)
                    document = newDir;
                // Create the parent directory first, then retry
                if (newDir == null && parentDir.mkdirs(false)) {
                    newDir = parentDir.document.createDirectory(name);
                    if (newDir != null)
                        document = newDir;
                }
                Log.d("3c.files", "Created directory named " + name + ": " + newDir + " - " + physicallyExists());
                // If the provider created the directory under another name, it is renamed to the
                // requested one.
                if (newDir != null && !name.equals(newDir.getName())) {
                    // fix name
                    document.renameTo(name);
                }
            }
            // True only when a directory was created in this call.
            if (newDir != null)
                return true;
        }
        return false;
    }

    @Override
    public final boolean delete() {
        if (document != null) {
            boolean ok = document.delete();
            Log.v("3c.lib", "Deleted document " + getAbsolutePath() + " exists " + physicallyExists());
            return ok;
        }
        return false;
    }
    //endregion

    //region File getters that need I/O and other object allocation
    public final SafDocument createChildFile(String name, String mimetype) {
        if (document != null) {
            boolean renamed = false;
            // With no type given, the file is created as text/plain and then renamed to the name
            // as passed in. That way the stored name is the one asked for, whatever the provider
            // made of it for that type.
            if (mimetype == null || mimetype.length() == 0) {
                mimetype = "text/plain";
                renamed = true;
            }
            String nameDecoded = decodePath(name);
            Log.d("3c.files", "Create document named " + name + " (" + mimetype + ", " + this + ")");
            // createFile gets the decoded name, and the returned SafDocument takes its cached name
            // from the created file.
            DocumentFile file = document.createFile(mimetype, nameDecoded);
            if (file != null) {
                Log.w("3c.lib", "Created file document named " + file.getName() + " / " + file.getUri());
                if (renamed) {
                    file.renameTo(name);
                    Log.w("3c.lib", "Renamed file document to " + file.getName() + " / " + file.getUri());
                }
                return new SafDocument(file);
            }
        }
        Log.d("3c.files", "Cannot create document named " + name + " (" + mimetype + ", " + this + ") - NO DOCUMENT");
        return null;
    }

    @Override
    public final boolean physicallyExists() {
        // Asks the provider whether the document is there, unlike exists.
        if (document != null)
            return document.exists();
        return false;
    }

    @Override
    public final long length() {
        // size is -1 until known. A value set by listFiles or an earlier call is returned without
        // I/O; without a document, 0 is returned and nothing is cached.
        if (size != -1L) {
            return size;
        }
        if (document != null) {
            size = document.length();
            return size;
        }
        return 0L;
    }

    @Override
    public final VirtualFile[] listFiles() {
        if (document != null) {
            ArrayList<VirtualFile> files = new ArrayList<>();
            try {
                for (DocumentFile child : document.listFiles()) {
                    String name = child.getName();
                    // Children without a name are left out. Each kept child gets its name, type
                    // and (for files) size now, so later reads on it need no I/O; anything not a
                    // file is typed 2.
                    if (name != null) {
                        SafDocument file = new SafDocument(child);
                        child.lastModified();
                        if (child.isFile()) {
                            file.size = child.length();
                        }
                        file.documentName = name;
                        file.type = (child.isFile() ? 3 : 2);
                        files.add(file);
                    }
                }
                // Add the Android/data folder on Android 11 and newer
                if (CommonUtils.isSdkAtLeast(Build.VERSION_CODES.R) && getDocumentPath().endsWith("primary:Android")) {
                    SafDocument file = (SafDocument) DisplayUtils.getFileIn(getAbsolutePath(), "data");
                    file.type = 2;
                    file.documentName = "data";
                    files.add(file);
                }
                return files.toArray(new VirtualFile[0]);
            }
            catch (Exception e) {
                // A listing that fails is no listing, as for local files, not an empty folder.
                Log.w("3c.files", "Failed listing document " + document.getUri(), e);
                return null;
            }
        }
        // With no document the result is an empty array, unlike the null of a failed listing.
        return new VirtualFile[0];
    }
    //endregion
}
