package app.model;

import app.annotation.Nullable;

/**
 * Text may be null; implementations decide when a label has none.
 */
public interface Label {
	@Nullable
	String getText();
}
