/*
 * Compares two lists of sibling ViewNodes and reports added, removed and changed nodes. diffTrees
 * matches siblings by id through a longest-common-subsequence table and recurses into the children
 * of each matched pair. For an unmatched node, collectSubtree flattens the node with all its
 * descendants. Only siblings at the same level are matched, so a node that moves under another
 * parent shows up as removed and added.
 */
package com.amplitude

object TreeDiffer {
    internal fun diffTrees(
        oldItems: List<ViewNode>,
        newItems: List<ViewNode>
    ): Triple<List<ViewNode>, List<ViewNode>, List<Pair<ViewNode, ViewNode>>> {
        val added = mutableListOf<ViewNode>()
        val removed = mutableListOf<ViewNode>()
        val changed = mutableListOf<Pair<ViewNode, ViewNode>>()

        val oldIds = oldItems.map { it.id }
        val newIds = newItems.map { it.id }

        val n = oldIds.size
        val m = newIds.size
        // lcs[i][j] is the length of the longest common id subsequence of the first i old ids and
        // the first j new ids.
        val lcs = Array(n + 1) { IntArray(m + 1) }

        // Build LCS table
        for (i in 0 until n) {
            for (j in 0 until m) {
                if (oldIds[i] == newIds[j]) {
                    lcs[i + 1][j + 1] = lcs[i][j] + 1
                } else {
                    lcs[i + 1][j + 1] = maxOf(
                        lcs[i][j + 1],
                        lcs[i + 1][j]
                    )
                }
            }
        }

        // The walk runs from the last siblings backward, so siblings are reported last to first.
        var i = n - 1
        var j = m - 1

        while (i >= 0 || j >= 0) {
            when {
                i >= 0 && j >= 0 && oldIds[i] == newIds[j] -> {
                    // Matched node → diff its children
                    val oldNode = oldItems[i]
                    val newNode = newItems[j]
                    // A matched pair counts as changed only when the results of cloneNode differ;
                    // its children are diffed either way.
                    if (oldNode.cloneNode() != newNode.cloneNode()) {
                        changed.add(oldNode to newNode)
                    }

                    val (childAdded, childRemoved, childChanged) =
                        diffTrees(oldNode.childNodes, newNode.childNodes)
                    added.addAll(childAdded)
                    removed.addAll(childRemoved)
                    changed.addAll(childChanged)

                    i--
                    j--
                }
                // Ties fall to the else branch, so additions come first: old [1, 2] against new
                // [1, 3] adds 3, removes 2, then matches 1.
                j < 0 || (i >= 0 && lcs[i + 1][j] < lcs[i][j + 1]) -> {
                    // Node removed
                    removed.addAll(collectSubtree(oldItems[i]))
                    i--
                }
                else -> {
                    // Node added
                    added.addAll(collectSubtree(newItems[j]))
                    j--
                }
            }
        }

        return Triple(added, removed, changed)
    }

    // Flatten entire subtree
    private fun collectSubtree(root: ViewNode): List<ViewNode> {
        val result = mutableListOf<ViewNode>()
        val queue = ArrayDeque<ViewNode>()
        queue.addLast(root)
        while (queue.isNotEmpty()) {
            val node = queue.removeFirst()
            result.add(node)
            queue.addAll(node.childNodes)
        }
        return result
    }
}
