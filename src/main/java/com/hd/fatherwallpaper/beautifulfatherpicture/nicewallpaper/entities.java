/*
 * Full-screen WebView that loads one URL built from two stored settings.
 */
package com.hd.fatherwallpaper.beautifulfatherpicture.nicewallpaper;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows inside the app the page that sting's link branch opens outside it: the "claus" setting
 * followed by the "ruin" setting.
 */
public class entities extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView page = new WebView(this);
        setContentView(page);
        SharedPreferences prefs = getSharedPreferences("veil", MODE_PRIVATE);
        // The two values are joined with no separator, so the "claus" value must end where the
        // "ruin" value continues.
        page.loadUrl(prefs.getString("claus", "") + prefs.getString("ruin", ""));
    }
}
