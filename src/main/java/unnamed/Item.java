package unnamed;

import java.io.Serializable;

/**
 * One parallax layer: the image file it draws.
 */
public class Item implements Serializable {
    public String image;

    public Item(String image) {
        this.image = image;
    }
}
