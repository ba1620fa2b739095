/*
 * Loads three particle effects the first time the class is used, scales them to the cell size, and
 * wraps each in a pool. makeParticle turns a numeric code into one of those pools and hands an
 * obtained effect to a ParticleActor. A per-object colour table is filled at the same time. The
 * static block runs loadStaticContent before any method, so the scales use whatever Main.cellSide
 * holds at that moment.
 */
package com.garromex.bubble.shoot.pop.fun.bubbleshooter.model;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.Constants;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.Main;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.ParticleActor;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.Position;

public class ParticleBuilder {
    /**
     * Rows of six floats. The first three are RGB channels divided by 255, for example 75/255 ≈
     * 0.294. Rows are shared by reference with the local table, not copied.
     */
    static float[][] objectId_color;
    /**
     * Codes matched by makeParticle. Any other value yields an actor with no effect.
     */
    static final int DIRECTION = 7;
    public static final int RESULT = 6;
    public static final int BLAST = 9;
    private static ParticleEffectPool resultEffect, directionEffect,blastEffect;

    static {
        loadStaticContent();
    }

    static void loadStaticContent() {
        ParticleEffect effectOver = new ParticleEffect();
        effectOver.load(Gdx.files.internal("particle/gameover.p"), Gdx.files.internal("particle"));
        effectOver.scaleEffect(Main.cellSide * 0.025f);

        ParticleEffect effectDir = new ParticleEffect();
        effectDir.load(Gdx.files.internal("particle/dir2.p"), Gdx.files.internal("particle"));
        effectDir.scaleEffect(Main.cellSide * 0.015f);

        ParticleEffect effectBlast = new ParticleEffect();
        effectBlast.load(Gdx.files.internal("particle/parti.txt"), Gdx.files.internal("particle"));
        effectBlast.scaleEffect(Main.cellSide * 0.025f);

        // ParticleEffectPool(template, initialCapacity, max). The pool creates copies of the
        // template on demand and keeps at most the max number of freed effects for reuse.
        resultEffect = new ParticleEffectPool(effectOver, 3, 3);
        directionEffect = new ParticleEffectPool(effectDir, 1, 1);
        blastEffect = new ParticleEffectPool(effectBlast,1,1);

        float[][] defaultParticleColors = {
                {75 / 255f, 201 / 255f, 68 / 255f, 0.117f,0.66f,0.79f},
                {247 / 255f, 125 / 255f, 188 / 255f, 0.329f,0.49f,0.97f},
                {131 / 255f, 33 / 255f, 169 / 255f, 0.283f,0.8f,0.66f},
                {39 / 255f, 188 / 255f, 215 / 255f, 0.189f,0.82f,0.84f},
                {254 / 255f, 165 / 255f, 9 / 255f, 0.38f,0.96f,0.99f},
                {131 / 255f, 33 / 255f, 169 / 255f, 0.283f,0.8f,0.66f},
                {247 / 255f, 125 / 255f, 188 / 255f, 0.329f,0.49f,0.97f},
                {247 / 255f, 125 / 255f, 188 / 255f, 0.329f,0.49f,0.97f}
        };

        // The source table has eight rows, so a Constants.OBJECT_COLOR above eight would throw
        // ArrayIndexOutOfBoundsException in this loop.
        objectId_color = new float[Constants.OBJECT_COLOR][];
        for (int i = 0; i < Constants.OBJECT_COLOR; i++) {
            objectId_color[i] = defaultParticleColors[i];
        }

    }

    /**
     * Code 7 selects the direction pool, 9 the blast pool and 6 the result pool. Each call takes a
     * fresh or recycled effect from that pool, so repeated calls give independent effects.
     */
    public static ParticleActor makeParticle(Group group, Position origin, float width, float height, float speed,int particleCode) {
        ParticleEffectPool effect = null;
        if (particleCode == DIRECTION) {
            effect = directionEffect;
        }else if (particleCode == BLAST){
            effect = blastEffect;
        } else if (particleCode == RESULT){
            effect = resultEffect;
        }
        // Unknown codes pass no effect to the actor
        return ParticleActor.particle(group, origin, width, height,speed, effect == null ? null : effect.obtain());
    }


}
