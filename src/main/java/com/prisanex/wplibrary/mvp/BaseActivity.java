package com.prisanex.wplibrary.mvp;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's full-screen activities, on the support library's AppCompatActivity.
 */
public class BaseActivity extends AppCompatActivity {
}
