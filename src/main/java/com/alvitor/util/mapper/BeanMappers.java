/*
 * Caches one BeanMapper per source and target class pair, keyed by canonical names, and maps
 * single objects or lists with it. The lookup is synchronized, so each pair's reflective setup is
 * built once and shared across threads.
 */
package com.alvitor.util.mapper;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BeanMappers {
    private static HashMap<String, BeanMapper> cache = new HashMap<>();

    private static synchronized <F, T> BeanMapper<F, T> getMapper(Class<F> sourceClass, Class<T> targetClass) {
        String key = sourceClass.getCanonicalName() + "-" + targetClass.getCanonicalName();
        BeanMapper beanMapper = cache.get(key);
        if (beanMapper == null) {
            beanMapper = new BeanMapper(sourceClass, targetClass);
            cache.put(key, beanMapper);
        }
        return beanMapper;
    }

    public static <F, T> T map(F source, Class<T> targetClass) throws IllegalAccessException, InvocationTargetException, InstantiationException {
        // The mapper is chosen by the source's runtime class, so a subclass instance gets its own
        // mapper built from the subclass's declared fields.
        return getMapper((Class<F>) source.getClass(), targetClass).map(source);
    }

    public static <F, T> List<T> mapList(List<F> sourceList, Class<T> targetClass) {
        if (sourceList == null)
            return null;
        List<T> targetList = new ArrayList<>();
        for(F el : sourceList)
        {
            try {
                targetList.add(BeanMappers.map(el, targetClass));
            } catch (Exception e) {
                // Any failure, including a null element, stops the whole list and is rethrown
                // unchecked with the cause attached.
                throw new RuntimeException(e);
            }
        }
        return targetList;
    }
}
