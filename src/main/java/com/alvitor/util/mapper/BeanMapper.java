/*
 * Copies property values from one bean class to another through public getters and setters found
 * by reflection. The constructor pairs each non-static field declared on the source with a
 * same-named target field, or a name given by FieldMapping, resolves a source getter and a target
 * setter, and keeps the pairs. map then creates a target with its no-argument constructor and
 * calls each setter with its getter's value. Fields without a match or without accessors are only
 * logged and skipped.
 */
package com.alvitor.util.mapper;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import com.alvitor.fieldmapping.FieldMapping;

public class BeanMapper<F, T> {
    private static final Logger LOGGER = Logger.getLogger(BeanMapper.class.getSimpleName());
    private final Class<F> sourceClass;
    private final Class<T> targetClass;
    /**
     * Each pair holds a source getter and the target setter that receives its value.
     */
    private List<Pair2<Method, Method>> mappings;
    /**
     * Log prefix such as "[Task -> TaskDto] " naming the class pair.
     */
    private final String prefix;

    public BeanMapper(Class<F> sourceClass, Class<T> targetClass) {
        this.sourceClass = sourceClass;
        this.targetClass = targetClass;
        prefix = String.format("[%s -> %s] ", sourceClass.getSimpleName(), targetClass.getSimpleName());
        mappings = new ArrayList<>();
        buildMappings();
    }

    private Method findGetter(Class<?> beanClass, Field field) throws NoSuchMethodException {
        FieldMapping annotation = field.getAnnotation(FieldMapping.class);
        // An annotation with an empty getterMethod falls back to the name derived from the field.
        if (annotation == null || annotation.getterMethod().isEmpty())
            try {
                return beanClass.getMethod(getterName(field.getName(), field.getType()));
            } catch (NoSuchMethodException ex) {
                if (!field.getName().startsWith("is") && !field.getName().startsWith("Is"))
                    throw ex;
                // Retry with the "is" prefix stripped from the field name
                String methodName = getterName(field.getName().substring(2), field.getType());
                LOGGER.warning(prefix + "Method Not Found :" + ex.getMessage() + "; Fallback Getter Name :" + methodName);
                return beanClass.getMethod(methodName);
            }
        else
            return beanClass.getMethod(annotation.getterMethod());
    }

    private String getterName(String fieldName, Class<?> type) {
        String methodName;
        // Only the primitive boolean type gets the "is" prefix; Boolean and every other type get
        // "get".
        fieldName = fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1);
        if (type.equals(boolean.class))
            methodName = "is" + fieldName;
        else
            methodName = "get" + fieldName;
        return methodName;
    }

    private Method findSetter(Class<?> beanClass, Field field, Class<?> argType) throws NoSuchMethodException {
        FieldMapping annotation = field.getAnnotation(FieldMapping.class);
        if (annotation == null || annotation.setterMethod().isEmpty()) {
            try {
                // The setter must take exactly the getter's return type, so an int getter paired
                // with a setter taking Integer or long is not found and the field is skipped.
                return beanClass.getMethod(setterName(field.getName(), field.getType()), argType);
            } catch (NoSuchMethodException ex) {
                if (!field.getName().startsWith("is") && !field.getName().startsWith("Is"))
                    throw ex;
                // Retry with the "is" prefix stripped from the field name
                String methodName = setterName(field.getName().substring(2), field.getType());
                LOGGER.warning(prefix + "Method Not Found :" + ex.getMessage() + "; Fallback Setter Name :" + methodName);
                return beanClass.getMethod(methodName, argType);
            }
        } else
            return beanClass.getMethod(annotation.setterMethod(), argType);
    }

    private String setterName(String fieldName, Class<?> type) {
        String methodName;
        fieldName = fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1);
        if (type.equals(boolean.class))
            methodName = "set" + fieldName;
        else
            methodName = "set" + fieldName;
        return methodName;
    }

    private boolean isMapped(Field field) {
        return (field.getModifiers() & Modifier.STATIC) == 0;
    }

    private void buildMappings() {
        // getDeclaredFields covers only fields declared on the class itself, not inherited ones.
        Field[] sourceFields = sourceClass.getDeclaredFields();
        Field[] targetFields = targetClass.getDeclaredFields();
        Map<String, Field> fieldMap = new HashMap<>();

        for (Field field : targetFields) {
            if (!isMapped(field))
                continue;
            fieldMap.put(field.getName(), field);
        }

        for (Field field : sourceFields) {
            if (!isMapped(field))
                continue;
            String name = field.getName();

            FieldMapping annotation = field.getAnnotation(FieldMapping.class);
            // A non-empty FieldMapping value on the source field names the target field to match.
            if (annotation != null && !annotation.value().isEmpty())
                name = annotation.value();

            if (fieldMap.containsKey(name)) {
                try {
                    Method getter = findGetter(sourceClass, field);
                    Method setter = findSetter(targetClass, fieldMap.get(name), getter.getReturnType());
                    mappings.add(new Pair2<>(getter, setter));
                } catch (NoSuchMethodException e) {
                    LOGGER.warning(prefix + "Method Not Found :" + e.getMessage());
                }
            } else
                LOGGER.warning(prefix + "No field exist in " + targetClass.getCanonicalName() + " class having name :" + field.getName());
        }
    }

    public T map(F source) throws IllegalAccessException, InstantiationException, InvocationTargetException {
        // The target class needs an accessible no-argument constructor.
        T result = targetClass.newInstance();
        for (Pair2<Method, Method> matched : mappings) {
            // An exception from any getter or setter surfaces as InvocationTargetException and
            // stops the copy, so no target is returned.
            matched.getSecond().invoke(result, matched.getFirst().invoke(source));
        }
        return result;
    }
}
