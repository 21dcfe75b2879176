// Stand-in for the hot-patch SDK's class registry: the classes a patch must leave as they are.
package com.taobao.sophix.core.dex.registry;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class DexClassRegistry {

    private static final Set<Class<?>> classes = new LinkedHashSet<>();

    public static synchronized void addClass(Class<?> clazz) {
        classes.add(clazz);
    }

    /** A copy, so callers may add classes while walking it. */
    public static synchronized List<Class<?>> getAllClasses() {
        return new ArrayList<>(classes);
    }
}
