/*
 * Registers a fixed list of rug blocks, a block item for each, and one creative tab when the mod
 * initializes, reaching every game and Fabric type only through reflection by class and member
 * name. onInitialize walks RUG_IDS and builds, registers and stores each block and item at the
 * same index in blocks and items. The creative tab is registered afterwards and reads those
 * arrays. Every lookup goes through findMethod or construct, which take the first public member
 * whose parameter count and runtime argument types fit. Several helpers retry another signature
 * when a lookup throws NoSuchMethodException, and any reflective or runtime failure aborts
 * initialization.
 */
package com.brinoro.rugmod.fabric;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Objects;
import java.util.function.Supplier;

import net.fabricmc.api.ModInitializer;

/**
 * Fabric 26.1 entrypoint for the Carpeted rug pack.
 *
 * <p>Registration goes through lightweight reflective glue with fallbacks, so it
 * keeps working when individual runtime registry APIs differ.</p>
 */
public final class RugModFabric implements ModInitializer {
    public static final String MOD_ID = "rugmod";
    /**
     * Each entry becomes the path of both the block id and the item id under MOD_ID. Its position
     * is the index used in blocks and items, so the first entry supplies the creative tab icon.
     */
    private static final String[] RUG_IDS = {
            "azure_fringe_rug",
            "blue_frayed_rug",
            "burgundy_frame_rug",
            "charcoal_vintage_rug",
            "crimson_maze_rug",
            "earth_brown_rug",
            "ember_ornate_rug",
            "golden_welcome_rug",
            "ivory_meander_rug",
            "moss_runner_rug",
            "persian_azure_rug",
            "rose_frame_rug",
            "silver_diamond_rug",
            "silver_meander_rug",
            "slate_star_rug",
            "sunset_fringe_rug",
            "tayse_fiona_rug",
            "turquoise_frame_rug",
            "verdant_ornate_rug",
            "walnut_panel_rug",
            "white_minimal_rug"
    };

    /**
     * Parallel to RUG_IDS and filled by registerRug; entries stay null until their rug is
     * registered, which is why the tab is built only after the loop.
     */
    private final Object[] blocks = new Object[RUG_IDS.length];
    private final Object[] items = new Object[RUG_IDS.length];

    @Override
    public void onInitialize() {
        // Wraps any failure into one IllegalStateException; rugs registered before the failing one
        // stay registered.
        try {
            for (int i = 0; i < RUG_IDS.length; i++) {
                registerRug(i, RUG_IDS[i]);
            }

            registerCreativeTab();
            System.out.println("[Carpeted] Registered " + RUG_IDS.length + " connected rugs for Fabric 26.1.");
        } catch (ReflectiveOperationException | RuntimeException e) {
            throw new IllegalStateException("Failed to initialize Carpeted for Fabric 26.1", e);
        }
    }

    /**
     * Uses one identifier for both objects, keyed separately in the block and item registries. The
     * block must exist before the item, because the BlockItem constructor takes it.
     */
    private void registerRug(int index, String rugId) throws ReflectiveOperationException {
        Class<?> resourceKey = cls("net.minecraft.resources.ResourceKey");
        Class<?> registries = cls("net.minecraft.core.registries.Registries");
        Class<?> builtInRegistries = cls("net.minecraft.core.registries.BuiltInRegistries");
        Class<?> registry = cls("net.minecraft.core.Registry");
        Object identifier = identifier(MOD_ID, rugId);

        Object blockRegistryKey = field(registries, "BLOCK");
        Object blockKey = invokeStatic(resourceKey, "create", blockRegistryKey, identifier);
        // The key is set on the properties before construction, so the block is built with its id
        // already known.
        Object blockProperties = createBlockProperties(blockKey);
        Object block = construct(cls("com.brinoro.rugmod.block.CustomCarpetBlock"), blockProperties);
        // Prefers the key-based register overload and falls back to the identifier form.
        register(registry, field(builtInRegistries, "BLOCK"), blockKey, identifier, block);

        Object itemRegistryKey = field(registries, "ITEM");
        Object itemKey = invokeStatic(resourceKey, "create", itemRegistryKey, identifier);
        Object itemProperties = createItemProperties(itemKey);
        Object item = construct(cls("net.minecraft.world.item.BlockItem"), block, itemProperties);
        register(registry, field(builtInRegistries, "ITEM"), itemKey, identifier, item);

        blocks[index] = block;
        items[index] = item;
    }

    /**
     * Each step goes through invokeChain, so fluent setters and setters returning nothing both
     * keep the chain going. 0.1f is boxed as Float and still matches a float parameter through
     * wrap.
     */
    private Object createBlockProperties(Object key) throws ReflectiveOperationException {
        Object props = invokeStatic(cls("net.minecraft.world.level.block.state.BlockBehaviour$Properties"), "of");
        props = invokeChain(props, "setId", key);
        props = invokeChain(props, "strength", 0.1f);
        props = invokeChain(props, "sound", field(cls("net.minecraft.world.level.block.SoundType"), "WOOL"));
        props = invokeChain(props, "noOcclusion");
        props = invokeChain(props, "ignitedByLava");
        return props;
    }

