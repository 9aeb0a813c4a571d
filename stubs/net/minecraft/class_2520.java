// Stand-in for Minecraft 1.20.1's NbtElement (class_2520): compounds and lists.
package net.minecraft;

public interface class_2520 extends java.io.Serializable {
}
