/*
 * Builds a Box2D world from the screen size: a static wall loop around the edges and one dynamic
 * circle body per icon, each wrapped in a Player actor. libGDX drives it through the listener
 * calls. create builds the world and then the stage, which draws the wallpaper and the players,
 * and render steps the physics and draws. The tilt listener writes into tiltState, and every step
 * copies that tilt into the world's gravity. pause and resume unregister and register the
 * listener, and dispose frees the textures, the stage and the world.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplicationBase;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.ChainShape;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.viewport.ScreenViewport;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The "app icons" scene: the wallpaper bitmap as background and each launcher icon a round Box2D
 * body inside the screen's walls, which the user can drag and fling. Gravity follows the tilt.
 * Bodies need only the Box2D natives; textures and the stage are made on the GL thread in create.
 */
public class Box2dApplication implements ApplicationListener {
    /**
     * Icons per row; the same value sets both the icon size and the column spacing in createWorld.
     */
    static final int COLUMNS = 4;

    private final Bitmap wallpaper;
    private final List<Bitmap> icons;
    private final List<String> packageNames;
    /**
     * Shared with tiltListener, which writes the tilt; step reads it as gravity on every frame.
     */
    final TiltState tiltState = new TiltState();
    final SensorEventListener tiltListener = new TiltSensorListener(tiltState);
    final List<Player> players = new ArrayList<>();
    World world;
    private Stage stage;
    private final List<Texture> textures = new ArrayList<>();
    private SensorManager sensorManager;

    public Box2dApplication(Bitmap wallpaper, List<Bitmap> icons, List<String> packageNames) {
        this.wallpaper = wallpaper;
        this.icons = icons;
        this.packageNames = packageNames;
    }

    /** Walls along a width x height pixel screen and one body per icon, in rows from the top. */
    void createWorld(float width, float height) {
        WorldConfig.worldWidth = width / WorldConfig.pixelsPerMeter;
        WorldConfig.worldHeight = height / WorldConfig.pixelsPerMeter;
        // Starts with the current tilt as gravity; true lets resting bodies sleep.
        world = new World(tiltState.tilt, true);

        ChainShape walls = new ChainShape();
        // The four screen corners in meters, joined into a closed loop so the bodies stay inside
        // the screen.
        walls.createLoop(new float[]{0, 0, WorldConfig.worldWidth, 0, WorldConfig.worldWidth, WorldConfig.worldHeight, 0, WorldConfig.worldHeight});
        // A default BodyDef is static, so the walls never move, and density 0 is fine for a static
        // body.
        world.createBody(new BodyDef()).createFixture(walls, 0);
        // createFixture copies the shape, so the shape can be freed at once; the same holds for
        // circle below.
        walls.dispose();

        // The diameter in pixels leaves room for two more icons than COLUMNS across: a 1080-pixel
        // width gives 180, so a radius of 90 pixels.
        float size = width / (COLUMNS + 2);
        CircleShape circle = new CircleShape();
        circle.setRadius(size / 2 / WorldConfig.pixelsPerMeter);
        FixtureDef fixture = new FixtureDef();
        fixture.shape = circle;
        fixture.density = 1f;
        fixture.friction = 0.3f;
        fixture.restitution = 0.4f;
        for (int i = 0; i < icons.size(); i++) {
            BodyDef def = new BodyDef();
            def.type = BodyDef.BodyType.DynamicBody;
            // Columns sit at 1/5 to 4/5 of the width (216, 432, 648 and 864 for 1080 pixels), and
            // row r sits at height minus (r + 1) * 1.2 * size, so rows run down from the top edge.
            // packageNames needs at least as many entries as icons.
            def.position.set((i % COLUMNS + 1) * width / (COLUMNS + 1) / WorldConfig.pixelsPerMeter,
                    (height - (i / COLUMNS + 1) * size * 1.2f) / WorldConfig.pixelsPerMeter);
            Body body = world.createBody(def);
            body.createFixture(fixture);
            players.add(new Player(body, size, packageNames.get(i)));
        }
        circle.dispose();
    }

    /** One physics step with gravity set from the tilt; the icons follow their bodies. */
    void step(float delta) {
        // Read again on every step, so a new tilt takes effect on the next frame.
        world.setGravity(tiltState.tilt);
        // Uses 6 velocity iterations and 2 position iterations per step.
        world.step(delta, 6, 2);
        for (Player player : players) {
            // render calls stage.draw without stage.act, so this loop is what moves each player to
            // its body.
            player.act(delta);
        }
    }

    /**
     * Android bitmaps can't be handed to libGDX directly, so each one is encoded to PNG and
     * decoded again as a Pixmap.
     */
    private Texture toTexture(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        byte[] png = out.toByteArray();
        Pixmap pixmap = new Pixmap(png, 0, png.length);
        Texture texture = new Texture(pixmap);
        // The texture holds its own copy of the pixels, so the pixmap can go; the texture itself
        // is kept in textures so dispose can free it.
        pixmap.dispose();
        textures.add(texture);
        return texture;
    }

    @Override
    public void create() {
        // Runs on the GL thread once the surface size is known, so the world matches the real
        // screen.
        createWorld(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        stage = new Stage(new ScreenViewport());
        // The background is added first so it is drawn beneath the icons, and it is made
        // untouchable so drags reach the players.
        if (wallpaper != null) {
            Image background = new Image(toTexture(wallpaper));
            background.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
            background.setTouchable(Touchable.disabled);
            stage.addActor(background);
        }
        for (int i = 0; i < players.size(); i++) {
            // Players and icons share indexes; a null icon leaves its player without a texture.
            if (icons.get(i) != null) {
                players.get(i).texture = toTexture(icons.get(i));
            }
            stage.addActor(players.get(i));
        }
        Gdx.input.setInputProcessor(stage);
        Context context = ((AndroidApplicationBase) Gdx.app).getContext();
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // libGDX does not call resume after create, so the tilt listener is registered here the
        // first time.
        resume();
    }

    @Override
    public void resize(int width, int height) {
        // true centers the camera, which puts pixel (0,0) at the bottom-left; the physics world
        // keeps the size it was built with.
        stage.getViewport().update(width, height, true);
    }

    @Override
    public void render() {
        // The step is clamped to 1/30 s, so after a 0.5 s stall the world advances only 0.033 s
        // and bodies don't jump through the walls.
        step(Math.min(Gdx.graphics.getDeltaTime(), 1 / 30f));
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        stage.draw();
    }

    @Override
    public void pause() {
        // sensorManager is null until create has run.
        if (sensorManager != null) {
            sensorManager.unregisterListener(tiltListener);
        }
    }

    @Override
    public void resume() {
        if (sensorManager != null) {
            Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            sensorManager.registerListener(tiltListener, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    @Override
    public void dispose() {
        // Unregisters the tilt listener before the textures, the stage and the world are freed.
        pause();
        for (Texture texture : textures) {
            texture.dispose();
        }
        stage.dispose();
        world.dispose();
    }
}
