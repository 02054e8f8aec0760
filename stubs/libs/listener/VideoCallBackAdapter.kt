// Stand-in name for GSYVideoPlayer's GSYSampleCallBack as this code imports it
// (listener.VideoCallBackAdapter): GSYVideoPlayer is not served here.
package listener

typealias VideoCallBackAdapter = com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
