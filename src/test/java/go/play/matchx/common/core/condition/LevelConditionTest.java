/*
 * Drives LevelCondition directly with each goal kind and each limit kind, checking that events
 * reach only their matching goals and when limits run out or are exceeded.
 */
package go.play.matchx.common.core.condition;

import go.play.matchx.common.core.condition.goal.ItemGoal;
import go.play.matchx.common.core.condition.goal.PointGoal;
import go.play.matchx.common.core.condition.goal.SiltGoal;
import go.play.matchx.common.core.condition.limit.MoveLimit;
import go.play.matchx.common.core.condition.limit.TimeLimit;
import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class LevelConditionTest {
    @Test
    void goalsCompleteAtTheirTarget() {
        LevelCondition points = new LevelCondition(new PointGoal(50), new MoveLimit(0));
        points.addScore(40);
        // Silt cleared must not count towards a point goal, so 40 points stay short of 50 until 10
        // more arrive.
        points.clearSilt();
        assertFalse(points.isComplete());
        points.addScore(10);
        assertTrue(points.isComplete());

        LevelCondition silt = new LevelCondition(new SiltGoal(1), new MoveLimit(0));
        silt.addScore(100);
        assertFalse(silt.isComplete());
        silt.clearSilt();
        assertTrue(silt.isComplete());

        LevelCondition items = new LevelCondition(List.of(new ItemGoal(1), new ItemGoal(2)), new MoveLimit(0));
        // Index 1 is the goal with target 2, so one item leaves it open; index 0 meets its target
        // of 1, but the condition waits for both goals.
        assertFalse(items.addItem(1));
        assertTrue(items.addItem(0));
        assertFalse(items.isComplete());
        assertTrue(items.addItem(1));
    }

    @Test
    void limitsRunOutAtTheirMaxAndAreExceededPastIt() {
        LevelCondition moves = new LevelCondition(new PointGoal(10), new MoveLimit(1));
        LevelCondition time = new LevelCondition(new PointGoal(10), new TimeLimit(1000));
        LevelCondition none = new LevelCondition(new PointGoal(10), new MoveLimit(0));
        // Time starts at 999 ms, so the first round's 1 ms reaches the 1000 ms max (run out, not
        // exceeded) and the second round passes it; the move limit of 1 does the same with one
        // move per round. The time limit ignores addMove, and the move limit ignores addTime.
        time.addTime(999);
        for (int round = 1; round <= 2; round++) {
            for (LevelCondition condition : List.of(moves, time, none)) {
                condition.addMove();
                condition.addTime(1);
                // A max of 0 never runs out and is never exceeded.
                assertEquals(condition != none, condition.getLimit().isRunOut());
                assertEquals(condition != none && round == 2, condition.getLimit().isExceeded());
            }
        }
    }
}
