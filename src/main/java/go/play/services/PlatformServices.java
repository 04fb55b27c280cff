package go.play.services;

import java.util.Map;

// What the platform provides: game services, analytics and ads.
public interface PlatformServices {
    void unlockAchievement(String id);

    void incrementAchievement(String id, int steps);

    void showLeaderboard(String id);

    void showAllLeaderboards();

    void showAchievements();

    void logEvent(String name, Map<String, String> params);

    void showAd(String placement);
}
