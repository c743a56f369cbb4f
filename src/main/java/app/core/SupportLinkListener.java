/*
 * Dialog button handler. It calls zzt.zzp(), then passes a fixed support help URL and the owner's
 * context to zzs.zzR.
 */
package app.core;

import android.content.DialogInterface;
import android.net.Uri;

import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.ads.internal.zzt;

final public class SupportLinkListener implements DialogInterface.OnClickListener {
	public final ErrorDialogRunnable owner;

	public SupportLinkListener(ErrorDialogRunnable owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		
		zzt.zzp();
		zzs.zzR(owner.context, Uri.parse("https://support.google.com/dfp_premium/answer/7160685#push"));
	}
}
