package html

import org.jsoup.nodes.Node

/** Visits nodes on the way in (appendNodeText) and out (trimTailText), collecting text. */
interface NodeTextVisitor {
    fun appendNodeText(depth: Int, node: Node)

    fun trimTailText(depth: Int, node: Node)
}
