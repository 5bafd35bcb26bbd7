/*
 * Holds a restriction kind, numeric fields and a list of rows in items, where only the first
 * lastIndex slots are live. addItem appends a row unless it is already present, and removeItem
 * deletes one by identity and shifts the rest left. linkAll passes a given row to each listed
 * row's entries, then empties the list.
 */
package unnamed;

import java.util.Arrays;

public class Variable {

    private static int counter = 1;
    public int state = 0;
    public float weight;
    int index = -1;
    public int priority = -1;
    private String name;
    Restriction restriction;
    public int size = 0;
    float[] weights = new float[7];
    Row[] items = new Row[8];
    int lastIndex = 0;

    public enum Restriction {
        UNRESTRICTED,
        CONSTANT,
        SLACK,
        ERROR,
        UNKNOWN
    }

    static void incrementCounter() {
        counter++;
    }

    public Variable(Restriction restriction, String prefix) {
        this.restriction = restriction;
    }

    public final void linkAll(Row row) {
        int numItems = this.lastIndex;
        for (int j = 0; j < numItems; j++) {
            // Each listed row calls updateFromRow on its entries with the given row and false.
            this.items[j].entries.updateFromRow(this.items[j], row, false);
        }
        // Only the count is reset, so old references stay in the array until overwritten.
        this.lastIndex = 0;
    }

    /**
     * The items and weights arrays are kept, and setting lastIndex to 0 is what empties the row
     * list.
     */
    public void reset() {
        this.name = null;
        this.restriction = Restriction.UNKNOWN;
        this.size = 0;
        this.priority = -1;
        this.index = -1;
        this.weight = 0.0f;
        this.lastIndex = 0;
        this.state = 0;
    }

    public void setRestriction(Restriction restriction, String name) {
        this.restriction = restriction;
    }

    public final void removeItem(Row row) {
        int numItems = this.lastIndex;
        int j = 0;
        int k = 0;
        while (true) {
            if (k >= numItems) {
                break;
            } else if (this.items[k] != row) {
                k++;
            } else {
                // shift the following rows one slot to the left
                while (j < (numItems - k) - 1) {
                    this.items[k + j] = this.items[k + j + 1];
                    j++;
                }
                // Only the first match is removed, and a row that is not in the list leaves it
                // unchanged.
                this.lastIndex--;
                return;
            }
        }
    }

    @Override
    public String toString() {
        return "" + this.name;
    }

    public final void addItem(Row item) {
        int i = 0;
        while (true) {
            int count = this.lastIndex;
            if (i >= count) {
                if (count >= this.items.length) {
                    // Capacity doubles when the list is full, so 8 slots become 16 when a ninth
                    // row is added.
                    this.items = Arrays.copyOf(this.items, this.items.length * 2);
                }
                this.items[count] = item;
                this.lastIndex = count + 1;
                return;
            } else if (this.items[i] != item) {
                i++;
            } else {
                return;
            }
        }
    }
}
