// Stand-in for the game's Registries, written only to build and run the mod here: a few dozen vanilla items.
package net.minecraft;

public class class_7923 {
    public static final class_2378 field_41178 = new class_2378((
            "air stone diamond compass apple iron_ingot oak_planks oak_stairs light_blue_wool lightning_rod"
            + " barrier command_block debug_stick pig_spawn_egg structure_block bedrock end_portal_frame jigsaw"
            + " spawner reinforced_deepslate player_head budding_amethyst bundle"
            + " cactus lily_pad bamboo red_mushroom dead_bush terracotta sand sandstone"
            + " jungle_log mangrove_log acacia_log dark_oak_log snowball ice packed_ice blue_ice fern spruce_log").split(" "));
}
