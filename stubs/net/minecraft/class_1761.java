// Stand-in for Minecraft 1.20.1's ItemGroup (class_1761): only its Entries (class_7704).
package net.minecraft;

public class class_1761 {
    public interface class_7704 {
        void method_45420(class_1799 stack);
    }
}
