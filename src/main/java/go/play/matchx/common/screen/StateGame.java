/*
 * Runs one level's 7 x 7 board of four gem colours, items that must reach the bottom row, and silt
 * cells that are cleared by playing over them. touchDown, touchDrag and touchUp build a path of
 * adjacent gems of one colour, diagonals included. On release, a path of three or more is removed,
 * scored at 10 points a cell, counted as a move, refilled by fall, and redealt by deal if no path
 * is left. update charges elapsed time to the condition and ends the round when the goals are
 * complete or the limit runs out, calling saveProgress once per round. levelConfig and condition
 * must be set before resetBoard and update, and the constructor sets neither.
 */
package go.play.matchx.common.screen;

import go.play.matchx.AbstractMainGame;
import go.play.matchx.common.config.LevelConfig;
import go.play.matchx.common.core.condition.LevelCondition;

import java.awt.Point;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

// The level's board: 7 x 7 cells, a Point being (column from the left, row from the top).
public abstract class StateGame {
    public enum State {
        Wait, SelectedGem
    }

    public enum StateRobot {
        None, TouchDown, TouchDrag, TouchUp, CurrentLevel, NextLevel, End
    }

    protected static final int SIZE = 7;
    private static final int COLOURS = 4;
    // A cell holds a gem colour 0 to 3, or ITEM + kind for an item (sun 0, water 1).
    private static final int ITEM = COLOURS;
    private static final int EMPTY = -1;

    protected final AbstractMainGame game;
    protected LevelConfig levelConfig;
    protected LevelCondition condition;
    protected boolean finished;
    protected State state = State.Wait;
    protected boolean robotMode;
    protected StateRobot robotState = StateRobot.None;
    protected List<Point> robotPath;
    protected double touchUpDelay;

    /**
     * Indexed [x][y], with x the column and y the row; row SIZE - 1 is the bottom, which fall
     * packs towards.
     */
    protected final int[][] gems = new int[SIZE][SIZE];
    protected final boolean[][] silt = new boolean[SIZE][SIZE];
    private final List<Point> path = new ArrayList<>();
    private final Random random = new Random();

    public StateGame(AbstractMainGame game, AbstractMainGame.Difficult difficult) {
        this.game = game;
    }

    public abstract boolean isWon();

    protected abstract void saveProgress();

    /**
     * Needs levelConfig set, and its silt cells {x, y} must lie on the board. Each kind with a
     * nonzero count gets one item in the top row, not itemCounts of them; fall adds the next one
     * of that kind each time one comes down short of its goal.
     */
    public void resetBoard() {
        for (int x = 0; x < SIZE; x++) {
            for (int y = 0; y < SIZE; y++) {
                gems[x][y] = random.nextInt(COLOURS);
                silt[x][y] = false;
            }
        }
        for (int[] cell : levelConfig.silts) {
            silt[cell[0]][cell[1]] = true;
        }
        for (int kind = 0; kind < levelConfig.itemCounts.length; kind++) {
            if (levelConfig.itemCounts[kind] > 0) {
                placeItem(kind);
            }
        }
        deal();
    }

    public void startRound() {
        finished = false;
        state = State.Wait;
        path.clear();
    }

    public void update(double dt) {
        if (!finished) {
            // dt is in seconds, so a 1/60 s frame rounds to 17 ms, and 60 such frames add 1020 ms.
            condition.addTime(Math.round(dt * 1000));
            checkEnd();
        }
        // In robot mode, each waiting frame picks a random playable path of three into robotPath;
        // deal leaves at least one path on the board, so the random index has a range to draw
        // from.
        if (robotMode && state == State.Wait) {
            List<List<Point>> paths = findPaths();
            robotPath = paths.get(random.nextInt(paths.size()));
        }
    }

    protected void touchDown(Point p) {
        // A path can start only on a gem, not on an item or an empty cell, and only while no path
        // is being drawn.
        if (!finished && state == State.Wait && isGem(p)) {
            path.add(p);
            state = State.SelectedGem;
        }
    }

    protected void touchDrag(Point p) {
        // A cell joins only if it is new to the path and is one of the up to eight same-coloured
        // neighbours of the last cell, so the whole path keeps the first gem's colour.
        if (!finished && state == State.SelectedGem && !path.contains(p)
                && next(path.get(path.size() - 1)).contains(p)) {
            path.add(p);
        }
    }

