// Stand-in for Minecraft 1.16.1 StatType (class_3448): the stats of one type.
package net.minecraft;

public class class_3448<T> {
    /** The stand-in's stat is the key. */
    public T method_14955(T key, class_3446 formatter) {
        return key;
    }
}
