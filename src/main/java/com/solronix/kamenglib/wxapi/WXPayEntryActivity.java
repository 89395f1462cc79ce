/*
 * Activity that, on creation and on every new intent, gets an object from d.a using an app id
 * string and passes it the current intent with this activity as the handler. Both handler methods
 * are empty.
 */
package com.solronix.kamenglib.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.a.a.a.g.a;
import com.a.a.a.g.b;
import com.a.a.a.g.d;

public class WXPayEntryActivity extends Activity implements b {
    private a api;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.api = d.a(this, "YOUR_WX_APP_ID");
        this.api.a(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() in step with the latest delivered intent before that intent
        // is handed to api.
        setIntent(intent);
        this.api.a(intent, this);
    }

    @Override
    public void a(com.a.a.a.c.b arg0) {
    }

    @Override
    public void a(com.a.a.a.c.a arg0) {
    }

}
