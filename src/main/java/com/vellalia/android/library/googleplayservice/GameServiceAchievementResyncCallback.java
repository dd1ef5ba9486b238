/*
 * Handles the result of the achievement load started by resyncAchievements. It copies the
 * requested ids, drops each one the loaded data shows as already unlocked, and unlocks the rest
 * through GameService.submitAchievement, so only ids not yet unlocked cause an unlock request.
 */
package com.vellalia.android.library.googleplayservice;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.games.achievement.Achievements;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class GameServiceAchievementResyncCallback implements ResultCallback<Achievements.LoadAchievementsResult> {

    private List<String> serverAchievementIds = null;
    private GameService gameService = null;

    public GameServiceAchievementResyncCallback(GameService pGameService, List<String> pServerAchievementIds)
    {
        serverAchievementIds = pServerAchievementIds;
        gameService = pGameService;
    }

    @Override
    public void onResult(Achievements.LoadAchievementsResult pAchievementsResult) {

        AchievementBuffer lLoadedAchievementBuffer = pAchievementsResult.getAchievements();
        Iterator<Achievement> lLoadedAchievementsIterator = lLoadedAchievementBuffer.iterator();

        // The ids arrive as an Arrays.asList list, which is fixed-size and throws on remove, so
        // they are copied into a LinkedList that can shrink.
        List<String> lRemainingAchievementIds = new LinkedList<String>();
        for(String lAchievementId : serverAchievementIds) {
            lRemainingAchievementIds.add(lAchievementId);
        }

        // Remove those already unlocked in the loaded achievements
        while (lLoadedAchievementsIterator.hasNext()) {
            Achievement lA = lLoadedAchievementsIterator.next();
            if( lA.getState() == Achievement.STATE_UNLOCKED ){
                // remove drops only the first match. For example, with [a, a, b] and a unlocked,
                // the list becomes [a, b]. Ids that are not in the list are ignored.
                lRemainingAchievementIds.remove(lA.getAchievementId());
            }
        }

        // The buffer is closed once its data has been read; the loop below uses only the copied id
        // strings.
        lLoadedAchievementBuffer.close();

        // Unlock the remaining ones
        for(String lRemainingId : lRemainingAchievementIds) {
            // Each call re-checks isAuthenticated, so if the client disconnected while loading,
            // these unlocks are skipped.
            gameService.submitAchievement(lRemainingId);
        }
    }
}
