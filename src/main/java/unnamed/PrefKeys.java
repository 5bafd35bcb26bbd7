package unnamed;

/**
 * Preference keys. Names that stand for one flag share one value: RATED, LOGGED_OUT, TOAST_SHOWN
 * and PRIVACY_AGREED are all written where the rate prompt is answered, and rateShown is read to
 * stop asking; POPUP_COUNT counts the prompt's "later" answers and is read as launchCount.
 */
public class PrefKeys {
    public static final String rateShown = "rate_shown";
    public static final String RATED = rateShown;
    public static final String LOGGED_OUT = rateShown;
    public static final String TOAST_SHOWN = rateShown;
    public static final String PRIVACY_AGREED = rateShown;

    public static final String launchCount = "rate_popup_count";
    public static final String POPUP_COUNT = launchCount;

    public static final String RATE_PROMPT = "rate_prompt";
    public static final String rateCheck = "rate_check_time";
    public static final String usedTimes = "used_times";
    public static final String firstLaunch = "first_launch_time";
    public static final String timerEnd = "timer_end_time";
    public static final String TIMER_DURATION = "timer_duration";
    public static final String HIDE_MENU = "hide_menu";
}
