/*
 * An icon actor driven by a Box2D body. On each act it copies the body's position, converted from
 * meters to pixels, and its angle in degrees. draw renders the texture rotated about the centre,
 * and nothing until a texture is set.
 */
package unnamed;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * One launcher icon of the Box2D scene: an actor that follows its body and can be dragged and
 * flung. Its name is the icon's package name.
 */
class Player extends Actor {
    final VelocityTracker velocityTracker = new VelocityTracker(this);
    final float size;
    final Body body;
    Texture texture;

    Player(Body body, float size, String packageName) {
        this.body = body;
        this.size = size;
        setName(packageName);
        setSize(size, size);
        setOrigin(size / 2, size / 2);
        addListener(new BodyDragListener(this, body));
        // Places the actor on its body right away, before the first frame runs act.
        act(0);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        Vector2 position = body.getPosition();
        // Offsetting by half the size puts the body at the actor's centre. With 100 pixels per
        // meter, size 64 and the body at (2, 3), the actor sits at (168, 268).
        setPosition(position.x * WorldConfig.pixelsPerMeter - size / 2, position.y * WorldConfig.pixelsPerMeter - size / 2);
        setRotation(body.getAngle() * MathUtils.radiansToDegrees);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (texture != null) {
            // The whole texture is scaled to size by size and rotated about the origin set in the
            // constructor.
            batch.draw(texture, getX(), getY(), getOriginX(), getOriginY(), size, size, 1, 1, getRotation(),
                    0, 0, texture.getWidth(), texture.getHeight(), false, false);
        }
    }
}
