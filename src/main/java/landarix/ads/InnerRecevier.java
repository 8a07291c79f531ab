package landarix.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes the native interstitial when the user leaves through Home or Recents.
 */
public class InnerRecevier extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String reason = intent.getStringExtra("reason");
        if ("homekey".equals(reason) || "recentapps".equals(reason))
            AdManager.getInstance().closeNativeInterstitial();
    }
}
