package app.core;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import ccc71.lr.R;

/**
 * The in-app purchase dialog: the app's products with the details the store gives, the Pro
 * product (if the app has one) first. A click starts the purchase of that product and closes the
 * dialog.
 */
public final class ProDialog extends ThemedDialog implements AdapterView.OnItemClickListener {
    public final Context context;
    public final String header;
    public final boolean flag;

    public ProDialog(Activity activity, String header) {
        this(activity, header, false, false);
    }

    /**
     * A header names the product asked for, listed alone unless flag is set, which lists every
     * product. A null header lists every product; an empty one every product the store has
     * details for. The third argument is not used.
     */
    public ProDialog(Activity activity, String header, boolean unused, boolean flag) {
        super(activity);
        this.context = activity;
        this.header = header;
        this.flag = flag;

        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        ProgressBar progress = new ProgressBar(activity);
        progress.setId(R.id.progress_indicator);
        layout.addView(progress);
        ListView list = new ListView(activity);
        list.setId(R.id.lv_inapps);
        layout.addView(list);
        setContentView(layout);

        // The list is filled once the store has answered the product details query.
        InAppOwner owner = new InAppOwner(this);
        if (BillingHelper.detailsLoaded) {
            owner.onComplete(true);
        } else {
            BillingConfig config = BillingHelper.getConfig();
            new InAppPurchaseQuery(config.getAllIDs(), owner, config.isSubscribeModel() ? 2 : 0)
                    .onComplete(BillingHelper.connect(activity));
        }
    }

    /**
     * True when the product is unlocked. Otherwise the dialog offers it, and the answer is false.
     */
    public static boolean checkUnlocked(Activity activity, String productId) {
        if (BillingHelper.isUnlocked(activity, productId, true)) return true;
        new ProDialog(activity, productId).show();
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BillingHelper.startPurchase(activity, (String) parent.getItemAtPosition(position));
        dismiss();
    }
}
