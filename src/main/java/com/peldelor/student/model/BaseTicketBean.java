/*
 * Serializable page of ticket records, holding TicketBean entries with page number, size, start
 * record and total counters.
 */
package com.peldelor.student.model;

import java.io.Serializable;
import java.util.List;

/**
 * 奖券列表基础对象
 *
 */

public class BaseTicketBean implements Serializable {


    private static final long serialVersionUID = 1L;
    public int pageCount;
    public int pageNum;
    public int pageSize;
    public int recordCount;
    public List<TicketBean> recordList;
    public int startRecord;
    public int totalPage;

}
