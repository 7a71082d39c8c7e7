package app.core2

/**
 * What an observer of a result LiveData runs for each status (BindResponse): loading, error and
 * success get the result itself, data gets the result's data after success when there is some.
 */
class StatusCallbacks {
    var onLoading: ((Any?) -> Any?)? = null
    var onError: ((Any?) -> Any?)? = null
    var onSuccess: ((Any?) -> Any?)? = null
    var onData: ((Any?) -> Any?)? = null
}
