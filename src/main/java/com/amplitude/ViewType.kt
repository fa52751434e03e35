package com.amplitude

/**
 * Decides when a cached view snapshot is rendered again.
 */
enum class ViewType {
    /**
     * Scrollable and TextField snapshots are rebuilt after 1000 ms, whether or not they were
     * drawn.
     */
    Scrollable,
    Leaf,
    TextField,
    Container,
}
