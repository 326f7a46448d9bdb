/*
 * Serializable data holder for one ticket record: count, type code and type name, owning user and
 * creation time.
 */
package com.peldelor.student.model;

import java.io.Serializable;

/**
 * 奖券记录对象
 *
 */

public class TicketBean implements Serializable {


    private static final long serialVersionUID = 1L;
    public int id;
    public String createTime;
    public int usrUserId;
    public int ticketCount;
    public int ticketType;
    public String typeName;
}
