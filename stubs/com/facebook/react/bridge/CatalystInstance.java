// React Native stand-in: the bridge between JavaScript and the native modules. JavaScript's side
// calls callNative(module, method, args) with JavaScript values (numbers, strings, booleans, null,
// objects as Map or JSONObject, arrays as List or JSONArray, and any value where the method takes
// a Callback); the bridge converts them to the @ReactMethod's parameter types as React Native does
// (numbers are doubles, cast to int or float where asked; a trailing Promise is not a JavaScript
// argument), and hands every promise settlement, callback invocation and event emitted through a
// JavaScript module to JavaScript's side as one line of text with the values as JSON.
package com.facebook.react.bridge;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

public class CatalystInstance {
    private final Map<String, NativeModule> modules = new LinkedHashMap<>();
    private Consumer<String> jsSide = System.out::println;

    public CatalystInstance(List<NativeModule> nativeModules) {
        for (NativeModule module : nativeModules) {
            modules.put(module.getName(), module);
        }
    }

    /** Sets where the lines for JavaScript go (standard output until set). */
    public synchronized void setJsSide(Consumer<String> jsSide) {
        this.jsSide = jsSide;
    }

    synchronized void toJs(String line) {
        jsSide.accept(line);
    }

    /**
     * Calls the @ReactMethod named method of the module named module; the result tells whether
     * its promise and one of its callbacks have answered.
     */
    public BooleanSupplier callNative(String module, String method, List<?> jsArgs) {
        String call = module + "." + method;
        NativeModule target = modules.get(module);
        if (target == null) {
            throw new RuntimeException("No native module " + module);
        }
        Method found = null;
        for (Method m : target.getClass().getDeclaredMethods()) {
            if (m.getName().equals(method) && m.isAnnotationPresent(ReactMethod.class)) {
                found = m;
            }
        }
        if (found == null) {
            throw new RuntimeException("No @ReactMethod " + call);
        }
        found.setAccessible(true);
        Class<?>[] types = found.getParameterTypes();
        boolean promise = types.length > 0 && types[types.length - 1] == Promise.class;
        int arity = types.length - (promise ? 1 : 0);
        if (jsArgs.size() != arity) {
            throw new RuntimeException(call + " got " + jsArgs.size() + " arguments, expected " + arity);
        }
        Object[] args = new Object[types.length];
        List<CallbackImpl> callbacks = new ArrayList<>();
        for (int i = 0; i < arity; i++) {
            Object value = fromJs(jsArgs.get(i));
            try {
                if (types[i] == Callback.class && value != null && !(value instanceof Callback)) {
                    CallbackImpl callback = new CallbackImpl(this, call);
                    callbacks.add(callback);
                    value = callback;
                }
                args[i] = convert(types[i], value);
            } catch (RuntimeException e) {
                throw new RuntimeException(e + " (constructing arguments for " + call
                        + " at argument index " + i + ") with parameters " + jsArgs, e);
            }
        }
        PromiseImpl p = promise ? new PromiseImpl(this, call) : null;
        if (promise) {
            args[arity] = p;
        }
        try {
            found.invoke(target, args);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException("Could not invoke " + call, e.getCause());
        }
        // Of a method's callbacks (such as an error and a success callback), one answers.
        return () -> (p == null || p.isSettled())
                && (callbacks.isEmpty() || callbacks.stream().anyMatch(CallbackImpl::isInvoked));
    }

    private static Object convert(Class<?> type, Object value) {
        if (type == boolean.class || type == Boolean.class) return (Boolean) value;
        if (type == double.class || type == Double.class) return (Double) value;
        if (type == int.class || type == Integer.class) return ((Double) value).intValue();
        if (type == float.class || type == Float.class) return ((Double) value).floatValue();
        if (type == String.class) return (String) value;
        if (type == ReadableMap.class) return (ReadableMap) value;
        if (type == ReadableArray.class) return (ReadableArray) value;
        if (type == Callback.class) return (Callback) value;
        throw new RuntimeException("Got unknown argument class: " + type.getSimpleName());
    }

    /** A value as JavaScript hands it over: numbers as doubles, objects and arrays as React's. */
    static Object fromJs(Object value) {
        if (value == null || value == JSONObject.NULL) return null;
        if (value instanceof Number) return ((Number) value).doubleValue();
        if (value instanceof JSONObject) {
            WritableNativeMap map = new WritableNativeMap();
            for (Iterator<String> keys = ((JSONObject) value).keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.values.put(key, fromJs(((JSONObject) value).opt(key)));
            }
            return map;
        }
        if (value instanceof Map) return fromJs(new JSONObject((Map<?, ?>) value));
        if (value instanceof JSONArray) {
            WritableNativeArray array = new WritableNativeArray();
            for (int i = 0; i < ((JSONArray) value).length(); i++) {
                array.values.add(fromJs(((JSONArray) value).opt(i)));
            }
            return array;
        }
        if (value instanceof List) return fromJs(new JSONArray((List<?>) value));
        return value;
    }

    /** JSON of a value that Java hands to JavaScript; other types fail, as in React Native. */
    static String toJson(Object value) {
        if (value == null || value instanceof Boolean) return String.valueOf(value);
        if (value instanceof String) return JSONObject.quote((String) value).replace("\\/", "/");
        if (value instanceof Integer || value instanceof Double || value instanceof Float) {
            double d = ((Number) value).doubleValue();
            return d == Math.rint(d) && !Double.isInfinite(d) ? String.valueOf((long) d) : String.valueOf(d);
        }
        StringBuilder json = new StringBuilder();
        if (value instanceof WritableNativeMap) {
            for (Map.Entry<String, Object> e : ((WritableNativeMap) value).values.entrySet()) {
                json.append(json.length() == 0 ? "" : ",").append(toJson(e.getKey()))
                        .append(':').append(toJson(e.getValue()));
            }
            return "{" + json + "}";
        }
        List<?> items = value instanceof WritableNativeArray ? ((WritableNativeArray) value).values
                : value instanceof List ? (List<?>) value : null;
        if (items == null) {
            throw new RuntimeException("Cannot convert argument of type " + value.getClass());
        }
        for (Object item : items) {
            json.append(json.length() == 0 ? "" : ",").append(toJson(item));
        }
        return "[" + json + "]";
    }

    @SuppressWarnings("unchecked")
    <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface) {
        return (T) Proxy.newProxyInstance(jsInterface.getClassLoader(), new Class<?>[]{jsInterface},
                (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) {
                        return method.invoke(this, args);
                    }
                    toJs("event " + args[0] + ": " + toJson(args[1]));
                    return null;
                });
    }
}
