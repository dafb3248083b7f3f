// Stand-in for the game's SubtitleS2CPacket, written only to build and run the mod here.
package net.minecraft;

public record class_5903(class_2561 text) {
}
