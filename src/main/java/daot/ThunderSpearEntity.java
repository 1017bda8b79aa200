package daot;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2945;

/**
 * A thunder spear: flies by its velocity and, after its fuse, explodes with itself as the source.
 */
public class ThunderSpearEntity extends class_1297 {
    private static final int FUSE_TICKS = 20;
    private static final float EXPLOSION_POWER = 3.0F;

    public ThunderSpearEntity(class_1299<?> entityType, class_1937 level) {
        super(entityType, level);
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
    }

    @Override
    protected void method_5749(class_2487 tag) {
    }

    @Override
    protected void method_5652(class_2487 tag) {
    }

    @Override
    public void method_5773() {
        super.method_5773();
        class_243 velocity = method_18798();
        method_5814(method_23317() + velocity.field_1352, method_23318() + velocity.field_1351, method_23321() + velocity.field_1350);
        if (!method_37908().method_8608() && field_6012 >= FUSE_TICKS) {
            method_37908().method_8437(this, method_23317(), method_23318(), method_23321(), EXPLOSION_POWER, class_1937.class_7867.field_40891);
            method_31472();
        }
    }
}
