package com.welmenix.fumamall.widget.shopping;

/**
 * 规格选择的回调。attr 按规格顺序给出每个规格已选的值名称，未选的为 ""。
 */
public interface SKUInterface {

    /**
     * 选中了一个规格值。所有规格都已选时，position 为对应库存项在库存列表中的下标，否则为 -1。
     */
    void selectedAttribute(String[] attr, int position);

    /**
     * 取消了一个规格值。
     */
    void uncheckAttribute(String[] attr);
}
