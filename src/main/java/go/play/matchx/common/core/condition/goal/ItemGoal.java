/*
 * Target is how many items of one kind must come down.
 */
package go.play.matchx.common.core.condition.goal;

public class ItemGoal extends Goal {
    public ItemGoal(int items) {
        super(items);
    }
}
