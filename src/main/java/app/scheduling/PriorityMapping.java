/*
 * Keeps a fixed two-way table between Priority constants and ints, filled once in the static
 * initializer. getValue and fromValue look up either direction and throw for anything outside the
 * table.
 */
package app.scheduling;

import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.google.android.datatransport.Priority;

import java.util.HashMap;

/** Maps from Priority to int and vice versa. */
public final class PriorityMapping {

    private static HashMap<Priority, Integer> valueByPriority = new HashMap<>();
    private static SparseArray<Priority> priorityByValue = new SparseArray<>();

    static {
        valueByPriority.put(Priority.DEFAULT, 0);
        valueByPriority.put(Priority.VERY_LOW, 1);
        valueByPriority.put(Priority.HIGHEST, 2);

        // The reverse table is built from the forward one, so the two directions match. HashMap
        // order is unspecified and keys may arrive unsorted, but SparseArray.append still stores
        // them correctly.
        for (Priority priority : valueByPriority.keySet()) {
            priorityByValue.append(valueByPriority.get(priority), priority);
        }
    }

    public static int getValue(@NonNull Priority priority) {
        Integer value = valueByPriority.get(priority);
        if (value == null) {
            throw new IllegalStateException(
                    "PriorityMapping is missing known Priority value " + priority);
        }

        return value;
    }

    /**
     * Only 0, 1 and 2 resolve; for example, 1 gives VERY_LOW and 3 throws.
     */
    public static @NonNull Priority fromValue(int value) {
        Priority priority = priorityByValue.get(value);
        if (priority == null) {
            throw new IllegalArgumentException("Unknown Priority for value " + value);
        }
        return priority;
    }
}
