/*
 * Moves a Box2D body to follow a scene2d drag and flings it on release. dragStart seeds the
 * player's shared velocity tracker, and each drag adds a timed sample and moves the body by the
 * pointer offset, converted from pixels to meters. The new position is clamped so the body's
 * half-size stays inside the world. dragStop then sets the body's linear velocity from the
 * tracker, so the calls are expected in start, drag, stop order for one gesture.
 */
package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;

class BodyDragListener extends DragListener {
    final Player player;
    final Body body;

    BodyDragListener(Player player, Body body) {
        this.player = player;
        this.body = body;
    }

    @Override
    public void drag(InputEvent event, float x, float y, int pointer) {
        player.velocityTracker.addMovement(x, y, Gdx.input.getCurrentEventTime());
        Logger.log("Player", "drag x = %s, y = %s, angle = %s", x, y, body.getAngle());

        // x and y are local to the listened actor, and subtracting half the player size makes the
        // actor's centre the anchor. Example: with size 64, pixelsPerMeter 32 and x 48, the body
        // moves (48 - 32) / 32 = 0.5 m right.
        float newX = body.getPosition().x + (x - player.size / 2) / WorldConfig.pixelsPerMeter;
        float newY = body.getPosition().y + (y - player.size / 2) / WorldConfig.pixelsPerMeter;

        // keep the body inside the world bounds
        if (newX <= player.size / 2 / WorldConfig.pixelsPerMeter) {
            newX = player.size / 2 / WorldConfig.pixelsPerMeter;
        } else if (newX >= (WorldConfig.worldWidth - player.size / 2 / WorldConfig.pixelsPerMeter)) {
            newX = (WorldConfig.worldWidth - player.size / 2 / WorldConfig.pixelsPerMeter);
        }

        if (newY <= player.size / 2 / WorldConfig.pixelsPerMeter) {
            newY = player.size / 2 / WorldConfig.pixelsPerMeter;
        } else if (newY >= (WorldConfig.worldHeight - player.size / 2 / WorldConfig.pixelsPerMeter)) {
            newY = (WorldConfig.worldHeight - player.size / 2 / WorldConfig.pixelsPerMeter);
        }

        // The rotation is reset to zero on every drag step, whatever angle the body had.
        body.setTransform(newX, newY, 0);
    }

    @Override
    public void dragStart(InputEvent event, float x, float y, int pointer) {
        player.velocityTracker.start(x, y, Gdx.input.getCurrentEventTime());
        Logger.log("Player", "dragStart");
        super.dragStart(event, x, y, pointer);
    }

    @Override
    public void dragStop(InputEvent event, float x, float y, int pointer) {
        Logger.log("Player", "dragStop x = %s, y = %s,vx = %s,vy = %s", x, y, player.velocityTracker.getVelocityX(), player.velocityTracker.getVelocityY());
        // Dividing by pixelsPerMeter turns the tracked pixel velocity into world units, so the
        // body keeps the drag's momentum.
        body.setLinearVelocity(player.velocityTracker.getVelocityX() / WorldConfig.pixelsPerMeter, player.velocityTracker.getVelocityY() / WorldConfig.pixelsPerMeter);

    }
}
