/*
 * Resolves six standard charsets once at class load, checking that each lookup is non-null, and
 * keeps UTF-8 in UTF8.
 */
package app.core;

import java.nio.charset.Charset;

/**
 * References to the "standard" character sets.
 */
public abstract class Charsets {
    public static final Charset UTF8;

    static {
        // forName throws for an unsupported name, so any missing charset here fails class
        // initialization and every later use of Charsets.
        Charset utf8 = Charset.forName("UTF-8");
        Checks.checkNotNullValue(utf8, "forName(\"UTF-8\")");
        UTF8 = utf8;
        Charset utf16 = Charset.forName("UTF-16");
        Checks.checkNotNullValue(utf16, "forName(\"UTF-16\")");
        Charset utf16be = Charset.forName("UTF-16BE");
        Checks.checkNotNullValue(utf16be, "forName(\"UTF-16BE\")");
        Charset utf16le = Charset.forName("UTF-16LE");
        Checks.checkNotNullValue(utf16le, "forName(\"UTF-16LE\")");
        Charset usAscii = Charset.forName("US-ASCII");
        Checks.checkNotNullValue(usAscii, "forName(\"US-ASCII\")");
        Charset iso88591 = Charset.forName("ISO-8859-1");
        Checks.checkNotNullValue(iso88591, "forName(\"ISO-8859-1\")");
    }
}
