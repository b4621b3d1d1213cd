package app.intents;

import androidx.annotation.NonNull;

/**
 * Intent actions and extras for notes.
 */
public class NoteIntents {

    /**
     * Action to create a note.
     */
    @NonNull
    public static final String createNoteAction = "com.google.android.gms.actions.CREATE_NOTE";

    /**
     * Action to append content to an existing note.
     */
    @NonNull
    public static final String appendNoteAction = "com.google.android.gms.actions.APPEND_NOTE";

    /**
     * Action to delete a note.
     */
    @NonNull
    public static final String deleteNoteAction = "com.google.android.gms.actions.DELETE_NOTE";

    /**
     * Extra holding a query that selects a note.
     */
    @NonNull
    public static final String extraNoteQuery = "com.google.android.gms.actions.extra.NOTE_QUERY";


    /**
     * Extra holding the name of a note.
     */
    @NonNull
    public static final String extraName = "com.google.android.gms.actions.extra.NAME";

    /**
     * Extra holding the text of a note.
     */
    @NonNull
    public static final String extraText = "com.google.android.gms.actions.extra.TEXT";

    private NoteIntents() {
    }
}
