// Stand-in for RxFFmpeg (com.github.microshow:RxFFmpeg): not served here and it needs native code
// (librxffmpeg-core.so). Turns a command's reports into onProgress, onFinish,
// onCancel and onError(message).
package io.microshow.rxffmpeg;

import io.reactivex.subscribers.DisposableSubscriber;

public class RxFFmpegSubscriber extends DisposableSubscriber<RxFFmpegProgress> {
    @Override
    public void onNext(RxFFmpegProgress p) {
        if (p.state == RxFFmpegProgress.STATE_FINISH) {
            onFinish();
        } else if (p.state == RxFFmpegProgress.STATE_CANCEL) {
            onCancel();
        } else {
            onProgress(p.progress, p.progressTime);
        }
    }

    @Override
    public void onError(Throwable t) {
        onError(t.getMessage());
    }

    @Override
    public void onComplete() {
    }

    public void onFinish() {
    }

    public void onProgress(int progress, long progressTime) {
    }

    public void onCancel() {
    }

    public void onError(String message) {
    }
}
