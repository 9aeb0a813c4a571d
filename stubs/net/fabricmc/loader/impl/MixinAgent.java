// Stand-in for Fabric Loader's mixin bootstrap: a Java agent that reads the "mixins" of every fabric.mod.json
// on the class path and applies them with sponge-mixin to net.minecraft classes as they load.
package net.fabricmc.loader.impl;

import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.Enumeration;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class MixinAgent {
    private static volatile Throwable firstError;

    private MixinAgent() {
    }

    /** The first error thrown while transforming a class, or null. */
    public static Throwable firstError() {
        return firstError;
    }

    public static void premain(String args, Instrumentation inst) throws Exception {
        MixinBootstrap.init();
        Enumeration<URL> mods = ClassLoader.getSystemResources("fabric.mod.json");
        while (mods.hasMoreElements()) {
            try (Reader reader = new InputStreamReader(mods.nextElement().openStream(), StandardCharsets.UTF_8)) {
                JsonObject mod = JsonParser.parseReader(reader).getAsJsonObject();
                if (mod.has("mixins")) {
                    for (JsonElement config : mod.getAsJsonArray("mixins")) {
                        Mixins.addConfiguration(config.getAsString());
                    }
                }
            }
        }
        // Configs are applied only in the DEFAULT phase; without this nothing is applied, silently.
        MixinService.phaseConsumer.accept(MixinEnvironment.Phase.DEFAULT);

        IMixinTransformer transformer = MixinService.transformerFactory.createTransformer();
        inst.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String className, Class<?> redefined,
                    ProtectionDomain domain, byte[] bytes) {
                if (className == null || !className.startsWith("net/minecraft/")) {
                    return null;
                }
                try {
                    String name = className.replace('/', '.');
                    return transformer.transformClassBytes(name, name, bytes);
                } catch (Throwable t) {
                    if (firstError == null) {
                        firstError = t;
                    }
                    t.printStackTrace();
                    return null;
                }
            }
        });
    }
}
