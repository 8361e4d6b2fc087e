/* Stand-in for SuspensionIndexBar (com.mcxtzhang.indexlib.suspension.ISuspensionInterface), as
 * this app uses it, not served: an item of a list whose groups get a title drawn above them. */
package com.mcxtzhang.indexlib.suspension;

public interface ISuspensionInterface {
    /** Whether this item's group gets a title. */
    boolean isShowSuspension();

    /** The title of the group this item belongs to. */
    String getSuspensionTag();
}
