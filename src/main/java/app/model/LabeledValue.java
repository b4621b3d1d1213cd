/*
 * Holds a nullable title and label and formats them into one display string.
 */
package app.model;

import androidx.annotation.Nullable;

public abstract class LabeledValue {
	@Nullable
	private String title;

	@Nullable
	private Label label;

	@Nullable
	public String getTitle() {
		return title;
	}

	@Nullable
	public Label getLabel() {
		return label;
	}

	@Override
	@Nullable
	public String toString() {
		String label = getLabel() != null ? getLabel().getText() : null;
		// Null or empty label text yields just the title; for example, title Rice with label Raw
		// gives Rice (Raw).
		return label != null && label.length() > 0 ? title + " (" + label + ")" : title;
	}
}
