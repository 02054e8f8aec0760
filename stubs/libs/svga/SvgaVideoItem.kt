// Stand-in name for SVGAPlayer's SVGAVideoEntity as this code imports it (svga.SvgaVideoItem):
// SVGAPlayer-Android is not served here.
package svga

typealias SvgaVideoItem = com.opensource.svgaplayer.SVGAVideoEntity
