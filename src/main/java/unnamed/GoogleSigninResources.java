/*
 * Re-exposes Google sign-in button drawable ids and two googleg drawable ids as public constants.
 * Every field has the same name as its R.drawable counterpart and copies that id, so each value
 * always matches what the generated R class assigns. Nothing here holds state or computes
 * anything.
 */
package unnamed;

/**
 * Drawable resource ids used by Google Play services.
 */
public final class GoogleSigninResources {

    /**
     * This is the only id here that is outside the sign-in button and googleg groups.
     */
    public static final int common_full_open_on_phone =
            R.drawable.common_full_open_on_phone;
    /**
     * The dark icon group has four ids: base, focused, normal and normal_background. The light
     * icon group and both text groups repeat the same pattern.
     */
    public static final int common_google_signin_btn_icon_dark =
            R.drawable.common_google_signin_btn_icon_dark;
    public static final int common_google_signin_btn_icon_dark_focused =
            R.drawable.common_google_signin_btn_icon_dark_focused;
    public static final int common_google_signin_btn_icon_dark_normal =
            R.drawable.common_google_signin_btn_icon_dark_normal;
    public static final int common_google_signin_btn_icon_dark_normal_background =
            R.drawable.common_google_signin_btn_icon_dark_normal_background;
    /**
     * There is a single disabled icon id, with no dark or light variant.
     */
    public static final int common_google_signin_btn_icon_disabled =
            R.drawable.common_google_signin_btn_icon_disabled;
    /**
     * The light icon group mirrors the four dark icon ids above.
     */
    public static final int common_google_signin_btn_icon_light =
            R.drawable.common_google_signin_btn_icon_light;
    public static final int common_google_signin_btn_icon_light_focused =
            R.drawable.common_google_signin_btn_icon_light_focused;
    public static final int common_google_signin_btn_icon_light_normal =
            R.drawable.common_google_signin_btn_icon_light_normal;
    public static final int common_google_signin_btn_icon_light_normal_background =
            R.drawable.common_google_signin_btn_icon_light_normal_background;
    /**
     * The text-button ids use the same dark, disabled and light grouping as the icon ids.
     */
    public static final int common_google_signin_btn_text_dark =
            R.drawable.common_google_signin_btn_text_dark;
    public static final int common_google_signin_btn_text_dark_focused =
            R.drawable.common_google_signin_btn_text_dark_focused;
    public static final int common_google_signin_btn_text_dark_normal =
            R.drawable.common_google_signin_btn_text_dark_normal;
    public static final int common_google_signin_btn_text_dark_normal_background =
            R.drawable.common_google_signin_btn_text_dark_normal_background;
    /**
     * As with icons, disabled text has one id shared by both themes.
     */
    public static final int common_google_signin_btn_text_disabled =
            R.drawable.common_google_signin_btn_text_disabled;
    public static final int common_google_signin_btn_text_light =
            R.drawable.common_google_signin_btn_text_light;
    public static final int common_google_signin_btn_text_light_focused =
            R.drawable.common_google_signin_btn_text_light_focused;
    public static final int common_google_signin_btn_text_light_normal =
            R.drawable.common_google_signin_btn_text_light_normal;
    public static final int common_google_signin_btn_text_light_normal_background =
            R.drawable.common_google_signin_btn_text_light_normal_background;
    /**
     * The two googleg ids differ only by disabled or standard colour; both carry the same 18
     * suffix.
     */
    public static final int googleg_disabled_color_18 =
            R.drawable.googleg_disabled_color_18;
    public static final int googleg_standard_color_18 =
            R.drawable.googleg_standard_color_18;


}
