// Stand-in for the selection handle modes.
package handles

enum class HandleMode { Selection, None }
