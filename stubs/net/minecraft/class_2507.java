// Stand-in for Minecraft 1.20.1's NbtIo (class_2507): writes and reads a compound to a file (Java serialization).
package net.minecraft;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Writes Java serialization, not the NBT binary format of Minecraft's NbtIo.
 */
public class class_2507 {
    public static void method_10630(class_2487 nbt, File file) throws IOException {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(nbt);
        }
    }

    public static class_2487 method_10633(File file) throws IOException {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return (class_2487) in.readObject();
        } catch (ClassNotFoundException | ClassCastException e) {
            throw new IOException(e);
        }
    }
}
