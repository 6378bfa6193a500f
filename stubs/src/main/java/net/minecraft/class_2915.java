// Stand-in for Minecraft 1.16.1 LoginHelloC2SPacket (class_2915): the profile a client logs in with.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_2915 implements class_2596<class_2547> {
    public class_2915(GameProfile profile) {
    }
}
