/*
 * Content provider that serves files by path. toFilePath turns a content URI back into a file
 * path, and getType, query, openFile and openAssetFile resolve that path through
 * DisplayUtils.getFile. Both open methods create a pipe instead of handing out the file's own
 * descriptor. They start a PipeStreamWriter thread that copies the file into the write end and
 * return the read end, so the caller reads a stream. query builds a one-row cursor holding only
 * the requested columns it recognises. When the URI has no path, or the pipe throws IOException,
 * the methods fall back to FileProvider's own handling.
 */
package lib3c.files;

import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import app.core.DisplayUtils;
import app.core.FileBase;
import app.core.PipeCallback;
import app.core.PipeStreamWriter;
import app.core.VirtualFile;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;

public class file_provider extends FileProvider {
	@SuppressWarnings("unused")
	public static final int ZERO = 0;

	/**
	 * Copies the first len entries into a new array, and len must not exceed arr.length or
	 * arraycopy throws. query uses it to trim its arrays down to the matched columns.
	 */
	public static String[] copyOf(@NonNull String[] arr, int len) {
		String[] result = new String[len];
		System.arraycopy(arr, 0, result, 0, len);
		return result;
	}

	/**
	 * Object version of the same trim, used for the row values.
	 */
	public static Object[] copyOf(@NonNull Object[] arr, int len) {
		Object[] result = new Object[len];
		System.arraycopy(arr, 0, result, 0, len);
		return result;
	}

	@Override
	public ParcelFileDescriptor openFile(@NonNull  Uri uri, @NonNull  String mode) throws FileNotFoundException {
		// The two-argument forms pass a null cancellation signal, so every open goes through the
		// pipe-based versions below.
		return openFile(uri, mode, null);
	}

	@Override
	public AssetFileDescriptor openAssetFile(@NonNull  Uri uri, @NonNull  String mode) throws FileNotFoundException {
		return openAssetFile(uri, mode, null);
	}

	/**
	 * Converts a content URI to a file path
	 * 
	 * @param uri to convert
	 * @return path (null if the URI has no path)
	 */
	@Nullable
	public static String toFilePath(@NonNull Uri uri) {
		// get path and replace proposed slash separator character with actual slash
		String path = uri.getPath();
		if (path == null) {
			return null;
		}
		// Example for the path string "/root_files/data%2Flocal": the %2F replace gives
		// "/root_files/data/local", removing "/root_files/" gives "data/local", and the slash
		// check below turns it into "/data/local".
		path = path.replace("%2A", ":").replace("%2F", "/").replace("/root_files/", "");
		
		// deal with full access path
		if (path.startsWith("/all_files/")) {
			// Example: "/all_files/Download/a.txt" becomes "/sdcard/Download/a.txt". replace
			// rewrites every occurrence, not just the prefix.
			path = path.replace("/all_files/", "/sdcard/");
		}
		
		// add missing starting slash, if necessary
		if (!(path.startsWith("/") || path.contains(":/"))) {
			path = "/" + path; 
		}

		// return converted path
		return path;
	}

	@Override
	public String getType(@NonNull  Uri uri) {
		String path = toFilePath(uri);
		if (path != null) {
			
			VirtualFile file = DisplayUtils.getFile(path);
			String type = file.getMimeType();
			Log.d("3c.files", "file_provider.getType " + file.getParentPath() + " = " + type);
			return type;
		}
		// Reached only when the URI has no path.
		return super.getType(uri);
	}

	@Override
	public String getTypeAnonymous(@NonNull  Uri uri) {
		// same type as for regular access
		return getType(uri);
	}

