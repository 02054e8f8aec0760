// Stand-in listener of the image-compression wrapper this code names r1.ImageTranscoder (a Luban-style
// library that is not served here).
package transcode;

import java.io.File;

public interface TranscodeListener {
    void onStart();

    void onTranscodeSuccess(File file);

    void onError(Throwable e);
}
