/*
 * Counts progress toward a fixed target; complete once progress reaches it, so a target of 0 is
 * complete from the start.
 */
package go.play.matchx.common.core.condition.goal;

// A target and the progress towards it.
public abstract class Goal {
    private final int target;
    private int progress;

    protected Goal(int target) {
        this.target = target;
    }

    public void add(int amount) {
        progress += amount;
    }

    public int getProgress() {
        return progress;
    }

    public boolean isComplete() {
        return progress >= target;
    }
}
