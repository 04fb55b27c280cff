/*
 * Limit counted in milliseconds, added by addTime.
 */
package go.play.matchx.common.core.condition.limit;

public class TimeLimit extends Limit {
    public TimeLimit(long millis) {
        super(millis);
    }
}
