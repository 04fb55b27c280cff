package go.play.matchx.common.config;

// One value per row of GameService's boost achievements.
public enum AchievementBoost {
    First, Second, Third
}
