/* Stand-in for the WeChat open SDK's com.tencent.mm.opensdk.constants.ConstantsAPI: the one
 * command type the stand-in uses. */
package com.tencent.mm.opensdk.constants;

public interface ConstantsAPI {
    int COMMAND_PAY_BY_WX = 5;
}
