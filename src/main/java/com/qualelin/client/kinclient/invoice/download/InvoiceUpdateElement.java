/*
 * Sends the same parameters as InvoiceSaveElement, only to the update path instead of the save
 * path.
 */
package com.qualelin.client.kinclient.invoice.download;

import com.qualelin.client.kinclient.config.ConfigUtil;

/**
 * 修改发票：参数同新增
 */
public class InvoiceUpdateElement extends InvoiceSaveElement {

    @Override
    public String getUrl() {
        return ConfigUtil.getRequestUrl("/app/bizInvoice/update", 2);
    }
}
