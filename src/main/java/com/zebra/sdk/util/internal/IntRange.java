package com.zebra.sdk.util.internal;

import java.io.Serializable;

/**
 * Class to represent a range of integer values.  Allows testing of whether
 * a particular value within the range.
 */
public class IntRange implements Serializable {

    private static final long serialVersionUID = 1320173035526099847L;

    private int min;
    private int max;

    /**
     * Instantiates a max/min
     *
     * @param min Minimum value of the range
     * @param max Maximum value of the range
     */
    public IntRange(int min, int max) {
        this.min = min;
        this.max = max;
    }

    /**
     * Whether the given number is in this range.
     *
     * @param val The number to check
     *
     * @return True if the given value is in the range
     */
    public boolean contains(int val) {
        // Both bounds are inclusive: IntRange(1,3) contains 1 and 3. If min > max, nothing is
        // contained.
        return val >= min && val <= max;
    }
}
