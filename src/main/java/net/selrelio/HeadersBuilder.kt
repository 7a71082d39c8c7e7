/*
 * Keeps header names and values in one flat list, each name followed by its value, and wraps the
 * list in Headers on build. add checks both strings with AppUtils first, while addLine and
 * addLenient store them unchecked. get and removeAll step through the pairs and compare names
 * case-insensitively. tag and findSubtypes, both synchronized, scan the same list for
 * TypeCallbackEntry and CacheEntry elements.
 */
package net.selrelio

import app.prefs.AppUtils
import callback.Callback
import http.Headers
import registry.TypeCallbackEntry

class HeadersBuilder(mode: Int) {
    /**
     * Mode 3 starts the list with room for 20 elements; every other mode uses the default
     * capacity.
     */
    val namesAndValues: ArrayList<Any> = when (mode) {
        1 -> {
            ArrayList()
        }
        2 -> {
            ArrayList<Any>()
        }
        3 -> {
            ArrayList(20)
        }
        else -> {
            ArrayList<Any>()
        }
    }


    // 校验名称和值后添加
    fun add(name: String, value: String) {
        AppUtils.checkHeaderName(name)
        AppUtils.checkHeaderValue(value, name)
        addLenient(name, value)
    }

    fun addLine(line: String) {
        // Starting the search at 1 skips a leading colon: ":path:/x" splits into name ":path" and
        // value "/x".
        val index: Int = line.indexOf(':', 1)
        if (index != -1) {
            val name = line.substring(0, index)
            val value = line.substring(index + 1)
            addLenient(name, value)
        } else if (line[0] == ':') {
            val value = line.substring(1)
            addLenient("", value)
        } else {
            addLenient("", line)
        }
    }


    fun addLenient(name: String, value: String) {
        this.namesAndValues.add(name)
        // Only the value is trimmed; the name is stored exactly as given.
        this.namesAndValues.add(value.trim())
    }


    fun build(): Headers {
        return Headers(namesAndValues.map { it as String }.toTypedArray())
    }


    @Synchronized
    fun tag(cls: Class<*>?): Callback? {
        namesAndValues.indices.forEach { index ->
            val entry: TypeCallbackEntry = this.namesAndValues[index] as? TypeCallbackEntry ?: return@forEach
            if (entry.type.isAssignableFrom(cls)) {
                return entry.callback;
            }
        }

        return null;
    }

    // 取出之前存储的键值对
    fun get(name: String): String? {
        // Scanning from the last pair backward means a repeated name returns its most recently
        // added value.
        for (index in this.namesAndValues.size - 2 downTo 0 step 2) {
            if (name.equals(namesAndValues[index] as String, true)) {
                return namesAndValues[index + 1] as String
            }
        }
        return null
    }

    @Synchronized
    fun findSubtypes(cls: Class<*>?, cls2: Class<*>): java.util.ArrayList<Class<*>> {
        val arrayList: java.util.ArrayList<Class<*>> = ArrayList<Class<*>>()
        if (cls2.isAssignableFrom(cls)) {
            arrayList.add(cls2)
            return arrayList
        }
        namesAndValues.forEach {
            val entry = it as? CacheEntry ?: return@forEach
            if (entry.key.isAssignableFrom(cls) && cls2.isAssignableFrom(entry.value) && !arrayList.contains(entry.value)) {
                arrayList.add(entry.value)
            }
        }
        return arrayList
    }

    fun removeAll(name: String) {
        var index = 0
        while (index < namesAndValues.size) {
            if (name.equals(namesAndValues[index] as String, true)) {
                namesAndValues.removeAt(index) // remove the key
                namesAndValues.removeAt(index) // remove the value
                // The next pair has shifted into this index, so stepping back two makes the loop
                // check it next.
                index -= 2
            }
            index += 2
        }
    }

}
