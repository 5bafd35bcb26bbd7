/*
 * Holds integer resource identifiers for four card view styles; CardView is assigned in a static
 * initializer.
 */
package unnamed;

public final class CardViewStyles {
    public static final int Base_CardView = 2131820557;
    public static final int CardView;
    public static final int CardView_Dark = 2131820744;
    public static final int CardView_Light = 2131820745;

    static {
        CardView = 2131820743;
    }
}
