/*
 * Tracks one level's goals and its single limit as play reports events to it. Each event reaches
 * only the matching kind: addScore adds to the running score and to each PointGoal, and clearSilt
 * adds one to each SiltGoal. addMove and addTime count against the limit only when it is a
 * MoveLimit or a TimeLimit respectively. The level is complete once every goal is.
 */
package go.play.matchx.common.core.condition;

import go.play.matchx.common.core.condition.goal.Goal;
import go.play.matchx.common.core.condition.goal.ItemGoal;
import go.play.matchx.common.core.condition.goal.PointGoal;
import go.play.matchx.common.core.condition.goal.SiltGoal;
import go.play.matchx.common.core.condition.limit.Limit;
import go.play.matchx.common.core.condition.limit.MoveLimit;
import go.play.matchx.common.core.condition.limit.TimeLimit;

import java.util.ArrayList;
import java.util.List;

public class LevelCondition {
    private final List<Goal> goals = new ArrayList<>();
    private final Limit limit;
    private long score;

    public LevelCondition(Goal goal, Limit limit) {
        this.goals.add(goal);
        this.limit = limit;
    }

    // Index 0 is sun and index 1 water, as in itemCounts.
    public LevelCondition(List<ItemGoal> goals, Limit limit) {
        this.goals.addAll(goals);
        this.limit = limit;
    }

    public boolean isComplete() {
        for (Goal goal : goals) {
            if (!goal.isComplete()) {
                return false;
            }
        }
        return true;
    }

    public long getScore() {
        return score;
    }

    /**
     * Sums progress over all goals, so two item goals at 1 and 2 give 3, and a lone point goal
     * gives the points gained.
     */
    public int getProgress() {
        int progress = 0;
        for (Goal goal : goals) {
            progress += goal.getProgress();
        }
        return progress;
    }

    public Limit getLimit() {
        return limit;
    }

    public void addScore(int points) {
        score += points;
        for (Goal goal : goals) {
            if (goal instanceof PointGoal) {
                goal.add(points);
            }
        }
    }

    public void clearSilt() {
        for (Goal goal : goals) {
            if (goal instanceof SiltGoal) {
                goal.add(1);
            }
        }
    }

    // Counts an item of this kind brought down and returns whether its goal is complete.
    public boolean addItem(int kind) {
        // kind indexes the goal list directly, so this needs goals given in itemCounts order; a
        // condition built from one goal has only index 0.
        Goal goal = goals.get(kind);
        goal.add(1);
        return goal.isComplete();
    }

    public void addMove() {
        if (limit instanceof MoveLimit) {
            limit.add(1);
        }
    }

    public void addTime(long millis) {
        if (limit instanceof TimeLimit) {
            limit.add(millis);
        }
    }
}
