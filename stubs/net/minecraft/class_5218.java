// Stand-in for Minecraft 1.20.1's WorldSavePath (class_5218): a folder in the world save.
package net.minecraft;

public record class_5218(String path) {
    public static final class_5218 field_24182 = new class_5218("playerdata");
}
