package com.pelbebex.client;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Test helper: calls a handler of a woven object the way the woven target calls it, for the injections
 * that the weaving stand-in does not weave (WrapOperation, ModifyVariable, Redirect); and reads or sets
 * the fields the tests reach past.
 */
public final class Woven {
    private Woven() {
    }

    /** Calls the handler (of any visibility) with these arguments. */
    public static Object call(Object self, String handler, Object... args) throws Exception {
        // Walks up the superclasses because getDeclaredMethods omits inherited methods. Only the
        // name and argument count are matched, and among same-count overloads in one class the
        // first one returned wins.
        for (Class<?> c = self.getClass(); c != null; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.getName().equals(handler) && method.getParameterCount() == args.length) {
                    method.setAccessible(true);
                    // An exception thrown by the handler arrives wrapped in
                    // InvocationTargetException.
                    return method.invoke(self, args);
                }
            }
        }
        throw new NoSuchMethodException(handler);
    }

    /** The value of a field declared by type (static when owner is null), of any visibility. */
    public static Object field(Object owner, Class<?> type, String name) throws Exception {
        return declared(type, name).get(owner);
    }

    /** Sets a field declared by type (static when owner is null), of any visibility. */
    public static void set(Object owner, Class<?> type, String name, Object value) throws Exception {
        declared(type, name).set(owner, value);
    }

    private static Field declared(Class<?> type, String name) throws Exception {
        // Looks only in the given class, not its superclasses, so type must be the declaring one.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
