// Stand-ins for the minified suspend functions the continuation frames re-enter: given their own
// frame with the resume bit set, they clear it and finish with the stored result.
package n3

import app.state.FlowContinuation
import app.state.HandlerContinuation
import app.state.ScreenContinuation
import app.state.StreamContinuation

object a_2 {
    @JvmStatic fun N(a: Any?, b: Any?, c: Any?, frame: FlowContinuation): Any? {
        frame.label = frame.label and Int.MAX_VALUE
        return frame.result
    }

    @JvmStatic fun h(a: Any?, frame: HandlerContinuation): Any? {
        frame.label = frame.label and Int.MAX_VALUE
        return frame.result
    }

    @JvmStatic fun z(a: Any?, b: Any?, c: Any?, d: Any?, frame: ScreenContinuation): Any? {
        frame.label = frame.label and Int.MAX_VALUE
        return frame.result
    }

    @JvmStatic fun i(a: Any?, b: Any?, c: Any?, d: Int, frame: StreamContinuation): Any? {
        frame.label = frame.label and Int.MAX_VALUE
        return frame.result
    }
}
