package unnamed;

import com.badlogic.gdx.math.Vector2;

/**
 * The Box2D scene's tilt: the gravity reading in m/s², y up. It starts as plain downward gravity.
 */
class TiltState {
    final Vector2 tilt = new Vector2(0, -9.8f);
}
