// Stand-in for the wheel time picker's mode type; this stand-in picks hours and minutes only.
package unnamed;

public enum TimePickerMode {
    HOURS_MINS
}
