package lifecycle

/** A page that shows the bean it is handed (StartOnceObserver delivers one on its first start). */
interface SuccessCallback<T> {
    fun showBean(data: T)
}
