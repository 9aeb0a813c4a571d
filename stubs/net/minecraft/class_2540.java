// Stand-in for Minecraft 1.20.1's PacketByteBuf (class_2540): the mod's packets carry no data.
package net.minecraft;

public class class_2540 {
}
