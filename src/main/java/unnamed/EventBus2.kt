/*
 * Hands out one shared MutableLiveData per key and value type, created on first request.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/** A LiveData bus: one channel per key and value type. */
object EventBus2 {
    private val channels = HashMap<Pair<String, Class<*>>, MutableLiveData<*>>()

    @Suppress("UNCHECKED_CAST")
    fun <T> with(key: String, type: Class<T>): MutableLiveData<T> =
        channels.getOrPut(key to type) { MutableLiveData<T>() } as MutableLiveData<T>

    fun removeObserver(key: String, observer: Observer<*>?) {
        if (observer == null) return
        @Suppress("UNCHECKED_CAST")
        channels.filterKeys { it.first == key }.values.forEach { (it as MutableLiveData<Any?>).removeObserver(observer as Observer<Any?>) }
    }
}
