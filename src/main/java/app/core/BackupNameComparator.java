/*
 * Comparator whose ordering is fixed by a sort mode. Mode 0 orders Double values ascending, and
 * every other mode orders backup files by name in descending order. Mode 1 first tries the numeric
 * prefix before the first underscore, so higher numbers sort first.
 */
package app.core;

import android.util.Log;

import java.util.Comparator;

public final class BackupNameComparator implements Comparator {
   public final int sortMode;

   public BackupNameComparator(int sortMode) {
      this.sortMode = sortMode;
   }

   @Override
   public final int compare(Object first, Object second) {
      switch (this.sortMode) {
         case 0:
            return ((Double) first).compareTo((Double) second);
         case 1:
            {
               BackupFile firstBackup = (BackupFile) first;
               BackupFile secondBackup = (BackupFile) second;
               // backup names may start with a numeric prefix followed by '_'
               int firstSeparator = firstBackup.getName().indexOf('_');
               int secondSeparator = secondBackup.getName().indexOf('_');
               // Both names need an underscore. For example, "12_a" against "3_b" gives 3 - 12 =
               // -9, which places 12 first. A prefix that does not parse is logged, and the
               // comparison falls back to name order.
               if (firstSeparator != -1 && secondSeparator != -1) {
                  try {
                     return Integer.parseInt(secondBackup.getName().substring(0, secondSeparator))
                           - Integer.parseInt(firstBackup.getName().substring(0, firstSeparator));
                  } catch (Exception e) {
                     Log.w("3c.apps", "Failed to compare backups " + firstBackup.getName() + " vs " + secondBackup.getName());
                  }
               }
               // The arguments are swapped, so the default name order is reversed.
               return NameComparators.defaultOrder.compare(secondBackup.getName(), firstBackup.getName());
            }
         default:
            {
               BackupFile firstBackup = (BackupFile) first;
               BackupFile secondBackup = (BackupFile) second;
               return NameComparators.defaultOrder.compare(secondBackup.getName(), firstBackup.getName());
            }
      }
   }
}
