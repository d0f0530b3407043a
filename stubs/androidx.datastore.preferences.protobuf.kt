// Stand-in for a minified mapping holder; e is the text layout it maps.
package androidx.datastore.preferences.protobuf

class k(@JvmField val e: kotlin.Any?)
