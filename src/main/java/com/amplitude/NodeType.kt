package com.amplitude

/**
 * rrweb node types, serialized by their numeric value.
 */
enum class NodeType(val value: Int) {
    /**
     * Wire codes; 1 is not listed, so existing numbers must not be reassigned.
     */
    Document(0),
    Element(2),
    Text(3),
}
