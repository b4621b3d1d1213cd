/*
 * Lets a possibly wrapped cursor act as a CrossProcessCursor: the constructor digs through
 * CursorWrapper layers to the AbstractWindowedCursor underneath and keeps it. Window access,
 * onMove and getWrappedCursor then go straight to that cursor, while every other Cursor call still
 * goes through the CursorWrapper base to the cursor passed in.
 */
package app.database;

import android.database.AbstractWindowedCursor;
import android.database.CrossProcessCursor;
import android.database.Cursor;
import android.database.CursorWindow;
import android.database.CursorWrapper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.annotation.Keep;

import com.google.errorprone.annotations.ResultIgnorabilityUnspecified;

@Keep
public class WindowedCursorWrapper extends CursorWrapper implements CrossProcessCursor {
    private AbstractWindowedCursor windowedCursor;
    @Keep
    public WindowedCursorWrapper(@NonNull Cursor cursor) {
        super(cursor);
        Cursor cursor2 = cursor;
        int i = 0;
        // Unwrap at most 10 nested wrappers to reach the windowed cursor.
        while (true) {
            // The cap counts unwrap steps, including the argument itself. A chain ten wrappers
            // deep is fully peeled, but with eleven the loop stops on a wrapper and the type check
            // below rejects it.
            if (i >= 10 || !(cursor2 instanceof CursorWrapper)) {
                break;
            }
            cursor2 = ((CursorWrapper) cursor2).getWrappedCursor();
            i++;
        }
        if (cursor2 instanceof AbstractWindowedCursor) {
            this.windowedCursor = (AbstractWindowedCursor) cursor2;
            return;
        }
        // Reaching here means no windowed cursor was found, so any constructed wrapper has
        // windowedCursor set.
        StringBuilder sb = new StringBuilder();
        sb.append("Unknown type: ");
        sb.append(cursor2.getClass().getName());
        throw new IllegalArgumentException(sb.toString());
    }

    @Keep
    public void setWindow(@Nullable CursorWindow cursorWindow) {
        this.windowedCursor.setWindow(cursorWindow);
    }

    @Override
    @Keep
    public void fillWindow(int i, @NonNull CursorWindow cursorWindow) {
        this.windowedCursor.fillWindow(i, cursorWindow);
    }

    @Override
    @Keep
    @ResultIgnorabilityUnspecified
    @Nullable
    public CursorWindow getWindow() {
        return this.windowedCursor.getWindow();
    }

    @Override
    @ResultIgnorabilityUnspecified
    public final boolean onMove(int i, int i2) {
        return this.windowedCursor.onMove(i, i2);
    }

    @Override
    @NonNull
    public final Cursor getWrappedCursor() {
        // Returns the innermost windowed cursor rather than the cursor given to the constructor,
        // so unwrapping this object skips any wrappers in between.
        return this.windowedCursor;
    }
}
