/*
 * Limit counted in moves, one added per path played.
 */
package go.play.matchx.common.core.condition.limit;

public class MoveLimit extends Limit {
    public MoveLimit(int moves) {
        super(moves);
    }
}
