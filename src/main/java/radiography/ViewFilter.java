/*
 * Predicate that decides whether a given ScannableView matches.
 */
package radiography;

import org.jetbrains.annotations.NotNull;

public interface ViewFilter {
    boolean matches(@NotNull ScannableView view);
}
