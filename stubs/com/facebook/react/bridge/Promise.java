// React Native stand-in: the promise of a module method whose last parameter is a Promise.
package com.facebook.react.bridge;

public interface Promise {
    void resolve(Object value);

    void reject(String code, String message);

    void reject(Throwable throwable);

    void reject(String message);
}
