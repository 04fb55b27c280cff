/*
 * Static helpers that turn game events into calls on a PlatformServices instance: opening
 * leaderboards and achievements, unlocking score achievements and incrementing boost and progress
 * achievements. All state is fixed tables of id and target strings. Their columns are read through
 * the ordinals of Achievement.ID and Achievement.TARGET, and rows are picked by AchievementBoost
 * or Leaderboard ordinals.
 */
package go.play.matchx.common.config;

import go.play.services.PlatformServices;

public final class GameService {

    private static String[] leaderboardIds = new String[]{"CgkIsYbd7uoUEAIQAA"};
    private static String[][] scoreAchievements = new String[][]{
            {"CgkIsYbd7uoUEAIQAg", "5"},
            {"CgkIsYbd7uoUEAIQAw", "20"},
            {"CgkIsYbd7uoUEAIQBA", "40"},
            {"CgkIsYbd7uoUEAIQBQ", "60"},
            {"CgkIsYbd7uoUEAIQBg", "90"}};
    private static String[][] boostAchievements = new String[][]{{"CgkIsYbd7uoUEAIQBw", "30"}, {"CgkIsYbd7uoUEAIQCA", "30"}, {"CgkIsYbd7uoUEAIQCQ", "30"}};
    private static String[][] progressAchievements = new String[][]{{"CgkIsYbd7uoUEAIQCg", "60"}, {"CgkIsYbd7uoUEAIQCw", "120"}, {"CgkIsYbd7uoUEAIQDA", "150"}};

    public static String getLeaderboardId(int leaderboardType) {
        // An index past the end falls back to the "default" marker, which submitLeaderboard
        // handles specially; a negative index still reaches the array and throws.
        return leaderboardIds.length > leaderboardType ? leaderboardIds[leaderboardType] : "default";
    }

    public static void reportDefault(PlatformServices service) {
        submitLeaderboard(service, "default");
    }

    public static void unlockScoreAchievements(PlatformServices service, int value) {
        for (String[] achievement : scoreAchievements) {
            // The match is by exact text, so value 20 becomes "20" and unlocks only the row whose
            // target is "20", while 21 unlocks nothing.
            if (String.valueOf(value).equals(achievement[Achievement.TARGET.ordinal()])) {
                service.unlockAchievement(achievement[Achievement.ID.ordinal()]);
            }
        }
    }

    public static void unlockBoostAchievement(PlatformServices service, AchievementBoost type) {
        // Boost types beyond the table are ignored; each call adds exactly 1, and the target
        // column is not read here.
        if (boostAchievements.length > type.ordinal()) {
            service.incrementAchievement(boostAchievements[type.ordinal()][Achievement.ID.ordinal()], 1);
        }
    }

    public static void submitLeaderboard(PlatformServices service, String leaderboardId) {
        if ("default".equals(leaderboardId)) {
            // more than one leaderboard: show the full list instead
            if (leaderboardIds.length != 1) {
                service.showAllLeaderboards();
                return;
            }
            // With exactly one leaderboard, "default" resolves to the HighStar slot, which must
            // have ordinal 0 because the table then has only index 0.
            leaderboardId = leaderboardIds[Leaderboard.HighStar.ordinal()];
        }
        service.showLeaderboard(leaderboardId);
    }

    public static void showAchievements(PlatformServices service) {
        service.showAchievements();
    }

    public static void unlockProgressAchievements(PlatformServices service, int levelId) {
        for (String[] achievement : progressAchievements) {
            // Every progress achievement gets the same increment, the level id itself; the target
            // column is not consulted here.
            service.incrementAchievement(achievement[Achievement.ID.ordinal()], levelId);
        }
    }
}
