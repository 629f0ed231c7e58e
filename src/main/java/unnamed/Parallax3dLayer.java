package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * One layer image. It covers the screen with a margin on each side and is moved off its resting
 * place by shift, so tilting never shows its edges for small shifts.
 */
public class Parallax3dLayer extends Actor {
    static final float MARGIN = 0.1f;

    final String image;
    private Texture texture;
    private float baseX, baseY;

    Parallax3dLayer(String image) {
        this.image = image;
    }

    /** Places the layer dx, dy off its resting place (called on the sensor thread). */
    public void shift(float dx, float dy) {
        setPosition(baseX + dx, baseY + dy);
    }

    void layout(float screenWidth, float screenHeight) {
        baseX = -screenWidth * MARGIN;
        baseY = -screenHeight * MARGIN;
        setBounds(baseX, baseY, screenWidth * (1 + 2 * MARGIN), screenHeight * (1 + 2 * MARGIN));
    }

    /** Needs the GL thread. */
    void loadTexture() {
        if (texture == null) {
            texture = new Texture(Gdx.files.absolute(image));
            texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        }
    }

    void disposeTexture() {
        if (texture != null) {
            texture.dispose();
            texture = null;
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (texture != null) {
            batch.draw(texture, getX(), getY(), getWidth(), getHeight());
        }
    }
}
