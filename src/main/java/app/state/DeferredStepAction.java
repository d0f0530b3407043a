/*
 * Wraps a Function0 as a one-argument function. Mode 0 ignores the argument and returns the
 * action's result cast to w1.b_2. Any other mode reads a Float from the action and passes it with
 * a fixed range to the receiver's a method under key y2.t_2.c.
 */
package app.state;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DeferredStepAction implements Function1 {
    public final int mode;
    public final Function0 action;

    public DeferredStepAction(Function0 action, int mode) {
        this.mode = mode;
        this.action = action;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                return (w1.b_2) this.action.invoke();
            // Modes 1 and above behave identically.
            case 1:
                invoke((y2.x_2) obj);
                return Unit.INSTANCE;
            default:
                invoke((y2.x_2) obj);
                return Unit.INSTANCE;
        }
    }

    public final void invoke(y2.x_2 receiver) {
        // A null or non-Float result throws here or on the NaN check.
        Float f = (Float) this.action.invoke();
        qa.a_2 range = new qa.a_2(1.0f);
        // A NaN value is reported as zero
        float floatValue = !f.isNaN() ? f.floatValue() : 0.0f;
        receiver.a(y2.t_2.c, new y2.g_2(floatValue, range));
    }
}
