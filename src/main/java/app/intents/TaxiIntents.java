/*
 * Holds one intent action constant for reserving a taxi; not instantiable.
 */
package app.intents;

import androidx.annotation.NonNull;

public class TaxiIntents {

    /**
     * Action to reserve a taxi.
     */
    @NonNull
    public static final String reserveTaxiAction = "com.google.android.gms.actions.RESERVE_TAXI_RESERVATION";

    private TaxiIntents() {
    }
}
