// Stand-in for the host's start (the Fabric loader and Minecraft's main): runs the mod's entrypoints, creates the client and the title screen as woven with the mods' mixins (standin.Mixins), opens it and ticks the client 20 times a second.
package standin;

import net.fabricmc.api.ClientModInitializer;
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
        loader.getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);

        String name = System.getProperty("standin.name", "Player");
        String uuid = System.getProperty("standin.uuid", UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)).toString());
        class_310 client = Mixins.create(class_310.class, new Class<?>[]{class_542.class}, new class_542(new class_320(name, uuid), loader.getGameDir().toFile()));
        client.method_1507(Mixins.create(class_442.class, new Class<?>[0]));
        while (true) {
            client.method_1574();
            Thread.sleep(50);
        }
    }
}
