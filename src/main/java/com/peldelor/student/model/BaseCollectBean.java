/*
 * Serializable page of collected questions, pairing the current CollectBean records with paging
 * counters such as page number, size and totals.
 */
package com.peldelor.student.model;

import java.io.Serializable;
import java.util.List;

/**
 * 收藏列表基础对象
 *
 */

public class BaseCollectBean implements Serializable {


    private static final long serialVersionUID = 1L;
    public int pageCount;
    public int pageNum;
    public int pageSize;
    public int recordCount;
    public List<CollectBean> recordList;
    public int totalPage;

}
