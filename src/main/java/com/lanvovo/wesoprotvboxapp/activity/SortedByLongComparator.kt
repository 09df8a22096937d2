/*
 * Orders pairs ascending by their second value, which is read as a Long.
 */
package com.lanvovo.wesoprotvboxapp.activity

class SortedByLongComparator<K, V> : Comparator<Pair<K, V>> {
    override fun compare(a: Pair<K, V>, b: Pair<K, V>): Int = (a.second as Number).toLong().compareTo((b.second as Number).toLong())
}
