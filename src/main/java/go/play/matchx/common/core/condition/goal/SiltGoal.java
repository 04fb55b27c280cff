/*
 * Target is a count of silt cells; each one cleared adds one.
 */
package go.play.matchx.common.core.condition.goal;

public class SiltGoal extends Goal {
    public SiltGoal(int silts) {
        super(silts);
    }
}
