package com.amplitude

import kotlinx.coroutines.CoroutineScope

// Wraps the block in a suspend lambda that runs it with the invoking scope as receiver
fun runBlockAlt(block: suspend CoroutineScope.() -> Unit): suspend CoroutineScope.() -> Unit = {
    block()
}
