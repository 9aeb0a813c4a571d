// Stand-in for Minecraft 1.20.1's DefaultAttributeContainer (class_5132) and its Builder (class_5133).
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_5132 {
    /** What an entity type with no registered attributes gets. */
    public static final class_5132 DEFAULT = new class_5133().add(class_5134.GENERIC_MAX_HEALTH, 20)
            .add(class_5134.field_23719, 0.25).build();

    private final Map<class_1320, Double> bases;

    private class_5132(Map<class_1320, Double> bases) {
        this.bases = bases;
    }

    public Map<class_1320, class_1324> createInstances() {
        Map<class_1320, class_1324> instances = new HashMap<>();
        bases.forEach((attribute, base) -> instances.put(attribute, new class_1324(base)));
        return instances;
    }

    public static class class_5133 {
        private final Map<class_1320, Double> bases = new HashMap<>();

        public class_5133 add(class_1320 attribute, double base) {
            bases.put(attribute, base);
            return this;
        }

        /**
         * The builder stays usable after build here; Minecraft's builder refuses further adds.
         */
        public class_5132 build() {
            return new class_5132(Map.copyOf(bases));
        }
    }
}
