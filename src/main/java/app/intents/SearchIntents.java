package app.intents;

import androidx.annotation.O_2;

/**
 * Intent action and extra for searches.
 */
public class SearchIntents {

    /**
     * Extra holding the query for {@link #searchAction}.
     */
    @O_2
    public static final String searchQuery = "query";

    /**
     * Action to run a search.
     *
     * @see #searchQuery
     */
    @O_2
    public static final String searchAction = "com.google.android.gms.actions.SEARCH_ACTION";

    private SearchIntents() {
    }
}
