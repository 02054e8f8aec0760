// Stand-in for SVGAPlayer's SVGAParser as this code names it (svga.SvgaLoader):
// SVGAPlayer-Android is not served here. Loads an .svga file from the assets with the
// SVGAParser stand-in. Callers name the callback's methods in several ways; each name is a default
// method that hands on to the next, so overriding any one of them is enough.
package svga;

import android.content.Context;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

public class SvgaLoader {
    public interface SvgaLoadCallback {
        default void onStart() {
        }

        default void onComplete(SVGAVideoEntity videoItem) {
            onSuccess(videoItem);
        }

        default void onSuccess(SVGAVideoEntity videoItem) {
            onLoaded(videoItem);
        }

        default void onLoaded(SVGAVideoEntity videoItem) {
        }

        default void onError() {
            onFailure();
        }

        default void onFailure() {
            onFailed();
        }

        default void onFailed() {
        }
    }

    /** The same callback under its other name. */
    public interface LoadCallBack extends SvgaLoadCallback {
    }

    private final SVGAParser parser;

    public SvgaLoader(Context context) {
        parser = new SVGAParser(context);
    }

    /** name is an asset file name. */
    public void load(String name, SvgaLoadCallback callback) {
        loadFromAssets(name, callback);
    }

    public void loadFromAssets(String name, SvgaLoadCallback callback) {
        callback.onStart();
        parser.decodeFromAssets(name, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                callback.onComplete(videoItem);
            }

            @Override
            public void onError() {
                callback.onError();
            }
        });
    }
}
