/*
 * Combines an old TInput and a TResult into a possibly null TInput.
 */
package functional;

import androidx.annotation.Nullable;

public interface BinaryFunction<TInput, TResult> {
    @Nullable
    TInput apply(TInput oldValue, TResult result);
}
