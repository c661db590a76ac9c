/*
 * Generic over T, so one page wrapper serves every row type.
 */
package com.qualelin.client.kinclient.data;

import java.util.List;

/**
 * 分页列表的外层，rows 为当前页数据
 */
public class BaseInfo<T> {

    private List<T> rows;

    public List<T> getRows() {
        return rows;
    }
}
