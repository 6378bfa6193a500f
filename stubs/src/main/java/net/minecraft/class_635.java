// Stand-in for Minecraft 1.16.1 ClientLoginNetworkHandler (class_635): its connection; once logged in, the client joins the server's world as the game does, in its plainest form.
package net.minecraft;

import java.util.function.Consumer;

public class class_635 implements class_2547 {
    private final class_2535 field_3707;
    private final class_310 client;

    public class_635(class_2535 connection, class_310 client, class_437 parentScreen, Consumer<class_2561> statusConsumer) {
        this.field_3707 = connection;
        this.client = client;
    }

    /** The client gets its world and its player, whose play handler takes over the connection, and the loading screen closes. */
    void loggedIn() {
        class_638 world = new class_638(class_1937.field_25179, class_2874.OVERWORLD) {};
        class_746 player = new class_746(world, this.client.method_1548().method_1677()) {};
        player.field_3944 = new class_634(this.field_3707, world);
        this.field_3707.method_10763(player.field_3944);
        this.client.method_18097(world);
        this.client.field_1724 = player;
        this.client.method_1507(null);
    }

    @Override
    public class_2535 method_2872() {
        return this.field_3707;
    }
}
