// Stand-in for Fabric API's EventFactory: only the profiling switch that mods turn off by reflection.
package net.fabricmc.fabric.api.event;

public final class EventFactory {
    public static boolean profilingEnabled = true;

    private EventFactory() {
    }
}
