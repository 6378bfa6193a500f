// Stand-in for Mojang authlib GameProfileRepository: the sign-in service's profile look-up; the stand-in looks up nothing.
package com.mojang.authlib;

public interface GameProfileRepository {
}
