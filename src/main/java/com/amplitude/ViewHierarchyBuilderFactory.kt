/*
 * Lazy initializer for Snapshot: builds its ViewHierarchyBuilder on first use from the snapshot's
 * logger, view cache and view managers.
 */
package com.amplitude

internal class ViewHierarchyBuilderFactory(val snapshot: Snapshot) : () ->
ViewHierarchyBuilder {
    override fun invoke(): ViewHierarchyBuilder {
        return ViewHierarchyBuilder(
            logger = snapshot.logger,
            viewCache = snapshot.viewCache,
            webViewManager = snapshot.webViewManager,
            flutterViewManager = snapshot.flutterViewManager,
        )
    }

}
