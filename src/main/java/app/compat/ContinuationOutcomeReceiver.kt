/*
 * Adapts a one-shot OutcomeReceiver to a coroutine Continuation. It resumes with success on
 * onResult or with the error on onError.
 */
package app.compat

import android.os.OutcomeReceiver
import androidx.annotation.RequiresApi
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.Continuation

@RequiresApi(api = 31)
class ContinuationOutcomeReceiver<R, E : Throwable>(val continuation: Continuation<R>) :
    AtomicBoolean(false),
    OutcomeReceiver<R, E> {
    override fun onError(error: E) {
        // The AtomicBoolean base flips from false to true once, so only the first outcome resumes.
        // A Continuation must not be resumed twice.
        if (this.compareAndSet(false, true)) {
            continuation.resumeWith(Result.failure(error))
        }
    }

    override fun onResult(result: R) {
        if (this.compareAndSet(false, true)) {
            continuation.resumeWith(Result.success(result))
        }
    }

    override fun toString(): String {
        return "ContinuationOutcomeReceiver(outcomeReceived = ${this.get()})"
    }
}
