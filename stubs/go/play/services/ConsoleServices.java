package go.play.services;

import java.util.Map;

// Stand-in for the platform's game services, analytics and ads: prints each call on a line of its own.
public class ConsoleServices implements PlatformServices {
    /**
     * Every call ends here as one printed line; nothing reaches a game service, analytics or ads.
     */
    protected void print(String call) {
        System.out.println(call);
    }

    @Override
    public void unlockAchievement(String id) {
        print("unlockAchievement " + id);
    }

    @Override
    public void incrementAchievement(String id, int steps) {
        print("incrementAchievement " + id + " " + steps);
    }

    @Override
    public void showLeaderboard(String id) {
        print("showLeaderboard " + id);
    }

    @Override
    public void showAllLeaderboards() {
        print("showAllLeaderboards");
    }

    @Override
    public void showAchievements() {
        print("showAchievements");
    }

    @Override
    public void logEvent(String name, Map<String, String> params) {
        print("logEvent " + name + " " + params);
    }

    @Override
    public void showAd(String placement) {
        print("showAd " + placement);
    }
}
