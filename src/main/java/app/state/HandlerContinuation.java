/*
 * Holds the state of a suspending call to n3.a_2.h across suspension. stateHolder is its saved
 * value, result receives the value it resumes with, and label holds the resume point.
 */
package app.state;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class HandlerContinuation extends ContinuationImpl {
    public k2.s0_2 stateHolder;
    public Object result;
    public int label;

    public HandlerContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Stored first so that h can read the resumed value when it runs again.
        this.result = obj;
        // Marks the continuation as resumed before re-entering the suspending function
        this.label |= Integer.MIN_VALUE;
        return n3.a_2.h(null, this);
    }
}