    protected void touchUp(Point p) {
        // Releasing always clears the path. A path of fewer than three cells, or one released
        // after the round finished, scores nothing and costs no move; a 10-cell path scores 100
        // points for one move.
        if (state != State.SelectedGem) {
            return;
        }
        state = State.Wait;
        if (!finished && path.size() >= 3) {
            // Cells are emptied and their silt cleared before fall, which moves only the non-EMPTY
            // cells. checkEnd runs last, so a move that completes the goals wins even if it also
            // uses the last move.
            for (Point cell : path) {
                gems[cell.x][cell.y] = EMPTY;
                if (silt[cell.x][cell.y]) {
                    silt[cell.x][cell.y] = false;
                    condition.clearSilt();
                }
            }
            condition.addScore(path.size() * 10);
            condition.addMove();
            fall();
            deal();
            checkEnd();
        }
        path.clear();
    }

    protected void onBackPressed() {
        game.closeScreen();
    }

    protected int getMaxLevel() {
        return game.maxLevel;
    }

    protected void setMaxLevel(int level) {
        game.maxLevel = level;
    }

    private void checkEnd() {
        // The robot plays on past the limit until the goal is complete.
        if (!finished && (condition.isComplete() || (!robotMode && condition.getLimit().isRunOut()))) {
            finished = true;
            saveProgress();
        }
    }

    // Fills the emptied cells from above; an item that reaches the bottom row is brought down.
    private void fall() {
        // Repeats until no item sits in the bottom row. Each pass packs every column's cells
        // downwards and fills the top with random gems. It then removes any bottom-row item,
        // counts it, and, if that item's goal is still open, puts a new one of that kind in the
        // top row. The removed cell is filled on the next pass.
        boolean again = true;
        while (again) {
            again = false;
            for (int x = 0; x < SIZE; x++) {
                int to = SIZE - 1;
                for (int y = SIZE - 1; y >= 0; y--) {
                    if (gems[x][y] != EMPTY) {
                        gems[x][to--] = gems[x][y];
                    }
                }
                for (; to >= 0; to--) {
                    gems[x][to] = random.nextInt(COLOURS);
                }
            }
            for (int x = 0; x < SIZE; x++) {
                // After packing, no cell is EMPTY, so gems 0 to 3 give kinds -4 to -1 here and
                // only items pass the test.
                int kind = gems[x][SIZE - 1] - ITEM;
                if (kind >= 0) {
                    gems[x][SIZE - 1] = EMPTY;
                    again = true;
                    if (!condition.addItem(kind)) {
                        placeItem(kind);
                    }
                }
            }
        }
    }

    private void placeItem(int kind) {
        int x = random.nextInt(SIZE);
        // Picks random columns until one has no item in its top cell, then overwrites the gem
        // there.
        while (gems[x][0] >= ITEM) {
            x = random.nextInt(SIZE);
        }
        gems[x][0] = ITEM + kind;
    }

    // While the board holds no path of three, deals its gems again; silt and items stay.
    private void deal() {
        // Only gems are redealt; items keep their cells, and silt is untouched.
        while (findPaths().isEmpty()) {
            for (int x = 0; x < SIZE; x++) {
                for (int y = 0; y < SIZE; y++) {
                    if (gems[x][y] < ITEM) {
                        gems[x][y] = random.nextInt(COLOURS);
                    }
                }
            }
        }
    }

    /**
     * Lists every ordered triple a, b, c in which b is a same-coloured neighbour of a, c is one of
     * b, and c is not a. Each line of three appears in both directions, and three mutually
     * adjacent gems give six orders. deal uses it to check that a play exists, and update uses it
     * to pick the robot's path.
     */
    private List<List<Point>> findPaths() {
        List<List<Point>> paths = new ArrayList<>();
        for (int x = 0; x < SIZE; x++) {
            for (int y = 0; y < SIZE; y++) {
                Point a = new Point(x, y);
                for (Point b : next(a)) {
                    for (Point c : next(b)) {
                        if (!c.equals(a)) {
                            paths.add(List.of(a, b, c));
                        }
                    }
                }
            }
        }
        return paths;
    }

    // The cells next to p that hold a gem of its colour.
    private List<Point> next(Point p) {
        List<Point> cells = new ArrayList<>();
        for (int dx = -1; dx <= 1; dx++) {
            for (int dy = -1; dy <= 1; dy++) {
                Point q = new Point(p.x + dx, p.y + dy);
                // isGem(p) keeps items and EMPTY cells from matching, and isGem(q) bounds q to the
                // board before gems is read.
                if (!q.equals(p) && isGem(p) && isGem(q) && gems[q.x][q.y] == gems[p.x][p.y]) {
                    cells.add(q);
                }
            }
        }
        return cells;
    }

    private boolean isGem(Point p) {
        // Bounds are checked first, so an off-board cell is false before gems is read; true only
        // for colours 0 to 3.
        return p.x >= 0 && p.x < SIZE && p.y >= 0 && p.y < SIZE && gems[p.x][p.y] >= 0 && gems[p.x][p.y] < ITEM;
    }
}
