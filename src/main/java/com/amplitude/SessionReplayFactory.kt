package com.amplitude

internal class SessionReplayFactory(val params: Snapshot) : () ->
ViewHierarchyBuilder {
    /**
     * Each call returns a new builder that shares the processor's logger, cache and managers.
     */
    override fun invoke(): ViewHierarchyBuilder {
        return ViewHierarchyBuilder(
            logger = params.logger,
            viewCache = params.viewCache,
            webViewManager = params.webViewManager,
            flutterViewManager = params.flutterViewManager,
        )
    }

}
