package androidx.compose.material3

/**
 * A predicate that accepts every element.
 */
internal object AlwaysTrue : (Material3Element) -> Boolean {
    /**
     * Never reads the element, so the result cannot depend on its state.
     */
    override fun invoke(@Suppress("UNUSED_PARAMETER") element: Material3Element) = true
}
