/*
 * Target is a score; addScore adds the points to it.
 */
package go.play.matchx.common.core.condition.goal;

public class PointGoal extends Goal {
    public PointGoal(int points) {
        super(points);
    }
}
