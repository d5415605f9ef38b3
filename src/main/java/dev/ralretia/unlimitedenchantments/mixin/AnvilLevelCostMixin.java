/*
 * Mixin into class_1706 that clamps cost values at 38 in three places: the result of getLevelCost,
 * the result of getNextCost when its argument is at least 38, and the shadowed field_7770 before
 * each Property.get() call in updateResult.
 */
package dev.ralretia.unlimitedenchantments.mixin;

import net.minecraft.class_1706;
import net.minecraft.class_3915;

import org.jetbrains.annotations.NotNull;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

// Caps every anvil level cost at 38.
@Mixin(class_1706.class)
public abstract class AnvilLevelCostMixin {

    @SuppressWarnings("WritableFieldShadow")
    @Final
    @Shadow
    private class_3915 field_7770;

    @Inject(method = "getLevelCost", at = @At("RETURN"), cancellable = true)
    private void capLevelCost(@NotNull CallbackInfoReturnable<Integer> cir) {
        // Example: a returned 45 becomes 38, while 37 passes through unchanged.
        if ( cir.getReturnValueI() >= 38) {
            cir.setReturnValue(38);
        }
    }

    @Inject(method = "getNextCost", at = @At("RETURN"), cancellable = true)
    private static void capNextCost(int oldCost, CallbackInfoReturnable<Integer> cir) {
        // Tests the argument, not the result: an argument of 40 yields 38, and any argument below
        // 38 keeps the original return value.
        if (oldCost >= 38) {
            cir.setReturnValue(38);
        }
    }

    /**
     * Without an ordinal, this runs before every Property.get() call in updateResult, so each read
     * sees the clamped field value.
     */
    @Inject(method = "updateResult", at = @At(value = "INVOKE", target = "Lnet/minecraft/screen/Property;get()I"))
    private void updateResultInject(CallbackInfo ci) {
        if ( field_7770.method_17407() >= 38) {
            field_7770.method_17404(38);
        }
    }

}
