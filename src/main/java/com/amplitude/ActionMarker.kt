package com.amplitude

/**
 * A unit of work in the snapshot traversal.
 */
sealed interface ActionMarker
