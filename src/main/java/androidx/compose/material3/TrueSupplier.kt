/*
 * A shared, stateless function object that returns true on every call.
 */
package androidx.compose.material3

private object TrueSupplier : () -> Boolean {
    override fun invoke() = true
}
