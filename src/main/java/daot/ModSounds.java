package daot;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3414;
import net.minecraft.class_7923;

/** The blade slash sounds, played when a titan's eye or nape is cut. */
public class ModSounds {
    public static final class_3414 SLASH1 = register("slash1");
    public static final class_3414 SLASH2 = register("slash2");
    public static final class_3414 SLASH3 = register("slash3");

    /** Registers the sounds, which happens when this class loads. */
    public static void register() {
    }

    private static class_3414 register(String name) {
        class_2960 id = class_2960.method_60655(DannysAot.MOD_ID, name);
        return class_2378.method_10230(class_7923.field_41172, id, class_3414.method_47908(id));
    }
}