    private Object createItemProperties(Object key) throws ReflectiveOperationException {
        Object props = construct(cls("net.minecraft.world.item.Item$Properties"));
        props = invokeChain(props, "setId", key);
        props = invokeChain(props, "useBlockDescriptionPrefix");
        return props;
    }

    private void registerCreativeTab() throws ReflectiveOperationException {
        // Loaded only so a missing class fails early.
        cls("net.minecraft.world.item.CreativeModeTab");
        Class<?> fabricCreativeModeTab = cls("net.fabricmc.fabric.api.creativetab.v1.FabricCreativeModeTab");
        Class<?> displayItemsGenerator = cls("net.minecraft.world.item.CreativeModeTab$DisplayItemsGenerator");
        Class<?> component = cls("net.minecraft.network.chat.Component");
        Class<?> registries = cls("net.minecraft.core.registries.Registries");
        Class<?> builtInRegistries = cls("net.minecraft.core.registries.BuiltInRegistries");
        Class<?> resourceKey = cls("net.minecraft.resources.ResourceKey");
        Class<?> registry = cls("net.minecraft.core.Registry");

        // The builder is taken from the Fabric tab class, then title, icon and display items are
        // set in turn before build.
        Object builder = invokeStatic(fabricCreativeModeTab, "builder");
        Object title = invokeStatic(component, "translatable", "creativetab.rugmod.rugs");
        builder = invokeChain(builder, "title", title);

        // Builds the icon ItemStack from items[0] lazily, when the supplier is called. It wraps
        // the checked reflective exception because Supplier cannot throw one.
        Supplier<Object> iconSupplier = () -> {
            try {
                return construct(cls("net.minecraft.world.item.ItemStack"), items[0]);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Could not create Carpeted creative tab icon", e);
            }
        };
        // Matches only an icon method whose parameter type is assignable from the lambda's class,
        // such as Supplier or Object.
        builder = invokeChain(builder, "icon", iconSupplier);

        // Implements the display-items interface dynamically. Object methods are answered locally
        // so the proxy behaves in hash-based collections and when printed. accept treats its
        // second argument as the output and adds every item in RUG_IDS order. Any other call
        // returns null.
        InvocationHandler handler = (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return switch (method.getName()) {
                    case "toString" -> "CarpetedDisplayItemsGenerator";
                    case "hashCode" -> System.identityHashCode(proxy);
                    case "equals" -> proxy == args[0];
                    default -> null;
                };
            }

            if ("accept".equals(method.getName()) && args != null && args.length >= 2) {
                Object output = args[1];
                for (Object item : items) {
                    acceptCreativeItem(output, item);
                }
            }

            return null;
        };

        // Defined with this class's loader so the generated proxy sees the same game interface
        // that cls loaded.
        Object displayGenerator = Proxy.newProxyInstance(
                RugModFabric.class.getClassLoader(),
                new Class<?>[] {displayItemsGenerator},
                handler
        );
        builder = invokeChain(builder, "displayItems", displayGenerator);

