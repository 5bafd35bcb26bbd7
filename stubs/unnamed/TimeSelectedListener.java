// Stand-in for the wheel time picker's selection callback: millis is the picked hours and minutes in ms.
package unnamed;

public interface TimeSelectedListener {
    void onTimeSelected(TimePickerDialog dialog, long millis);
}
