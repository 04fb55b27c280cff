/*
 * Checks GameService's calls through RecordingServices, which keeps each call as ConsoleServices
 * would print it. reportDefault must show one leaderboard, and getLeaderboardId(1) must give
 * "default". A score achievement must unlock at 6 but not at 5. A boost achievement must increment
 * by 1, while three progress achievements each increment by the 3 passed in.
 */
package go.play.matchx.common.config;

import go.play.services.RecordingServices;
import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;

class GameServiceTest {
    private final RecordingServices services = new RecordingServices();

    @Test
    void leaderboards() {
        GameService.reportDefault(services);
        assertEquals(List.of("showLeaderboard CgkIsYbd7uoUEAIQAA"), services.calls);
        assertEquals("default", GameService.getLeaderboardId(1));
    }

    @Test
    void scoreAchievementsUnlockOnlyAtTheirTarget() {
        GameService.unlockScoreAchievements(services, 5);
        GameService.unlockScoreAchievements(services, 6);
        assertEquals(List.of("unlockAchievement CgkIsYbd7uoUEAIQAg"), services.calls);
    }

    @Test
    void boostAndProgressAchievementsIncrement() {
        GameService.unlockBoostAchievement(services, AchievementBoost.Second);
        GameService.unlockProgressAchievements(services, 3);
        assertEquals(List.of("incrementAchievement CgkIsYbd7uoUEAIQCA 1",
                "incrementAchievement CgkIsYbd7uoUEAIQCg 3",
                "incrementAchievement CgkIsYbd7uoUEAIQCw 3",
                "incrementAchievement CgkIsYbd7uoUEAIQDA 3"), services.calls);
    }
}
