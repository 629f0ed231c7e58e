package unnamed;

/** What the main screens do when the bus asks: open the search screen, show the sound setting. */
public interface MainActions {
    void openSearch();

    void updateVoiceButton();
}
