package app.intents;

import androidx.annotation.O_2;

public class TaxiIntents {

    /**
     * Action to reserve a taxi.
     */
    @O_2
    public static final String reserveTaxiAction = "com.google.android.gms.actions.RESERVE_TAXI_RESERVATION";

    private TaxiIntents() {
    }
}
