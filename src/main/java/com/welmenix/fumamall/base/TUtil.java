package com.welmenix.fumamall.base;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Makes a screen's presenter and model from the type arguments it gives its base class.
 */
final class TUtil {
    private TUtil() {
    }

    /**
     * A new instance of type argument {@code index} that {@code o}'s class (or one of its
     * superclasses) gives {@code base}; null when the screen extends {@code base} raw.
     */
    @SuppressWarnings("unchecked")
    static <T> T getT(Object o, Class<?> base, int index) {
        Class<?> c = o.getClass();
        while (c != null && c.getSuperclass() != base) {
            c = c.getSuperclass();
        }
        if (c == null) {
            return null;
        }
        Type superType = c.getGenericSuperclass();
        if (!(superType instanceof ParameterizedType)) {
            return null;
        }
        Type arg = ((ParameterizedType) superType).getActualTypeArguments()[index];
        if (arg instanceof ParameterizedType) {
            arg = ((ParameterizedType) arg).getRawType();
        }
        if (!(arg instanceof Class)) {
            return null;
        }
        try {
            return (T) ((Class<?>) arg).newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new RuntimeException("cannot create " + arg, e);
        }
    }
}
