// Stand-in for the game's TitleFadeS2CPacket, written only to build and run the mod here; times in ticks.
package net.minecraft;

public record class_5905(int fadeIn, int stay, int fadeOut) {
}
