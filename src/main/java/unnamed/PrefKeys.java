package unnamed;

/**
 * Preference keys. rateShown is written wherever the rate prompt is answered and read to stop
 * asking; POPUP_COUNT counts the prompt's "later" answers.
 */
public class PrefKeys {
    public static final String rateShown = "rate_shown";

    public static final String POPUP_COUNT = "rate_popup_count";

    /**
     * Values are the stored key names. Renaming one leaves data saved under the old name unread.
     */
    public static final String RATE_PROMPT = "rate_prompt";
    public static final String rateCheck = "rate_check_time";
    public static final String usedTimes = "used_times";
    public static final String firstLaunch = "first_launch_time";
    public static final String timerEnd = "timer_end_time";
    public static final String TIMER_DURATION = "timer_duration";
    public static final String HIDE_MENU = "hide_menu";
}
