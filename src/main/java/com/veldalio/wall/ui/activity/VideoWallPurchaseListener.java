/*
 * Receives SKU details for a VideoWallPreviewActivity purchase. It passes the first detail's ʻ(),
 * the detail and its ʽ() to the activity's billingHelper.purchase. A null code, or a missing or
 * empty list, shows "Purchase Error."
 */
package com.veldalio.wall.ui.activity;

import com.android.billingclient.api.u1d54u1d54;
import com.android.billingclient.api.u1d62u1d62;
import com.android.billingclient.api.u2c6u2c6;

import java.util.List;

class VideoWallPurchaseListener implements u1d62u1d62 {

    final VideoWallPreviewActivity activity;


    VideoWallPurchaseListener(VideoWallPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void ʻ(u2c6u2c6 responseCode, List<u1d54u1d54> purchaseDetailsList) {

        // Nothing happens once the activity is finishing, not even the error toast.
        if ((activity.isFinishing())) {
            return;
        }

        if (responseCode != null && purchaseDetailsList != null && purchaseDetailsList.size() > 0) {
            // Later entries in the list are never used.
            u1d54u1d54 detail = purchaseDetailsList.get(0);
            activity.billingHelper.purchase(detail.ʻ(), detail, detail.ʽ());
        } else {
            activity.showToast("Purchase Error.");
        }
    }
}
