package app.resume;

import app.callback.Completion;
import app.focus.DispatchCollector;
import app.frame.SuspendFrame;

public final class ResultResumer extends SuspendFrame {
	public ResultResumer(DispatchCollector body, Completion completion) {
		super(completion);
		this.body = body;
	}

    public final DispatchCollector body;

    // Result handed to invokeSuspend.
    public Object result;
    
	public int label;

    @Override
    public final Object invokeSuspend(Object data) {
        // Stored before re-entering emit, which receives this frame and can read the result from
        // it.
        this.result = data;
        // Sets the high bit so the resumed call continues from its saved state.
        label |= Integer.MIN_VALUE;
        return body.emit(null, this);
    }
}
