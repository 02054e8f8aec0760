// Stand-in name for SVGAPlayer's SVGACallback as this code imports it (svga.SvgaPlayCallback):
// SVGAPlayer-Android is not served here.
package svga

typealias SvgaPlayCallback = com.opensource.svgaplayer.SVGACallback
