/*
 * Declares a Long reader taking a mapping and an offset, and a two-Long pair.
 */
package app.state

import androidx.datastore.preferences.protobuf.k

interface LongReader {
    fun read(mapping: k, offset: Int): Long
}

data class ColorPair(val primary: Long, val secondary: Long)
