/*
 * Wraps the Amazon GameCircle client as a lazily created singleton for Unity-facing calls. connect
 * stores the activity and a callback, then start initializes AmazonGamesClient. When the service
 * is ready, the callback caches the client and fetches the local player ID asynchronously. Every
 * achievement and leaderboard call first checks isAuthenticated and silently does nothing when it
 * fails. onPause releases the client, and onResume initializes it again if connect was ever
 * called.
 */
package com.vellalia.android.library.amazongamecircle;

import android.app.Activity;
import android.util.Log;

import com.amazon.ags.api.AGResponseCallback;
import com.amazon.ags.api.AGResponseFuture;
import com.amazon.ags.api.AmazonGamesCallback;
import com.amazon.ags.api.AmazonGamesClient;
import com.amazon.ags.api.AmazonGamesFeature;
import com.amazon.ags.api.AmazonGamesStatus;
import com.amazon.ags.api.achievements.Achievement;
import com.amazon.ags.api.achievements.AchievementsClient;
import com.amazon.ags.api.achievements.GetAchievementsResponse;
import com.amazon.ags.api.leaderboards.LeaderboardsClient;
import com.amazon.ags.api.player.Player;
import com.amazon.ags.api.player.PlayerClient;
import com.amazon.ags.api.player.RequestPlayerResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;

/**
 * GameCircle (Amazon)
 * 
 * Provides a Unity interface for the GameCircle API 
 * functionality from Amazon.
 * 
 */
public class GameCircle {
	private static final String LogTag = "AZGC";
	private static boolean loggingEnabled = false;
	private static GameCircle instance = null;
	private AmazonGamesClient agsClient = null;
	private AmazonGamesCallback callback = null;
	private String playerId = null;
	/**
	 * Written by resyncAchievements and read later by its asynchronous callback, so a second call
	 * before the first completes replaces the list that the first callback will read.
	 */
	private List<String> resyncAchievementIds = null;
	private Activity activity = null;
	private boolean inUnity = false;
	/**
	 * Never reset, not even by disconnect, so onResume restarts the client after any earlier
	 * connect.
	 */
	private boolean connectCalled = false;

	public static void enableLogging(boolean enable)
	{
		loggingEnabled = enable;
	}
	
	/**
	 * Not synchronized. The first call creates the instance, and isInstanceCreated lets callers
	 * check for it without creating one.
	 */
	public static GameCircle instance() {
		if (instance == null)
			instance = new GameCircle();

		return instance;
	}

	public static boolean isInstanceCreated() {
		return instance != null;
	}

	/**
	 * Loads the local player's ID and caches it.
	 */
	private void loadPlayerId() {

		log("loadPlayerId() called");

		// playerId stays null until this callback completes, and while it is null
		// resyncAchievements does nothing.
		if (this.isAuthenticated()) {
			PlayerClient playerClient = this.agsClient.getPlayerClient();
			if (playerClient != null && playerClient.isSignedIn()) {
				AGResponseFuture<RequestPlayerResponse> future = playerClient
						.getLocalPlayer();

				future.setCallback(new AGResponseCallback<RequestPlayerResponse>() {
					@Override
					public void onComplete(RequestPlayerResponse result) {
						log("loadPlayerId -> onComplete()");

						if (result != null && !result.isError()) {
							Player player = result.getPlayer();

							if (player != null) {
								playerId = player.getPlayerId();
								log("loadPlayerId -> onComplete() -> playerId="
										+ playerId);
							}
						}
					}
				});
			}
		}
	}

	private static void log(String text) {
		if (loggingEnabled)
			Log.d(GameCircle.LogTag, text);
	}


	private void start()
	{
		// This guard keeps onResume from initializing the client with a null activity and callback
		// before connect has run.
		if (this.connectCalled) {
			EnumSet<AmazonGamesFeature> myGameFeatures = EnumSet.of(
				AmazonGamesFeature.Achievements,
				AmazonGamesFeature.Leaderboards
			);

			AmazonGamesClient.initialize(activity, this.callback, myGameFeatures);
		}
	}

	public void connect(Activity activity, boolean inUnity ) {
		GameCircle.log("connect");

		this.connectCalled = true;
		this.activity = activity;
		this.inUnity = inUnity;

		this.callback = new AmazonGamesCallback() {

			@Override
			public void onServiceNotReady(AmazonGamesStatus status) {
				GameCircle.log("onServiceNotReady");
			}

			@Override
			public void onServiceReady(AmazonGamesClient client) {
				GameCircle.log("onServiceReady");
				// The client is cached before loadPlayerId runs, because loadPlayerId checks
				// isAuthenticated, which needs agsClient to be set.
				agsClient = client;
				loadPlayerId();
			}
		};

		this.start();
	}

