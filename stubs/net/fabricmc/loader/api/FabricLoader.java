// Stand-in for Fabric Loader: reads fabric.mod.json, makes entrypoints, runs Mixin's @Inject handlers.
package net.fabricmc.loader.api;

import com.google.gson.*;
import java.io.*;
import java.lang.reflect.Method;
import java.nio.file.Path;
import java.util.*;
import net.minecraft.network.chat.Component;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();
    private final JsonObject mod = read("fabric.mod.json");
    private final List<Object> mixins = new ArrayList<>();

    private FabricLoader() {
        read("assets/" + mod.get("id").getAsString() + "/lang/en_us.json").entrySet().forEach(e -> Component.LANG.put(e.getKey(), e.getValue().getAsString()));
        for (JsonElement file : mod.getAsJsonArray("mixins")) {
            JsonObject config = read(file.getAsString());
            for (JsonElement name : config.getAsJsonArray("client")) mixins.add(create(config.get("package").getAsString() + "." + name.getAsString()));
        }
    }

    public static FabricLoader getInstance() { return INSTANCE; }

    /**
     * Relative to the working directory, unlike Fabric, which uses the game directory.
     */
    public Path getConfigDir() { return Path.of("config").toAbsolutePath(); }

    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> entrypoints = new ArrayList<>();
        for (JsonElement name : mod.getAsJsonObject("entrypoints").getAsJsonArray(key)) entrypoints.add(type.cast(create(name.getAsString())));
        return entrypoints;
    }

    public void inject(String method, String at, Object... args) {
        Object[] withInfo = Arrays.copyOf(args, args.length + 1);
        withInfo[args.length] = new CallbackInfo(method, false);
        for (Object mixin : mixins) {
            for (Method handler : mixin.getClass().getDeclaredMethods()) {
                Inject inject = handler.getAnnotation(Inject.class);
                if (inject == null || !Arrays.asList(inject.method()).contains(method) || !inject.at()[0].value().equals(at)) continue;
                handler.setAccessible(true);
                try {
                    handler.invoke(mixin, withInfo);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    private static JsonObject read(String resource) {
        try (InputStreamReader reader = new InputStreamReader(FabricLoader.class.getResourceAsStream("/" + resource), "UTF-8")) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static Object create(String name) {
        try {
            return Class.forName(name).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
