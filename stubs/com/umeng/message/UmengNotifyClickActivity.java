/*
 * Stand-in for the Umeng push SDK's vendor-channel click activity: the tapped notification's
 * message comes as JSON in the intent extra "body" and is handed to onMessage after onCreate.
 */
package com.umeng.message;

import android.app.Activity;
import android.os.Bundle;

import com.google.gson.Gson;
import com.umeng.message.entity.UMessage;

public class UmengNotifyClickActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UMessage msg = new Gson().fromJson(getIntent().getStringExtra("body"), UMessage.class);
        getWindow().getDecorView().post(() -> onMessage(msg));
    }

    public void onMessage(UMessage msg) {
    }
}
