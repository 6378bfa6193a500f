package com.pelbebex.client;

import java.lang.reflect.Method;

/**
 * Test helper: calls a handler of an object made by standin.Mixins the way the woven target calls it,
 * for the injections that the weaving stand-in does not weave (other points, cancellable, WrapOperation,
 * ModifyVariable, Redirect).
 */
public final class Woven {
    private Woven() {
    }

    /** Calls the handler (of any visibility) with these arguments. */
    public static Object call(Object self, String handler, Object... args) throws Exception {
        for (Class<?> c = self.getClass(); c != null; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.getName().equals(handler) && method.getParameterCount() == args.length) {
                    method.setAccessible(true);
                    return method.invoke(self, args);
                }
            }
        }
        throw new NoSuchMethodException(handler);
    }
}
