package com.selrorex.app.view;

/**
 * The launcher activity: the main screen.
 */
public final class MainActivity extends BaseMainActivity {
}
