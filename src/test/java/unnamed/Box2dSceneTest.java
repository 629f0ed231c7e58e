/*
 * Drives Box2dApplication's physics world through its touch listeners and tilt listener, without a
 * real libGDX backend. setUp builds three 8x8 icons on a 480x800 world and replaces Gdx.input with
 * a proxy that reports the test's simulated clock. touch feeds one event straight to an icon's
 * drag listener in local coordinates and then steps the world by 1/60 s. Assertions convert pixels
 * to Box2D units at 100 pixels per unit, so a drag of 200 px is expected to move a body by 2.
 */
package unnamed;

import android.graphics.Bitmap;
import android.hardware.Sensor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class Box2dSceneTest {
    private Box2dApplication app;
    /**
     * Simulated time in nanoseconds; every call on the proxied Gdx.input returns it.
     */
    private long time;

    @Before
    public void setUp() {
        List<Bitmap> icons = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            icons.add(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_4444));
            names.add("app" + i);
        }
        // One icon and one name per player; app.players is expected to keep this order, so
        // players.get(0) is "app0".
        app = new Box2dApplication(null, icons, names);
        app.createWorld(480, 800);
        // Because the proxy answers every Input method with time, any timestamp the listener reads
        // follows the 16 ms frames added in touch.
        Gdx.input = (Input) Proxy.newProxyInstance(Input.class.getClassLoader(), new Class[]{Input.class},
                (proxy, method, args) -> time);
    }

    /** One frame: the touch reaches the icon's listener in its own coordinates, then the world steps. */
    private void touch(Player player, InputEvent.Type type, float stageX, float stageY) {
        // 16,000,000 ns is one 16 ms frame, which gives the fling figure used later: 200 px over 4
        // frames.
        time += 16_000_000L;
        InputEvent event = new InputEvent();
        event.setType(type);
        event.setStageX(stageX);
        event.setStageY(stageY);
        // Assumes the icon's first listener is a DragListener; any other type fails with
        // ClassCastException.
        DragListener listener = (DragListener) player.getListeners().first();
        // Listener methods take actor-local coordinates, as the stage would pass them, so the
        // stage point is converted first.
        Vector2 local = player.stageToLocalCoordinates(new Vector2(stageX, stageY));
        float x = local.x, y = local.y;
        if (type == InputEvent.Type.touchDown) {
            listener.touchDown(event, x, y, 0, 0);
        } else if (type == InputEvent.Type.touchDragged) {
            listener.touchDragged(event, x, y, 0);
        } else {
            listener.touchUp(event, x, y, 0, 0);
            // A release does not step the world, so the velocity read right after touchUp is the
            // one set by the fling itself.
            return;
        }
        app.step(1 / 60f);
    }

    // an icon follows the finger while dragged and is flung at the finger's speed on release
    @Test
    public void dragMovesIconAndReleaseFlingsIt() {
        Player player = app.players.get(0);
        assertEquals(3, app.players.size());
        assertEquals("app0", player.getName());
        Vector2 start = player.body.getPosition().cpy();
        // Body position times 100 gives the icon's centre in stage pixels, the scale all touches
        // here use.
        float cx = start.x * 100, cy = start.y * 100;

        touch(player, InputEvent.Type.touchDown, cx, cy);
        // Four drags of 50 px each end 200 px below the start, which is 2 units in world
        // coordinates.
        for (int i = 1; i <= 4; i++) {
            touch(player, InputEvent.Type.touchDragged, cx, cy - 50 * i);
        }
        assertEquals(cx / 100, player.body.getPosition().x, 0.05f);
        assertEquals((cy - 200) / 100, player.body.getPosition().y, 0.05f);

        touch(player, InputEvent.Type.touchUp, cx, cy - 200);
        // 200 px in 4 frames of 16 ms: 3125 px/s, 31.25 m/s downward
        Vector2 velocity = player.body.getLinearVelocity();
        assertEquals(0, velocity.x, 1);
        // 3125 px/s over 100 px per unit is 31.25 downward; the check accepts anything between
        // half and double that, i.e. -15.625 to -62.5.
        assertTrue(velocity.y < -31.25f / 2 && velocity.y > -31.25f * 2);
    }

    // a press with no move leaves the icon at rest; a drag past a wall stops the icon at it
    @Test
    public void pressWithoutMoveKeepsIconStillAndWallsStopDrag() {
        // With the tilt zeroed, nothing should move the icon during the press-and-release frames.
        app.tiltState.tilt.setZero();
        Player player = app.players.get(0);
        Vector2 start = player.body.getPosition().cpy();
        touch(player, InputEvent.Type.touchDown, start.x * 100, start.y * 100);
        touch(player, InputEvent.Type.touchUp, start.x * 100, start.y * 100);
        assertEquals(start, player.body.getPosition());
        assertEquals(0, player.body.getLinearVelocity().len(), 0.001f);

        touch(player, InputEvent.Type.touchDown, start.x * 100, start.y * 100);
        // Dragging to x = -100 is past the left wall; the expected x of size/2/100 means the
        // icon's edge rests at x = 0.
        touch(player, InputEvent.Type.touchDragged, -100, start.y * 100);
        assertEquals(player.size / 2 / 100, player.body.getPosition().x, 0.001f);
    }

    // tilting the phone turns gravity: the sensor reading is negated
    @Test
    public void tiltSetsGravity() {
        // An accelerometer reading of (3, 4, 0) should become gravity (-3, -4) after one step,
        // which pushes the first icon toward negative x.
        app.tiltListener.onSensorChanged(SensorEventBuilder.newBuilder()
                .setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)).setValues(new float[]{3, 4, 0}).build());
        app.step(1 / 60f);
        assertEquals(new Vector2(-3, -4), app.world.getGravity());
        assertTrue(app.players.get(0).body.getLinearVelocity().x < 0);
    }
}
