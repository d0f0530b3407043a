/*
 * Base for suspended-call frames whose completion is always a Completion, so their result reaches
 * its callback.
 */
package app.frame;

import app.callback.Completion;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** A suspended call's frame that ends in a Completion. */
public abstract class SuspendFrame extends ContinuationImpl {
    protected SuspendFrame(Completion completion) {
        super(completion);
    }
}
