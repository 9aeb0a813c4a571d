// Stand-in for Minecraft 1.20.1's AbstractBlock (class_4970) and AbstractBlockState (class_4971).
// The mod's mixins target method_9549 and method_26159 here; shape queries go through them.
package net.minecraft;

public abstract class class_4970 {
    private final boolean solid;
    final boolean replaceable;

    protected class_4970(boolean solid, boolean replaceable) {
        this.solid = solid;
        this.replaceable = replaceable;
    }

    public class_265 method_9549(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        // Full cube or nothing by the solid flag, unlike Minecraft's block-specific shapes.
        return solid ? class_259.fullCube() : class_259.method_1073();
    }

    public class_265 method_26159(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return method_9549(state, world, pos, context);
    }

    public abstract static class class_4971 {
        private final class_2248 block;

        protected class_4971(class_2248 block) {
            this.block = block;
        }

        public class_2248 method_26204() { return block; }
        public boolean method_26215() { return block == class_2246.AIR; }
        public boolean method_45474() { return block.replaceable; }
        public boolean method_26164(class_6862<class_2248> tag) { return tag.entries().contains(block); }

        public class_265 method_26220(class_1922 world, class_2338 pos) {
            // Always asks the block; Minecraft uses a cached shape when the state has one.
            return getCollisionShape(world, pos, class_3726.absent());
        }

        public class_265 getCollisionShape(class_1922 world, class_2338 pos, class_3726 context) {
            return block.method_9549((class_2680) this, world, pos, context);
        }

        public class_265 getCameraCollisionShape(class_1922 world, class_2338 pos, class_3726 context) {
            return block.method_26159((class_2680) this, world, pos, context);
        }
    }
}
