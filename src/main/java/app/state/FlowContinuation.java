/*
 * Holds the state of a suspending call to n3.a_2.N across suspension. The fields settings,
 * stateHolder and snapshot keep its values, result receives the value it resumes with, and label
 * holds the resume point.
 */
package app.state;

import k0.d1_2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlowContinuation extends ContinuationImpl {
    public d1_2 settings;
    public k2.s0_2 stateHolder;
    public k2.y_2 snapshot;
    /**
     * Overwritten on every resume before N is re-entered.
     */
    public Object result;
    /**
     * invokeSuspend sets only the top bit and leaves the lower bits unchanged.
     */
    public int label;

    public FlowContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the continuation as resumed before re-entering the suspending function
        this.label |= Integer.MIN_VALUE;
        return n3.a_2.N(null, null, null, this);
    }
}
