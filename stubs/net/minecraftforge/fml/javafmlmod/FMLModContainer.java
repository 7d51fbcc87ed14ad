// Stand-in for Forge's loading of one mod on the client: constructs its @Mod class and joins it to the game.
package net.minecraftforge.fml.javafmlmod;

import com.google.gson.Gson;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.RegisterEvent;

public class FMLModContainer {
    private static final Set<Class<?>> LOADED = new HashSet<>();

    // As in the game, a mod is loaded once however often this is asked.
    @SuppressWarnings("unchecked")
    public static synchronized void load(Class<?> modClass) throws Exception {
        if (!LOADED.add(modClass)) {
            return;
        }
        FMLJavaModLoadingContext.current = new FMLJavaModLoadingContext();
        modClass.getConstructor().newInstance();

        // Every class in the mod's package and below is scanned for @Mod.EventBusSubscriber, as Forge does.
        Path root = Path.of(modClass.getProtectionDomain().getCodeSource().getLocation().toURI());
        List<Path> files;
        try (Stream<Path> walk = Files.walk(root.resolve(modClass.getPackageName().replace('.', '/')))) {
            files = walk.filter(file -> file.toString().endsWith(".class")).toList();
        }
        for (Path file : files) {
            String name = root.relativize(file).toString().replace(".class", "").replace(File.separatorChar, '.');
            Mod.EventBusSubscriber subscriber = Class.forName(name, false, modClass.getClassLoader())
                .getAnnotation(Mod.EventBusSubscriber.class);
            // Only the dists are read; Forge's annotation also names the bus, mod or game, that
            // the class joins.
            if (subscriber != null && Arrays.asList(subscriber.value()).contains(Dist.CLIENT)) {
                MinecraftForge.EVENT_BUS.register(Class.forName(name));
            }
        }

        FMLJavaModLoadingContext.current.getModEventBus().post(new RegisterEvent());
        // Each spec is marked loaded with its defaults, where Forge reads the values from the
        // mod's config files.
        ModLoadingContext.get().getConfigs().forEach(ForgeConfigSpec::load);
        String lang = "/assets/" + modClass.getAnnotation(Mod.class).value() + "/lang/en_us.json";
        try (Reader reader = new InputStreamReader(modClass.getResourceAsStream(lang), StandardCharsets.UTF_8)) {
            Component.LANGUAGE.putAll(new Gson().fromJson(reader, Map.class));
        }
    }
}
