/*
 * Shows a full-screen centred text, then finishes with RESULT_OK after a delay taken from the
 * launching intent.
 */
package com.hd.fatherwallpaper.beautifulfatherpicture.nicewallpaper;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Preview shown before an ad: shows the "negative" text, then after "dragons" milliseconds
 * returns RESULT_OK, which the caller hands to AdManager.onActivityResult to show the ad.
 */
public class econpapers extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        // A missing "negative" extra gives null, which the TextView shows as empty.
        text.setText(getIntent().getStringExtra("negative"));
        setContentView(text);

        // The Handler posts to the looper of the thread running onCreate. A missing "dragons"
        // extra gives 0, so the result is posted at once. The Runnable runs even if the user
        // leaves the screen first.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setResult(RESULT_OK);
                finish();
            }
        }, getIntent().getLongExtra("dragons", 0));
    }
}
