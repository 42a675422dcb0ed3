package host;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.fabricmc.api.ModInitializer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;

/**
 * Stand-in for Fabric Loader starting the game: it loads the mod as the loader does, then lists
 * each creative tab as the game's creative inventory would show it.
 */
public final class Launcher {
    public static void main(String[] args) throws IOException, ReflectiveOperationException {
        JsonObject names = json("/assets/" + initialize() + "/lang/en_us.json");
        for (CreativeModeTab tab : BuiltInRegistries.CREATIVE_MODE_TAB) {
            System.out.println("Creative tab " + BuiltInRegistries.CREATIVE_MODE_TAB.getKey(tab) + " \""
                    + name(names, tab.displayName().key()) + "\", icon "
                    + name(names, tab.getIconItem().getItem().getDescriptionId()));
            for (ItemStack stack : tab.getDisplayItems()) {
                System.out.println("  " + name(names, stack.getItem().getDescriptionId()));
            }
        }
    }

    /** The game shows a key that has no English name as it is. */
    private static String name(JsonObject names, String key) {
        return names.has(key) ? names.get(key).getAsString() : key;
    }

    /** Reads fabric.mod.json, calls onInitialize on each of its main entrypoints and returns the mod's id. */
    public static String initialize() throws IOException, ReflectiveOperationException {
        JsonObject mod = json("/fabric.mod.json");
        for (JsonElement entrypoint : mod.getAsJsonObject("entrypoints").getAsJsonArray("main")) {
            ((ModInitializer) Class.forName(entrypoint.getAsString()).getConstructor().newInstance()).onInitialize();
        }
        return mod.get("id").getAsString();
    }

    public static JsonObject json(String resource) throws IOException {
        try (Reader reader = new InputStreamReader(Launcher.class.getResourceAsStream(resource),
                StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }
}
