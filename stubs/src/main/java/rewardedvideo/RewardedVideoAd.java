/*
 * Stand-in for the rewarded-video ad network, an ad service that can't be had here: it shows no
 * ad, and a shown video is reported at once as watched.
 */
package rewardedvideo;

public class RewardedVideoAd {

    private boolean loaded;

    public void load() {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(Runnable onWatched) {
        if (loaded) {
            loaded = false;
            onWatched.run();
        }
    }
}
