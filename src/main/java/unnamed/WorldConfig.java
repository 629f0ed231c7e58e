package unnamed;

/**
 * The Box2D scene's scale and size. The world is the screen, in meters; Box2dApplication sets the
 * size when it builds the world.
 */
class WorldConfig {
    static float pixelsPerMeter = 100f;
    static float worldWidth;
    static float worldHeight;
}
