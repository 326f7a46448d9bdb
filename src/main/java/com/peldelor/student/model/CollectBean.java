/*
 * Serializable data holder for one collected question: title, type, correctness flag, correct
 * content and item id.
 */
package com.peldelor.student.model;

import java.io.Serializable;

/**
 *  收藏列表子对象
 *
 */

public class CollectBean implements Serializable {


    private static final long serialVersionUID = 1L;
    public int id;
    public int isRight;
    public String rightContent;
    public int testItemsId;
    public String title;

    public int type;



}
