// Stand-in for the host's start (the Fabric loader and Minecraft's main): runs the mods' entrypoints (preLaunch, main, client), creates the client, opens the title screen and runs the game's loop, 20 frames a second, each rendering and ticking. Run with -javaagent: the stubs jar, which weaves the mods' mixins (standin.Mixins).
package standin;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.entrypoint.PreLaunchEntrypoint;
import net.minecraft.class_310;
import net.minecraft.class_320;
import net.minecraft.class_442;
import net.minecraft.class_542;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Run with -Dfabric.development=true; -Dstandin.name and -Dstandin.uuid set the player
 * (default "Player" with its offline UUID).
 */
public class Launcher {
    public static void main(String[] args) throws Exception {
        FabricLoader loader = FabricLoader.getInstance();
        loader.getEntrypoints("preLaunch", PreLaunchEntrypoint.class).forEach(PreLaunchEntrypoint::onPreLaunch);
        // These run before the client exists; Fabric runs them while building the client.
        loader.getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        loader.getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);

        String name = System.getProperty("standin.name", "Player");
        String uuid = System.getProperty("standin.uuid", UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)).toString());
        class_310 client = new class_310(new class_542(new class_320(name, uuid), loader.getGameDir().toFile()));
        client.method_1507(new class_442());
        while (true) {
            client.method_1523(true);
            Thread.sleep(50);
        }
    }
}
