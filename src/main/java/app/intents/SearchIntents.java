package app.intents;

import androidx.annotation.NonNull;

/**
 * Intent action and extra for searches.
 */
public class SearchIntents {

    /**
     * Extra holding the query for {@link #searchAction}.
     */
    @NonNull
    public static final String searchQuery = "query";

    /**
     * Action to run a search.
     *
     * @see #searchQuery
     */
    @NonNull
    public static final String searchAction = "com.google.android.gms.actions.SEARCH_ACTION";

    private SearchIntents() {
    }
}
