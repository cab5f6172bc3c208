package app.coroutine

import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resumeWithException

// Suspends and resumes the caller with [e] from the default dispatcher.
suspend fun suspendAndThrow(e: Exception) {
    suspendCoroutineUninterceptedOrReturn<Unit> {
        // Resuming from a dispatched task means the exception always arrives after the caller has
        // suspended, never inline.
        Dispatchers.Default.dispatch(it.context) {
            it.intercepted().resumeWithException(e)
        }
        // Tells the caller to wait for the dispatched resume.
        COROUTINE_SUSPENDED
    }
}
