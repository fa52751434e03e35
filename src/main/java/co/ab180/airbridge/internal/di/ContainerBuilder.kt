/*
 * Fluent builder that feeds scopes into one Container and then resolves a root object from it.
 * Each add returns the same builder so calls can chain before build.
 */
package co.ab180.airbridge.internal.di

internal class ContainerBuilder private constructor() {
    /**
     * Published so the inline build can reach it from call sites outside this class.
     */
    @PublishedApi
    internal val container = Container()

    fun add(scope: Scope): ContainerBuilder {
        return addAll(listOf(scope))
    }

    fun addAll(vararg scopes: Scope): ContainerBuilder {
        return addAll(scopes.toList())
    }

    fun addAll(scopes: List<Scope>): ContainerBuilder {
        container.addAll(scopes)
        return this
    }

    inline fun <reified T> build(): T = container.resolve()

    companion object {
        @JvmStatic
        fun builder(): ContainerBuilder {
            return ContainerBuilder()
        }
    }
}
