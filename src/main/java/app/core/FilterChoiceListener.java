/*
 * Multi-choice dialog listener that turns a chosen row into a process filter for a log reader
 * fragment. It takes the owner task's input list, sets the fragment filter's pid to the entry at
 * the clicked index, reapplies the filter and then dismisses the dialog.
 */
package app.core;

import android.content.DialogInterface;
import android.util.Log;

import java.util.ArrayList;

public final class FilterChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
   public final int mode;
   public final AsyncTask owner;

   public FilterChoiceListener(AsyncTask owner, int mode) {
      this.mode = mode;
      this.owner = owner;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which, boolean isChecked) {
      LoaderTask task = (LoaderTask)this.owner;
      // Mode 0 expects the task input to be a String array, and any other mode expects an
      // ArrayList; the isChecked flag is ignored in both cases.
      switch(this.mode) {
      case 0:
         {
            LogViewerFragment fragment = (LogReaderFragment)task.owner;
            fragment.filter.pid = ((String[])task.input)[which];
            Log.d("3c.log_reader", "Process filtering:" + ((String[])task.input)[which]);
            fragment.applyFilter();
            dialog.dismiss();
            return;
         }
      default:
         {
            LogViewerFragment fragment = (LogReaderFragment)task.owner;
            fragment.filter.pid = (String)((ArrayList)task.input).get(which);
            Log.d("3c.log_reader", "Process filtering:" + ((ArrayList)task.input).get(which));
            fragment.applyFilter();
            dialog.dismiss();
            return;
         }
      }

   }
}
