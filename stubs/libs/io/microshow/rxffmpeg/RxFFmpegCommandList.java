// Stand-in for RxFFmpeg (com.github.microshow:RxFFmpeg): not served here and it needs native code
// (librxffmpeg-core.so). An ffmpeg command line, built argument by argument.
package io.microshow.rxffmpeg;

import java.util.ArrayList;

public class RxFFmpegCommandList extends ArrayList<String> {
    public RxFFmpegCommandList append(String arg) {
        add(arg);
        return this;
    }

    public String[] build() {
        return toArray(new String[0]);
    }
}
