/*
 * Shared zlib constants, plus a helper that turns date parts into epoch milliseconds using the
 * default time zone.
 */
package okio.internal;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.jetbrains.annotations.NotNull;

public final class _ZlibJvmKt {
    public static final int DEFAULT_COMPRESSION = -1;
    @NotNull
    public static final byte[] EMPTY_BYTE_ARRAY = new byte[0];

    public static final long datePartsToEpochMillis(int year, int month, int day, int hour, int minute, int second) {
        Calendar calendar = new GregorianCalendar();

        calendar.set(Calendar.MILLISECOND, 0);
        // The input month is 1-based while Calendar's is 0-based, so 3 becomes 2. Milliseconds are
        // cleared first because a new calendar starts at the current time.
        calendar.set(year, month - 1, day, hour, minute, second);

        return calendar.getTime().getTime();
    }

    public static final int getDEFAULT_COMPRESSION() {
        return DEFAULT_COMPRESSION;
    }

    @NotNull
    public static final byte[] getEMPTY_BYTE_ARRAY() {
        return EMPTY_BYTE_ARRAY;
    }
}
