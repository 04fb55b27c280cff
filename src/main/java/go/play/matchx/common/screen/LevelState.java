/*
 * A level-based game screen built on StateGame. loadLevel reads a level's config and builds a
 * LevelCondition that pairs a goal (points, silt or item counts) with a move or time limit, along
 * with two lines of objective text. Winning, stars and saved progress all read that condition.
 * saveProgress stores stars and score, logs analytics events and unlocks achievements through
 * GameService. In robot mode, update drives the inherited touch handlers from robotPath each
 * frame, logs each finished level and advances to the last level, then prints the log. Methods
 * here that read condition or levelConfig depend on a level having been loaded.
 */
package go.play.matchx.common.screen;

import go.play.matchx.AbstractMainGame;
import go.play.matchx.common.config.GameService;
import go.play.matchx.common.core.condition.LevelCondition;
import go.play.matchx.common.core.condition.limit.MoveLimit;
import go.play.matchx.common.core.condition.limit.TimeLimit;
import go.play.matchx.common.core.condition.goal.ItemGoal;
import go.play.matchx.common.core.condition.goal.PointGoal;
import go.play.matchx.common.core.condition.goal.SiltGoal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class LevelState extends StateGame {
    // robot mode: number of rounds played per level
    private final int roundsPerLevel = 1;
    /**
     * Collects the robot-mode report across levels; it is printed once, when the last level ends.
     */
    private StringBuffer logBuffer = new StringBuffer();

    /**
     * The level number is 1-based, so lookups into per-level arrays subtract 1.
     */
    protected int level;
    protected String levelText;
    /**
     * Two display lines filled by loadLevel; a slot it does not assign keeps the text from the
     * previous level.
     */
    protected String[] objectiveTexts = new String[2];

    /**
     * Counts completed robot rounds, incremented only for levels before the last one.
     */
    private int roundCounter = 0;

    public LevelState(AbstractMainGame game, AbstractMainGame.Difficult difficult) {
        super(game, difficult);

    }

    @Override
    public final boolean isWon() {
        return condition.isComplete();
    }

    @Override
    protected final void onBackPressed() {
        if (finished) {
            game.closeScreen();
            // Once the level has ended, back opens the StateGame screen for the following level
            // instead of using the default back behaviour.
            game.openScreen("StateGame", level + 1);
        } else {
            super.onBackPressed();
        }
    }

    public final int getStarCount() {
        // targetScores[0..2] are the thresholds for 1, 2 and 3 stars: with 100, 200 and 300, a
        // score of 250 gives 2 stars and 99 gives 0.
        return condition.getScore() >= levelConfig.targetScores[2] ? 3 :
                (condition.getScore() < levelConfig.targetScores[1] ?
                        (condition.getScore() < levelConfig.targetScores[0] ? 0 : 1) : 2);
    }

    public final long getTimeLimit() {
        // Level 0 would index -1 and throw.
        return game.levels.timeLimits[level - 1];
    }

    public final void nextLevel() {
        // Stays on the last level instead of loading past getLevelCount.
        if (level + 1 <= game.levels.getLevelCount()) {
            loadLevel(++level);
        }
    }

    public final int getLevel() {
        return level;
    }

    public final String getLevelText() {
        return levelText;
    }

    public final String[] getObjectiveTexts() {
        return objectiveTexts;
    }

    public final void loadLevel(int level) {
        this.level = level;
        this.levelText = String.valueOf(this.level);
        this.levelConfig = game.levels.getLevelConfig(this.level);
        // Each case is a type code for a goal and a limit; limits read as seconds are multiplied
        // by 1000 before going to TimeLimit.
        switch (this.levelConfig.type) {
            case 20: // points, time limit
                condition = new LevelCondition(new PointGoal(this.levelConfig.targetScores[0]), new TimeLimit(this.levelConfig.limit * 1000));
                objectiveTexts[0] = "Get " + this.levelConfig.targetScores[0] + " points";
                objectiveTexts[1] = "in " + this.levelConfig.limit + " seconds!";
                break;
            case 11: // silt, move limit
                // The silt goal is sized from the number of silt entries in the config.
                condition = new LevelCondition(new SiltGoal(this.levelConfig.silts.size()), new MoveLimit(this.levelConfig.limit));
                objectiveTexts[0] = "Clear all silt";
                if (this.levelConfig.limit > 0) {
                    objectiveTexts[1] = "in " + this.levelConfig.limit + " moves!";
                }
                break;
            case 21: // silt, time limit
                condition = new LevelCondition(new SiltGoal(this.levelConfig.silts.size()), new TimeLimit(this.levelConfig.limit * 1000));
                objectiveTexts[0] = "Clear all silt";
                if (this.levelConfig.limit > 0) {
                    objectiveTexts[1] = "in " + this.levelConfig.limit + " seconds!";
                }
                break;
            case 12: // sun and water, move limit
                List<ItemGoal> goals = new ArrayList<>();
                // One ItemGoal per itemCounts entry, in order; the text below reads index 0 as sun
                // and index 1 as water, so fewer than two entries would throw.
                for (int count : this.levelConfig.itemCounts) {
                    goals.add(new ItemGoal(count));
                }
                condition = new LevelCondition(goals, new MoveLimit(this.levelConfig.limit));
                // With no sun the water line goes to slot 0. With sun but no water the
                // second line begins with " in".
                if (this.levelConfig.itemCounts[0] == 0) {
                    objectiveTexts[0] = "Bring down " + this.levelConfig.itemCounts[1] + " water";
                    objectiveTexts[1] = "in " + this.levelConfig.limit + " moves!";
                } else {
                    objectiveTexts[0] = "Bring down " + this.levelConfig.itemCounts[0] + " sun";
                    // With 5 sun, 3 water and 20 moves this gives "Bring down 5 sun" and "3 water
                    // in 20 moves!".
                    objectiveTexts[1] = (this.levelConfig.itemCounts[1] == 0 ? "" : this.levelConfig.itemCounts[1] + " water") + " in " + this.levelConfig.limit + " moves!";
                }
                break;
            case 22: // sun and water, time limit
                List<ItemGoal> goals2 = new ArrayList<>();
                for (int count : this.levelConfig.itemCounts) {
                    goals2.add(new ItemGoal(count));
                }
                condition = new LevelCondition(goals2, new TimeLimit(this.levelConfig.limit * 1000));
                if (this.levelConfig.itemCounts[0] == 0) {
                    objectiveTexts[0] = "Bring down " + this.levelConfig.itemCounts[1] + " water";
                    objectiveTexts[1] = "in " + this.levelConfig.limit + " seconds!";
                } else {
                    objectiveTexts[0] = "Bring down " + this.levelConfig.itemCounts[0] + " sun";
                    objectiveTexts[1] = (this.levelConfig.itemCounts[1] == 0 ? "" : this.levelConfig.itemCounts[1] + " water") + " in " + this.levelConfig.limit + " seconds!";
                }
                break;
            default: // points, move limit
                // Any type code not matched above ends up here.
                condition = new LevelCondition(new PointGoal(this.levelConfig.targetScores[0]), new MoveLimit(this.levelConfig.limit));
                objectiveTexts[0] = "Get " + this.levelConfig.targetScores[0] + " points";
                if (this.levelConfig.limit > 0) {
                    objectiveTexts[1] = "in " + this.levelConfig.limit + " moves!";
                }
                break;
        }
    }

    @Override
    public final void update(double dt) {
        // robot mode: plays the prepared moves automatically
        if (robotMode) {
            if (state == State.Wait) {
                if (condition.isComplete()) {
                    if (this.level < game.levels.getLevelCount()) {
                        roundCounter++;
                        // roundsPerLevel is 1, so the remainder is always 0 and every completed
                        // level advances. The round printed in the log is likewise always 0.
                        robotState = roundCounter % roundsPerLevel == 0 ? StateRobot.NextLevel : StateRobot.CurrentLevel;
                    } else {
                        robotState = StateRobot.End;
                    }
                } else {
                    robotState = StateRobot.TouchDown;
                }
            }

            // Once a gem is selected, the drag follows unless a release is already pending.
            if (state == State.SelectedGem && robotState != StateRobot.TouchUp) {
                robotState = StateRobot.TouchDrag;
            }
        }

        super.update(dt);

        switch (robotState) {
            case TouchDown:
                // The first point of robotPath starts the move, so the path must not be empty.
                touchDown(robotPath.get(0));
                robotState = StateRobot.None;
                break;
            case TouchDrag:
                // All remaining points are dragged through in one frame, starting at 1 because
                // point 0 was the touch-down.
                for (int ix = 1; ix < robotPath.size(); ix++) {
                    touchDrag(robotPath.get(ix));
                }
                robotState = StateRobot.TouchUp;
                break;
            case TouchUp:
                // The release waits until touchUpDelay, reduced by dt each frame, drops below
                // zero, then resets it to 0; from 0, one frame subtracts dt and the next releases.
                if (touchUpDelay < 0) {
                    touchUp(robotPath.get(robotPath.size() - 1));
                    touchUpDelay = 0;
                    robotState = StateRobot.None;
                } else {
                    touchUpDelay -= dt;
                }
                break;
            case CurrentLevel:
            case NextLevel:
                // The entry shows NG if the limit was exceeded and Pass otherwise, then limit
                // used/max and progress against the first target score; it is written before
                // nextLevel, so it describes the level just played.
                logBuffer.append("\r\nlevel:").
                        append(this.level).
                        append(", ").
                        append(objectiveTexts[0]).
                        append("\r\nround:").
                        append((roundCounter - 1) % roundsPerLevel).
                        append("\r\n").
                        append(condition.getLimit().isExceeded() ? "NG" : "Pass").
                        append(", ").
                        append(condition.getLimit().getUsed() + "/" + condition.getLimit().getMax()).
                        append("(").
                        append(condition.getProgress() + "/" + levelConfig.targetScores[0]).append(")\r\n");

                if (robotState == StateRobot.NextLevel) {
                    nextLevel();
                }

                // CurrentLevel also reaches these calls, but without changing the level.
                resetBoard();
                startRound();
                robotState = StateRobot.None;
                break;

            case End:
                logBuffer.append("level:").
                        append(this.level).
                        append(", ").
                        append(objectiveTexts[0]).
                        append("\r\n").
                        append(condition.getLimit().isExceeded() ? "NG" : "Pass").
                        append(", ").
                        append(condition.getLimit().getUsed() + "/" + condition.getLimit().getMax()).
                        append("(").
                        append(condition.getProgress() + "/" + levelConfig.targetScores[0]).append(")\r\n");

                // Clearing robotMode afterward stops any further automatic moves.
                System.out.println(logBuffer);
                robotState = StateRobot.None;
                robotMode = false;
                break;
        }
    }

    @Override
    protected final void saveProgress() {
        if (condition.isComplete()) {
            // Only a level beyond the stored maximum raises it and unlocks score achievements,
            // with the level number as the value: finishing level 20 for the first time unlocks
            // the row whose target is "20".
            if (this.level > getMaxLevel()) {
                super.setMaxLevel(this.level);
                GameService.unlockScoreAchievements(game.services, level);
            }
            // The star count and then the raw score are both passed to updateLevel for the same
            // level.
            game.levels.updateLevel(this.level, this.getStarCount());
            game.levels.updateLevel(this.level, condition.getScore());
            HashMap<String, String> levelParams = new HashMap<>();
            levelParams.put("level", String.valueOf(this.level));
            // One shared "levels" event plus per-level event names, such as "star7" and "score7"
            // for level 7.
            game.services.logEvent("levels", levelParams);
            HashMap<String, String> starParams = new HashMap<>();
            starParams.put("stars", String.valueOf(getStarCount()));
            game.services.logEvent("star" + this.level, starParams);
            HashMap<String, String> scoreParams = new HashMap<>();
            scoreParams.put("scores", String.valueOf(condition.getScore()));
            game.services.logEvent("score" + this.level, scoreParams);
        }

        // Ads appear only after level 5; they are tagged "win" or, if the level is not complete,
        // "pause".
        if (this.level > 5) {
            game.services.showAd(condition.isComplete() ? "win" : "pause");
        }

    }
}
