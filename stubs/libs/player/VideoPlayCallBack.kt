// Stand-in name for GSYVideoPlayer's GSYSampleCallBack as this code imports it (player.VideoPlayCallBack):
// GSYVideoPlayer is not served here.
package player

typealias VideoPlayCallBack = com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