	@Override
	public AssetFileDescriptor openAssetFile(@NonNull  Uri uri, @NonNull  String mode,
			@Nullable  CancellationSignal signal)
			throws FileNotFoundException {
		String path = toFilePath(uri);
		if (path != null) {
			FileBase file = DisplayUtils.getFile(path);
			Log.d("3c.files", "file_provider.openAssetFile mode " + mode + " " + file.getParentPath());
			try {
				PipeCallback callback = new PipeCallback(27);

				// Create a pipe
				long size = file.length();
				ParcelFileDescriptor[] pfd = ParcelFileDescriptor.createPipe();
				ParcelFileDescriptor pRead = pfd[0];
				ParcelFileDescriptor pWrite = pfd[1];
				
				// Create pipe writer in another thread
				OutputStream output = new ParcelFileDescriptor.AutoCloseOutputStream(pWrite);
				// The writer runs on its own thread so the caller can read while data is being
				// written. The cancellation signal is handed to it.
				new PipeStreamWriter(file, output, signal, callback).start();
				
				return new AssetFileDescriptor(pRead, 0, size);
			} catch (IOException e) {
				Log.e("3c.files", "file_provider.openAssetFile Failed to send through input stream", e);
			}
		}
		// If creating the pipe threw, this falls back to the superclass without the signal.
		return super.openAssetFile(uri, mode);
	}

	@Override
	public ParcelFileDescriptor openFile(@NonNull  Uri uri, @NonNull  String mode,
			@Nullable  CancellationSignal signal)
			throws FileNotFoundException {
		String path = toFilePath(uri);
		if (path != null) {
			// see if we can send an input stream directly
			FileBase file = DisplayUtils.getFile(path);
			
			try {
				PipeCallback callback = new PipeCallback(28);

				// Create a pipe
				ParcelFileDescriptor[] pfd = ParcelFileDescriptor.createPipe();
				ParcelFileDescriptor pRead = pfd[0];
				ParcelFileDescriptor pWrite = pfd[1];
				
				// Create pipe writer in another thread
				OutputStream output = new ParcelFileDescriptor.AutoCloseOutputStream(pWrite);
				new PipeStreamWriter(file, output, signal, callback).start();
				
				// Unlike openAssetFile, no length is attached. The mode does not affect the pipe,
				// which gives the caller only a read end.
				return pRead;
			} catch (IOException e) {
				Log.e("3c.files", "file_provider.openFile Failed to send through input stream", e);
			}
		}
		return super.openFile(uri, mode);
	}

	@Override
	public Cursor query(@NonNull  Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		String path = toFilePath(uri);
		if (path != null) {
			VirtualFile file = DisplayUtils.getFile(path);
			Log.d("3c.files", "file_provider.query " + file.getParentPath());
			String[] columns;
			// Default projection values
			if (projection == null) {
				projection = new String[] {
						OpenableColumns.DISPLAY_NAME,
						OpenableColumns.SIZE,
				};
			}
			else {
				for (String column : projection) {
					Log.d("3c.files", "file_provider.query projections " + column);
				}
			}
			Object[] values;
			columns = new String[projection.length];
			values = new Object[projection.length];
			int index = 0;
			// Unknown columns are skipped, and index counts only the matched ones. For example,
			// the projection {DISPLAY_NAME, "foo", SIZE} leaves index at 2 with columns
			// {DISPLAY_NAME, SIZE}. The DATA column gets the URI string, not a file path, and a
			// repeated column is added again each time.
			for (String column : projection) {
				if (OpenableColumns.DISPLAY_NAME.equals(column)) {
					columns[index] = OpenableColumns.DISPLAY_NAME;
					values[index++] = file.getName();
				} else if (OpenableColumns.SIZE.equals(column)) {
					columns[index] = OpenableColumns.SIZE;
					values[index++] = file.length();
				} else if (MediaStore.Images.ImageColumns.DATA.equals(column)) {
					columns[index] = MediaStore.Images.ImageColumns.DATA;
					values[index++] = uri.toString();
				}
			}

			// Drops the unused tail slots left by skipped columns, so the column count and value
			// count match.
			columns = copyOf(columns, index);
			values = copyOf(values, index);

			// The cursor is created with an initial capacity of one row, matching the single file.
			final MatrixCursor cursor = new MatrixCursor(columns, 1);
			cursor.addRow(values);
			return cursor;
		}
		return super.query(uri, projection, selection, selectionArgs, sortOrder);
	}

}
