package com.peltarix;

import com.facebook.react.ReactActivity;

/**
 * The launcher activity: it hosts the React Native screens and, through ReactActivity, builds the
 * React host with the app's modules.
 */
public class StormtrooperAlvitorAppActivity extends ReactActivity {
}
