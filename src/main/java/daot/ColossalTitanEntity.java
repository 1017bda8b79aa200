package daot;

import java.util.UUID;

import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_3218;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

/**
 * The Colossal Titan. Its eye and nape are separate hitbox entities that it spawns on its first
 * server tick; hits there blind it or reach it through hurtFromNape.
 */
public class ColossalTitanEntity extends class_1308 {
    /** Ticks after it appears during which it cannot be hurt through its eye or nape. */
    private static final int TRANSFORM_TICKS = 100;
    private static final int BLIND_TICKS = 120; // 6 seconds

    private UUID shifterUUID;
    private int blindTicks = 0;
    private boolean hitboxesSpawned = false;

    public ColossalTitanEntity(class_1299<? extends class_1308> entityType, class_1937 level) {
        super(entityType, level);
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1308.method_26828()
            .method_26868(class_5134.field_23716, 500.0)
            .method_26868(class_5134.field_23719, 0.2)
            .method_26868(class_5134.field_23721, 20.0);
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (blindTicks > 0) {
            blindTicks--;
        }
        if (!hitboxesSpawned && method_37908() instanceof class_3218 serverLevel) {
            hitboxesSpawned = true;
            ColossalTitanEyeEntity eye = new ColossalTitanEyeEntity(DannysAot.COLOSSAL_TITAN_EYE, serverLevel);
            eye.setParentTitan(this);
            eye.method_5814(method_23317(), method_23318(), method_23321());
            serverLevel.method_8649(eye);
            ColossalTitanNapeEntity nape = new ColossalTitanNapeEntity(DannysAot.COLOSSAL_TITAN_NAPE, serverLevel);
            nape.setParentTitan(this);
            nape.method_5814(method_23317(), method_23318(), method_23321());
            serverLevel.method_8649(nape);
        }
    }

    public boolean isTransforming() {
        return field_6012 < TRANSFORM_TICKS;
    }

    /** The player who shifts into this titan, or null. */
    public UUID getShifterUUID() {
        return shifterUUID;
    }

    public boolean isBlinded() {
        return blindTicks > 0;
    }

    public void triggerBlindness() {
        blindTicks = BLIND_TICKS;
    }

    public boolean hurtFromNape(class_1282 source, float amount) {
        return method_5643(source, amount);
    }

    @Override
    public void method_5652(class_2487 tag) {
        super.method_5652(tag);
        if (shifterUUID != null) {
            tag.method_25927("Shifter", shifterUUID);
        }
    }

    @Override
    public void method_5749(class_2487 tag) {
        super.method_5749(tag);
        shifterUUID = tag.method_25928("Shifter") ? tag.method_25926("Shifter") : null;
    }
}
