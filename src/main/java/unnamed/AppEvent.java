package unnamed;

/**
 * A message on the app's event bus: a code and an optional payload. The codes: 1 sound on/off
 * (Boolean), 2 wallpaper tapped (Wallpaper), 3 header item tapped, 4 became premium, 5 open search,
 * 6 search query (String), 7 sort chosen (FilterItem.Action), 10 wallpaper set, 11 key count changed.
 */
public class AppEvent {
    public final int type;
    public final Object data;

    public AppEvent(int type) {
        this(type, null);
    }

    public AppEvent(int type, Object data) {
        this.type = type;
        this.data = data;
    }
}
