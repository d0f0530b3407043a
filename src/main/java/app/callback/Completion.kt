/*
 * Turns the end of a suspended call into a plain callback: success or failure goes straight to
 * onResult, with an empty context.
 */
package app.callback

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/** The end of a suspended call: hands its result to [onResult]. */
class Completion(private val onResult: (Result<Any?>) -> Unit) : Continuation<Any?> {
    override val context: CoroutineContext = EmptyCoroutineContext

    override fun resumeWith(result: Result<Any?>) = onResult(result)
}
