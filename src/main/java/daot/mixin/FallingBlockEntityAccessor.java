package daot.mixin;

import net.minecraft.class_1540;
import net.minecraft.class_2680;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Sets the block a falling block carries, which has no public setter. */
@Mixin(class_1540.class)
public interface FallingBlockEntityAccessor {
    @Accessor("field_7188")
    @Mutable
    void setBlockState(class_2680 state);
}
