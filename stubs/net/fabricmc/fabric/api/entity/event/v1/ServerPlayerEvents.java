// Stand-in for Fabric API's ServerPlayerEvents, written only to build and run the mod here.
package net.fabricmc.fabric.api.entity.event.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_3222;

public final class ServerPlayerEvents {
    public static final Event<AllowDeath> ALLOW_DEATH = new Event<>();
    public static final Event<AfterRespawn> AFTER_RESPAWN = new Event<>();

    public interface AllowDeath {
        boolean allowDeath(class_3222 player, Object damageSource, float damageAmount);
    }

    public interface AfterRespawn {
        void afterRespawn(class_3222 oldPlayer, class_3222 newPlayer, boolean alive);
    }
}
