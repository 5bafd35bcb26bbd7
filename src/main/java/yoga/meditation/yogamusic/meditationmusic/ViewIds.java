package yoga.meditation.yogamusic.meditationmusic;

/**
 * The view ids SettingsActivity looks up. Its rate dialog uses layout bb, whose stars are i1..i5.
 */
public final class ViewIds {
    public static final int star_iv1 = R.id.i1;
    public static final int star_iv2 = R.id.i2;
    public static final int star_iv3 = R.id.i3;
    public static final int star_iv4 = R.id.i4;
    public static final int star_iv5 = R.id.i5;
    public static final int dark_mode_cb = R.id.dark_mode_cb;
    public static final int dark_mode_group = R.id.dark_mode_group;
    public static final int dark_mode_tv = R.id.dark_mode_tv;
    public static final int app_version_tv = R.id.app_version_tv;
    public static final int feedback_group = R.id.feedback_group;
    public static final int privacy_policy_group = R.id.privacy_policy_group;
    public static final int user_agreement_group = R.id.user_agreement_group;
    public static final int rate_group = R.id.rate_group;
    public static final int share_group = R.id.share_group;
    public static final int sort_group = R.id.sort_group;
    public static final int upgrade_group = R.id.upgrade_group;
    public static final int upgrade_group_dv = R.id.upgrade_group_dv;
    public static final int login_group = R.id.login_group;
    public static final int sleep_sounds_group = R.id.sleep_sounds_group;
}
