package com.qualelin.client.kinclient.index.data;

import com.juize.tools.views.pulltorefresh.adapter.BaseDataInfo;
import com.qualelin.client.kinclient.models.module.ModuleInfo;

import java.util.List;

/**
 * 首页等列表的一行：dateType 为行类型，list 为该行展示的数据
 */
public class ServiceItemBean extends BaseDataInfo {

    private ModuleInfo info;
    private List list;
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

    public List getList() {
        return list;
    }

    public void setList(List list) {
        this.list = list;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
