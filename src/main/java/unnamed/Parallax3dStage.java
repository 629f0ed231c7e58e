package unnamed;

import android.content.Context;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.veldalio.wall.service.Parallax3dWallpaperService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Draws the layers of a parallax pack. The layer actors exist from construction on; their textures
 * and the scene2d stage are made on the GL thread in create.
 */
public class Parallax3dStage implements ApplicationListener {
    /** Per layer, in order; layers past the sixth take the last factor. */
    static final float[] FACTORS = new float[]{3.4f, 3f, 2.6f, 2.2f, 1.8f, 1.4f};
    static final float SENSITIVITY = 8f;

    /** The layers in draw order. The sensor thread reads it while update may replace its content. */
    public final List<Actor> actors = new CopyOnWriteArrayList<>();
    private final Context context;
    private Application app;
    private Stage stage;

    public Parallax3dStage(Context context, ItemList items) {
        this.context = context;
        setLayers(items);
    }

    private void setLayers(ItemList items) {
        List<Actor> layers = new ArrayList<>();
        if (items != null && items.items != null) {
            for (Item item : items.items) {
                layers.add(new Parallax3dLayer(item.image));
            }
        }
        actors.clear();
        actors.addAll(layers);
    }

    /** Rebuilds the layers from a pack folder (3D_PATH) or pack JSON (3D_JSON); other types are ignored. */
    public void update(String data, String type) {
        final List<Actor> old = new ArrayList<>(actors);
        if (Parallax3dWallpaperService.typePath.equals(type)) {
            setLayers(Parallax3dLoader.load(data, context));
        } else if (Parallax3dWallpaperService.typeJson.equals(type)) {
            setLayers(new ItemList(Parallax3dLoader.load(data)));
        } else {
            return;
        }
        if (stage != null) {
            app.postRunnable(() -> {
                for (Actor actor : old) {
                    ((Parallax3dLayer) actor).disposeTexture();
                }
                showLayers();
            });
        }
    }

    /** Shifts each layer by (x, y) times its factor and the sensitivity. */
    public void shift(float x, float y) {
        int i = 0;
        for (Actor actor : actors) {
            float factor = FACTORS[Math.min(i++, FACTORS.length - 1)] * SENSITIVITY;
            ((Parallax3dLayer) actor).shift(x * factor, y * factor);
        }
    }

    private void showLayers() {
        stage.clear();
        for (Actor actor : actors) {
            Parallax3dLayer layer = (Parallax3dLayer) actor;
            layer.loadTexture();
            layer.layout(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
            stage.addActor(layer);
        }
    }

    @Override
    public void create() {
        app = Gdx.app;
        stage = new Stage(new ScreenViewport());
        showLayers();
    }

    @Override
    public void resize(int width, int height) {
        stage.getViewport().update(width, height, true);
        for (Actor actor : actors) {
            ((Parallax3dLayer) actor).layout(width, height);
        }
    }

    @Override
    public void render() {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        stage.draw();
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
        for (Actor actor : actors) {
            ((Parallax3dLayer) actor).disposeTexture();
        }
        stage.dispose();
    }
}
