// Stand-in for Minecraft 1.20.1's Random (class_5819), backed by java.util.Random.
package net.minecraft;

/**
 * Has no concurrent-use check, unlike Minecraft's created random.
 */
public interface class_5819 {
    int method_43048(int bound);
    float method_43057();
    double method_43058();

    static class_5819 method_43047() {
        return create(new java.util.Random());
    }

    static class_5819 create(java.util.Random r) {
        return new class_5819() {
            public int method_43048(int bound) { return r.nextInt(bound); }
            public float method_43057() { return r.nextFloat(); }
            public double method_43058() { return r.nextDouble(); }
        };
    }
}