	public void disconnect() {
		GameCircle.log("Disconnecting");
		AmazonGamesClient.release();
		// Only agsClient is cleared; connectCalled and playerId keep their values. isAuthenticated
		// stays false until onServiceReady supplies a client again after the next start.
		this.agsClient = null;
	}

	public String getInfo() {
		GameCircle.log("version() called");

		return "VellaLia Amazon GameCircle. Version 1.0.0";
	}

	public boolean isAuthenticated() {
		boolean retVal = false;

		GameCircle.log("isAuthenticated() called");

		// All three conditions must hold, and the player must also be signed in. So any call made
		// between disconnect and the next onServiceReady returns false.
		if (this.agsClient != null &&
				AmazonGamesClient.isInitialized() &&
				this.connectCalled ) {
			PlayerClient playerClient = agsClient.getPlayerClient();
			if (playerClient != null) {
				retVal = playerClient.isSignedIn();
			}
		}

		GameCircle.log("isAuthenticated() returns = " + retVal);

		return retVal;
	}

	public boolean onActivityResult(int requestCode, int resultCode) {
		log("onActivityResult=" + requestCode + " - " + resultCode);

		// Always returns false, so the activity hands the result on to the next handler.
		return false;
	}

	public void onPause() {
		if (this.agsClient != null)
			this.disconnect();
	}

	public void onResume() {
		log("onResume this.connectCalled=" + this.connectCalled);
		if ( this.connectCalled ) {
			log("Re-Starting");
			this.start();
		}
	}

	public void resyncAchievements(String ids) {
		if (this.isAuthenticated() && this.playerId != null && !this.playerId.isEmpty()) {
			// ids is split on semicolons: "a;;b" gives three entries, one of them empty, which the
			// callback skips. Trailing separators are dropped by split, so "a;b;" gives two.
			this.resyncAchievementIds = Arrays.asList(ids.split(";"));

			if (this.resyncAchievementIds.size() >= 1) {
				AchievementsClient achievementsClient = this.agsClient
						.getAchievementsClient();

				if (achievementsClient != null) {
					AGResponseFuture<GetAchievementsResponse> future = achievementsClient
							.getAchievementsForPlayer(this.playerId);

					future.setCallback(new AGResponseCallback<GetAchievementsResponse>() {
						@Override
						public void onComplete(GetAchievementsResponse result) {
							if (result != null && !result.isError()) {
								List<String> submitList = new ArrayList<String>();
								List<Achievement> alist = result
										.getAchievementsList();

								// Re-submit every requested achievement that is not unlocked yet
								for (String id : resyncAchievementIds) {
									if (id != null && !id.isEmpty()) {
										boolean unlocked = false;

										for (Achievement a : alist) {
											if (a != null
													&& a.getId().equals(id)) {
												unlocked = a.isUnlocked();
												break;
											}
										}

										if (!unlocked)
											submitList.add(id);
									}
								}

								log("submitAchievementIds: re-syncing "
										+ submitList.size() + " achievements");
								// submitAchievements checks authentication again, because this
								// callback runs later and the client may have been released in the
								// meantime.
								submitAchievements(submitList);
							}
						}
					});
				}
			}
		}
	}

	public void showAchievements() {
		if (this.isAuthenticated()) {
			AchievementsClient achievementsClient = this.agsClient
					.getAchievementsClient();

			if (achievementsClient != null)
				achievementsClient.showAchievementsOverlay();
		}
	}
	
	public void showLeaderboard(String id) {
		if (this.isAuthenticated()) {
			LeaderboardsClient leaderboardsClient = this.agsClient
					.getLeaderboardsClient();

			if (leaderboardsClient != null)
				leaderboardsClient.showLeaderboardOverlay(id);
		}
	}

	public void submitAchievement(String id) {
		if (this.isAuthenticated()) {
			AchievementsClient achievementsClient = this.agsClient
					.getAchievementsClient();

			if (achievementsClient != null)
				achievementsClient.updateProgress(id, 100);
		}
	}

	public void submitAchievements(List<String> ids) {
		if (this.isAuthenticated()) {
			AchievementsClient achievementsClient = this.agsClient
					.getAchievementsClient();

			if (achievementsClient != null) {
				for (String id : ids)
					achievementsClient.updateProgress(id, 100);
			}
		}
	}

	public void submitLeaderboardScore(String id, long score) {
		if (this.isAuthenticated()) {
			LeaderboardsClient leaderboardsClient = this.agsClient
					.getLeaderboardsClient();

			if (leaderboardsClient != null)
				leaderboardsClient.submitScore(id, score);
		}
	}

}
