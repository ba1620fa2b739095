/*
 * Builds motion curves from control points. Most methods wrap a point array from GamePoints, or
 * the caller's own array, in a Catmull-Rom spline. The eagle path uses a Bezier curve instead.
 * getBucketPath returns raw points picked by angle quadrant rather than a curve. Each call builds
 * a new curve object.
 */
package com.garromex.bubble.shoot.pop.fun.bubbleshooter.model;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Bezier;
import com.badlogic.gdx.math.CatmullRomSpline;
import com.badlogic.gdx.math.Vector2;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.Position;

public class Path {

    /**
     * Wraps the caller's points in an open spline. The width and height arguments do not affect
     * the result.
     */
    public static CatmullRomSpline<Vector2> getLevelPath(float viewportWidth, float viewportHeight,Vector2[] vectorPoints){
        CatmullRomSpline<Vector2> path = new CatmullRomSpline<>();
        path.set(vectorPoints, false);
        return path;
    }

    public static CatmullRomSpline<Vector2> getButterflyPath(float viewportWidth, float viewportHeight, Position origin){
        CatmullRomSpline<Vector2> path = new CatmullRomSpline<>();
        // The true flag makes this spline continuous, so it loops from the last point back to the
        // first, unlike the open splines here.
        path.set(GamePoints.getButterflyPoints(viewportWidth,viewportHeight,origin), true);
        return path;
    }

    public static CatmullRomSpline<Vector2> getHenPath(float viewportWidth, float viewportHeight) {
        CatmullRomSpline<Vector2> path = new CatmullRomSpline<>();
        path.set(GamePoints.getHenPoints(viewportWidth, viewportHeight), false);
        return path;
    }

    /**
     * libgdx Bezier accepts only two to four control points (linear, quadratic or cubic), so
     * GamePoints must supply that many.
     */
    public static Bezier<Vector2> getEaglePath(float viewportWidth, float viewportHeight, Position origin){
        Bezier<Vector2> path = new Bezier<>();
        path.set(GamePoints.getEaglePoints(viewportWidth,viewportHeight,origin));
        return path;
    }

    public static CatmullRomSpline<Vector2> getSharkTailPath(float viewportWidth, float viewportHeight, Position origin) {
        CatmullRomSpline<Vector2> path = new CatmullRomSpline<>();
        path.set(GamePoints.getSharkTailPoints(viewportWidth,viewportHeight,origin), false);
        return path;
    }

    public static CatmullRomSpline<Vector2> getBeePath(float viewportWidth,float viewportHeight, Position origin) {
        CatmullRomSpline<Vector2> path = new CatmullRomSpline<>();
        path.set(GamePoints.getBeePoints(viewportWidth, viewportHeight,origin), false);
        return path;
    }

    public static CatmullRomSpline<Vector2> getRabbitPath(float viewportWidth, float viewportHeight,Position origin) {
        CatmullRomSpline<Vector2> path = new CatmullRomSpline<>();
        path.set(GamePoints.getRabbitPoints(viewportWidth, viewportHeight,origin), false);
        return path;
    }

    /**
     * Shifts the angle by 180 and wraps it once, then picks a point set by quadrant. Every set
     * starts at (0,0) and ends at (width, height). For example, 30 becomes 210 and takes the third
     * branch, a four-point set. An input of -200 becomes -20, matches no branch and returns null.
     */
    public static Vector2[] getBucketPath(float viewportWidth, float viewportHeight, double angle){
        Gdx.app.log("Path", String.valueOf(angle));
        {
            angle += 180;
            // Only one 360 is subtracted. An input of 600 becomes 780, then 420, which is still
            // above 360 and falls through to null.
            if (angle > 360) {
                angle = angle - 360;
            }
            // Upper bounds are inclusive, so a shifted value of exactly 90 takes this branch and
            // exactly 180 takes the next.
            if (angle >= 0 && angle <=90) {
                return new Vector2[]{new Vector2(00, 00), new Vector2(00, -viewportHeight), new Vector2(viewportWidth / 2, 00), new Vector2(viewportWidth + 00, viewportHeight + 00)};
            } else if (angle > 90 && angle <= 180) {
                return new Vector2[]{new Vector2(00, 00), new Vector2(viewportWidth, -viewportHeight), new Vector2(viewportWidth + 00, viewportHeight + 00)};
            } else if (angle > 180 && angle <=270){
                return new Vector2[]{new Vector2(00, 00), new Vector2(viewportWidth-viewportWidth/2, viewportHeight/2+viewportHeight), new Vector2(viewportWidth, viewportHeight/2+viewportHeight), new Vector2(viewportWidth + 00, viewportHeight + 00)};
            }else if (angle > 270 && angle <=360){
                return new Vector2[]{new Vector2(00, 00), new Vector2(viewportWidth/2, viewportHeight/2+viewportHeight), new Vector2(viewportWidth + 00, viewportHeight + 00)};
            }
        }
        // Reached when the shifted angle is below 0 or still above 360.
        return null;
    }
}
