/*
 * Static wrappers that turn an array into a list, either through ListUtilBase or as an immutable
 * list.
 */
package unnamed;

import java.util.List;

public final class ListUtil extends ListUtilBase {

    public static <T> List<T> toList(T[] array) {
        return ListUtilBase.toList(array);
    }

    public static <T> List<T> toImmutableList(T[] array) {
        return ImmutableListUtil.toImmutableList(array);
    }
}
