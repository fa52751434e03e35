/*
 * Builds a fresh WireframeBuilder from the processor's logger and view cache and from its lazy
 * dependency, which each call forces.
 */
package com.amplitude

class ComponentFactory(val params: ViewCommandProcessor) : () -> ComponentVisitor {
    override fun invoke(): ComponentVisitor {
        return WireframeBuilder(params.logger, params.viewCache, params.lazyDependency.value)
    }

}
