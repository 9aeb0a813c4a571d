// Stand-in for Minecraft 1.20.1's DrawContext (class_332): records draws; a mod texture missing from the class path fails.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    public final List<String> draws = new ArrayList<>();

    public void method_25290(class_2960 texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        String path = "assets/" + texture.namespace() + "/" + texture.path();
        if (!texture.namespace().equals("minecraft") && getClass().getClassLoader().getResource(path) == null) {
            throw new IllegalStateException("Missing texture " + texture);
        }
        draws.add(texture + " " + x + " " + y + " " + width + "x" + height);
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        draws.add("fill " + x1 + " " + y1 + " " + x2 + " " + y2);
    }
}
