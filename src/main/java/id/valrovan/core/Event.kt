package id.valrovan.core

/**
 * A value that LiveData hands to its observer once.
 */
open class Event<out T>(private val content: T) {
    var hasBeenHandled = false
        private set

    fun getContentIfNotHandled(): T? {
        if (hasBeenHandled)
            return null
        hasBeenHandled = true
        return content
    }
}
