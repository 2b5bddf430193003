/*
 * Event for a calendar click: selectedItem is the calendar position, selectedDay the index into
 * the broadcast day list, and dayTimestamp the value appended to the tracking category.
 */
package at.zalrizo.radiofm4.sevendays.events;

public class OnDayClickedEvent {
    int selectedItem;
    int selectedDay;
    int dayTimestamp;

    public OnDayClickedEvent(int selectedItem, int selectedDay, int dayTimestamp) {
        this.selectedItem = selectedItem;
        this.selectedDay = selectedDay;
        this.dayTimestamp = dayTimestamp;
    }

    public int getDayTimestamp() {
        return dayTimestamp;
    }

    public int getSelectedItem() {
        return selectedItem;
    }

    public int getSelectedDay() {
        return selectedDay;
    }
}
