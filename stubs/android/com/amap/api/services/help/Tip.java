/* Stand-in for AMap's search services (com.amap.api.services.help.Tip): an input tip. The app only
 * names the type in Inputtips.InputtipsListener and never asks for tips. */
package com.amap.api.services.help;

public class Tip {
}
