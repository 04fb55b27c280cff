/*
 * Opens levels through MainGame, as levels.json defines them, then plays them by writing colours
 * into the board and replaying touches. Services are recorded, so the tests can check which
 * events, achievements and ads a level triggers.
 */
package go.play.matchx.common.screen;

import go.play.matchx.MainGame;
import go.play.matchx.common.core.condition.LevelCondition;
import go.play.matchx.common.core.condition.goal.PointGoal;
import go.play.matchx.common.core.condition.limit.MoveLimit;
import go.play.services.RecordingServices;
import org.junit.jupiter.api.Test;

import java.awt.Point;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class StateGameTest {
    // a path of ten cells, the 100 points that level 1 asks for
    private static final int[] TEN = {0, 6, 1, 6, 2, 6, 3, 6, 4, 6, 5, 6, 6, 6, 6, 5, 5, 5, 4, 5};
    /**
     * The first three cells of the top row, the shortest path that plays.
     */
    private static final int[] THREE = {0, 0, 1, 0, 2, 0};
    /**
     * SAME gives every cell colour 0. MIXED alternates 0 and 1, so a MIXED path stops at its first
     * cell.
     */
    private static final int[] SAME = {0};
    private static final int[] MIXED = {0, 1};

    private final RecordingServices services = new RecordingServices();
    private final MainGame game = new MainGame(services);

    private LevelState open(int level) {
        game.openScreen("StateGame", level);
        return (LevelState) game.getScreen();
    }

    // Plays the cells as one path, giving them first the colours given.
    private static void play(StateGame screen, int[] colours, int... xy) {
        for (int i = 0; i < xy.length; i += 2) {
            // i / 2 is the cell's index, cycled through the colours; the board is written before
            // touchDown, so the path holds whatever was dealt.
            screen.gems[xy[i]][xy[i + 1]] = colours[i / 2 % colours.length];
        }
        screen.touchDown(new Point(xy[0], xy[1]));
        for (int i = 2; i < xy.length; i += 2) {
            screen.touchDrag(new Point(xy[i], xy[i + 1]));
        }
        screen.touchUp(new Point(xy[xy.length - 2], xy[xy.length - 1]));
    }

    @Test
    void levelOpensAsLevelsJsonGivesIt() {
        // Level 7 is past the last, so openScreen opens nothing, and the fresh game's screen stays
        // null.
        assertNull(open(7));
        LevelState screen = open(2);
        assertArrayEquals(new String[]{"Get 200 points", "in 60 seconds!"}, screen.getObjectiveTexts());
        assertEquals(60, screen.getTimeLimit());
        // Level 5's sun count, index 0, is zeroed before reloading, so only the water objective is
        // expected.
        game.levels.getLevelConfig(5).itemCounts[0] = 0;
        screen.loadLevel(5);
        assertArrayEquals(new String[]{"Bring down 1 water", "in 40 moves!"}, screen.getObjectiveTexts());
    }

    @Test
    void onlyPathsOfThreeOfOneColourArePlayed() {
        LevelState screen = open(3);
        // Only this play counts: MIXED breaks after one cell and two cells are too few, giving 30
        // points and one move. Level 3 is expected to have silt on (0,6), which this path clears.
        play(screen, SAME, 0, 6, 1, 6, 2, 6);
        play(screen, MIXED, 0, 5, 1, 5, 2, 5);
        play(screen, SAME, 0, 5, 1, 5);
        assertEquals(30, screen.condition.getScore());
        assertEquals(1, screen.condition.getLimit().getUsed());
        assertFalse(screen.silt[0][6]);
        assertEquals(1, screen.condition.getProgress());
    }

    @Test
    void wonLevelSavesProgressGetsStarsAndBackOpensTheNextLevel() {
        open(1).onBackPressed();
        assertNull(game.getScreen());
        LevelState screen = open(1);
        // Ten cells at 10 points each meet level 1's 100-point goal in one move.
        play(screen, SAME, TEN);
        assertTrue(screen.finished && screen.isWon());
        assertEquals(List.of("logEvent levels {level=1}", "logEvent star1 {stars=1}",
                "logEvent score1 {scores=100}"), services.calls);
        screen.onBackPressed();
        // Back on a won level opens the next level, whereas back on the unplayed level above
        // closed the screen.
        assertEquals(2, ((LevelState) game.getScreen()).getLevel());

        // Each score sits one under a star threshold except the last, so 99, 199, 299 and 300 must
        // give 0, 1, 2 and 3 stars.
        int[] scores = {99, 199, 299, 300};
        for (int stars = 0; stars < scores.length; stars++) {
            // A fresh condition for each score, since addScore only adds.
            screen.condition = new LevelCondition(new PointGoal(0), new MoveLimit(0));
            screen.condition.addScore(scores[stars]);
            assertEquals(stars, screen.getStarCount());
        }
    }

    @Test
    void levelIsLostWhenItsLimitRunsOut() {
        LevelState moves = open(3);
        // finished turns true only after the 20th move, which is seen at the top of move 21. That
        // 21st play is refused, so used stays at 20.
        for (int move = 1; move <= 21; move++) {
            assertEquals(move > 20, moves.finished);
            play(moves, SAME, THREE);
        }
        assertFalse(moves.isWon());
        assertEquals(20, moves.condition.getLimit().getUsed());

        LevelState time = open(2);
        // One update of 60 seconds adds 60000 ms, which runs out level 2's 60-second limit; a lost
        // level logs nothing.
        game.update(60);
        assertTrue(time.finished && !time.isWon());
        assertEquals(List.of(), services.calls);
    }

    @Test
    void robotPlaysEveryLevelAndPrintsItsLog() {
        LevelState screen = open(1);
        screen.robotMode = true;
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out));
        // System.out is captured for the robot's log and restored afterwards; the loop ends when
        // robotMode turns false or after a million frames.
        for (int frame = 0; frame < 1_000_000 && screen.robotMode; frame++) {
            game.update(1 / 60.0);
        }
        System.setOut(console);
        assertEquals(6, screen.getLevel());
        assertTrue(services.calls.contains("unlockAchievement CgkIsYbd7uoUEAIQAg"));
        assertEquals("showAd win", services.calls.get(services.calls.size() - 1));
        assertTrue(out.toString().contains("level:6, Bring down 2 sun"));
    }
}
