/*
 * Serializable holder that stores the given item list by reference, not a copy.
 */
package unnamed;

import java.io.Serializable;
import java.util.List;

public class ItemList implements Serializable {
    public List<Item> items;

    public ItemList(List<Item> items) {
        this.items = items;
    }

}
