/*
 * A brand group for a two-level expandable list. The group reports item type 0 and gives
 * classifyList to the adapter as its children, each of which reports type 2. Expand state comes
 * from AbstractExpandableItem, and each child keeps its own select flag.
 */
package com.welmenix.fumamall.bean.response;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 品牌分类：一组（name）及其下的品牌（classifyList）。展开状态只在客户端使用。
 * 作为可展开列表的标题项时类型为 0，其品牌项类型为 2（见 ExpandableBrandAdapter）。
 */
public class ClassifyBean extends AbstractExpandableItem<ClassifyBean.ClassifyListEntity> implements MultiItemEntity {

    /**分类名称*/
    private String name;
    private List<ClassifyListEntity> classifyList;

    public String getName() {
        return name;
    }

    public List<ClassifyListEntity> getClassifyList() {
        return classifyList;
    }

    /**
     * Every group returns 0, so the adapter uses the group row layout for all of them.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    /**
     * 可展开列表中，这一组的子项就是它的品牌
     */
    @Override
    public List<ClassifyListEntity> getSubItems() {
        // Returns the same list object as getClassifyList, so a change to a child's select flag
        // shows through both.
        return classifyList;
    }

    /**
     * 一个品牌；select 只在客户端记录选中状态。
     */
    public static class ClassifyListEntity implements MultiItemEntity {
        /**品牌(分类)Id*/
        private String oid;
        private String name;
        private boolean select;

        public String getOid() {
            return oid;
        }

        public String getName() {
            return name;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        @Override
        public int getItemType() {
            // Every brand row returns 2, whichever group it belongs to.
            return 2;
        }
    }
}
