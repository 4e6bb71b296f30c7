// Stands in for the local module com.example.ricky.loadinglayout: the app-wide pictures and texts
// of LoadingLayout's empty, error, no-network and loading layers.
package com.example.ricky.loadinglayout;

public class LoadingLayoutConfig {
    /** The retry buttons of the error and no-network layers. */
    public interface IOnLoadingRepeat {
        void onErrorRepeat();

        void onNoNetworkRepeat();
    }

    private static final LoadingLayoutConfig instance = new LoadingLayoutConfig();

    int emptyImageResId;
    String emptyDescription = "";
    int errorImageResId;
    String errorDescription = "";
    String errorRepeat = "";
    int noNetworkImageResId;
    String noNetworkDescription = "";
    String noNetworkRepeat = "";
    int loadingGifId;

    public static LoadingLayoutConfig getInstance() {
        return instance;
    }

    public LoadingLayoutConfig setEmptyImageResId(int id) {
        emptyImageResId = id;
        return this;
    }

    public LoadingLayoutConfig setEmptyDescription(String text) {
        emptyDescription = text;
        return this;
    }

    public LoadingLayoutConfig setErrorImageResId(int id) {
        errorImageResId = id;
        return this;
    }

    public LoadingLayoutConfig setErrorDescription(String text) {
        errorDescription = text;
        return this;
    }

    public LoadingLayoutConfig setErrorRepeat(String text) {
        errorRepeat = text;
        return this;
    }

    public LoadingLayoutConfig setNoNetworkImageResId(int id) {
        noNetworkImageResId = id;
        return this;
    }

    public LoadingLayoutConfig setNoNetworkDescription(String text) {
        noNetworkDescription = text;
        return this;
    }

    public LoadingLayoutConfig setNoNetworkRepeat(String text) {
        noNetworkRepeat = text;
        return this;
    }

    public LoadingLayoutConfig setLoadingGifId(int id) {
        loadingGifId = id;
        return this;
    }
}
