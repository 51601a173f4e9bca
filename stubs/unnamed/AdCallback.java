package unnamed;

/**
 * Stand-in for the ads SDK's ad listener: every event is optional to override.
 */
public abstract class AdCallback {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int error) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdLeftApplication() {
    }
}
