// Stand-in for AdMob's old banner SDK (an ad service, not rebuilt): a blank strip of the banner's
// size, counting the ads it was asked to load.
package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

public class AdView extends View {
	public int loadedAds;

	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
		float density = activity.getResources().getDisplayMetrics().density;
		setLayoutParams(new LinearLayout.LayoutParams((int) (adSize.width * density),
				(int) (adSize.height * density)));
		setBackgroundColor(Color.LTGRAY);
	}

	public void loadAd(AdRequest request) {
		// Only counts here; the SDK fetches and shows an ad.
		loadedAds++;
	}
}
