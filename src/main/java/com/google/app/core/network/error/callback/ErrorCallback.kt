package com.google.app.core.network.error.callback

/**
 * Where caught errors that no screen shows are reported: they are printed with their stack trace.
 */
object ErrorCallback {
    fun onError(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
