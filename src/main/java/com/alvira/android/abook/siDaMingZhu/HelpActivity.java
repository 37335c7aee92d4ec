/*
 * Shows help by loading the URL in Constant.HELP_FILE_NAME into a WebView built in code, which
 * fills the whole screen.
 */
package com.alvira.android.abook.siDaMingZhu;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.alvira.android.abook.utils.Constant;

public class HelpActivity extends Activity {
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.loadUrl(Constant.HELP_FILE_NAME);
        setContentView(webView);
    }
}
