package unnamed;

import java.util.List;

/**
 * Both conversions only delegate, one to ListUtilBase and one to ImmutableListUtil.
 */
public final class ListUtil extends ListUtilBase {

    public static <T> List<T> toList(T[] t) {
        return ListUtilBase.toList(t);
    }

    public static <T> List<T> toImmutableList(T[] list) {
        return ImmutableListUtil.toImmutableList(list);
    }
}
