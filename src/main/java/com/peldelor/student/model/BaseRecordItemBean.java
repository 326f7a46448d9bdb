/*
 * Serializable page of record items, holding the RecordItemBean list alongside paging counters,
 * including the start record offset and page totals.
 */
package com.peldelor.student.model;

import java.io.Serializable;
import java.util.List;

/**
 * 记录分页列表基础对象
 *
 */

public class BaseRecordItemBean implements Serializable {


    private static final long serialVersionUID = 1L;
    public int pageCount;
    public int pageNum;
    public int pageSize;
    public int recordCount;
    public List<RecordItemBean> recordList;
    public int startRecord;
    public int totalPage;



}
