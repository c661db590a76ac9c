/*
 * Adds a ModuleInfo and a page size to BaseDataInfo. It is the item type that
 * ServiceRecommendAdapater pages through. The list overrides add no behaviour beyond calling the
 * base class.
 */
package com.qualelin.client.kinclient.index.data;

import com.juize.tools.views.pulltorefresh.adapter.BaseDataInfo;
import com.qualelin.client.kinclient.models.module.ModuleInfo;

import java.util.List;

/**
 * 首页等列表的一行：dateType 为行类型，list 为该行展示的数据，info 为菜单行的模块
 */
public class ServiceItemBean extends BaseDataInfo {

    private ModuleInfo info;
    /**
     * A plain int that stays 0 until set; nothing here ties it to the list's length.
     */
    private int pageSize;

    public ServiceItemBean() {
    }

    public ServiceItemBean(int type) {
        super(type);
    }

    public ModuleInfo getInfo() {
        return info;
    }

    public void setInfo(ModuleInfo info) {
        this.info = info;
    }

    /**
     * 列表保存在 BaseDataInfo 中，这里以原始类型返回，便于交给各行的适配器
     */
    @Override
    public List getList() {
        return super.getList();
    }

    @Override
    public void setList(List list) {
        super.setList(list);
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
