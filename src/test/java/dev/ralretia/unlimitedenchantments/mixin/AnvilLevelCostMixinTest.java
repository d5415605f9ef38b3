/*
 * Checks by reflection that the anvil mixin's handlers rewrite a callback's integer result:
 * capLevelCost should turn 45 into 38 and keep 12, and capNextCost, given an old cost, should
 * yield 38 from 77 and keep 75.
 */
package dev.ralretia.unlimitedenchantments.mixin;

import static org.junit.Assert.*;

import java.lang.reflect.Method;

import org.junit.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

public class AnvilLevelCostMixinTest {

    @Test
    public void capsLevelCostAndNextCost() throws Exception {
        var mixin = new AnvilLevelCostMixin() {};
        var levelCost = AnvilLevelCostMixin.class.getDeclaredMethod("capLevelCost", CallbackInfoReturnable.class);
        var nextCost = AnvilLevelCostMixin.class.getDeclaredMethod("capNextCost", int.class, CallbackInfoReturnable.class);
        assertEquals(38, returned(levelCost, mixin, 45, null));
        assertEquals(12, returned(levelCost, mixin, 12, null));
        // A null receiver works only if capNextCost is static; otherwise invoke throws
        // NullPointerException.
        assertEquals(38, returned(nextCost, null, 77, 38));
        assertEquals(75, returned(nextCost, null, 75, 37));
    }

    private static int returned(Method handler, Object mixin, int original, Integer oldCost) throws Exception {
        // The callback starts out holding the original value, so a handler that sets nothing
        // leaves it to be read back unchanged.
        var cir = new CallbackInfoReturnable<Integer>("test", true, original);
        handler.setAccessible(true);
        // A null oldCost selects the one-argument handler signature.
        handler.invoke(mixin, oldCost == null ? new Object[] {cir} : new Object[] {oldCost, cir});
        return cir.getReturnValueI();
    }
}