        // Uses invoke rather than invokeChain because the return value is the tab itself, not the
        // builder.
        Object tab = invoke(builder, "build");
        // Registered under MOD_ID with path rugs, matching the id pattern used for the rugs.
        Object tabId = identifier(MOD_ID, "rugs");
        Object tabRegistryKey = field(registries, "CREATIVE_MODE_TAB");
        Object tabKey = invokeStatic(resourceKey, "create", tabRegistryKey, tabId);
        register(registry, field(builtInRegistries, "CREATIVE_MODE_TAB"), tabKey, tabId, tab);
    }

    /**
     * Looks up accept on the Output type rather than on the runtime class of output, so the
     * interface method is the one invoked. If no accept takes the item directly, the item is
     * wrapped in a new ItemStack and passed instead.
     */
    private static void acceptCreativeItem(Object output, Object item) throws ReflectiveOperationException {
        Class<?> creativeOutput = cls("net.minecraft.world.item.CreativeModeTab$Output");
        try {
            invokeAs(creativeOutput, output, "accept", item);
        } catch (NoSuchMethodException ignored) {
            Object stack = construct(cls("net.minecraft.world.item.ItemStack"), item);
            invokeAs(creativeOutput, output, "accept", stack);
        }
    }

    /**
     * Only a missing overload triggers the fallback to the identifier form. An exception thrown
     * inside a found register method arrives as InvocationTargetException and propagates.
     */
    private static void register(Class<?> registry, Object builtInRegistry, Object key, Object id, Object value)
            throws ReflectiveOperationException {
        try {
            invokeStatic(registry, "register", builtInRegistry, key, value);
        } catch (NoSuchMethodException ignored) {
            invokeStatic(registry, "register", builtInRegistry, id, value);
        }
    }

    /**
     * Tries the two-argument factories first, then parse-style factories on the joined form, for
     * example rugmod and rugs becoming rugmod:rugs, and finally a public constructor. A name that
     * exists but whose signature does not fit simply moves on to the next candidate.
     */
    private static Object identifier(String namespace, String path) throws ReflectiveOperationException {
        Class<?> identifier = cls("net.minecraft.resources.Identifier");
        for (String name : new String[] {"fromNamespaceAndPath", "of"}) {
            try {
                return invokeStatic(identifier, name, namespace, path);
            } catch (NoSuchMethodException ignored) {
            }
        }

        for (String name : new String[] {"parse", "tryParse"}) {
            try {
                return invokeStatic(identifier, name, namespace + ":" + path);
            } catch (NoSuchMethodException ignored) {
            }
        }

        return construct(identifier, namespace, path);
    }

    /**
     * Passing true runs static initializers on load, and the mod's own loader is used for every
     * lookup.
     */
    private static Class<?> cls(String className) throws ClassNotFoundException {
        return Class.forName(className, true, RugModFabric.class.getClassLoader());
    }

    /**
     * Reads a public static field, such as a registry key or the WOOL sound type, by passing null
     * as the instance.
     */
    private static Object field(Class<?> owner, String fieldName) throws ReflectiveOperationException {
        return owner.getField(fieldName).get(null);
    }

    /**
     * getConstructors has no guaranteed order, so when several constructors fit the arguments,
     * whichever comes first is used.
     */
    private static Object construct(Class<?> owner, Object... args) throws ReflectiveOperationException {
        for (Constructor<?> constructor : owner.getConstructors()) {
            if (compatible(constructor.getParameterTypes(), args)) {
                return constructor.newInstance(args);
            }
        }
        throw new NoSuchMethodException("No compatible constructor for " + owner.getName() + Arrays.toString(types(args)));
    }

    private static Object invokeStatic(Class<?> owner, String name, Object... args) throws ReflectiveOperationException {
        return findMethod(owner, name, true, args).invoke(null, args);
    }

    /**
     * Searches the runtime class of target, so it sees public methods declared there and those
     * inherited.
     */
    private static Object invoke(Object target, String name, Object... args) throws ReflectiveOperationException {
        Objects.requireNonNull(target, "target");
        return findMethod(target.getClass(), name, false, args).invoke(target, args);
    }

    private static Object invokeAs(Class<?> declaredOwner, Object target, String name, Object... args)
            throws ReflectiveOperationException {
        Objects.requireNonNull(target, "target");
        return findMethod(declaredOwner, name, false, args).invoke(target, args);
    }

    /**
     * Method.invoke returns null for void methods; falling back to target lets mutating setters
     * chain like fluent ones.
     */
    private static Object invokeChain(Object target, String name, Object... args) throws ReflectiveOperationException {
        Object result = invoke(target, name, args);
        return result == null ? target : result;
    }

    /**
     * getMethods covers public inherited methods too. The static flag keeps a static and an
     * instance method of the same name apart, and the first compatible one wins.
     */
    private static Method findMethod(Class<?> owner, String name, boolean isStatic, Object[] args)
            throws NoSuchMethodException {
        for (Method method : owner.getMethods()) {
            if (!method.getName().equals(name) || isStatic != Modifier.isStatic(method.getModifiers())) {
                continue;
            }
            if (compatible(method.getParameterTypes(), args)) {
                return method;
            }
        }
        throw new NoSuchMethodException(owner.getName() + "." + name + Arrays.toString(types(args)));
    }

    /**
     * A null argument fits any reference parameter but never a primitive one. Primitive parameters
     * are compared through their wrapper, so a Float argument fits float but an Integer does not
     * fit long, since no widening is attempted.
     */
    private static boolean compatible(Class<?>[] parameterTypes, Object[] args) {
        if (parameterTypes.length != args.length) {
            return false;
        }
        for (int i = 0; i < parameterTypes.length; i++) {
            Object arg = args[i];
            if (arg == null) {
                if (parameterTypes[i].isPrimitive()) {
                    return false;
                }
                continue;
            }
            if (!wrap(parameterTypes[i]).isAssignableFrom(arg.getClass())) {
                return false;
            }
        }
        return true;
    }

    /**
     * After the eight value primitives, the only primitive left is void.
     */
    private static Class<?> wrap(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == boolean.class) return Boolean.class;
        if (type == byte.class) return Byte.class;
        if (type == short.class) return Short.class;
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == float.class) return Float.class;
        if (type == double.class) return Double.class;
        if (type == char.class) return Character.class;
        return Void.class;
    }

    /**
     * Used only for error messages, with null arguments shown as Object.
     */
    private static Class<?>[] types(Object[] args) {
        Class<?>[] result = new Class<?>[args.length];
        for (int i = 0; i < args.length; i++) {
            result[i] = args[i] == null ? Object.class : args[i].getClass();
        }
        return result;
    }
}
