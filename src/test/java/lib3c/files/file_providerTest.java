package lib3c.files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.OpenableColumns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.core.DisplayUtils;
import app.core.PipeStreamWriter;
import app.core.StorageUtils;
import app.core.ZipSource;
import testing.AppTestCase;

@RunWith(RobolectricTestRunner.class)
public class file_providerTest extends AppTestCase {

    /**
     * Another app given the uri of a log the viewer shares reads its name, size, type and bytes.
     */
    @Test
    public void anotherAppReadsASharedLog() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(file_provider.class);
        File log = new File(app.getFilesDir(), "logcat 1.txt");
        Files.write(log.toPath(), "12-16 10:00:00.000 I/Boot    ( 100): info line\n".getBytes(StandardCharsets.UTF_8));

        Uri uri = StorageUtils.getFileUri(app, log);
        assertEquals("content", uri.getScheme());
        ContentResolver resolver = app.getContentResolver();
        try (Cursor row = resolver.query(uri, null, null, null, null)) {
            assertTrue(row.moveToFirst());
            assertEquals("logcat 1.txt", row.getString(row.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(log.length(), row.getLong(row.getColumnIndex(OpenableColumns.SIZE)));
        }
        assertEquals("text/plain", resolver.getType(uri));
        try (InputStream in = resolver.openInputStream(uri)) {
            awaitWriters();
            assertEquals("12-16 10:00:00.000 I/Boot    ( 100): info line\n",
                    new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /**
     * A query answers the columns asked that it knows (the uri itself as "_data") and drops the
     * others; the asset call declares the file's length; an external storage uri (all_files)
     * stands for /sdcard, a root one (root_files) for the path as it is.
     */
    @Test
    public void answersTheKnownColumnsAndMapsBothRoots() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(file_provider.class);
        File archive = new File(app.getFilesDir(), "logs.zip");
        Files.write(archive.toPath(), new byte[1000]);
        Uri uri = StorageUtils.getFileUri(app, archive);
        ContentResolver resolver = app.getContentResolver();
        try (Cursor row = resolver.query(uri, new String[]{"_data", "title", OpenableColumns.SIZE}, null, null, null)) {
            assertArrayEquals(new String[]{"_data", OpenableColumns.SIZE}, row.getColumnNames());
            assertTrue(row.moveToFirst());
            assertEquals(uri.toString(), row.getString(0));
            assertEquals(1000, row.getLong(1));
        }
        assertEquals("application/zip", resolver.getType(uri));
        AssetFileDescriptor asset = resolver.openAssetFileDescriptor(uri, "r");
        assertEquals(1000, asset.getLength());
        awaitWriters();
        try (InputStream in = asset.createInputStream()) {
            assertEquals(1000, in.readAllBytes().length);
        }

        assertEquals(archive.getPath(), file_provider.toFilePath(uri));
        Uri external = Uri.parse("content://ccc71.lr.fileprovider/all_files/Download/logs.zip");
        assertEquals("/sdcard/Download/logs.zip", file_provider.toFilePath(external));
    }

    /**
     * An archive shared through the provider, read as a document: an entry opened gives all its
     * bytes, however long its reader takes while collections run; on Android 10 the document's
     * path is its uri.
     */
    @Test
    public void aSharedArchiveReadAsADocument() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(file_provider.class);
        File archive = new File(app.getFilesDir(), "logs.zip");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(archive))) {
            zip.putNextEntry(new ZipEntry("logcat.txt"));
            zip.write("info line\n".getBytes(StandardCharsets.UTF_8));
        }
        Uri uri = StorageUtils.getFileUri(app, archive);
        // The bytes come straight from the file, as Robolectric's pipe may be read before written.
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(uri, () -> {
            try {
                return new FileInputStream(archive);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        });
        ZipSource source = new ZipSource(uri.toString());
        try (InputStream in = source.openStream(source.findEntry("logcat.txt"))) {
            for (int i = 0; i < 3; i++) {
                System.gc();
                System.runFinalization();
            }
            assertEquals("info line\n", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        source.close();

        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.Q);
        try {
            assertEquals(uri.toString(), DisplayUtils.getFile(uri.toString()).getPath());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    /**
     * Robolectric's pipe is a file that a read before the writes finds empty, where a device's
     * pipe waits for them: the reads here wait for the provider's writers first.
     */
    private static void awaitWriters() throws InterruptedException {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t instanceof PipeStreamWriter) {
                t.join(10000);
            }
        }
    }
}
