/*
 * Plain mutable record of one pack's info, name, path, entries, metadata and flags.
 */
package app.core;

import com.google.android.gms.internal.play_billing.zzu;

import java.util.ArrayList;

public final class PackRecord {
   public PackInfo info;
   public boolean dirty;
   public boolean enabled;
   public String name;
   public zzu metadata;
   public ArrayList entries;
   public String path;
}
