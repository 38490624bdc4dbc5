// React Native stand-in (React Native is not served in a form that runs on a JVM): a module that
// JavaScript reaches by its name.
package com.facebook.react.bridge;

public interface NativeModule {
    String getName();
}
