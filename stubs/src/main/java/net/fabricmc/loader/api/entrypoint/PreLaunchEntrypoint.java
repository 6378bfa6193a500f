// Stand-in for the Fabric loader's PreLaunchEntrypoint: the `preLaunch` entrypoint type.
package net.fabricmc.loader.api.entrypoint;

public interface PreLaunchEntrypoint {
    void onPreLaunch();
}
