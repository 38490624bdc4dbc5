/*
 * Groups list entries into buckets keyed by what a named no-argument method returns on each entry,
 * keeping list order within each bucket.
 */
package com.alvitor.util.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupingUtils {
    public static <K, E> Map<K, List<E>> groupBy(List<E> list, String methodName) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        Map<K, List<E>> result = new HashMap<>();
        Method method = null;
        for (E entry : list) {
            if (method == null)
                method = entry.getClass().getMethod(methodName);
            K key = (K) method.invoke(entry);
            List<E> eList = result.get(key);
            if (eList == null) {
                eList = new ArrayList<E>();
                result.put(key, eList);
            }
            eList.add(entry);

        }
        return result;
    }
}
