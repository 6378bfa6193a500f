// Stand-in for Minecraft 1.16.1 ClientLoginNetworkHandler (class_635): its connection.
package net.minecraft;

import java.util.function.Consumer;

public class class_635 implements class_2547 {
    private final class_2535 field_3707;

    public class_635(class_2535 connection, class_310 client, class_437 parentScreen, Consumer<class_2561> statusConsumer) {
        this.field_3707 = connection;
    }

    @Override
    public class_2535 method_2872() {
        return this.field_3707;
    }
}
