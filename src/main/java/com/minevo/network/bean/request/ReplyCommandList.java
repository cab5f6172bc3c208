/*
 * Request holder for a list of command ids, set whole through its only setter; the list reference
 * is kept as given.
 */
package com.minevo.network.bean.request;

import java.util.List;

public class ReplyCommandList {
    private List<Long> commandIds;

    public void setCommandIds(List<Long> commandIds) {
        this.commandIds = commandIds;
    }
}
