/*
 * Holds the state of a suspending call to n3.a_2.i across suspension. The fields settings,
 * stateHolder, flowState and timestamp keep its values, result receives the value it resumes with,
 * and label holds the resume point.
 */
package app.state;

import k0.d1_2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StreamContinuation extends ContinuationImpl {
    public d1_2 settings;
    public k2.s0_2 stateHolder;
    public la.t_2 flowState;
    public Object result;
    public long timestamp;
    public int label;

    public StreamContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Overwritten on each resume, before i runs again.
        this.result = obj;
        // Marks the continuation as resumed before re-entering the suspending function
        this.label |= Integer.MIN_VALUE;
        return n3.a_2.i(null, null, null, 0, this);
    }
}
