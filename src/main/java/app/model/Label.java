/*
 * Supplies optional text, possibly null, that LabeledValue appends to its title.
 */
package app.model;

import androidx.annotation.Nullable;

public interface Label {
	@Nullable
	String getText();
}
