/*
 * Scene2d actor that draws a pooled particle effect and steps it each frame, keeping the effect
 * centred on the actor's bounds. When the effect completes, act frees it back to its pool and
 * removes the actor, so the effect must not be used after that. The particle factory sets the size
 * before the position, which setPosition(Position) needs in order to centre the actor.
 */
package com.garromex.bubble.shoot.pop.fun.bubbleshooter;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Array;

public class ParticleActor extends Actor {
    private ParticleEffectPool.PooledEffect effect;
    public float  scale;
    public int type;

    public ParticleActor(ParticleEffectPool.PooledEffect eff) {
        this.effect = eff;
    }

    public static ParticleActor particle(Group gp, Position pos, float w, float h, float sc,
                                         ParticleEffectPool.PooledEffect eff) {
        ParticleActor particle = new ParticleActor(eff);
        particle.setSize(w, h);
        particle.setPosition(pos);
        particle.setTouchable(Touchable.disabled);
        gp.addActor(particle);
        return particle;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        effect.draw(batch);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        effect.setPosition(getX() + getWidth() / 2, getY() + getHeight() / 2);
        effect.update(delta);
        if (effect.isComplete()) removeEffect();
    }

    public ParticleEffectPool.PooledEffect getEffect() {
        return effect;
    }

    /**
     * Treats pos as the centre, so the size must already be set. getPosition, by contrast, returns
     * the bottom-left corner.
     */
    public void setPosition(Position pos) {
        this.setPosition(pos.x - this.getWidth() / 2, pos.y - this.getHeight() / 2);
        this.setOrigin(this.getWidth() / 2, this.getHeight() / 2);
    }

    public Position getPosition() {
        return Position.makePosition(this.getX(), this.getY());
    }

    public void removeEffect() {
        effect.free();
        remove();
    }

    // points the emitters' angle at dir, keeping each emitter's spread
    @Override
    public void rotateBy(float dir) {
        Array<ParticleEmitter> emitters = this.getEffect().getEmitters();
        for (int i = 0; i < emitters.size; i++) {
            ParticleEmitter.ScaledNumericValue ang = emitters.get(i).getAngle();

            float lowDiff = (ang.getHighMax() - ang.getHighMin()) / 2;
            ang.setHigh(dir + lowDiff, dir - lowDiff);
            ang.setLow(dir);
        }
    }

    public void setColors(float[] colors) {
        // Only the first emitter is tinted.
        ParticleEmitter emitter = this.getEffect().getEmitters().get(0);
        emitter.getTint().setColors(colors);
    }
}
