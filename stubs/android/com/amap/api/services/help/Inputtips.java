/* Stand-in for AMap's search services (com.amap.api.services.help.Inputtips). The app only
 * implements its listener and never asks for tips, so there is nothing else. */
package com.amap.api.services.help;

import java.util.List;

public class Inputtips {
    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int resultCode);
    }
}
