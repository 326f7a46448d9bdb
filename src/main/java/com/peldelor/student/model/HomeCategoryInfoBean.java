/*
 * Serializable category node with an id and a name, holding its child HomeTradeInfoBean list.
 */
package com.peldelor.student.model;

import java.io.Serializable;
import java.util.List;

/**
 * 行业类型对象
 *
 */

public class HomeCategoryInfoBean implements Serializable {


    private static final long serialVersionUID = 1L;
    public int id;
    public String name;
    public List<HomeTradeInfoBean> tradeList;
}
