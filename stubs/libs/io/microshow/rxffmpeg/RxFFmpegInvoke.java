// Stand-in for RxFFmpeg (com.github.microshow:RxFFmpeg): not served here and it needs native code
// (librxffmpeg-core.so). Without the native ffmpeg core no command can run,
// so every command ends in an error that says so.
package io.microshow.rxffmpeg;

import java.util.Arrays;

import io.reactivex.Flowable;

public class RxFFmpegInvoke {
    private static final RxFFmpegInvoke INSTANCE = new RxFFmpegInvoke();

    public static RxFFmpegInvoke getInstance() {
        return INSTANCE;
    }

    public Flowable<RxFFmpegProgress> runCommandRxJava(String[] command) {
        return Flowable.error(new UnsupportedOperationException(
                "ffmpeg is not available in this build, cannot run " + Arrays.toString(command)));
    }
}
