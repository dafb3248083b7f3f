// Stand-in for the game's TitleS2CPacket, written only to build and run the mod here.
package net.minecraft;

public record class_5904(class_2561 text) {
}
