package com.amazon.ags.api.achievements;

import java.util.List;

/** Stand-in for Amazon GameCircle's answer with a player's achievements. */
public class GetAchievementsResponse {

    private final List<Achievement> achievements;

    public GetAchievementsResponse(List<Achievement> achievements) {
        this.achievements = achievements;
    }

    /**
     * Always false here, unlike Amazon's response, which reports failed requests.
     */
    public boolean isError() {
        return false;
    }

    public List<Achievement> getAchievementsList() {
        return achievements;
    }
}
