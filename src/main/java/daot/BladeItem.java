package daot;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

/** A blade, loaded or empty; the state is kept in the stack's custom data. */
public class BladeItem extends class_1792 {
    private static final String STATE_KEY = "BladeState";

    public enum BladeState {
        EMPTY,
        LOADED
    }

    public BladeItem(class_1792.class_1793 settings) {
        super(settings);
    }

    /** A blade that was never given a state is fresh, so loaded. */
    public static BladeState getBladeState(class_1799 stack) {
        class_9279 data = stack.method_57824(class_9334.field_49628);
        if (data == null || !data.method_57450(STATE_KEY)) return BladeState.LOADED;
        return BladeState.valueOf(data.method_57461().method_10558(STATE_KEY));
    }
}
