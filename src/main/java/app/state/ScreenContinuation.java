/*
 * Holds the state of a suspending call to n3.a_2.z across suspension. The fields listState,
 * stateHolder and session keep its values, result receives the resumed value, and label holds the
 * resume point.
 */
package app.state;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ScreenContinuation extends ContinuationImpl {
    public la.q_2 listState;
    public k2.s0_2 stateHolder;
    public k2.i_2 session;
    public Object result;
    public int label;

    public ScreenContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Stored before re-entry so z sees the value it resumed with.
        this.result = obj;
        // Marks the continuation as resumed before re-entering the suspending function
        this.label |= Integer.MIN_VALUE;
        return n3.a_2.z(null, null, null, null, this);
    }
}
