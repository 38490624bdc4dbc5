// React Native stand-in: a JavaScript module that Java calls (see ReactContext.getJSModule).
package com.facebook.react.bridge;

public interface JavaScriptModule {
}
